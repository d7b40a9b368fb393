// Stand-in for the Pangle ad SDK (not available here): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}

// Stand-in for the Pangle ad SDK (not available here): what an ad request is for.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

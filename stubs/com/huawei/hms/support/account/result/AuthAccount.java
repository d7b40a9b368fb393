// Stand-in for the Huawei Account Kit (not available here): a signed-in account (the stand-in never finds one).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String avatarUriString;
    private String displayName;
    private String openId;
    private String accessToken;

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

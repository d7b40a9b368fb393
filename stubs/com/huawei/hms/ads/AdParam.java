// Stand-in for the Huawei Ads SDK (not available here): the parameters of an ad request.
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }

    public interface ErrorCode {
        /** The request went through, but no ad was returned. */
        int NO_AD = 3;
    }
}

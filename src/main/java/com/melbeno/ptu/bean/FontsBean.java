package com.melbeno.ptu.bean;

/**
 * The font download config: fonts are fetched from rootUri + (joinUri or joinUriEn) + file.
 */
public class FontsBean {

    private String rootUri;
    private String joinUri;
    private String joinUriEn;

    public String getRootUri() {
        return rootUri;
    }

    public String getJoinUri() {
        return joinUri;
    }

    public String getJoinUriEn() {
        return joinUriEn;
    }
}

/*
 * Holds four string fields behind plain getters and setters, with getString rendering them as a
 * brace-delimited text of single-quoted key/value pairs; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.norletor.photoerase.bean;

import androidx.annotation.Keep;

@Keep
public class AiDelObjectBean {
    private String uri;

    private String baseUri;

    private String name;
    private String password;

    public String getBaseUri() {
        return baseUri;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Concatenates the values as they are, so a null field appears as the text null inside its
     * quotes.
     */
    public String getString() {
        return "{\n" +
                "\t'baseUri':'" + baseUri + "',\n" +
                "\t'uri':'" + uri + "',\n" +
                "\t'name':'" + name + "',\n" +
                "\t'password':'" + password + "'\n" +
                "}";
    }

    public String getUri() {
        return uri;
    }

    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}

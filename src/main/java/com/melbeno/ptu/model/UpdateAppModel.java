package com.melbeno.ptu.model;

/**
 * The answer of an update check (parsed with Gson): whether there is a newer version, its
 * version code, what it brings (a JSON array of lines) and where to download it.
 */
public class UpdateAppModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Greater than 0 when a newer version exists. */
        private int isUpdate;
        private String lastVersion;
        private String updateDesc;
        private String updateUrl;

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}

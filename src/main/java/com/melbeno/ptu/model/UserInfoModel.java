package com.melbeno.ptu.model;

/**
 * The signed-in user as the server knows them (ApiHelper.getUserInfo).
 */
public class UserInfoModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String userName;
        public String userAvatar;
    }
}

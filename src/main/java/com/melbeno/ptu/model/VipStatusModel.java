package com.melbeno.ptu.model;

/**
 * The user's VIP status on the server (ApiHelper.getVipStatus).
 */
public class VipStatusModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        /** A VIP by subscription, until vipVaildTime. */
        public boolean isVip;
        /** A permanent VIP. */
        public boolean isFVip;
        /** When the subscription ends, as the server writes the date. */
        public String vipVaildTime;
    }
}

package com.melbeno.ptu.model;

/**
 * The order the server records before a Huawei purchase (ApiHelper.createHwOrder).
 */
public class HwOrderModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        /** The server's order number; it goes to the store as the developer payload. */
        public String outTradeNo;
    }
}

package com.melbeno.ptu.model;

import java.util.List;

/**
 * The VIP products the server offers (ApiHelper.getVipList).
 */
public class VipListModel extends BaseModel {
    public List<DataBean> data;

    public static class DataBean {
        /** The store's product id, e.g. vip_sub_year or vip_put_permanent. */
        public String productId;
        /** The store's price type: 1 a one-time (non-consumable) product, 2 a subscription. */
        public int priceType;
        public String subject;
        public String subtitle;
        public String title;
    }
}

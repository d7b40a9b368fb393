// Stand-in for the Huawei IAP SDK (not available here): a product of the store.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private String productId;
    private String price;
    private int priceType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}

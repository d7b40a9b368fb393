// Stand-in for the Huawei IAP SDK (not available here): a product of the store (the stand-in lists none;
// the app's setters keep nothing).
package com.huawei.hms.iap.entity;

public class ProductInfo {
    public void setProductId(String productId) {
    }

    public void setPrice(String price) {
    }

    public void setPriceType(int priceType) {
    }
}

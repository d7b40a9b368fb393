// Stand-in for the Huawei IAP SDK (not available here): the query of products by id (the stand-in lists
// none, whatever is asked).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    public void setPriceType(int priceType) {
    }

    public void setProductIds(List<String> productIds) {
    }
}

// Stand-in for the Huawei IAP SDK (not available here): the result of consuming a purchase (the app reads
// nothing from it).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}

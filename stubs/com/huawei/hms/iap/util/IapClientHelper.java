// Stand-in for the Huawei IAP SDK (not available here): reads the return code from the result
// intent of an IAP activity (OrderStatusCode.ORDER_STATE_FAILED when there is none).
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.entity.OrderStatusCode;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent intent) {
        if (intent == null) {
            return OrderStatusCode.ORDER_STATE_FAILED;
        }
        return intent.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_FAILED);
    }
}

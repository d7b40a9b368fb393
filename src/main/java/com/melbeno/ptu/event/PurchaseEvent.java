/*
 * Purchase-result event with codes 0 to 3. A product id is stored as a String payload and read
 * with getString, while an int type is boxed to Integer and read with getInt.
 */
package com.melbeno.ptu.event;

public class PurchaseEvent extends ObjectEvent {

    public static final int PURCHASED = 0;

    public static final int RESTORED = 1;

    //购买错误
    public static final int ERROR = 2;

    //购买成功
    public static final int PURCHASE_SUCCESS = 3;

    public PurchaseEvent(int what) {
        super(what, null);
    }

    public PurchaseEvent(int what, String productId) {
        super(what, productId);
    }

    public PurchaseEvent(int what, int purchasedType) {
        super(what, purchasedType);
    }
}

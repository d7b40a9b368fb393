package com.melbeno.ptu.pay;

/**
 * In-app purchase price types
 */
public class PayConstants {

    /**
     * 消耗
     */
    public static final int TYPE_CONSUMABLE = 0;
    /**
     * 非消耗
     */
    public static final int TYPE_NON_CONSUMABLE = 1;
    /**
     * 订阅
     */
    public static final int TYPE_SUBSCRIPTION = 2;
}

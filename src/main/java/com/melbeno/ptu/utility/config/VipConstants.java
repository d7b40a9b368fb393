/*
 * Holds string keys for VIP product types, day and month counts, two error codes and a set of
 * low-bit masks.
 */
package com.melbeno.ptu.utility.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * VipConstants
 * </p>
 */

public class VipConstants {
    public static final String USER_HEAD_BITMAP = "USER_HEAD_BITMAP";
    public static final String VIP_MONTH = "vip_month";
    public static final String VIP_YEAR = "vip_year";
    public static final String VIP_QUARTERLY = "vip_quarter";
    public static final String VIP_PERMANENT = "vip_permanent";
    public static final String VIP_SUBSCRIPTION_MONTH = "vip_sub_month";
    public static final String VIP_SUBSCRIPTION_QUARTERLY = "vip_sub_quarter";
    public static final String VIP_SUBSCRIPTION_YEAR = "vip_sub_year";

    public static final int VIP_ONE_MONTH_DAY = 30;
    public static final int VIP_ONE_QUARTER_DAY = 180;
    public static final int VIP_ONE_YEAR_DAY = 365;
    public static final int VIP_ONE_YEAR = 12;
    public static final int VIP_QUARTER_HALF_YEAR = 6;
    public static final int VIP_QUARTER_SIXTH = 6;
    public static final int VIP_SUBSCRIBE_PAY_CANCEL_ERROR_CODE = 502;
    public static final int VIP_PAY_CANCEL_ERROR_CODE = 503;


    /**
     * SOURCE retention keeps the annotation itself out of run time, but its fields are ordinary
     * int constants. Each mask keeps only the low bits: 0x1A3 & MASK_FF is 0xA3, and 0x1A3 &
     * MASK_0F is 0x3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitMask {
        int MASK_FF = 0XFF;
        int MASK_7F = 0X7F;
        int MASK_3F = 0X3F;
        int MASK_1F = 0X1F;
        int MASK_0F = 0XF;
    }
}

/*
 * Maps each request command to the numeric code that ApiRequest puts in the packet's cmd field and
 * in the form parameters, plus a string value; the codes run from 1 to 22 in declaration order.
 */
package com.ralbenex.network;

public class ApiCommands {

    public enum Command {
        LOGIN("login", 1), // 登录
        REGIST("regist", 2), // 注册
        USER("user", 3), // 用户信息
        GOODS_CLASS("goodsclass", 4), // 商品分类
        GOODS_INFO("goodsinfo", 5), // 商品信息
        GOODS_COLLECTION("goodscllection", 6), // 商品收藏信息
        GOODS_COMMENT("goodscomment", 7), // 商品评论信息
        ORDER("order", 8), // 订单信息
        PAYMENT("pament", 9), // 支付信息
        CUSTOM_DESIGN("customdesign", 10), // 自定义设计
        SHOPPING_ADDRESS("shoppingaddress", 11), // 收货地址
        GLOBAL_CONFIG("gloabalconfig", 12), // 全局配置表
        FOLLOW("follow", 13), // 关注
        DESIGN_TEMPLET("designtemplet", 14), // 模板配置表
        COMMON_CONFIG("commonconfig", 15), // 通用配置表
        BRAINTREE_PAY("barintreepay", 16), // braintree支付接口
        AOP_PAY("aoppay", 17), // aop支付接口
        GOODS_GROUP("goodsgroup", 18), // 商品族接口
        GOODS_FEEDBACK("goodsfeedback", 19), // 商品问题留言
        SERVICE_PROVIDER("servicprovider", 20), // 服务提供者

        HMS_PAY("hmspay", 21), // 支付接口
        MISC_PAYMENTS("miscpay", 22), // 支付接口
        /**
         * This lone semicolon ends the constant list so the fields and methods can follow; new
         * constants go above it.
         */
        ;

        private int code;
        private String value;

        Command(String value, int code) {
            this.value = value;
            this.code = code;
        }

        /**
         * The code returned here is what reaches the server and what listeners receive as cmd.
         */
        public int getCode() {
            return code;
        }

        public String getValue() {
            return this.value;
        }
    }
}

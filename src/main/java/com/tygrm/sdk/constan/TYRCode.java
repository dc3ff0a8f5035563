package com.tygrm.sdk.constan;

public final class TYRCode {

    /* 当前支付金额, 用于筛选可用优惠券 */
    public static float money;
    /* 支付场景, 1 = 首充券可用 */
    public static int scene;
}

package com.tygrm.sdk.core;

/**
 * 聚合层的公共状态
 */
public final class TRCore {

    /* 由聚合层代为支付时, 请求使用聚合层的 game_id 和 token */
    public static boolean selfPay = false;
    public static String tianyuyou_game_id;
    public static String tianyuyou_token;

    /* 游戏圈、任务的新消息数 */
    public static int gamecirclemessage;
    public static int tastmessage;
}

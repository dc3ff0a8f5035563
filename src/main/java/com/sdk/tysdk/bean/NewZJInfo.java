/*
 * A plain data object with public fields and no logic; counts and amounts arrive as strings, while
 * hasnewnotice, redindex and pay_pwd_free are ints.
 */
package com.sdk.tysdk.bean;

/**
 * 我的账户：平台币、余额等
 */
public class NewZJInfo {
    public int hasnewnotice;
    public int redindex;
    public String tyb_num;
    public String balance;
    public String nickname;
    public String avatar;
    public String game_icon;
    public String game_name;
    public String coupon_num;
    public String integral;
    public int pay_pwd_free;
}

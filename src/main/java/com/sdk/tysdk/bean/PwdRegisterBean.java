/*
 * Holds just the member id; nothing in this class builds the account name from it.
 */
package com.sdk.tysdk.bean;

/**
 * 一键注册结果，账号为 "tyyx" + mem_id
 */
public class PwdRegisterBean {
    private String mem_id;

    public String getMem_id() {
        return mem_id;
    }
}

/*
 * A read-only pair of agent name and install count; the count defaults to 0 when unset.
 */
package com.sdk.tysdk.db;

/**
 * 本地记录的渠道及安装次数
 */
public class AgentDbBean {
    private String agent;
    private int installCode;

    public String getAgent() {
        return agent;
    }

    public int getInstallCode() {
        return installCode;
    }
}

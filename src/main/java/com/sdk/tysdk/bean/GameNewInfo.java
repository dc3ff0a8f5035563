package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 初始化下发的游戏信息（NewInitSdkBean.gameinfo，客户端未读取其内容）
 */
public class GameNewInfo implements Serializable {
}

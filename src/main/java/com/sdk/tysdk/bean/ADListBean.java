package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 初始化下发的广告列表项（NewInitSdkBean.adlist，客户端未读取其内容）
 */
public class ADListBean implements Serializable {
}

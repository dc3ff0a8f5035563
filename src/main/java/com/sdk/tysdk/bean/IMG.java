/*
 * Single public field carrying the file URL returned after an image upload.
 */
package com.sdk.tysdk.bean;

/**
 * 上传图片后返回的地址
 */
public class IMG {
    public String fileurl;
}

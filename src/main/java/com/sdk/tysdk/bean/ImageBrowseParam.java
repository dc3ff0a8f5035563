/*
 * A list of image URLs plus the index of the image to show first in the browser.
 */
package com.sdk.tysdk.bean;

import java.util.ArrayList;

/**
 * 图片浏览参数
 */
public class ImageBrowseParam {
    public ArrayList<String> imags;
    public int position;
}

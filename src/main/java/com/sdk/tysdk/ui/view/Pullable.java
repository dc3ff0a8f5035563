package com.sdk.tysdk.ui.view;

/**
 * PullToRefreshLayout 的内容视图: 是否已到顶 / 到底
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}

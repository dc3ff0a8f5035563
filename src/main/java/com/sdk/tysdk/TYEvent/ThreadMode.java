package com.sdk.tysdk.TYEvent;

public enum ThreadMode {
    /** 在 post 的线程里直接调用 */
    POSTING,
    /** 在主线程调用 */
    MAIN
}

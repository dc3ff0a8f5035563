package com.sdk.tysdk.utils;

/**
 * DateUtil 的另一个名字, 功能都在 DateUtil 里
 */
public final class DateUtils extends DateUtil {
}

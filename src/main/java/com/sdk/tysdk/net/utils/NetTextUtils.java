/*
 * Encodes a string as UTF-8 bytes; a null text throws NullPointerException.
 */
package com.sdk.tysdk.net.utils;

import java.nio.charset.StandardCharsets;

public final class NetTextUtils {

    public static byte[] getBytesUTF8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}

package com.ta.utdid2.b.a;

import java.util.Map;

/**
 * 外部存储上的键值存储
 */
public interface b {
    a a();

    boolean a_4();

    long getLong(String key, long def);

    String getString(String key, String def);

    Map<String, ?> getAll();

    interface a {
        a a(String key, String value);

        a a(String key, int value);

        a a(String key, long value);

        a a(String key, float value);

        a a(String key, boolean value);

        a a(String key);

        a b();

        boolean commit();
    }
}

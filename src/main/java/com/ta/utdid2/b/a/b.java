/*
 * Typed reads from a string-keyed store, with defaults for absent keys. Changes go through an
 * editor from edit(): its puts, removes and clear can be chained, and commit() applies them and
 * reports success as a boolean.
 */
package com.ta.utdid2.b.a;

import java.util.Map;

/**
 * 外部存储上的键值存储
 */
public interface b {
    a edit();

    boolean fileExists();

    long getLong(String key, long def);

    String getString(String key, String def);

    Map<String, ?> getAll();

    interface a {
        a putString(String key, String value);

        a putInt(String key, int value);

        a putLong(String key, long value);

        a putFloat(String key, float value);

        a putBoolean(String key, boolean value);

        a remove(String key);

        a clear();

        boolean commit();
    }
}

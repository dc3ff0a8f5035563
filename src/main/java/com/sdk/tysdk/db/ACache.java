/*
 * Expiring file cache. get returns one instance per cache directory, and write and read share the
 * per-key file layout: a long deadline followed by the serialized value. Expired or unreadable
 * entries are deleted when read, so cleanup happens lazily.
 */
package com.sdk.tysdk.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 带有效期的文件缓存，每个 key 一个文件（cacheDir/ACache），内容为到期时间（毫秒，0 表示不过期）和值
 */
public class ACache {

    private static final String TAG = "TYYSDK";
    /**
     * Keyed by absolute directory path, so different Contexts of the same app share one instance
     * and its lock.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Creates the directory up front so later writes need not check for it.
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        // Strings stored this way never expire.
        write(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTime) {
        write(key, value, saveTime);
    }

    public String getAsString(String key) {
        Object value = read(key);
        // A key holding a non-string object also returns null here.
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal; for example, key "a" maps to file "97".
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, Object value, int saveTimeSeconds) {
        File f = file(key);
        // 1000L keeps the product in long arithmetic; for example, 60 seconds gives now + 60000
        // ms, and zero or negative means no expiry.
        long deadline = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0;
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
            try {
                out.writeLong(deadline);
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "ACache 保存 " + key + " 失败: " + e);
            // Removes a partially written file so a later read does not find a broken entry.
            f.delete();
        }
    }

    private synchronized Object read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                long deadline = in.readLong();
                // An expired entry is deleted on this read and reported as absent.
                if (deadline != 0 && System.currentTimeMillis() > deadline) {
                    f.delete();
                    return null;
                }
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "ACache 读取 " + key + " 失败: " + e);
            // Any failure to read or deserialize deletes the file, so the next read returns null
            // straight away.
            f.delete();
            return null;
        }
    }
}

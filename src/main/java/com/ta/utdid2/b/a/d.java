/*
 * Keeps one Store per name, each backed by a file name.xml in the given directory that holds a
 * single Java-serialized HashMap. getStore hands out the cached Store after reloading it from
 * disk, and reads go to the in-memory map. An Editor collects changes; on commit it builds a new
 * map and writes it whole, and that map replaces the in-memory one. load, save, the getters and
 * commit all lock the Store itself, so a commit never interleaves with a reload or a read.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目录中的文件键值存储, 每个名字一个文件
 */
public class d {
    private final File dir;
    /**
     * Guarded by its own lock in getStore, so a name maps to the same Store for the lifetime of
     * this object.
     */
    private final HashMap<String, Store> stores = new HashMap<String, Store>();

    public d(String dirAbsolutePath) {
        dir = new File(dirAbsolutePath);
    }

    public b getStore(String name, int mode) {
        synchronized (stores) {
            Store store = stores.get(name);
            if (store == null) {
                store = new Store(new File(dir, name + ".xml"));
                stores.put(name, store);
            }
            // Reloads on every call, so a file written since the last call is picked up. A missing
            // file leaves the current map as it is.
            store.load();
            return store;
        }
    }

    private static class Store implements b {
        /**
         * Number is listed because deserializing an Integer, Long or Float also resolves its
         * superclass descriptor, which is Number.
         */
        private static final List<String> ALLOWED = Arrays.asList(HashMap.class.getName(), String.class.getName(),
                Number.class.getName(), Integer.class.getName(), Long.class.getName(), Float.class.getName(),
                Boolean.class.getName());
        private final File file;
        /**
         * Starts empty; load and save replace it as a whole rather than change it in place.
         */
        private HashMap<String, Object> map = new HashMap<String, Object>();

        Store(File file) {
            this.file = file;
        }

        @SuppressWarnings("unchecked")
        synchronized void load() {
            if (!file.exists()) {
                return;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
                // 只读回本存储写入的类: HashMap 及其 String/int/long/float/boolean 值
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Any other class in the stream aborts the read with InvalidClassException.
                    if (!ALLOWED.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a store value");
                    }
                    return super.resolveClass(desc);
                }
            }) {
                map = (HashMap<String, Object>) in.readObject();
            } catch (Exception e) {
                // On any read failure the earlier map is kept and the error is only printed.
                e.printStackTrace();
            }
        }

        synchronized boolean save(HashMap<String, Object> changed) {
            // The new map is adopted before writing, so readers see it even when the write then
            // fails and false is returned.
            map = changed;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(map);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public b.a edit() {
            return new Editor();
        }

        @Override
        public boolean fileExists() {
            return file.exists();
        }

        @Override
        public synchronized long getLong(String key, long def) {
            Object v = map.get(key);
            // Only a Long matches: a value stored with putInt("n", 5) and read with getLong("n",
            // 0) gives 0.
            return v instanceof Long ? (Long) v : def;
        }

        @Override
        public synchronized String getString(String key, String def) {
            Object v = map.get(key);
            return v instanceof String ? (String) v : def;
        }

        @Override
        public synchronized Map<String, ?> getAll() {
            // Returns a copy, so callers cannot change the store's map.
            return new HashMap<String, Object>(map);
        }

        private class Editor implements b.a {
            /**
             * Pending changes by key. A later put of the same key replaces an earlier one, so
             * remove(k) followed by putString(k, v) keeps v.
             */
            private final HashMap<String, Object> puts = new HashMap<String, Object>();
            private boolean clear = false;

            private b.a put(String key, Object value) {
                puts.put(key, value);
                return this;
            }

            @Override
            public b.a putString(String key, String value) {
                return put(key, value);
            }

            @Override
            public b.a putInt(String key, int value) {
                return put(key, value);
            }

            @Override
            public b.a putLong(String key, long value) {
                return put(key, value);
            }

            @Override
            public b.a putFloat(String key, float value) {
                return put(key, value);
            }

            @Override
            public b.a putBoolean(String key, boolean value) {
                return put(key, value);
            }

            @Override
            public b.a remove(String key) {
                // The editor itself marks a removal. No put method can store an editor, and commit
                // recognises the marker by identity.
                return put(key, this);
            }

            @Override
            public b.a clear() {
                clear = true;
                return this;
            }

            @Override
            public boolean commit() {
                synchronized (Store.this) {
                    // Clear is applied first and the puts after it, so clear().putString(k, v)
                    // leaves only k. Working on a copy keeps map unchanged until save adopts the
                    // result.
                    HashMap<String, Object> changed = clear ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
                    for (Map.Entry<String, Object> e : puts.entrySet()) {
                        if (e.getValue() == this) {
                            changed.remove(e.getKey());
                        } else {
                            changed.put(e.getKey(), e.getValue());
                        }
                    }
                    // save is synchronized on the same Store, which this thread already holds.
                    return save(changed);
                }
            }
        }
    }
}

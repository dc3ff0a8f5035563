/*
 * Mirrors one named set of preferences between the app's private SharedPreferences and a second
 * store, mExternalStore, opened from a folder under external storage. The constructor compares
 * timestamp keys in both, copies the chosen side over the other, and may then stamp both with
 * "t2". putString and remove stage changes on both editors, and commit writes them and records the
 * time under "t". getString reads the local copy first and falls back to mExternalStore. Editors
 * are created lazily, so staged changes are stored only once commit is called.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class c {
    private String mName = "";
    private String mExternalDir = "";
    private boolean mUseExtStorage = false;

    private b mExternalStore = null;
    private d mStoreDir = null;
    private Context mContext = null;

    private SharedPreferences.Editor mLocalEditor = null;
    private b.a mExternalEditor = null;
    /**
     * Set from the storage state: "mounted" makes both true and "mounted_ro" only mReadable.
     * mWritable gates the creation of mExternalEditor.
     */
    private boolean mReadable = false;
    private boolean mWritable = false;

    private SharedPreferences mLocalPrefs = null;
    /**
     * When true, the constructor syncs by the "t2" creation stamp instead of "t", and commit no
     * longer writes "t".
     */
    private boolean mNewestMode = false;

    public c(Context context, String externalDir, String name, boolean useExtStorage, boolean newestMode) {
        this.mNewestMode = false;
        this.mUseExtStorage = useExtStorage;
        this.mNewestMode = newestMode;
        this.mName = name;
        this.mExternalDir = externalDir;
        this.mContext = context;
        long localT = 0L;
        long exterT = 0L;
        String state = null;

        if (context != null) {
            this.mLocalPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // Stays 0 when context is null or no time was ever committed.
            localT = this.mLocalPrefs.getLong("t", 0L);
        }

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!f.isEmpty(state)) {
            if (state.equals("mounted")) {
                this.mWritable = true;
                this.mReadable = true;
            } else if (state.equals("mounted_ro")) {
                this.mReadable = true;
                this.mWritable = false;
            } else {
                this.mWritable = false;
                this.mReadable = false;
            }
        } else {
            this.mWritable = false;
            this.mReadable = false;
        }

        // The external side is opened only when storage is at least readable, a context exists and
        // externalDir is non-empty; otherwise exterT stays 0.
        if ((this.mReadable || this.mWritable) && context != null && !f.isEmpty(externalDir)) {
            this.mStoreDir = this.openStoreDir(externalDir);
            if (this.mStoreDir != null) {
                exterT = 0L;

                try {
                    this.mExternalStore = this.mStoreDir.getStore(name, Context.MODE_PRIVATE);
                    exterT = this.mExternalStore.getLong("t", 0L);
                    // In default mode the store with the larger "t", the later commit, wins and
                    // overwrites the other; on a tie, local is copied out. Example: localT 5 and
                    // exterT 3 copy local to external. Each copy is followed by reopening the
                    // target so the field reflects what was committed.
                    if (!newestMode) {
                        if (localT > exterT) {
                            this.copyLocalToExternal(this.mLocalPrefs, this.mExternalStore);
                            this.mExternalStore = this.mStoreDir.getStore(name, Context.MODE_PRIVATE);
                        } else if (localT < exterT) {
                            this.copyExternalToLocal(this.mExternalStore, this.mLocalPrefs);
                            this.mLocalPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (localT == exterT) {
                            this.copyLocalToExternal(this.mLocalPrefs, this.mExternalStore);
                            this.mExternalStore = this.mStoreDir.getStore(name, Context.MODE_PRIVATE);
                        }
                    } else {
                        // In newest mode the smaller non-zero "t2", the earlier creation, wins,
                        // and a zero stamp counts as unset. Local 100 and external 200 copy local
                        // out; local 0 and external 200 copy external in. From here on, localT and
                        // exterT hold "t2" values for the check below.
                        localT = this.mLocalPrefs.getLong("t2", 0L);
                        exterT = this.mExternalStore.getLong("t2", 0L);
                        if (localT < exterT && localT > 0L) {
                            this.copyLocalToExternal(this.mLocalPrefs, this.mExternalStore);
                            this.mExternalStore = this.mStoreDir.getStore(name, Context.MODE_PRIVATE);
                        } else if (localT > exterT && exterT > 0L) {
                            this.copyExternalToLocal(this.mExternalStore, this.mLocalPrefs);
                            this.mLocalPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (localT == 0L && exterT > 0L) {
                            this.copyExternalToLocal(this.mExternalStore, this.mLocalPrefs);
                            this.mLocalPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (exterT == 0L && localT > 0L) {
                            this.copyLocalToExternal(this.mLocalPrefs, this.mExternalStore);
                            this.mExternalStore = this.mStoreDir.getStore(name, Context.MODE_PRIVATE);
                        } else if (localT == exterT) {
                            this.copyLocalToExternal(this.mLocalPrefs, this.mExternalStore);
                            this.mExternalStore = this.mStoreDir.getStore(name, Context.MODE_PRIVATE);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }

        // The second clause reduces to mNewestMode with a non-zero stamp. Both stores get a fresh
        // "t2" when, in default mode, the "t" values read before copying differ or are both 0, or
        // when, in newest mode, both "t2" values are 0. Example: default mode with localT 5 and
        // exterT 3 copies local out and then stamps both.
        if (localT == exterT && (localT != 0L || exterT != 0L) ||
                this.mNewestMode && (!this.mNewestMode || localT != 0L || exterT != 0L)) {
            return;
        }

        // Stamp both stores with the same creation time
        long currentTime = System.currentTimeMillis();
        if (this.mLocalPrefs != null) {
            SharedPreferences.Editor usingEditor = this.mLocalPrefs.edit();
            usingEditor.putLong("t2", currentTime);
            usingEditor.commit();
        }

        try {
            if (this.mExternalStore != null) {
                b.a usingEditor = this.mExternalStore.edit();
                usingEditor.putLong("t2", currentTime);
                usingEditor.commit();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Also stores the result in mStoreDir, which commit later uses to reopen the store.
     */
    private d openStoreDir(String name) {
        File externalDir = this.getExternalDir(name);
        if (externalDir != null) {
            this.mStoreDir = new d(externalDir.getAbsolutePath());
            return this.mStoreDir;
        }

        return null;
    }

    private File getExternalDir(String name) {
        File parent = Environment.getExternalStorageDirectory();
        File externalDir = null;
        if (parent != null) {
            // Builds <storage root>/<name> and tries to create it. The File is returned even if
            // mkdirs fails, and null is returned only when there is no storage root.
            String path = String.format("%s%s%s", parent.getAbsolutePath(), File.separator, name);
            externalDir = new File(path);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }
        }

        return externalDir;
    }

    private void copyLocalToExternal(SharedPreferences local, b exter) {
        if (local != null && exter != null) {
            b.a exterEditor = exter.edit();
            if (exterEditor != null) {
                // The target is cleared first, so keys absent from local are dropped. Only String,
                // Integer, Long, Float and Boolean values are carried over, so other types such as
                // string sets are lost. The "t" and "t2" keys are copied too, so both sides end
                // with equal stamps.
                exterEditor.clear();
                Map<String, ?> map = local.getAll();
                Iterator i = map.entrySet().iterator();

                while (i.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) i.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        exterEditor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        exterEditor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        exterEditor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        exterEditor.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        exterEditor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }

                exterEditor.commit();
            }

        }
    }

    private void copyExternalToLocal(b exter, SharedPreferences local) {
        if (exter != null && local != null) {
            SharedPreferences.Editor localEditor = local.edit();
            if (localEditor != null) {
                // Follows the same rules as copyLocalToExternal in the other direction: local is
                // cleared and refilled from mExternalStore.getAll().
                localEditor.clear();
                Map<String, ?> map = exter.getAll();
                Iterator i = map.entrySet().iterator();

                while (i.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) i.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        localEditor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        localEditor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        localEditor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        localEditor.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        localEditor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }

                localEditor.commit();
            }
        }
    }

    /**
     * When mExternalStore exists but fileExists() reports false, commit is run, which also writes
     * any staged edits.
     */
    private boolean checkExternalFile() {
        boolean flag = false;
        if (this.mExternalStore != null) {
            flag = this.mExternalStore.fileExists();
            if (!flag) {
                this.commit();
            }
        }

        return flag;
    }

    private void initEditors() {
        if (this.mLocalEditor == null && this.mLocalPrefs != null) {
            this.mLocalEditor = this.mLocalPrefs.edit();
        }

        // mExternalEditor is made only when storage was writable at construction, so on read-only
        // storage changes stay local.
        if (this.mWritable && this.mExternalEditor == null && this.mExternalStore != null) {
            this.mExternalEditor = this.mExternalStore.edit();
        }

        this.checkExternalFile();
    }

    public void putString(String key, String value) {
        // "t" is refused because commit owns it as the last-commit time, and empty keys are
        // ignored. The value is only staged until commit.
        if (!f.isEmpty(key) && !key.equals("t")) {

            this.initEditors();

                if (this.mLocalEditor != null) {
                    this.mLocalEditor.putString(key, value);
                }

                if (this.mExternalEditor != null) {

                    this.mExternalEditor.putString(key, value);
                }

            }

    }

    /**
     * Follows the same key rules as putString; the removal also takes effect only on commit.
     */
    public void remove(String key) {
        if (!f.isEmpty(key) && !key.equals("t")) {
            this.initEditors();

                if (this.mLocalEditor != null) {
                    this.mLocalEditor.remove(key);
                }

                if (this.mExternalEditor != null) {
                    this.mExternalEditor.remove(key);
                }

            }

    }

    /**
     * Returns false if either editor's commit fails. The local prefs are fetched again after the
     * local commit.
     */
    public boolean commit() {
        long time = System.currentTimeMillis();
        boolean committed = true;

        if (this.mLocalEditor != null) {
            // In default mode each commit stamps the local "t" with the current time, which the
            // constructor later compares.
            if (!this.mNewestMode && this.mLocalPrefs != null) {
                this.mLocalEditor.putLong("t", time);
            }

            committed = this.mLocalEditor.commit();
        }

        if (this.mLocalPrefs != null && this.mContext != null) {
            this.mLocalPrefs = this.mContext.getSharedPreferences(this.mName, Context.MODE_PRIVATE);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!f.isEmpty(state)) {
            if (state.equals("mounted")) {
                // If storage was unavailable at construction, the external store is opened now and
                // filled as a whole: from local in default mode, or, in newest mode, with the
                // external contents replacing local. No edits were staged on mExternalEditor
                // before this point, so nothing is committed on it in this call.
                if (this.mExternalStore == null) {
                    d store = this.openStoreDir(this.mExternalDir);
                    if (store != null) {
                        this.mExternalStore = store.getStore(this.mName, Context.MODE_PRIVATE);
                        if (!this.mNewestMode) {
                            this.copyLocalToExternal(this.mLocalPrefs, this.mExternalStore);
                        } else {
                            this.copyExternalToLocal(this.mExternalStore, this.mLocalPrefs);
                        }

                        this.mExternalEditor = this.mExternalStore.edit();
                    }
                } else {
                    if (this.mExternalEditor != null) {
                        boolean flag = this.mExternalEditor.commit();
                        if (!flag) {
                            committed = false;
                        }
                    }
                }
            }

            // && binds first, so this reloads on "mounted", or on "mounted_ro" with an existing
            // store. mStoreDir may be null when opening failed, and any error is ignored.
            if (state.equals("mounted") || state.equals("mounted_ro") && this.mExternalStore != null) {
                try {
                    if (this.mStoreDir != null) {
                        this.mExternalStore = this.mStoreDir.getStore(this.mName, Context.MODE_PRIVATE);
                    }
                } catch (Exception ex) {

                }
            }
        }

        return committed;
    }

    /**
     * An empty local value counts as missing, so a key saved as "" locally falls back to
     * mExternalStore, and "" is returned when neither holds a value. checkExternalFile may trigger
     * a commit first.
     */
    public String getString(String key) {
        String value = "";
        this.checkExternalFile();
        if (this.mLocalPrefs != null) {
            value = this.mLocalPrefs.getString(key, "");
            if (!f.isEmpty(value)) {
                return value;
            }
        }

        if (this.mExternalStore != null) {
            value = this.mExternalStore.getString(key, "");
        }

        return value;
    }
}

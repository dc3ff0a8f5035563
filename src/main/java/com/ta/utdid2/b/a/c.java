package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class c {
    private String a = "";
    private String b = "";
    private boolean c = false;

    private b a_5 = null;
    private d a_8 = null;
    private Context mContext = null;

    private SharedPreferences.Editor a_6 = null;
    private b.a a_7 = null;
    private boolean d = false;
    private boolean e = false;

    private SharedPreferences a_4 = null;
    private boolean f_2 = false;

    public c(Context context, String externalDir, String name, boolean useExtStorage, boolean newestMode) {
        this.f_2 = false;
        this.c = useExtStorage;
        this.f_2 = newestMode;
        this.a = name;
        this.b = externalDir;
        this.mContext = context;
        long localT = 0L;
        long exterT = 0L;
        String state = null;

        if (context != null) {
            this.a_4 = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            localT = this.a_4.getLong("t", 0L);
        }

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!f.isEmpty(state)) {
            if (state.equals("mounted")) {
                this.e = true;
                this.d = true;
            } else if (state.equals("mounted_ro")) {
                this.d = true;
                this.e = false;
            } else {
                this.e = false;
                this.d = false;
            }
        } else {
            this.e = false;
            this.d = false;
        }

        if ((this.d || this.e) && context != null && !f.isEmpty(externalDir)) {
            this.a_8 = this.a(externalDir);
            if (this.a_8 != null) {
                exterT = 0L;

                try {
                    this.a_5 = this.a_8.a(name, 0);
                    exterT = this.a_5.getLong("t", 0L);
                    if (!newestMode) {
                        if (localT > exterT) {
                            this.a(this.a_4, this.a_5);
                            this.a_5 = this.a_8.a(name, 0);
                        } else if (localT < exterT) {
                            this.a(this.a_5, this.a_4);
                            this.a_4 = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (localT == exterT) {
                            this.a(this.a_4, this.a_5);
                            this.a_5 = this.a_8.a(name, 0);
                        }
                    } else {
                        localT = this.a_4.getLong("t2", 0L);
                        exterT = this.a_5.getLong("t2", 0L);
                        if (localT < exterT && localT > 0L) {
                            this.a(this.a_4, this.a_5);
                            this.a_5 = this.a_8.a(name, 0);
                        } else if (localT > exterT && exterT > 0L) {
                            this.a(this.a_5, this.a_4);
                            this.a_4 = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (localT == 0L && exterT > 0L) {
                            this.a(this.a_5, this.a_4);
                            this.a_4 = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        } else if (exterT == 0L && localT > 0L) {
                            this.a(this.a_4, this.a_5);
                            this.a_5 = this.a_8.a(name, 0);
                        } else if (localT == exterT) {
                            this.a(this.a_4, this.a_5);
                            this.a_5 = this.a_8.a(name, 0);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }

        if (localT == exterT && (localT != 0L || exterT != 0L) ||
                this.f_2 && (!this.f_2 || localT != 0L || exterT != 0L)) {
            return;
        }

        // Stamp both stores with the same creation time
        long currentTime = System.currentTimeMillis();
        if (this.a_4 != null) {
            SharedPreferences.Editor usingEditor = this.a_4.edit();
            usingEditor.putLong("t2", currentTime);
            usingEditor.commit();
        }

        try {
            if (this.a_5 != null) {
                b.a usingEditor = this.a_5.a();
                usingEditor.a("t2", currentTime);
                usingEditor.commit();
            }
        } catch (Exception ex) {

        }

    }

    private d a(String name) {
        File externalDir = this.a_4(name);
        if (externalDir != null) {
            this.a_8 = new d(externalDir.getAbsolutePath());
            return this.a_8;
        }

        return null;
    }

    private File a_4(String name) {
        File parent = Environment.getExternalStorageDirectory();
        File externalDir = null;
        if (parent != null) {
            String path = String.format("%s%s%s", parent.getAbsolutePath(), File.separator, name);
            externalDir = new File(path);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }
        }

        return externalDir;
    }

    private void a(SharedPreferences local, b exter) {
        if (local != null && exter != null) {
            b.a exterEditor = exter.a();
            if (exterEditor != null) {
                exterEditor.b();
                Map<String, ?> map = local.getAll();
                Iterator i = map.entrySet().iterator();

                while (i.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) i.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        exterEditor.a(key, (String) value);
                    } else if (value instanceof Integer) {
                        exterEditor.a(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        exterEditor.a(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        exterEditor.a(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        exterEditor.a(key, ((Boolean) value).booleanValue());
                    }
                }

                exterEditor.commit();
            }

        }
    }

    private void a(b exter, SharedPreferences local) {
        if (exter != null && local != null) {
            SharedPreferences.Editor localEditor = local.edit();
            if (localEditor != null) {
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

    private boolean b() {
        boolean flag = false;
        if (this.a_5 != null) {
            flag = this.a_5.a_4();
            if (!flag) {
                this.commit();
            }
        }

        return flag;
    }

    private void b_4() {
        if (this.a_6 == null && this.a_4 != null) {
            this.a_6 = this.a_4.edit();
        }

        if (this.e && this.a_7 == null && this.a_5 != null) {
            this.a_7 = this.a_5.a();
        }

        this.b();
    }

    public void putString(String key, String value) {
        if (!f.isEmpty(key) && !key.equals("t")) {

            this.b_4();

                if (this.a_6 != null) {
                    this.a_6.putString(key, value);
                }

                if (this.a_7 != null) {

                    this.a_7.a(key, value);
                }

            }

    }

    public void remove(String key) {
        if (!f.isEmpty(key) && !key.equals("t")) {
            this.b_4();

                if (this.a_6 != null) {
                    this.a_6.remove(key);
                }

                if (this.a_7 != null) {
                    this.a_7.a(key);
                }

            }

    }

    public boolean commit() {
        long time = System.currentTimeMillis();
        boolean ingoreExtStorageFlag = true;

        if (this.a_6 != null) {
            if (!this.f_2 && this.a_4 != null) {
                this.a_6.putLong("t", time);
            }

            ingoreExtStorageFlag = this.a_6.commit();
        }

        if (this.a_4 != null && this.mContext != null) {
            this.a_4 = this.mContext.getSharedPreferences(this.a, Context.MODE_PRIVATE);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!f.isEmpty(state)) {
            if (state.equals("mounted")) {
                if (this.a_5 == null) {
                    d store = this.a(this.b);
                    if (store != null) {
                        this.a_5 = store.a(this.a, Context.MODE_PRIVATE);
                        if (!this.f_2) {
                            this.a(this.a_4, this.a_5);
                        } else {
                            this.a(this.a_5, this.a_4);
                        }

                        this.a_7 = this.a_5.a();
                    }
                } else {
                    if (this.a_7 != null) {
                        boolean flag = this.a_7.commit();
                        if (!flag) {
                            ingoreExtStorageFlag = false;
                        }
                    }
                }
            }

            if (state.equals("mounted") || state.equals("mounted_ro") && this.a_5 != null) {
                try {
                    if (this.a_8 != null) {
                        this.a_5 = this.a_8.a(this.a, Context.MODE_PRIVATE);
                    }
                } catch (Exception ex) {

                }
            }
        }

        return ingoreExtStorageFlag;
    }

    public String getString(String key) {
        String value = "";
        this.b();
        if (this.a_4 != null) {
            value = this.a_4.getString(key, "");
            if (!f.isEmpty(value)) {
                return value;
            }
        }

        if (this.a_5 != null) {
            value = this.a_5.getString(key, "");
        }

        return value;
    }
}

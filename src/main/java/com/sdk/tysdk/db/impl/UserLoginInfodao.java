/*
 * Stores login accounts in a SQLite table through a helper bound to the application context.
 * Passwords are encrypted by WriteToFileUtils before insert and decrypted on query. Rows are read
 * newest first by descending _id, so the last saved account comes first. All public operations are
 * synchronized on the shared instance.
 */
package com.sdk.tysdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.utils.WriteToFileUtils;
import com.sdk.tysdk.utils.wxaes.AesException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的登录账号（SQLite，密码 AES 加密保存），后保存的排在前面
 */
public class UserLoginInfodao extends SQLiteOpenHelper {

    private static final String DB_NAME = "tysdk_user.db";
    private static final String TABLE = "userlogininfo";
    private static UserLoginInfodao sInstance;
    private final Context mContext;

    private UserLoginInfodao(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    public static synchronized UserLoginInfodao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is made when the application context differs from the one held.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new UserLoginInfodao(app);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, which is what makes ordering by _id equal to save order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        try {
            // If encryption throws, the method returns and nothing is stored.
            values.put("password", WriteToFileUtils.savePassword(password));
        } catch (AesException e) {
            return;
        }
        // There is no duplicate check, so saving the same username twice gives two rows.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void deleteUserLoginByName(String username) {
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    public synchronized boolean findUserLoginInfoByName(String username) {
        Cursor c = getReadableDatabase().query(TABLE, null, "username = ?", new String[]{username}, null, null, null);
        // True when at least one row has exactly this username.
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    /**
     * 最近保存的账号，没有时返回 null
     */
    public synchronized UserInfo getUserInfoLast() {
        // A limit of "1" combined with "_id DESC" returns just the newest row.
        List<UserInfo> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 全部账号，最近的在前；没有时返回 null（调用处改读文件中的账号）
     */
    public synchronized List<UserInfo> getUserLoginInfo() {
        List<UserInfo> list = query(null);
        // An empty table gives null rather than an empty list.
        return list.isEmpty() ? null : list;
    }

    private List<UserInfo> query(String limit) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"username", "password"},
                null, null, null, null, "_id DESC", limit);
        List<UserInfo> list = new ArrayList<>();
        while (c.moveToNext()) {
            UserInfo info = new UserInfo();
            info.username = c.getString(0);
            // Each stored password is decrypted before the UserInfo is returned.
            info.password = WriteToFileUtils.readPassword(c.getString(1));
            list.add(info);
        }
        c.close();
        return list;
    }
}

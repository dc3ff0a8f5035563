/*
 * Static helpers for the shell: read an asset file as UTF-8 text, write a throwable's stack trace
 * to the error log, and decrypt Base64 text with AES using a string key.
 */
package com.qk.plugin.js.shell.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import com.quicksdk.ex.ExUtils;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通用方法
 */
public class CommonUtil {
	
	public final static String TAG = "jsShell.cu";

	/**
	 * 读取assets中的文件内容
	 * @param context	上下文
	 * @param fileName 文件名
	 * @return 文件内容，读取失败返回空字符串
	 */
	public static String getContent(Context context, String fileName) {
		String txt_result = "";
		try {
			AssetManager am = context.getResources().getAssets();
			InputStream is;
			is = am.open(fileName);
			// The buffer is sized by available() and filled by a single read. Any exception is
			// only logged, so callers get "" rather than an error.
			byte[] buf = new byte[is.available()];
			is.read(buf);
			txt_result = new String(buf, "UTF-8");
			is.close();
		} catch (Exception e) {
			Log.d(TAG, "无法读取到xml配置文件");
		}

		return txt_result;
	}
	
	/**
	 * 以字符串形式打印错误信息
	 * 
	 * @param throwable
	 */
	public static void printThrowableInfo(Throwable throwable) {
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		Log.e(TAG, sw.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}
	
	/**
	 * AES
	 * @param content
	 * @return
	 */
	public static String decrypt(String content,String aesKey) {
		byte[] result = null;
		try {
			// The key bytes come from the platform default charset, and AES accepts only 16, 24 or
			// 32 of them; any other length makes init throw, which the catch below logs.
			SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
			Cipher cipher;
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			result = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
		} catch (Exception e) {
			ExUtils.printThrowableInfo(e);
		}
		return new String(result);
	}
}

/*
 * Static helpers shared by the SDK screens: toasts that work from any thread, and launching other
 * apps or links through one start path that turns a missing handler into a toast. They also keep a
 * per-day notice mute in SharedPreferences, route account switches and payment results to
 * TYSDKManager's static listeners, call Alipay by reflection on a worker thread, run JavaScript in
 * a WebView, and download, capture and encode images. The class holds only a main-looper Handler
 * and a three-thread download pool; other state lives in other classes' statics. getBitmap4UrlCon
 * calls back on a pool thread, so UI work there must be posted.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppUtils {

    private static final String TAG = "AppUtils";

    /* 天宇游戏 App 的包名, 及启动它时携带参数的 extra 名 */
    public static final String TYAPP_PACKAGE = "com.tianyuyou.app";
    /**
     * The extra key under which newOpenApp passes its JSON string to the launched app.
     */
    public static final String TYAPP_EXTRA = "data";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    /**
     * This class name is loaded by reflection in toAlipay, so the Alipay SDK is not needed at
     * compile time.
     */
    private static final String ALIPAY_PAY_TASK = "com.alipay.sdk.app.PayTask";

    /* 支付宝结果消息, obj 为支付宝返回的结果串 */
    public static final int ALIPAY_RESULT = 1000;

    /**
     * The preferences file, and the key in it, that hold the yyyyMMdd day on which notices were
     * muted.
     */
    private static final String NOTICE_SP = "tysdk_notice";
    private static final String NOTICE_OFF_DAY = "notice_off_day";

    /**
     * A Handler on the main looper that runs toasts and the Alipay failure callback on the UI
     * thread from any thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A fixed pool of three threads for getBitmap4UrlCon; at most three downloads run at once and
     * the rest wait in the queue.
     */
    private static final ExecutorService sImageLoader = Executors.newFixedThreadPool(3);

    public static int targetSdkVersion_get(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * sd卡根目录有开关文件时输出日志
     */
    public static boolean isOutPutLog() {
        return TYLog.isOutPutLog();
    }

    public static void show(final Context context, final String msg) {
        if (context == null) return; // 页面已关闭 (getActivity() 为 null): 无处显示
        // A toast must be created on a looper thread, so calls from other threads post the same
        // toast to sMainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static boolean fileIsOnAssets(Context context, String fileName) {
        try {
            // Only the top level of assets is listed, so a file in a subfolder such as img/a.png
            // is not found; an IO error counts as absent.
            return Arrays.asList(context.getAssets().list("")).contains(fileName);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if this app's own package can't be found.
            return "";
        }
    }

    public static boolean isLand(Context context) {
        // A square or undefined orientation counts as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 初始化前取回缓存的 SDK 参数 (appid、渠道、设备信息等) 和本应用版本
     */
    public static void putSDKInfo(Context context) {
        // The cached parameters load first; the version is filled only when still empty, so a
        // value set earlier is kept.
        NetHandler.InitAllData(context);
        if (TextUtils.isEmpty(TYAppService.version)) {
            TYAppService.version = getVersionName(context);
        }
    }

    /**
     * 退出时释放 SDK 的静态数据
     */
    public static void recycle() {
        Dialogs.cleanDialog();
        TYAppService.clearServiceData();
    }

    /**
     * 用浏览器(或能处理该链接的应用)打开
     */
    public static void openWebView(Context context, String url) {
        // A null or empty url is ignored silently, with no toast.
        if (TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "无法打开链接");
    }

    // ---------- 游戏公告 "今日不再提醒" ----------

    /**
     * 今天是否已选择不再提醒公告
     */
    public static boolean isShowNotice(Context context) {
        // True when the stored mute day equals today, so a mute stored the day before no longer
        // matches and lapses at midnight without cleanup; no stored value compares as an empty
        // string, giving false.
        return today().equals(noticeSp(context).getString(NOTICE_OFF_DAY, ""));
    }

    public static void noShowGameNotice(Context context) {
        // apply writes to disk asynchronously, but isShowNotice sees the new value at once.
        noticeSp(context).edit().putString(NOTICE_OFF_DAY, today()).apply();
    }

    public static void showGameNotice(Context context) {
        // Removing the key makes isShowNotice false until the user mutes again.
        noticeSp(context).edit().remove(NOTICE_OFF_DAY).apply();
    }

    private static SharedPreferences noticeSp(Context context) {
        return context.getSharedPreferences(NOTICE_SP, Context.MODE_PRIVATE);
    }

    private static String today() {
        // The device's time zone decides where the day changes; Locale.CHINA only fixes the
        // formatting.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static void showCopy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("code", text));
        show(context, "复制成功");
    }

    // ---------- 天宇游戏 App 与其他应用 ----------

    public static boolean TYAPP(Context context) {
        // Installed means a versionCode above 0; packageInfo returning null gives 0 and so false.
        return getTyAppVerCode(context) > 0;
    }

    public static boolean isTYYApp(Context context) {
        return TYAPP(context);
    }

    /**
     * 天宇游戏 App 的 versionCode, 未安装为 0
     */
    public static int getTyAppVerCode(Context context) {
        PackageInfo info = packageInfo(context, TYAPP_PACKAGE);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 打开天宇游戏 App 并把 StartAppJson 交给它; 未安装时提示并打开下载页
     */
    public static void newOpenApp(Context context, String json) {
        if (!TYAPP(context)) {
            show(context, "请先安装天宇游戏App");
            if (TYAppService.sNewInitSdkBean != null) {
                openWebView(context, TYAppService.sNewInitSdkBean.tyyappdownloadurl);
            }
            return;
        }
        // When the app is installed, it is launched with json under the TYAPP_EXTRA key.
        openApp(context, TYAPP_PACKAGE, TYAPP_EXTRA, json);
    }

    /**
     * Forwards to newOpenApp, so the same install check and download-page fallback apply.
     */
    public static void openApp(Activity activity, String data) {
        newOpenApp(activity, data);
    }

    /**
     * 打开 packageName 应用, 带上 key=value
     */
    public static void openApp(Context context, String packageName, String key, String value) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The launch intent is null for a missing package or one with no launcher activity; both
        // give the same toast.
        if (intent == null) {
            show(context, "未安装该应用");
            return;
        }
        // An empty key skips the extra; a null value is still put when a key is given.
        if (!TextUtils.isEmpty(key)) intent.putExtra(key, value);
        start(context, intent, "未安装该应用");
    }

    public static void openAppWithScheme(Activity activity, String action, String uri) {
        start(activity, new Intent(action, Uri.parse(uri)), "未安装该应用");
    }

    /**
     * QQ 客服: type 1 为个人 QQ, 其他为企业 QQ
     */
    public static void startQQCustomService(String qq, int type, Activity activity) {
        String chatType = type == 1 ? "wpa" : "crm";
        String url = "mqqwpa://im/chat?chat_type=" + chatType + "&uin=" + qq + "&version=1";
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "请先安装QQ");
    }

    /**
     * 用加群 key 打开 QQ 加群页
     */
    public static void joinQQGroup(Activity activity, String key) {
        // key is appended as given, as the last k= parameter of the embedded address.
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "请先安装QQ");
    }

    public static void toTel(Activity activity, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call,
        // so no call permission is needed.
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)), "无法拨打电话");
    }

    /**
     * This only checks that the package is installed, not that it can pay.
     */
    public static boolean checkAliPayInstalled(Context context) {
        return packageInfo(context, ALIPAY_PACKAGE) != null;
    }

    public static boolean isWeixinAvailible(Context context) {
        return packageInfo(context, WEIXIN_PACKAGE) != null;
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * The shared lookup returns null instead of throwing when the package is absent; TYAPP,
     * getTyAppVerCode and both payment-app checks rely on that.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void start(Context context, Intent intent, String failMsg) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            show(context, failMsg);
        }
    }

    // ---------- 账号与支付结果 ----------

    /**
     * 切换账号/小号: 退出当前登录, 关闭SDK界面, 通知游戏重新登录
     */
    public static void switchAccount(Activity activity) {
        // Logout runs before finish and before any callback, so the game already sees the
        // logged-out state.
        UserStatasUtils.logout(activity);
        activity.finish();
        // Only the first non-null callback runs, in this order: sSwitchUserCallBack,
        // accountCallBack, mNeedLogoutCallBack; if none is set the game is not told.
        if (TYSDKManager.sSwitchUserCallBack != null) {
            TYSDKManager.sSwitchUserCallBack.onSwitchUser();
        } else if (TYSDKManager.accountCallBack != null) {
            TYSDKManager.accountCallBack.onSwitchAccount();
        } else if (TYSDKManager.mNeedLogoutCallBack != null) {
            TYSDKManager.mNeedLogoutCallBack.onLoginOut();
        }
    }

    /**
     * 支付成功: 回调游戏, 关闭SDK支付界面
     */
    public static void onPayReqSuc(Context context, String msg, Double money) {
        // The listener is read once into a local, so a concurrent reset can't null it between the
        // check and the call; the SDK screen closes even with no listener.
        OnPaymentListener listener = TYSDKManager.sOnPaymentListener;
        if (listener != null) listener.paymentSuccess(msg, money);
        finishSdkActivity(context);
    }

    /**
     * 支付失败或取消(msg 可为空): 回调游戏, 关闭SDK支付界面
     */
    public static void onPayReqFail(Context context, String msg, Double money) {
        // msg and money are passed through unchanged, null included.
        OnPaymentListener listener = TYSDKManager.sOnPaymentListener;
        if (listener != null) listener.paymentError(msg, money);
        finishSdkActivity(context);
    }

    private static void finishSdkActivity(Context context) {
        // Only a TYActivity context is finished; any other context, such as the game's own
        // activity, stays open.
        if (context instanceof TYActivity) ((TYActivity) context).finish();
    }

    /**
     * 调起支付宝 (支付宝 SDK 的 PayTask, 按名字加载: SDK 不在包里时回调失败)。
     * 结果以 what=1000, obj=结果串 发给 handler; 调起失败回调 callback.onInitFail(OnetError)
     */
    public static void toAlipay(final Activity activity, final String orderInfo, final Handler handler,
                                final NetCallBack callback) {
        // pay returns the result string directly, so it waits for the whole payment; a fresh
        // thread per call keeps that wait off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The class is looked up, then its Activity constructor, then pay(String,
                    // boolean) is called with true; any missing piece throws
                    // ReflectiveOperationException.
                    Class<?> payTask = Class.forName(ALIPAY_PAY_TASK);
                    Object task = payTask.getConstructor(Activity.class).newInstance(activity);
                    String result = (String) payTask.getMethod("pay", String.class, boolean.class)
                            .invoke(task, orderInfo, true);
                    // The result goes out as what=ALIPAY_RESULT with obj as the result string,
                    // handled on the handler's own looper.
                    handler.sendMessage(handler.obtainMessage(ALIPAY_RESULT, result));
                } catch (ReflectiveOperationException e) {
                    LG.e(TAG, "toAlipay: " + e);
                    // The failure is posted to the main thread, while success goes through the
                    // caller's handler.
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onInitFail(new OnetError(-1, "调起支付宝失败", null));
                        }
                    });
                }
            }
        }).start();
    }

    public static BigDecimal double2BigDecimal(double d) {
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than the long
        // binary expansion that new BigDecimal(0.1) gives.
        return BigDecimal.valueOf(d);
    }

    // ---------- 网页 ----------

    /**
     * 在 WebView 里执行 func('arg1'[, 'arg2'])
     */
    public static void loadFunc(WebView webView, String func, String arg) {
        // For example, func show with arg it's gives javascript:show('it\'s'); a null arg becomes
        // ''.
        runJs(webView, func + "('" + jsEscape(arg) + "')");
    }

    public static void loadFunc(WebView webView, String func, String arg1, String arg2) {
        runJs(webView, func + "('" + jsEscape(arg1) + "', '" + jsEscape(arg2) + "')");
    }

    private static void runJs(final WebView webView, final String js) {
        // WebView must be called on the thread that created it, so posting to the view lets
        // background threads use loadFunc.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + js);
            }
        });
    }

    private static String jsEscape(String s) {
        if (s == null) return "";
        // Backslashes are escaped first so the ones added for quotes and newlines aren't doubled;
        // \r is dropped and \n becomes \\n, keeping the literal on one line.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
    }

    /**
     * 日志用: 把 JSON 串排成缩进格式
     */
    public static String PJson(String json) {
        try {
            // Indents by 2 spaces; input that is not a JSON object, such as an array or plain
            // text, comes back unchanged.
            return new JSONObject(json).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }

    // ---------- 图片 ----------

    /**
     * 后台下载图片, 存入本地缓存后回调; algorithm 为解码时的缩小倍数(1 原图, 2 宽高各减半)
     */
    public static void getBitmap4UrlCon(final String url, final OnGetBitmapCallBack callBack,
                                        final Context context, final int algorithm) {
        // The work runs on sImageLoader, so callBack.getBitmap is called on that pool thread, not
        // the main thread.
        sImageLoader.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read timeouts are 10 s each; a timeout is an IOException and is
                    // only logged.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // A non-200 status returns without calling back; undecodable data and IO
                    // errors also end with no callback.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return;
                    byte[] data = readAll(conn.getInputStream());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Values below 1 become 1. For example, 2 on a 1000x800 image decodes 500x400;
                    // BitmapFactory rounds other values down to a power of two, so 3 acts as 2.
                    options.inSampleSize = Math.max(1, algorithm);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    if (bitmap == null) return;
                    // The full downloaded bytes are cached, not the sampled bitmap, and saving
                    // happens before the callback.
                    new BitmapCache().saveToLocal(url, data, context);
                    callBack.getBitmap(bitmap);
                } catch (IOException e) {
                    LG.e(TAG, "getBitmap4UrlCon " + url + " : " + e);
                } finally {
                    // disconnect runs on every path, including the early returns.
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the whole response into memory in 8 KB chunks.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any transparency; NO_WRAP yields a single line with no inserted
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把 view 截图存入系统相册
     */
    public static void saveImageToGallery(Activity activity, View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // insertImage returns null on failure, which becomes an IllegalStateException for the
        // caller rather than a toast.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "tysdk_" + System.currentTimeMillis(), "");
        if (uri == null) throw new IllegalStateException("insertImage failed");
        show(activity, "已保存到相册");
    }

    /**
     * 拍照, 照片存到 DCIM/Camera, 返回其文件 Uri
     */
    public static Uri cameraPhoto(Activity activity, int requestCode) {
        // The path is DCIM/Camera on primary external storage; the mkdirs result is ignored, so an
        // existing folder is fine.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // The name is 8 random lowercase letters or digits, such as a3k9x0qz.jpg, giving 36^8
        // possible names.
        Uri uri = Uri.fromFile(new File(dir, getRandomString(8) + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        // The Uri is returned now because the camera result Intent need not carry it when
        // EXTRA_OUTPUT is set; keep it to read the photo in onActivityResult.
        return uri;
    }

    public static void doPickPhotoFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from external MediaStore images; ImgUtil.handleImageOnKitKat can turn the returned
        // Uri into a path.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 36 lowercase letters and digits.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 按钮的圆角主题色背景
     */
    public static void setTextViewBackground(TextView textView) {
        // A new drawable per call, so views never share background state; the 5 dp radius is
        // converted to pixels for the current density.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#4366FF"));
        bg.setCornerRadius(DimensionUtil.dip2px(textView.getContext(), 5));
        textView.setBackground(bg);
    }
}

/*
 * Drives the SDK's user-centre web page under Robolectric. Each test opens a page through
 * TYActivity.newInstance, takes the page's bridge object registered as "Tyysdkapp", and calls
 * changeActivity with an action name, a JSON of numbered params and a callback name, as a page
 * script would. Results are read back from the shadow WebView's last loaded URL and headers, and
 * from dialogs, toasts and activities the user centre starts. Photo tests play the camera, gallery
 * and crop apps by writing a JPEG where the SDK asked and delivering an activity result, then
 * check the returned addresses serve JPEG data.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.plugin.js.shell.ShellHost;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Web pages of the TY SDK, their Tyysdkapp bridge, and photos picked for pages and the avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebBridgeTest {
    /**
     * A ContentJobsTest instance whose setUp, login and tearDown bracket each test here; most
     * helpers this class uses are reached through it.
     */
    private final ContentJobsTest p = new ContentJobsTest();
    /**
     * Welfare page address on the test backend, set in setUp; loaded() is compared with it and
     * with it plus query suffixes.
     */
    private String page;
    /**
     * Bridge of the first page, kept from setUp; js falls back to it when p.web() gives null, so
     * an action sent while another screen covers the page still reaches a bridge.
     */
    private TYWebViewJS first;

    /** The phone's media provider, the part the platform calls: for an app that targets API < 30 it scans a
     * camera's file:// output before the camera gets it (answered here with the file's own address). */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true marks the provider as started when setupContentProvider creates it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * No rows are kept: query, getType and insert give null, delete and update report zero
         * rows, so only call carries behaviour.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The provider is registered under MediaStore.AUTHORITY before anything else starts, so
        // platform calls into the media store during a camera capture reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        p.setUp();
        // Login runs before the page opens.
        p.login();
        page = p.backend.baseUrl() + "/h5/welfare.html";
        // a float-menu item of type 8: a web page in the user centre
        TYActivity.newInstance(p.host.activity, page, "福利");
        p.started();
        // The bridge can only be read after the WebView exists, hence the wait.
        p.until(() -> p.web() != null);
        first = (TYWebViewJS) shadowOf(p.web()).getJavascriptInterface("Tyysdkapp");
    }

    @After
    public void tearDown() {
        p.tearDown();
    }

    /** What the page does: window.Tyysdkapp.changeActivity(action, {param1, param2…}, func) (the first page, once covered). */
    private void js(String action, String func, Object... params) throws Exception {
        // Params become param1, param2 and so on in order; js("showbotton", "onShare", 1, "分享",
        // "") sends {"param1":1,"param2":"分享","param3":""} with callback onShare.
        JSONObject o = new JSONObject();
        for (int i = 0; i < params.length; i++) o.put("param" + (i + 1), params[i]);
        (p.web() == null ? first : (TYWebViewJS) shadowOf(p.web()).getJavascriptInterface("Tyysdkapp")).changeActivity(action, o.toString(), func);
        // Draining lets work the bridge posts to the main looper finish before the caller asserts
        // on views or loaded URLs.
        p.host.drain();
    }

    private String loaded() {
        // Covers both page addresses and the javascript: callback URLs the SDK runs on the page,
        // since both go through loadUrl.
        return shadowOf(p.web()).getLastLoadedUrl();
    }

    /** Presses a button of an AlertDialog (its listeners run through the looper). */
    private void press(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        // The click only queues the listener, so the drain is what makes its effect visible.
        p.host.drain();
    }

    private Dialog dialog() throws Exception {
        // If an earlier dialog is still showing, this returns it at once, so callers use it right
        // after the action that opens a new one.
        p.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pageLoadsWithSdkHeadersAndToolbarWorks() throws Exception {
        WebView web = p.web();
        assertEquals(page, loaded());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(TYAppService.token, headers.get("token"));
        assertEquals("v5.1.1", headers.get("sdkversion"));
        assertEquals(TYAppService.appid, headers.get("appid"));
        // The user agent must end with the SDK marker, its version and the current token.
        assertTrue(web.getSettings().getUserAgentString().endsWith(";tianyuyou_logininfo;tysdk:v5.1.1;token=" + TYAppService.token));
        // Calling onReceivedTitle directly plays the page's title arriving; the toolbar title must
        // follow it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "福利中心");
        assertEquals("福利中心", ((TextView) p.shown("tysdk_center_user_views_title")).getText().toString());
        p.shot("web");

        // a link inside the page keeps the headers; the phone's back key goes back in the page
        shadowOf(web).pushEntryToHistory(page);
        // True means the WebView does not load the link by itself; the SDK's own loadUrl carries
        // the headers checked next.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?tab=2")); // loaded once, by the SDK
        shadowOf(web).pushEntryToHistory(page + "?tab=2");
        assertEquals(page + "?tab=2", loaded());
        assertEquals(TYAppService.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // The back key goes back one page (a single goBack) instead of finishing the activity.
        p.ty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(p.ty.isFinishing());

        // param1 1 shows the toolbar button titled param2; clicking it calls the callback with
        // that title. param1 0 hides it as INVISIBLE, not GONE.
        js("showbotton", "onShare", 1, "分享", "");
        p.click("分享");
        assertEquals("javascript: onShare('分享')", loaded());
        js("showbotton", "onShare", 0);
        assertEquals(View.INVISIBLE, p.ty.findViewById(p.id("tysdkn_webview_func")).getVisibility());
        // The menu view runs a fixed page function whatever callback name was last given.
        p.ty.findViewById(p.id("tysdkn_webview_click")).performClick();
        assertEquals("javascript: webviewmuneclick()", loaded());

        // The toolbar back button finishes the activity, unlike the back key above.
        p.ty.findViewById(p.id("tysdk_back_ll")).performClick();
        p.host.drain();
        assertTrue(p.ty.isFinishing());
    }

    @Test
    public void pageDialogsAnswerThePage() throws Exception {
        // Besides the toast, this text also leaves hassetpaypassword at 1.
        js("toast", "", "支付密码修改成功");
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TYAppService.hassetpaypassword);

        // Params are title, message, button text and a flag; views are found by resource name
        // through ShellHost.dialogView.
        js("dailog", "", "提交成功", "请等待审核", "知道了", 1);
        Dialog d = dialog();
        assertEquals("请等待审核", p.dialogText("tysdkn_only_dialog_tv2"));
        p.shot("web_dialog");
        ShellHost.dialogView("tysdkn_only_dialog_tv3").performClick();
        assertFalse(d.isShowing());

        js("giftdailog", "", "领取成功", "礼包码：", "复制", "WEB-77");
        dialog();
        assertEquals("WEB-77", p.dialogText("tysdkn_dialog_code"));
        ShellHost.dialogView("tysdkn_dialog_copy").performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        js("messagedilog", "", "公告", "服务器维护", "关闭");
        dialog();
        assertEquals("服务器维护", p.dialogText("tysdkn_dialog_message_content"));
        p.shot("web_message");

        // The callback gets the pressed button's text, here the negative one; note there is no
        // space after "javascript:", unlike the toolbar callback.
        js("checkdailog", "onCheck", "确定兑换吗？", "兑换", "算了");
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("javascript:onCheck('算了')", loaded());

        // The callback gets the typed text first and the old value from param3 second.
        js("inputtext", "onInput", 1, "请输入角色名", "旧名", "确定");
        dialog();
        p.shot("web_input");
        ((EditText) ShellHost.dialogView("tysdkn_dialog_input_et")).setText("新名字");
        ShellHost.dialogView("tysdkn_dialog_inputtext_pos").performClick();
        p.host.drain();
        assertEquals("javascript:onInput('新名字', '旧名')", loaded());

        // The callback receives exactly the digits typed into the password field.
        js("inputpaypassword", "onPwd", "30");
        dialog();
        p.shot("web_paypass");
        ((EditText) ShellHost.dialogView("tysdkn_passwordEdt")).setText("123456");
        ShellHost.dialogView("tysdkn_dialog_pay_goto").performClick();
        p.host.drain();
        assertEquals("javascript:onPwd('123456')", loaded());

        // The update button opens param1 with ACTION_VIEW.
        js("versionupdate", "", "https://www.example.com/tyy.apk");
        dialog();
        ShellHost.dialogView("tysdkn_show_dialog_update_btn").performClick();
        assertEquals("https://www.example.com/tyy.apk", next(Intent.ACTION_VIEW).getDataString());

        // Answers '0' because no app is installed for the package checked in the other test.
        js("hastyyapp", "onHas");
        assertEquals("javascript:onHas('0')", loaded());
    }

    @Test
    public void pageJumpsToSdkPagesPicturesAndCloses() throws Exception {
        // param1 is the toolbar title and param2 the address; onWebBack goes back to the welfare
        // page and its title.
        js("viewhref", "", "规则", page + "?rule");
        p.until(() -> (page + "?rule").equals(loaded()));
        assertEquals("规则", ((TextView) p.shown("tysdk_center_user_views_title")).getText().toString());
        js("onWebBack", "");
        p.until(() -> p.text("福利") != null);
        assertEquals(page, loaded());
        // a link without a title opens too
        ((TYWebViewJS) shadowOf(p.web()).getJavascriptInterface("Tyysdkapp"))
                .changeActivity("viewhref", new JSONObject().put("param2", page + "?notitle").toString(), "");
        // Without param1 the page still opens; the drain runs the posted load.
        p.host.drain();
        p.until(() -> (page + "?notitle").equals(loaded()));
        js("onWebBack", "");
        p.until(() -> page.equals(loaded()));

        // param1 names a fragment by tag; paytyb and gotoindex switch to the pay screen and the
        // main list without params.
        js("jumpui", "", NewsFragment.TAG, "");
        p.until(() -> p.shown("tysdkn_lv_news") != null);
        js("paytyb", "");
        p.until(() -> p.shown("tysdkn_pay_tyb_right_pay") != null);
        js("gotoindex", "");
        p.until(() -> p.text("我的消息") != null);

        // closered with 0 clears hasnewnotice; closewebview finishes the activity; gamefinished
        // starts a home-category intent.
        js("closered", "", 0);
        assertFalse(TYAppService.hasnewnotice);
        js("closewebview", "");
        assertTrue(p.ty.isFinishing());
        js("gamefinished", "");
        assertTrue(shadowOf(p.ty).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** The next activity the user centre started, of this action. */
    private Intent next(String action) {
        // Pops the oldest started activity not yet read; if none was started, i is null and
        // getAction throws.
        Intent i = shadowOf(p.ty).getNextStartedActivity();
        assertEquals(action, i.getAction());
        return i;
    }

    /** The TY game app on the phone, with its launcher activity. */
    private static void installTyApp() {
        // Registers a launcher activity for the package so the SDK can resolve a launch intent,
        // and sets the package's versionCode to 2100.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName("com.tianyuyou.app", "com.tianyuyou.app.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        pm.getInternalMutablePackageInfo("com.tianyuyou.app").versionCode = 2100;
    }

    @Test
    public void pageOpensOtherAppsAndSwitchesUser() throws Exception {
        js("newviewhref", "", "https://www.example.com/news");
        // newviewhref hands the address to an outside app with ACTION_VIEW instead of loading it
        // in the page.
        assertEquals("https://www.example.com/news", next(Intent.ACTION_VIEW).getDataString());
        js("calltelphone", "", "4001234567");
        assertEquals("tel:4001234567", next(Intent.ACTION_DIAL).getDataString());
        js("startqq", "", "800001", "1");
        // param1 and param2 fill uin and version of the chat link.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800001&version=1", next(Intent.ACTION_VIEW).getDataString());
        js("NewOpenApp", "", "{\"activity\":\"welfare\"}");
        // Without the package installed only a toast appears.
        assertEquals("请先安装天宇游戏App", ShadowToast.getTextOfLatestToast());

        installTyApp();
        js("NewOpenApp", "", "{\"activity\":\"welfare\"}");
        // Once installed, param1 passes through unchanged as the data extra.
        assertEquals("{\"activity\":\"welfare\"}", next(Intent.ACTION_MAIN).getStringExtra("data"));
        assertTrue(p.web() != null); // and no picture viewer from the case written after it
        js("starttyyapp", "", 1, "{\"activity\":\"yubi\"}");
        assertEquals("{\"activity\":\"yubi\"}", next(Intent.ACTION_MAIN).getStringExtra("data"));
        js("openappbyscheme", "");
        // With no params, the data JSON carries the logged-in user's uid.
        assertTrue(next(Intent.ACTION_MAIN).getStringExtra("data").contains("\"uid\":\"" + TYAppService.tyuserinfo.getUid() + "\""));
        js("opennewapp", "", "com.tianyuyou.app", "from", "sdk");
        // param1 is the package and param2/param3 an extra's key and value.
        assertEquals("sdk", next(Intent.ACTION_MAIN).getStringExtra("from"));
        js("webtoappordownload", "", "tyy://game/1");
        assertEquals("tyy://game/1", next(Intent.ACTION_VIEW).getDataString());

        // a link to another host gets none of the SDK's headers; WeChat's pay page only its Referer; WeChat opens for each payment
        WebView web = p.web();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://www.example.com/news");
        assertEquals("https://www.example.com/news", loaded());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // Two rounds check that each payment opens its own app link; the prepay id in the data
        // string tells the two starts apart.
        for (int i = 1; i <= 2; i++) {
            client.shouldOverrideUrlLoading(web, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + i);
            // The whole header map equals the single Referer entry, so no token reaches that host.
            assertEquals(Collections.singletonMap("Referer", "http://webpay.example"), shadowOf(web).getLastAdditionalHttpHeaders());
            client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=" + i);
            assertEquals("weixin://wap/pay?prepayid=" + i, next(Intent.ACTION_VIEW).getDataString());
        }

        js("swichuser", "");
        // The positive button confirms the switch.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(p.ty.isFinishing());
        // the game's screen asks for the next account
        p.until(() -> ShellHost.dialogView("tysdkn_login_username") != null);
    }

    @Test
    public void pageInfoDialogLoadsAndClosesFromTheBridge() throws Exception {
        // The pay screen's alert icon opens a dialog whose WebView loads the currency tips address
        // with the SDK's headers.
        p.open(PayTyFragment.TAG, "");
        p.until(() -> p.shown("tysdkn_layout_alert_id") != null);
        p.shown("tysdkn_layout_alert_id").performClick();
        Dialog d = dialog();
        WebView web = (WebView) ShellHost.dialogView("tysdkn_dialog_wb");
        assertEquals(TYAppService.sNewInitSdkBean.tips_currency_use, shadowOf(web).getLastLoadedUrl());
        assertEquals(TYAppService.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        p.shot("web_in_dialog");
        // a link on the page's host keeps the SDK's headers, one to another host gets none
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TYAppService.sNewInitSdkBean.tips_currency_use + "?more");
        assertEquals(TYAppService.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/news");
        assertEquals("https://www.example.com/news", shadowOf(web).getLastLoadedUrl());
        // Here headers are null, not a map without token, so the other host is loaded with no
        // extra headers at all.
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
        ((TYWebViewJS) shadowOf(web).getJavascriptInterface("Tyysdkapp")).changeActivity("closewebview", "{}", "");
        p.host.drain();
        // In the dialog, closewebview dismisses the dialog rather than finishing the activity.
        assertFalse(d.isShowing());
        // only the page closes: the user stays logged in as before (no second login reaches the game)
        String token = TYAppService.token;
        int sent = p.host.sentToJs.size();
        // 100 rounds move the clock 5 seconds in 50 ms steps with 5 ms real sleeps, so delayed and
        // background work can run; the token and count of messages to the game must stay the same.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(5);
            p.host.drain();
        }
        assertEquals(token, TYAppService.token);
        assertEquals(sent, p.host.sentToJs.size());
    }

    // ---------- photos ----------

    private File jpeg(File file) throws Exception {
        // Parent folders are made first because gallery and camera paths may not exist yet; the
        // picture is a 64×48 single-colour JPEG at quality 90.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3080C0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The camera app answers: it wrote its picture where the SDK asked. */
    private void camera() throws Exception {
        // The capture intent must carry EXTRA_OUTPUT; the result has no data intent since the
        // picture already sits at that address.
        Intent capture = shadowOf(p.ty).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(out.getPath()));
        shadowOf(p.ty).receiveResult(capture, Activity.RESULT_OK, null);
        p.host.drain();
    }

    /** The gallery answers with one picture. */
    private void album(String name) throws Exception {
        Intent pick = shadowOf(p.ty).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name));
        shadowOf(p.ty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        p.host.drain();
    }

    /** The server gives back a JPEG picture at this address. */
    private static void served(String url) throws Exception {
        // Only the first two bytes are read: 0xFF then 0xD8, the JPEG start-of-image marker.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void pagePicksPhotosAndGetsUploadedAddresses() throws Exception {
        // Permissions are granted first so no runtime request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // param1 2 is the most pictures the page accepts.
        js("uploadfile", "onFiles", 2);
        Dialog chooser = dialog();
        // The chooser stays open across picks; its positive button opens a source dialog where
        // neutral means gallery and positive means camera.
        press(chooser, AlertDialog.BUTTON_POSITIVE);
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        album("a.jpg");
        press(chooser, AlertDialog.BUTTON_POSITIVE);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        camera();
        p.shot("web_photos");
        press(chooser, AlertDialog.BUTTON_POSITIVE);
        // A third add is refused with the limit toast since two pictures are already held.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        // Neutral on the chooser sends the pictures to the page's callback.
        press(chooser, AlertDialog.BUTTON_NEUTRAL);
        p.until(() -> loaded().startsWith("javascript:onFiles("));
        String arg = loaded().substring("javascript:onFiles('".length(), loaded().length() - 2);
        JSONArray urls = new JSONArray(arg.replace("\\/", "/"));
        assertEquals(2, urls.length());
        served(urls.getString(0));
        served(urls.getString(1));
        // the page shows them: the picture viewer on the second one
        js("showpicture", "", 1, urls.toString());
        p.until(() -> p.text("2/2") != null);
        // The pager is the first child of the counter's parent; both its pages must get drawables
        // from the uploaded addresses.
        ViewGroup pager = (ViewGroup) ((ViewGroup) p.text("2/2").getParent()).getChildAt(0);
        p.until(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        p.shot("web_pictures");
    }

    @Test
    public void pagePhotoFromDownloadsIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's downloads, whose documents newer systems name "raw:" and a path
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateProvider(downloads);
        pm.addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        js("uploadfile", "onFiles", 1);
        Dialog chooser = dialog();
        press(chooser, AlertDialog.BUTTON_POSITIVE);
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent pick = shadowOf(p.ty).getNextStartedActivity();
        File f = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "d.jpg"));
        shadowOf(p.ty).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "raw:" + f.getPath())));
        p.host.drain();
        press(chooser, AlertDialog.BUTTON_NEUTRAL);
        p.until(() -> loaded().startsWith("javascript:onFiles("));
        String arg = loaded().substring("javascript:onFiles('".length(), loaded().length() - 2);
        JSONArray urls = new JSONArray(arg.replace("\\/", "/"));
        assertEquals(1, urls.length());
        served(urls.getString(0));
    }

    @Test
    public void pageFileChooserAnswersWithGalleryPick() throws Exception {
        // A one-slot array lets the anonymous callback hand its value back to the test.
        final Uri[][] got = new Uri[1][];
        WebView web = p.web();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, null);
        Intent chooser = shadowOf(p.ty).getNextStartedActivity();
        // The SDK starts a chooser wrapping an ACTION_GET_CONTENT intent.
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(p.ty).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The result's data Uri reaches the page's callback as a one-element array.
        assertEquals(picked, got[0][0]);
    }

    @Test
    public void pageChangesAvatarThroughCameraAndCrop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((TYWebViewJS) shadowOf(p.web()).getJavascriptInterface("Tyysdkapp")).changeAccountImg();
        // The positive button picks the camera.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        camera();
        // After the camera, the SDK starts a crop with its own output address, where the test
        // writes the cropped JPEG.
        Intent crop = shadowOf(p.ty).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(out.getPath()));
        shadowOf(p.ty).receiveResult(crop, Activity.RESULT_OK, new Intent());
        p.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = TYAppService.tyuserinfo.getAvatar();
        // The message shows the avatar value when the assertion fails; it must be a backend /file/
        // address.
        assertTrue(avatar, avatar.startsWith(p.backend.baseUrl() + "/file/"));
        served(avatar);
        // "我的" in the left list: the personal page shows the new picture from the server
        ListView menu = (ListView) p.shown("tysdkn_main_left_lisview");
        // Item 0 of the left list opens the personal page; the wait ends only once its picture is
        // a BitmapDrawable, loaded from the new address.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        p.until(() -> p.shown("tysdkn_user_img") != null
                && ((ImageView) p.shown("tysdkn_user_img")).getDrawable() instanceof BitmapDrawable);
        p.shot("avatar");
    }
}

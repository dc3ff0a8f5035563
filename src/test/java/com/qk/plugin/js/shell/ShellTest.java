/*
 * Robolectric tests of the shell, driven through ShellHost. Each test starts the app as a launcher
 * would, or builds an activity directly. It then sends JSON actions as the page would and checks
 * what comes back: messages decoded for JavaScript, dialogs, toasts and stored values. setUp and
 * tearDown wrap every test in forbidExit and allowExit, so a path ending in System.exit surfaces
 * as a SecurityException, which expectExit catches. last() reads the newest message in
 * host.sentToJs.
 */
package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;

import com.quicksdk.utility.AppConfig;
import com.ta.utdid2.b.a.c;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * JUnit makes a fresh instance per test, so each test starts with an empty sentToJs.
     */
    private final ShellHost host = new ShellHost();

    @Before
    public void setUp() {
        // Installed before anything can exit, so an exit throws instead of ending the JVM running
        // the tests.
        ShellHost.forbidExit();
    }

    @After
    public void tearDown() {
        // Without this the throwing SecurityManager stays installed for whatever runs next in the
        // same JVM.
        ShellHost.allowExit();
    }

    private String last() {
        // Throws IndexOutOfBoundsException if nothing has been sent yet.
        return host.sentToJs.get(host.sentToJs.size() - 1);
    }

    private void expectExit(Runnable action) {
        try {
            action.run();
            // fail throws AssertionError, which the catch below lets through.
            fail("the game did not end");
        } catch (SecurityException expected) {
            // The exit broke off the task being run. The UI tasks still queued, such as the
            // message to JavaScript, run only here.
            host.drain();
        }
    }

    @Test
    public void splashThenGameWithConfiguredUrl() throws Exception {
        host.start();
        // gameUrl holds the last non-javascript URL the WebView loaded, so this checks the address
        // the game screen opened.
        assertEquals("https://h5.example.com/game/index.html", host.gameUrl);
        ImageView overlay = (ImageView) host.activity.findViewById(host.activity.getResources()
                .getIdentifier("iv_last_splash", "id", host.activity.getPackageName()));
        assertTrue(overlay.getBackground() != null);
        // After the splash the game screen is resumed, and JavaScript receives that as onResume.
        assertEquals("{\"action\":\"onResume\",\"data\":{}}", last());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emptyGameUrlGivesToast() throws Exception {
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // The URL is emptied by writing into AppConfig's private values map after init has filled
        // it.
        Field values = AppConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        Map<String, String> config = (Map<String, String>) values.get(AppConfig.getInstance());
        config.put("H5GameUrl", "");
        try {
            // Built directly, without the splash, so the toast comes from MainActivity's own check
            // of the URL.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("H5游戏的url为空，请配置", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host.webViewOf(activity)).getLastLoadedUrl());
        } finally {
            // Emptied afterwards so the empty URL does not reach later tests that use the same
            // AppConfig instance.
            config.clear();
        }
    }

    @Test
    public void webDidLoadSendsConfigThenInits() throws Exception {
        host.start();
        host.call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"false\"}}");
        List<String> sent = host.sentToJs;
        // setQuickData must come just before doRequestPermission, which is the newest message.
        String quickData = sent.get(sent.size() - 2);
        assertTrue(quickData, quickData.startsWith("{\"action\":\"setQuickData\",\"data\":{\"status\":true,"));
        assertTrue(quickData.contains("\"product_code\":\"10000000000000000000000000000000\""));
        assertEquals("{\"action\":\"doRequestPermission\"}", last());
        // init has run: a new role now meets the registered qkfx plug-in
        host.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":true,\"userRoleId\":\"1\"}}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.qk.plugin.qkfx.AlertDialog);
    }

    @Test
    public void webDidLoadAsksPermissionsThenInits() throws Exception {
        host.start();
        host.call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"true\"}}");
        // With status true the shell asks for permissions under request code 9999 and goes on only
        // once the result arrives; answering with empty arrays is enough.
        assertEquals(9999, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        host.activity.onRequestPermissionsResult(9999, new String[0], new int[0]);
        host.drain();
        assertEquals("{\"action\":\"doRequestPermission\"}", last());
    }

    @Test
    public void newRoleNoticeEndsTheGameThroughExitNotifier() throws Exception {
        host.start();
        host.call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"false\"}}");
        host.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":false,\"userRoleId\":\"1\"}}");
        // A role that is not new shows no notice.
        assertNull(ShadowDialog.getLatestDialog());
        host.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":true,\"userRoleId\":\"2\"}}");
        final Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        expectExit(new Runnable() {
            @Override
            public void run() {
                // Clicks the view with id 10004 in the notice; the test expects that click to end
                // in System.exit.
                notice.findViewById(10004).performClick();
            }
        });
        assertFalse(notice.isShowing());
        // exitNotify is sent before the exit, and the drain in expectExit records it.
        assertEquals("{\"action\":\"exitNotify\",\"data\":{\"status\":true}}", last());
    }

    @Test
    public void extendAnswersThroughNamedCallback() throws Exception {
        // Fixes ANDROID_ID so the getDeviceId answer is predictable.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        host.start();
        host.call("{\"action\":\"extend\",\"data\":{\"key\":\"getScreenType\",\"callbackFun\":\"onScreen\"}}");
        // ShellHost records a named callbackFun as the function name, a space and its argument.
        assertEquals("onScreen {\"screenType\":\"false\"}", last());
        host.call("{\"action\":\"extend\",\"data\":{\"key\":\"getDeviceId\",\"callbackFun\":\"onDevice\"}}");
        assertEquals("onDevice {\"status\":\"yes\",\"data\":{\"deviceId\":\"9774d56d682e549c\"}}", last());
        host.call("{\"action\":\"extend\",\"data\":{\"key\":\"getScreenForVivo\",\"callbackFun\":\"onVivo\"}}");
        assertEquals("onVivo {}", last());
        host.call("{\"action\":\"extend\",\"data\":{\"key\":\"getRealNameMsg\",\"callbackFun\":\"onRealName\"}}");
        // Without a TY login the real-name answer is an empty object; TyJoinTest checks it again
        // after login.
        assertEquals("onRealName {}", last());
    }

    @Test
    public void exitAndBackShowTyExitDialog() throws Exception {
        host.start();
        host.activity.onBackPressed();
        host.drain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The consider button closes the exit dialog without exiting.
        ShellHost.dialogView("tysdkn_logout_consider_tv").performClick();
        assertFalse(dialog.isShowing());
        host.call("{\"action\":\"exit\",\"data\":{}}");
        // The exit action opens the same dialog again, and its logout button ends the game.
        expectExit(new Runnable() {
            @Override
            public void run() {
                ShellHost.dialogView("tysdkn_logout_logout").performClick();
                host.drain();
            }
        });
        assertEquals("{\"action\":\"exitNotify\",\"data\":{\"status\":true}}", last());
        // Besides notifying JavaScript, the exit finishes the activity.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void lifecycleReachesJsAndBridgeScriptIsServed() throws Exception {
        host.start();
        host.activity.onStop();
        host.drain();
        // onStop reaches the page through the same message path as onResume.
        assertEquals("{\"action\":\"onStop\",\"data\":{}}", last());
        // The WebViewClient answers the bridge script's URL itself, so the page gets the script
        // without the network.
        WebResourceResponse script = shadowOf(host.webView()).getWebViewClient()
                .shouldInterceptRequest(host.webView(), "https://h5.example.com/js/libQuickSDK_v2.js");
        assertEquals("application/x-javascript", script.getMimeType());
        // The \A delimiter makes next() return the whole stream as one token.
        String text = new Scanner(script.getData(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(text.contains("CallbackFromAndroid") && text.contains("callAndroidFunction"));
    }

    @Test
    public void utdidStoreReadsBackAndMirrorsExternally() {
        // External storage must read as mounted for the mirror file to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        c store = new c(RuntimeEnvironment.getApplication(), "utdid_dir", "ta_store", false, false);
        store.putString("UTDID", "abc");
        assertTrue(store.commit());
        // A second instance with the same arguments must read the committed value back.
        assertEquals("abc", new c(RuntimeEnvironment.getApplication(), "utdid_dir", "ta_store", false, false).getString("UTDID"));
        File mirror = new File(Environment.getExternalStorageDirectory(), "utdid_dir/ta_store.xml");
        assertTrue(mirror.exists());
        // The mirror is read with d, so it must be the serialized map that d's Store writes.
        assertEquals("abc", new com.ta.utdid2.b.a.d(mirror.getParent()).getStore("ta_store", 0).getString("UTDID", null));
    }
}

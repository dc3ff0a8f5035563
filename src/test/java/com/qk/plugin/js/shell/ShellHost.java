package com.qk.plugin.js.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import tybackend.TyBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.sdk.tysdk.net.TYHttp;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Config;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Plays the launcher's and the H5 page's part around the shell under Robolectric. */
public class ShellHost {
    private static TyBackend backend;
    /**
     * Every payload handed to the page, in order: a decoded CallbackFromAndroid argument, or
     * "function argument" for other calls.
     */
    public final List<String> sentToJs = new ArrayList<String>();
    public MainActivity activity;
    public String gameUrl;
    private String lastUrl;

    /** Starts the app as a launcher does: the splash, its pictures, then the game screen. */
    public MainActivity start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Waits up to 200 × 50 ms, about 10 s, for the splash to start the next activity. The real
        // sleep lets its background work run.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).create();
        activity = controller.get();
        // Recorded right after create, so a URL loaded there is seen before later loads replace
        // the shadow's last URL.
        record();
        controller.start().postCreate(null).resume().visible();
        drain();
        return activity;
    }

    public WebView webView() {
        return webViewOf(activity);
    }

    public WebView webViewOf(MainActivity activity) {
        return (WebView) activity.findViewById(activity.getResources().getIdentifier("wb_main_game", "id", activity.getPackageName()));
    }

    /** What the page does: window.JObject.callAndroidFunction(json). */
    public void call(String json) {
        // Calls the bridge registered as "JObject" directly on the test thread, then runs what it
        // posted.
        MainActivity.QuickJsInterface bridge = (MainActivity.QuickJsInterface) shadowOf(webView()).getJavascriptInterface("JObject");
        bridge.callAndroidFunction(json);
        drain();
    }

    /** Runs what is posted to the UI thread task by task, decoding each javascript: URL the WebView loads. */
    public void drain() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        record();
        // One task at a time with a record after each, so every javascript: URL is seen before the
        // next load overwrites it.
        while (!looper.isIdle()) {
            looper.runOneTask();
            record();
        }
    }

    private void record() {
        String url = webView() == null ? null : shadowOf(webView()).getLastLoadedUrl();
        if (url == null || url.equals(lastUrl)) {
            return;
        }
        lastUrl = url;
        if (!url.startsWith("javascript:")) {
            System.out.println("WebView loads " + url);
            gameUrl = url;
            return;
        }
        // forget it, so the same call made again is seen again
        ReflectionHelpers.setField(shadowOf(webView()), "lastUrl", null);
        lastUrl = null;
        String call = url.substring("javascript:".length());
        // For "javascript:f('ab')", call is "f('ab')", fn is "f" and arg is substring(3, 5) =
        // "ab". This expects one quote on each side of the argument.
        String fn = call.substring(0, call.indexOf('('));
        String arg = call.substring(fn.length() + 2, call.length() - 2);
        // Only CallbackFromAndroid arguments are Base64. Others are kept raw after the function
        // name.
        String payload = fn.equals("CallbackFromAndroid") ? new String(Base64.decode(arg, Base64.NO_WRAP)) : fn + " " + arg;
        System.out.println("JS <- " + payload);
        sentToJs.add(payload);
    }

    /** Saves a PNG of what the phone shows: the game screen, and the top showing dialog over it. */
    public void screenshot(File file) throws Exception {
        screenshot(activity, file);
    }

    /** Saves a PNG of the activity with the top showing dialog drawn over it where its window sits. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero size, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            Rect at = new Rect();
            int gravity = dialog.getWindow().getAttributes().gravity;
            // Gravity 0 is treated as centre. The dialog is placed inside the activity bitmap as
            // its window would be.
            Gravity.apply(gravity == 0 ? Gravity.CENTER : gravity, top.getWidth(), top.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at);
            canvas.translate(at.left, at.top);
            top.draw(canvas);
        }
        // file must have a parent directory, since getParentFile is null for a bare name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The TY SDK's backend stand-in, started once per sandbox, with the SDK pointed at it. */
    public static TyBackend backend() {
        if (backend == null) {
            backend = TyBackend.start(0);
        }
        // Set on every call, not only at first start, so the SDK uses this server even if
        // TYY_BASE_URL was changed since.
        Config.TYY_BASE_URL = backend.baseUrl();
        return backend;
    }

    /** Starts the app and lets the page load, which inits QuickSDK and the TY SDK. */
    public MainActivity startAndInit() throws Exception {
        backend();
        start();
        // Acts as the page reporting it has loaded, which starts the init awaited below.
        call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"false\"}}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TYAppService.sIsInitSuccess;
            }
        });
        return activity;
    }

    /** Runs the UI thread, moving the clock on, until the condition holds (the SDK's requests run on other threads). */
    public void await(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 s, then AssertionError. The real sleep lets request
        // threads progress, and advancing the clock runs delayed UI tasks.
        for (int i = 0; i < 500; i++) {
            drain();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        throw new AssertionError("timed out");
    }

    /** Runs the UI thread until no request of the TY SDK is on its way and nothing is left to run, as a user's pause does. */
    public void settle() throws Exception {
        // Reads TYHttp's private static field by name, so a rename there breaks this.
        // getActiveCount counts tasks running now.
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(TYHttp.class, "EXECUTOR");
        await(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The newest dialog still showing, or null. */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first. Dismissed dialogs stay in the shown list, so isShowing is checked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view of the given id name in the top showing dialog. */
    public static View dialogView(String idName) {
        Dialog d = topDialog();
        return d == null ? null : d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName()));
    }

    /** Closes the dialogs a test left showing: Dialogs keeps them in statics for the next test's cleanDialog(). */
    public static void closeDialogs() {
        // Dismisses them but leaves them in the shown list.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
    }

    /** Paths that end in System.exit throw SecurityException instead of ending the JVM. */
    public static void forbidExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Empty, so every other permission is granted and only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    public static void allowExit() {
        // Call after forbidExit. It removes any security manager, not just that one.
        System.setSecurityManager(null);
    }
}

/*
 * Drives the TY SDK inside a Robolectric host through ShellHost. Each test seeds the shared
 * TyBackend, starts the app, logs in through the SDK's own login dialog, then moves the shadow
 * clock and checks what reached the page (sentToJs), the toasts, the dialogs and the float ball.
 * login builds on submitLogin and waits for a loginNotify message. settle waits for one more
 * logged "datalist" reply than it has already seen, and tick steps the clock. Backend rules and
 * notices changed by a test are set back in finally blocks, so a failed test still leaves the
 * defaults for the next one.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.plugin.js.shell.ShellHost;
import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import tybackend.TyBackend;

import java.io.File;
import java.time.Duration;

/** TY SDK session jobs from the app's start: login expiry, heartbeat, notices after login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionJobsTest {
    private final ShellHost host = new ShellHost();
    private final TyBackend backend = ShellHost.backend();

    @Before
    public void setUp() {
        ShellHost.forbidExit();
    }

    @After
    public void tearDown() {
        // Undoes setUp's forbidExit and closes any dialog a test left open, so the next test
        // starts without one.
        ShellHost.allowExit();
        ShellHost.closeDialogs();
    }

    private void shot(String name) throws Exception {
        host.screenshot(new File("target/shots/" + name + ".png"));
    }

    /**
     * Scans from newest to oldest and returns the "data" object of the latest message whose text
     * starts with that action, or null if none; the closing quote in the prefix keeps "login" from
     * matching "loginNotify".
     */
    private JSONObject sent(String action) throws Exception {
        for (int i = host.sentToJs.size() - 1; i >= 0; i--) {
            if (host.sentToJs.get(i).startsWith("{\"action\":\"" + action + "\"")) {
                return new JSONObject(host.sentToJs.get(i)).getJSONObject("data");
            }
        }
        return null;
    }

    /** Starts the app and opens the TY login dialog from the page, then submits the account. */
    private void submitLogin(String name, String pwd) throws Exception {
        // The static init flag outlives a test in the same JVM, so it is cleared before each
        // start.
        TYAppService.sIsInitSuccess = false;
        host.startAndInit();
        host.call("{\"action\":\"login\",\"data\":{}}");
        // The login call opens the dialog asynchronously, so the fields exist only after this
        // wait.
        host.await(() -> ShellHost.dialogView("tysdkn_login_username") != null);
        ((EditText) ShellHost.dialogView("tysdkn_login_username")).setText(name);
        ((EditText) ShellHost.dialogView("tysdkn_login_pass")).setText(pwd);
        ShellHost.dialogView("tysdkn_login_commit").performClick();
        // Runs the main-looper work queued by the click.
        host.drain();
    }

    private void login(String name) throws Exception {
        backend.addAccount(name, "pass1234", null);
        submitLogin(name, "pass1234");
        host.await(() -> sent("loginNotify") != null);
    }

    /** Moves the clock on, giving the backend's replies time to arrive. */
    private void tick(long ms) throws Exception {
        // Each 250 ms step first sleeps 20 ms of real time so replies from other threads can land,
        // then advances the shadow clock and drains; an amount that is not a multiple of 250
        // rounds up, e.g. 3100 gives 13 steps, or 3250 ms.
        for (long t = 0; t < ms; t += 250) {
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            host.drain();
        }
    }

    /**
     * How many "datalist" replies this test has already waited for; JUnit makes a new instance per
     * test, so it starts at 0.
     */
    private int replies;

    /** Waits until the requests that follow a login are answered (the new-message list comes last). */
    private void settle() throws Exception {
        // The first settle waits for at least 1 matching log line, the second for 2, and so on;
        // the new-message list reply closes the burst of requests after a login.
        host.await(() -> ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("返回 未加密") && l.msg.contains("datalist")).count() > replies);
        replies++;
        // One more step lets the work queued after that reply run.
        tick(250);
    }

    /**
     * Same prefix rule as sent, but counts every match.
     */
    private int count(String action) {
        return (int) host.sentToJs.stream().filter(p -> p.startsWith("{\"action\":\"" + action + "\"")).count();
    }

    /**
     * Only the password is typed; the wait for a second loginNotify means this expects exactly one
     * earlier login in the test.
     */
    private void relogin() throws Exception {
        host.call("{\"action\":\"login\",\"data\":{}}");
        host.await(() -> ShellHost.dialogView("tysdkn_login_pass") != null);
        ((EditText) ShellHost.dialogView("tysdkn_login_pass")).setText("pass1234");
        ShellHost.dialogView("tysdkn_login_commit").performClick();
        host.await(() -> count("loginNotify") == 2);
    }

    /**
     * The toast text the SDK shows when it finds the login expired.
     */
    private static final String EXPIRED = "登录过期,游戏将在2s后退出";

    @Test
    public void expiredTokenLogsOutAndTellsGame() throws Exception {
        login("ses_expire1");
        FloatWindowView ball = FloatWindowView.getInstance(host.activity);
        settle();
        assertTrue(ball.isAttachedToWindow());
        backend.expireTokens("ses_expire1");
        // With the default heartbeat interval of 0 nothing polls, so five seconds pass without a
        // logout.
        tick(5000);
        assertNull("no heartbeat at interval 0, so nothing notices yet", sent("logoutNotify"));
        // A game request is what meets the expired token here.
        host.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":false,\"serverId\":\"s1\",\"userRoleId\":\"r1\"}}");
        host.await(() -> EXPIRED.equals(ShadowToast.getTextOfLatestToast()));
        // The ball is removed as soon as the expiry toast shows, while logoutNotify only follows
        // after two more seconds of clock.
        assertFalse(ball.isAttachedToWindow());
        assertNull(sent("logoutNotify"));
        tick(2000);
        assertTrue(sent("logoutNotify").getBoolean("status"));
        relogin();
        assertEquals("ses_expire1", sent("loginNotify").getString("username"));
    }

    @Test
    public void heartbeatFindsAnExpiredLoginThenStops() throws Exception {
        // A non-zero interval makes the SDK find the expiry without any game request.
        backend.setRule("heartbeat_interval", 3);
        try {
            login("ses_beat1");
            settle();
            backend.expireTokens("ses_beat1");
            host.await(() -> EXPIRED.equals(ShadowToast.getTextOfLatestToast()));
            tick(2000);
            assertTrue(sent("logoutNotify").getBoolean("status"));
            // Counts toasts after the expiry; ten more seconds must add none, since the beats stop
            // after the logout.
            int toasts = ShadowToast.shownToastCount();
            tick(10000);
            assertEquals("no more beats, so no more expiry", toasts, ShadowToast.shownToastCount());
        } finally {
            backend.setRule("heartbeat_interval", 0);
        }
    }

    @Test
    public void noticePopupAfterLoginUntilOffForToday() throws Exception {
        // A popup notice is set on the backend before login, so it shows right after loginNotify.
        backend.setNotice("popup", "开服公告", "新服今晚开启，详情 http://www.example.com/notice");
        try {
            login("ses_notice1");
            host.await(() -> ShellHost.dialogView("tysdkn_loging_gamenotice_title") != null);
            shot("notice");
            assertEquals("开服公告", ((TextView) ShellHost.dialogView("tysdkn_loging_gamenotice_title")).getText().toString());
            assertTrue(((TextView) ShellHost.dialogView("tysdkn_loging_gamenotice_content")).getText().toString().contains("新服今晚开启"));
            ((CheckBox) ShellHost.dialogView("tysdkn_cb_self_today_remind")).setChecked(true);
            // The box ticked before closing makes the next login within the same day skip the
            // popup, checked after relogin.
            ShellHost.dialogView("tysdkn_loging_gamenotice_close").performClick();
            assertNull(ShellHost.dialogView("tysdkn_loging_gamenotice_title"));
            settle();
            relogin();
            settle();
            assertNull(ShellHost.dialogView("tysdkn_loging_gamenotice_title"));
        } finally {
            backend.setNotice("popup", null, null);
        }
    }

    @Test
    public void rollNoticeAfterLogin() throws Exception {
        // A roll notice uses the same title view as the popup.
        backend.setNotice("roll", "维护通知", "周四 6:00-8:00 停服维护");
        try {
            login("ses_roll1");
            host.await(() -> ShellHost.dialogView("tysdkn_loging_gamenotice_title") != null);
            assertEquals("维护通知", ((TextView) ShellHost.dialogView("tysdkn_loging_gamenotice_title")).getText().toString());
        } finally {
            backend.setNotice("roll", null, null);
        }
    }

    @Test
    public void newGiftNoticeAfterLoginMarksTheBall() throws Exception {
        JSONObject gift = backend.addGift("会话礼包", "金币x10", "SES-GIFT-1");
        login("ses_msg1");
        // The stored time for gift messages reaching the gift's create_time marks the gift as seen
        // by the SDK.
        host.await(() -> TYRUtils.getIsBlockNewMsgTime(host.activity, "newMsgGiftTime") >= gift.getLong("create_time"));
        assertTrue(NewMsgNotice.getInstance().isGiftMsg());
        assertTrue(TYAppService.hasnewnotice);
        // After about three seconds the ball's icon turns into the red left-edge image.
        tick(3100);
        ImageView icon = (ImageView) FloatWindowView.getInstance(host.activity).findViewById(Ry.id.tysdkn_customview_float_window_icon);
        assertEquals(Ry.drawable.tysdkn_pull_left_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loginNeedingABoundPhoneSaysSo() throws Exception {
        // With this rule on and an account saved with an empty phone, login is refused: the dialog
        // stays and no loginNotify is sent.
        backend.setRule("login_need_phone", 1);
        try {
            backend.addAccount("ses_phone1", "pass1234", "");
            submitLogin("ses_phone1", "pass1234");
            host.await(() -> "请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
            shot("need_phone");
            assertTrue(ShellHost.dialogView("tysdkn_login_commit").isShown());
            assertNull(sent("loginNotify"));
        } finally {
            backend.setRule("login_need_phone", 0);
        }
    }
}

package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.FloatWindowUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tybackend.TyBackend;

/** The shell's jobs through QuickSDK's stand-in, the TY SDK and its backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TyJoinTest {
    private final ShellHost host = new ShellHost();
    /**
     * Shared by every test in the sandbox. Each test registers a distinct user name, so accounts
     * from one test do not meet another's.
     */
    private TyBackend backend;

    @Before
    public void setUp() {
        ShellHost.forbidExit();
        backend = ShellHost.backend();
    }

    @After
    public void tearDown() {
        ShellHost.allowExit();
    }

    private JSONObject sent(String action) throws Exception {
        // Searches newest first, so after several logins or payments the latest one is read.
        // Returns null when none has arrived yet, which the await conditions rely on.
        for (int i = host.sentToJs.size() - 1; i >= 0; i--) {
            if (host.sentToJs.get(i).startsWith("{\"action\":\"" + action + "\"")) {
                // Only JSON messages match. Named callbacks are recorded as a function name and an
                // argument and never start with this prefix.
                return new JSONObject(host.sentToJs.get(i)).getJSONObject("data");
            }
        }
        return null;
    }

    private void login(String user, String password) throws Exception {
        host.call("{\"action\":\"login\",\"data\":{}}");
        // The dialog shows up after the SDK's own work, so this polls until it is showing and
        // holds the username field.
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShellHost.dialogView("tysdkn_login_username") != null);
        ((EditText) ShellHost.dialogView("tysdkn_login_username")).setText(user);
        ((EditText) ShellHost.dialogView("tysdkn_login_pass")).setText(password);
        // The commit starts the login request; callers wait for its outcome.
        ShellHost.dialogView("tysdkn_login_commit").performClick();
    }

    private void loggedIn(String user) throws Exception {
        // Registers the account with the same password that login later types, before the app
        // starts.
        backend.addAccount(user, "pass123", null);
        host.startAndInit();
        login(user, "pass123");
        // Any loginNotify ends the wait; callers check its status themselves.
        host.await(() -> sent("loginNotify") != null);
    }

    @Test
    public void loginReportsTyUserAndShowsFloatBall() throws Exception {
        loggedIn("join_login");
        JSONObject notify = sent("loginNotify");
        assertTrue(notify.getBoolean("status"));
        assertEquals("join_login", notify.getString("username"));
        // The token and uid sent to JavaScript are the TY SDK's own values after login.
        assertEquals(TYAppService.token, notify.getString("token"));
        assertEquals(TYAppService.tyuserinfo.getCurrentRolInfo().getMem_id(), notify.getString("uid"));
        // A successful login also adds the float window.
        assertTrue(FloatWindowUtils.mFloatWindowManager.isAddedWindow());
    }

    @Test
    public void wrongPasswordKeepsTheDialogWithoutSuccess() throws Exception {
        backend.addAccount("join_wrong", "pass123", null);
        host.startAndInit();
        login("join_wrong", "nopass1");
        // First the failure toast, then the login dialog still showing: a wrong password leaves
        // the user in the dialog.
        host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        host.await(() -> ShellHost.dialogView("tysdkn_login_username") != null && ShadowDialog.getLatestDialog().isShowing());
        // Either no loginNotify was sent or it reports failure.
        assertTrue(sent("loginNotify") == null || !sent("loginNotify").getBoolean("status"));
        assertFalse(TYSDKManager.getInstance().isLogin());
    }

    @Test
    public void loginBeforeInitInitsThenShowsTyLogin() throws Exception {
        // The flag is static; clearing it leaves init to the login path.
        TYAppService.sIsInitSuccess = false;
        host.start();
        // an init that failed is not a finished one: the login inits again
        QuickSDK.getInstance().getInitNotifier().onFailed("网络错误", "");
        host.call("{\"action\":\"login\",\"data\":{}}");
        // Polls until a dialog with the login commit button shows, then checks that init succeeded
        // along the way.
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShellHost.dialogView("tysdkn_login_commit") != null);
        assertTrue(TYAppService.sIsInitSuccess);
    }

    @Test
    public void logoutEndsTheTyLoginAndNextLoginOpensTheDialog() throws Exception {
        loggedIn("join_logout");
        host.call("{\"action\":\"logout\",\"data\":{}}");
        // The logout is answered within the drain of call, without awaiting.
        assertTrue(sent("logoutNotify").getBoolean("status"));
        assertFalse(TYSDKManager.getInstance().isLogin());
        // Waits for the logout's requests to end, so no late message lands after the list is
        // cleared.
        host.settle();
        host.sentToJs.clear();
        // A login after logout must open the dialog again and succeed.
        login("join_logout", "pass123");
        host.await(() -> sent("loginNotify") != null);
        assertTrue(sent("loginNotify").getBoolean("status"));
    }

    @Test
    public void logoutWithNobodyLoggedInNotifiesOnce() throws Exception {
        loggedIn("join_logout_twice");
        host.call("{\"action\":\"logout\",\"data\":{}}");
        host.sentToJs.clear();
        // A second logout, now with nobody logged in.
        host.call("{\"action\":\"logout\",\"data\":{}}");
        host.settle();
        // Moves the clock three seconds, longer than the 2s the expiry message speaks of, so any
        // delayed expiry handling has had its chance to run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        host.drain();
        // Counted after the clear, so exactly one logoutNotify answers the second logout.
        assertEquals(1, host.sentToJs.stream().filter(s -> s.startsWith("{\"action\":\"logoutNotify\"")).count());
        assertFalse(ShadowToast.showedToast("登录过期,游戏将在2s后退出"));
    }

    @Test
    public void roleReachesBackend() throws Exception {
        loggedIn("join_role");
        // Role fields map to the backend's names: userRoleId to roleid, serverId to zoneid,
        // userRoleLevel to rolelevel.
        host.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":false,\"serverId\":\"s9\",\"serverName\":\"九服\","
                + "\"userRoleId\":\"r42\",\"userRoleName\":\"剑客\",\"userRoleLevel\":\"12\"}}");
        // The role report is sent on another thread, so the test waits until the backend has
        // recorded it.
        host.await(() -> backend.role("join_role") != null);
        JSONObject role = backend.role("join_role");
        assertEquals("r42", role.getString("roleid"));
        assertEquals("s9", role.getString("zoneid"));
        assertEquals("12", role.getString("rolelevel"));
    }

    @Test
    public void payOpensTyCheckoutAndBackCancels() throws Exception {
        loggedIn("join_pay");
        host.call("{\"action\":\"pay\",\"data\":{\"roleInfo\":{\"partyName\":\"\"},\"orderInfo\":{\"serverId\":\"s1\","
                + "\"userRoleId\":\"r1\",\"userRoleName\":\"剑客\",\"cpOrderNo\":\"cp-77\",\"goodsId\":\"g1\","
                + "\"productName\":\"60元宝\",\"count\":1,\"amount\":6.0,\"extrasParams\":\"x\"}}}");
        // Robolectric records the started intent without launching it, so the checkout activity is
        // built from that intent here.
        Intent checkout = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(TYActivity.class.getName(), checkout.getComponent().getClassName());
        TYActivity pay = Robolectric.buildActivity(TYActivity.class, checkout).setup().get();
        // Waits until the checkout has attached a fragment before Back is pressed.
        host.await(() -> pay.getSupportFragmentManager().getFragments() != null && !pay.getSupportFragmentManager().getFragments().isEmpty());
        // Back is sent as a down event followed by an up event, as a real key press delivers it.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.drain();
        JSONObject notify = sent("payNotify");
        // A cancel reports status false with status_key cancel and echoes the game's order number.
        assertFalse(notify.getBoolean("status"));
        assertEquals("cancel", notify.getString("status_key"));
        assertEquals("cp-77", notify.getString("cpOrderNo"));

        // the same order closed with the top header instead of Back
        host.sentToJs.clear();
        host.call("{\"action\":\"pay\",\"data\":{\"roleInfo\":{\"partyName\":\"\"},\"orderInfo\":{\"serverId\":\"s1\","
                + "\"userRoleId\":\"r1\",\"userRoleName\":\"剑客\",\"cpOrderNo\":\"cp-78\",\"goodsId\":\"g1\","
                + "\"productName\":\"60元宝\",\"count\":1,\"amount\":6.0,\"extrasParams\":\"x\"}}}");
        // The second pay starts a fresh checkout intent.
        TYActivity again = Robolectric.buildActivity(TYActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup().get();
        host.await(() -> again.getSupportFragmentManager().getFragments() != null && !again.getSupportFragmentManager().getFragments().isEmpty());
        // Clicking the top header closes the checkout the same way Back does.
        again.findViewById(again.getResources().getIdentifier("tysdkn_ty_top_head", "id", again.getPackageName())).performClick();
        host.drain();
        assertTrue(again.isFinishing());
        assertEquals("cancel", sent("payNotify").getString("status_key"));
        // The order number is the new one, cp-78, so this notify belongs to the second order.
        assertEquals("cp-78", sent("payNotify").getString("cpOrderNo"));
    }

    @Test
    public void realNameMsgIsTyRealNameInfo() throws Exception {
        loggedIn("join_realname");
        host.call("{\"action\":\"extend\",\"data\":{\"key\":\"getRealNameMsg\",\"callbackFun\":\"onRealName\"}}");
        // After a TY login the answer carries all three real-name fields; for this account they
        // are empty strings and false.
        assertEquals("onRealName {\"realName\":\"\",\"idCard\":\"\",\"isRealName\":false}", host.sentToJs.get(host.sentToJs.size() - 1));
        // The SDK holds real-name info once the user has logged in.
        assertNotNull(TYSDKManager.getInstance().getRealNameInfo());
    }
}

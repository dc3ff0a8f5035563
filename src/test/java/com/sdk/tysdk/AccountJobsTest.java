/*
 * Drives the SDK's account dialogs end to end under Robolectric through a ShellHost. The ShellHost
 * starts the host app, passes JSON actions such as login and exit to the SDK, and records in
 * sentToJs what the SDK sends back to the JavaScript side. It also exposes the shown dialog's
 * views by resource id name. The TyBackend from ShellHost.backend() holds the accounts, init
 * fields and rules that the SDK's requests see, and tests that change a rule or init field restore
 * it in a finally block so later tests do not inherit it. A typical test calls start, opens the
 * login dialog, types and clicks by view id, then waits with host.await for a view, a toast or a
 * JS message, because server replies arrive asynchronously.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.plugin.js.shell.ShellHost;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tybackend.TyBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** TY SDK account jobs from the app's start: init, login, registration, password recovery, real name, exit dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own ShellHost and its own
     * sentToJs record.
     */
    private final ShellHost host = new ShellHost();

    @Before
    public void setUp() {
        // Paired with allowExit in tearDown, so the forbidding lasts exactly one test.
        ShellHost.forbidExit();
    }

    @After
    public void tearDown() {
        ShellHost.allowExit();
        // Closes whatever dialogs the test left open, so dialog lookups in the next test do not
        // find them.
        ShellHost.closeDialogs();
    }

    /**
     * GraphicsMode NATIVE makes Robolectric render real pixels, so these PNG files under
     * target/shots show the actual dialog.
     */
    private void shot(String name) throws Exception {
        host.screenshot(new File("target/shots/" + name + ".png"));
    }

    /**
     * setText fires the field's text watchers just as typing would, which some dialogs rely on to
     * change their layout.
     */
    private void type(String id, String text) {
        ((EditText) ShellHost.dialogView(id)).setText(text);
    }

    /**
     * Draining after the click runs the work the click posted to the main looper, so the caller
     * can assert on the result at once.
     */
    private void click(String id) {
        ShellHost.dialogView(id).performClick();
        host.drain();
    }

    /**
     * Matches the substring against every message sent so far, not only the latest one, so a test
     * that logs in twice must clear sentToJs in between or the first login would satisfy the wait.
     */
    private void awaitJs(final String part) throws Exception {
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String s : host.sentToJs) if (s.contains(part)) return true;
                return false;
            }
        });
    }

    /** Starts the app and waits for this start's init (the flag is static and outlives the previous test). */
    private void start() throws Exception {
        // Without this reset the static flag could still be true from an earlier test, and
        // startAndInit would not wait for this start's init.
        TYAppService.sIsInitSuccess = false;
        host.startAndInit();
    }

    private void openLogin() {
        host.call("{\"action\":\"login\",\"data\":{}}");
    }

    /**
     * Empty strings are passed on unchanged, which lets tests check the dialog's own empty-field
     * checks.
     */
    private void submit(String name, String pwd) {
        type("tysdkn_login_username", name);
        type("tysdkn_login_pass", pwd);
        click("tysdkn_login_commit");
    }

    private void awaitView(final String id) throws Exception {
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShellHost.dialogView(id) != null;
            }
        });
    }

    /**
     * Compares only the latest toast, so if an identical toast was shown earlier in the test, the
     * wait ends at once.
     */
    private void awaitToast(final String text) throws Exception {
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private String text(String id) {
        return ((TextView) ShellHost.dialogView(id)).getText().toString();
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        // The account must exist in the backend before the login request reaches it.
        ShellHost.backend().addAccount("acc_login1", "pass1234", null);
        start();
        openLogin();
        shot("login_dialog");
        submit("acc_login1", "pass1234");
        // The intermediate logging-in dialog appears before the server answers, so it can be
        // captured in a screenshot.
        awaitView("tysdkn_dialog_logining_root");
        shot("logining");
        awaitJs("\"username\":\"acc_login1\"");
        // The last message sent to JS must carry in data.token the same token that TYAppService
        // holds after the login.
        assertEquals(TYAppService.token, new JSONObject(host.sentToJs.get(host.sentToJs.size() - 1)).getJSONObject("data").getString("token"));
    }

    @Test
    public void loginDialogRules() throws Exception {
        ShellHost.backend().addAccount("acc_rules1", "pass1234", null);
        start();
        openLogin();
        // The empty-field checks raise their toasts synchronously on click, before any request, so
        // they are asserted without a wait.
        submit("", "pass1234");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        submit("acc_rules1", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit("acc_rules1", "wrong99");
        // A wrong password goes to the backend, so its toast needs a wait; afterwards the login
        // dialog must still be shown.
        awaitToast("密码错误");
        assertTrue(ShellHost.dialogView("tysdkn_login_commit").isShown());
        EditText pass = (EditText) ShellHost.dialogView("tysdkn_login_pass");
        // The show-password row toggles the field between a visible-password input type and class
        // text plus password variation, with the eye icon's selected state following it.
        click("tysdkn_password_show_rl");
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
        assertTrue(ShellHost.dialogView("tysdkn_login_pass_show").isSelected());
        click("tysdkn_password_show_rl");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());
        assertFalse(ShellHost.dialogView("tysdkn_login_pass_show").isSelected());
    }

    @Test
    public void savedAccountsPickAndDelete() throws Exception {
        start();
        UserLoginInfodao dao = UserLoginInfodao.getInstance(host.activity);
        dao.saveUserLoginInfo("acc_saved1", "pwd111111");
        dao.saveUserLoginInfo("acc_saved2", "pwd222222");
        // Reads the stored passwords straight from the table: none may begin with the typed "pwd"
        // prefix, so the typed text is not kept there as is.
        android.database.Cursor saved = dao.getReadableDatabase().rawQuery("SELECT password FROM userlogininfo", null);
        while (saved.moveToNext()) assertFalse(saved.getString(0).startsWith("pwd"));
        saved.close();
        openLogin();
        // The login dialog fills in the most recently saved account, acc_saved2, once it opens.
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShellHost.dialogView("tysdkn_login_username") != null && "acc_saved2".equals(text("tysdkn_login_username"));
            }
        });
        // Opens the saved-account list dialog, with the most recent account first, so row 1 holds
        // acc_saved1.
        click("tysdkn_login_username_s");
        shot("account_list");
        ListView list = (ListView) ShellHost.dialogView("tysdkn_dialog_account_listview");
        Dialog accounts = ShadowDialog.getLatestDialog();
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_account).performClick();
        assertFalse(accounts.isShowing());
        // The list dialog is now the last shown dialog, so the login dialog is the second to last.
        Dialog login = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("acc_saved1", ((TextView) login.findViewById(Ry.id.tysdkn_login_username)).getText().toString());
        assertEquals("pwd111111", ((TextView) login.findViewById(Ry.id.tysdkn_login_pass)).getText().toString());
        login.findViewById(Ry.id.tysdkn_login_username_s).performClick();
        list = (ListView) ShellHost.dialogView("tysdkn_dialog_account_listview");
        // Deleting acc_saved1, the account shown in the login fields, removes it from the DAO and
        // clears the username field.
        list.getAdapter().getView(1, null, list).findViewById(Ry.id.tysdkn_login_dialog_account_list_item_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(dao.findUserLoginInfoByName("acc_saved1"));
        assertEquals("", ((TextView) login.findViewById(Ry.id.tysdkn_login_username)).getText().toString());
        // Deleting the last remaining account closes the list dialog and leaves the DAO with no
        // saved login.
        list.getAdapter().getView(0, null, list).findViewById(Ry.id.tysdkn_login_dialog_account_list_item_delete).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, dao.getUserLoginInfo());
    }

    @Test
    public void accountFileGivesTheAccountBackForTheNextLogin() throws Exception {
        // The account file is written only when external storage reports itself mounted, so the
        // test sets that state first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShellHost.backend().addAccount("玩家甲", "pass1234", null);
        start();
        openLogin();
        submit("玩家甲", "pass1234");
        awaitJs("\"username\":\"玩家甲\"");
        // The file must name the account but not contain the typed password.
        String file = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "tyysdk/userinfo.txt").toPath()), "UTF-8");
        assertTrue(file.contains("玩家甲"));
        assertFalse(file.contains("pass1234"));
        // With the database row gone, the next prefill can only come from the file; clearing
        // sentToJs keeps the first login's message from satisfying the wait at 220.
        UserLoginInfodao.getInstance(host.activity).deleteUserLoginByName("玩家甲");
        host.sentToJs.clear();
        openLogin();
        host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShellHost.dialogView("tysdkn_login_username") != null && "玩家甲".equals(text("tysdkn_login_username"));
            }
        });
        assertEquals("pass1234", text("tysdkn_login_pass"));
        click("tysdkn_login_commit");
        awaitJs("\"username\":\"玩家甲\"");
    }

    @Test
    public void registerByNameThenQuickLoginAndBannerCancel() throws Exception {
        start();
        openLogin();
        // Opens the registration dialog from the login dialog's register button.
        click("tysdkn_login_zc");
        awaitView("tysdkn_reg_dilog_root");
        // an account saved before: the login right after registration is still made once, with the new account
        ShellHost.backend().addAccount("acc_reg0", "pass1234", null);
        UserLoginInfodao.getInstance(host.activity).saveUserLoginInfo("acc_reg0", "pass1234");
        click("tysdkn_dialog_regist_account");
        shot("register_name");
        type("tysdkn_reg_dilog_input1", "acc_reg1");
        type("tysdkn_reg_dilog_input2", "pass1234");
        // Committing a registration logs in at once as the new account, which the wait below
        // checks.
        click("tysdkn_reg_dilog_commit");
        shot("register_progress");
        awaitJs("\"username\":\"acc_reg1\"");
        host.sentToJs.clear();
        openLogin();
        // Reopening login shows the quick-login dialog for the registered account; clicking it
        // cancels the automatic login.
        awaitView("tysdkn_dialog_logining_root");
        click("tysdkn_dialog_logining_root");
        // After the cancel, the plain login dialog is shown, filled with acc_reg1, with quick
        // login switched off and nothing sent to JS.
        assertTrue(ShellHost.dialogView("tysdkn_login_commit").isShown());
        assertEquals("acc_reg1", text("tysdkn_login_username"));
        assertFalse(PreferencesUtils.getisShowQuikLogin(host.activity));
        assertTrue(host.sentToJs.isEmpty());
        click("tysdkn_login_commit");
        awaitJs("\"username\":\"acc_reg1\"");
    }

    @Test
    public void loginAfterRefusedRegistrationLoginTakesTheTypedAccount() throws Exception {
        ShellHost.backend().addAccount("acc_phone1", "pass1234", "13600004444");
        // With this rule, the backend refuses the login that follows a registration and asks for a
        // phone binding; the finally block turns the rule back off.
        ShellHost.backend().setRule("login_need_phone", 1);
        try {
            start();
            openLogin();
            click("tysdkn_login_zc");
            awaitView("tysdkn_reg_dilog_root");
            click("tysdkn_dialog_regist_account");
            type("tysdkn_reg_dilog_input1", "acc_reg2");
            type("tysdkn_reg_dilog_input2", "pass1234");
            click("tysdkn_reg_dilog_commit");
            awaitToast("请先绑定手机号");
            // The login dialog must still accept a different, typed account after the refused
            // registration login.
            submit("acc_phone1", "pass1234");
            awaitJs("\"username\":\"acc_phone1\"");
        } finally {
            ShellHost.backend().setRule("login_need_phone", 0);
        }
    }

    @Test
    public void severalNamesOnOnePhoneAskWhichOne() throws Exception {
        ShellHost.backend().addAccount("acc_many1", "pass1234", "13800001111");
        ShellHost.backend().addAccount("acc_many2", "pass1234", "13800001111");
        start();
        openLogin();
        // Logging in with a phone number shared by two accounts opens a chooser that starts on the
        // first account.
        submit("13800001111", "pass1234");
        awaitView("tysdkn_login_account_commit_tv");
        assertEquals("acc_many1", text("tysdkn_login_account_username_tv"));
        shot("account_chooser");
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Opens the list of names behind that phone; picking row 1 puts acc_many2 into the
        // chooser, and its commit logs in as acc_many2.
        click("tysdkn_input_account_root_ll");
        shot("trumpet_list");
        ListView list = (ListView) ShellHost.dialogView("tysdkn_dialog_trumpet_listview");
        list.getAdapter().getView(1, null, list).findViewById(Ry.id.tysdkn_login_dialog_account_list_item_account).performClick();
        assertEquals("acc_many2", ((TextView) chooser.findViewById(Ry.id.tysdkn_login_account_username_tv)).getText().toString());
        chooser.findViewById(Ry.id.tysdkn_login_account_commit_tv).performClick();
        awaitJs("\"username\":\"acc_many2\"");
    }

    @Test
    public void registerByPhoneWithSmsCode() throws Exception {
        start();
        openLogin();
        click("tysdkn_login_zc");
        awaitView("tysdkn_reg_dilog_root");
        // A phone number typed as the account name makes the dialog reveal its SMS-code row; the
        // drain lets that change run.
        type("tysdkn_reg_dilog_input1", "13900002222");
        host.drain();
        assertTrue(ShellHost.dialogView("tysdkn_dialog_regist_sms_root").isShown());
        type("tysdkn_reg_dilog_input2", "pass1234");
        click("tysdkn_reg_dilog_send_sms");
        awaitToast("验证码发送成功");
        shot("register_phone");
        String code = ShellHost.backend().lastSms("13900002222");
        // Picks a code sure to differ from the real one: if the backend sent "000000", "111111" is
        // typed, otherwise "000000".
        type("tysdkn_reg_dilog_input3", code.equals("000000") ? "111111" : "000000");
        click("tysdkn_reg_dilog_commit");
        awaitToast("验证码错误");
        type("tysdkn_reg_dilog_input3", code);
        click("tysdkn_reg_dilog_commit");
        // With the right code, the account registers and logs in under the phone number as its
        // username.
        awaitJs("\"username\":\"13900002222\"");
    }

    @Test
    public void passwordOnlyRegistrationLogsInAsTyyx() throws Exception {
        start();
        openLogin();
        Dialog login = ShadowDialog.getLatestDialog();
        // Opens the password-only registration page; its back link must return to the login
        // dialog, which stays open throughout.
        click("tysdkn_login_back_right");
        shot("pwd_register");
        click("ll_back_login");
        assertTrue(login.isShowing());
        click("tysdkn_login_back_right");
        // Submitting an empty password gives a synchronous toast, so there is no wait.
        click("tysdkn_pwd_register_commit");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        type("tysdkn_et_pwd", "pass1234");
        click("tysdkn_pwd_register_commit");
        awaitView("tysdkn_dialog_logining_anim");
        shot("registering");
        awaitJs("\"username\":\"tyyx");
        String name = new JSONObject(host.sentToJs.get(host.sentToJs.size() - 1)).getJSONObject("data").getString("username");
        // The generated username is "tyyx" followed by the member id the SDK stored, and the
        // account is saved locally for the next login.
        assertEquals("tyyx" + TYAppService.mem_id, name);
        assertTrue(UserLoginInfodao.getInstance(host.activity).findUserLoginInfoByName(name));
    }

    @Test
    public void agreementGateBeforeRegisterAndLogin() throws Exception {
        // An agreement_popup init field makes the SDK show an agreement dialog before login or
        // registration until the user accepts it.
        ShellHost.backend().setInit("agreement_popup", new JSONObject().put("title", "用户协议").put("content", "<p>协议内容</p>"));
        try {
            start();
            openLogin();
            submit("acc_none1", "pass1234");
            awaitView("tysdkn_logout_consider_tv");
            shot("agreement");
            // Declining closes the gate, but the register button must bring the gate back, because
            // nothing was accepted.
            click("tysdkn_logout_logout");
            click("tysdkn_login_zc");
            assertTrue(ShellHost.dialogView("tysdkn_logout_consider_tv").isShown());
            click("tysdkn_logout_consider_tv");
            // Accepting stores a positive agreement time, after which the register button opens
            // the registration dialog.
            assertTrue(PreferencesUtils.getAGREE_TIME(host.activity) > 0);
            click("tysdkn_login_zc");
            awaitView("tysdkn_reg_dilog_root");
        } finally {
            ShellHost.backend().setInit("agreement_popup", null);
        }
    }

    @Test
    public void forgotPasswordThenLoginWithNewOne() throws Exception {
        ShellHost.backend().addAccount("acc_forget1", "oldpass1", "13700003333");
        start();
        openLogin();
        click("tysdkn_login_wj");
        shot("forget");
        type("tysdkn_dialog_phone_et", "13700003333");
        type("tysdkn_dialog_forget_input1", "acc_forget1");
        // Requests the recovery code for the typed phone and account; lastSms then reads the code
        // the backend sent.
        click("tysdkn_dialog_forget_b1");
        awaitToast("验证码发送成功");
        type("tysdkn_dialog_forget_input4", ShellHost.backend().lastSms("13700003333"));
        type("tysdkn_dialog_forget_input2", "newpass1");
        type("tysdkn_dialog_forget_input3", "newpass2");
        // Two different new passwords are rejected synchronously; matching ones reset the password
        // through the backend.
        click("tysdkn_dialog_forget_b2");
        assertEquals("2次密码不一致", ShadowToast.getTextOfLatestToast());
        type("tysdkn_dialog_forget_input3", "newpass1");
        click("tysdkn_dialog_forget_b2");
        // The expected success toast ends in a space, and awaitToast compares the whole text
        // exactly.
        awaitToast("找回密码成功 ");
        awaitView("tysdkn_login_commit");
        submit("acc_forget1", "newpass1");
        awaitJs("\"username\":\"acc_forget1\"");
    }

    @Test
    public void realNameAtLogin() throws Exception {
        ShellHost.backend().addAccount("acc_real1", "pass1234", null);
        ShellHost.backend().addAccount("acc_real2", "pass1234", null);
        // An ID card is required and cannot be skipped, so the real-name dialog hides its cancel
        // button; the finally block restores both fields.
        ShellHost.backend().setInit("hasidcard", 1);
        ShellHost.backend().setInit("idcardcanskip", 0);
        try {
            start();
            openLogin();
            submit("acc_real1", "pass1234");
            awaitView("tysdkn_real_name_commit_tv");
            shot("real_name");
            assertFalse(ShellHost.dialogView("tysdkn_cancel_auth_tv").isShown());
            type("tysdkn_real_name_username_et", "张三");
            type("tysdkn_real_name_number_et", "110105194912310021");
            click("tysdkn_real_name_commit_tv");
            // The first ID number is rejected locally with a synchronous toast; the second differs
            // only in its last character and is accepted, which completes the login.
            assertEquals("身份证号码校验错误", ShadowToast.getTextOfLatestToast());
            type("tysdkn_real_name_number_et", "11010519491231002X");
            click("tysdkn_real_name_commit_tv");
            awaitJs("\"username\":\"acc_real1\"");
            // With skipping allowed, the cancel button lets acc_real2 log in without entering any
            // identity data.
            ShellHost.backend().setInit("idcardcanskip", 1);
            openLogin();
            submit("acc_real2", "pass1234");
            awaitView("tysdkn_real_name_commit_tv");
            click("tysdkn_cancel_auth_tv");
            awaitJs("\"username\":\"acc_real2\"");
        } finally {
            ShellHost.backend().setInit("hasidcard", 0);
            ShellHost.backend().setInit("idcardcanskip", 1);
        }
    }

    /**
     * Starts the app without the full init, sends the webDidLoad action, and waits until the
     * update dialog's button is shown.
     */
    private void awaitUpdateDialog() throws Exception {
        TYAppService.sIsInitSuccess = false;
        host.start();
        host.call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"false\"}}");
        awaitView("tysdkn_show_dialog_update_btn");
    }

    @Test
    public void initAsksForUpdate() throws Exception {
        TyBackend backend = ShellHost.backend();
        backend.setInit("update", 1);
        backend.setInit("forceUpdate", 1);
        backend.setInit("packageurl", "https://dl.example.com/game.apk");
        backend.setInit("updateContent", "修复已知问题");
        try {
            awaitUpdateDialog();
            shot("update");
            // A forced update hides the skip button; the update button opens the package URL as an
            // intent's data, and init stays incomplete.
            assertFalse(ShellHost.dialogView("tysdkn_show_dialog_update_pass").isShown());
            click("tysdkn_show_dialog_update_btn");
            assertEquals("https://dl.example.com/game.apk", shadowOf(host.activity).getNextStartedActivity().getDataString());
            assertFalse(TYAppService.sIsInitSuccess);
            backend.setInit("forceUpdate", 0);
            awaitUpdateDialog();
            // A non-forced update shows the skip button; skipping completes init, after which the
            // login dialog can open.
            assertTrue(ShellHost.dialogView("tysdkn_show_dialog_update_pass").isShown());
            click("tysdkn_show_dialog_update_btn_pass");
            assertTrue(TYAppService.sIsInitSuccess);
            openLogin();
            assertTrue(ShellHost.dialogView("tysdkn_login_commit").isShown());
        } finally {
            backend.setInit("update", 0);
            backend.setInit("forceUpdate", 0);
            backend.setInit("packageurl", "");
            backend.setInit("updateContent", "");
        }
    }

    @Test
    public void initWithoutClientIdStops() throws Exception {
        // The flag is reset after host.start, so only this initSDK call could set it back to true.
        host.start();
        TYAppService.sIsInitSuccess = false;
        // A one-element array lets the anonymous listener record the callback, since a plain local
        // variable captured by it must stay unchanged.
        final boolean[] done = {false};
        TYParam param = new TYParam();
        param.TY_APPID = "1";
        param.TY_CLIENTKEY = "tyclientkey";
        TYSDKManager.getInstance().initSDK(host.activity, param, new InitSDKListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        // With TY_CLIENTID unset, the SDK shows this toast synchronously inside initSDK.
        assertEquals("TY_CLIENTID is null", ShadowToast.getTextOfLatestToast());
        // The real-time sleep plus the drain give any asynchronous init work a chance to run
        // before checking that neither the listener nor the flag was set.
        Thread.sleep(500);
        host.drain();
        assertFalse(done[0] || TYAppService.sIsInitSuccess);
    }

    @Test
    public void exitDialogGiftAndCommunityPages() throws Exception {
        ShellHost.backend().addAccount("acc_exit1", "pass1234", null);
        // Two backconfig entries fill the exit dialog's gift and community buttons, in that order.
        ShellHost.backend().setInit("backconfig", new JSONArray()
                .put(new JSONObject().put("title", "礼包").put("httpurl", "https://h5.example.com/gift").put("imgurl", ""))
                .put(new JSONObject().put("title", "社区").put("httpurl", "https://bbs.example.com/").put("imgurl", "")));
        try {
            start();
            openLogin();
            submit("acc_exit1", "pass1234");
            awaitJs("\"username\":\"acc_exit1\"");
            host.call("{\"action\":\"exit\",\"data\":{}}");
            shot("logout");
            click("tysdkn_logout_gife");
            // The gift button starts TYActivity on the gift-center page; the extra keys, including
            // "postion", are read as they stand, and building the activity from that intent must
            // not finish it.
            Intent gift = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(GiftCenterFra.TAG, gift.getStringExtra("childfragment"));
            assertEquals(CurrentGameFragment.TAG, gift.getStringExtra("action"));
            assertEquals(1, gift.getIntExtra("postion", -1));
            assertFalse(Robolectric.buildActivity(TYActivity.class, gift).setup().get().isFinishing());
            host.call("{\"action\":\"exit\",\"data\":{}}");
            click("tysdkn_logout_commni");
            // The community button passes the second entry's URL and title as extras.
            Intent bbs = shadowOf(host.activity).getNextStartedActivity();
            assertEquals("https://bbs.example.com/", bbs.getStringExtra("url"));
            assertEquals("社区", bbs.getStringExtra("title"));
            assertFalse(Robolectric.buildActivity(TYActivity.class, bbs).setup().get().isFinishing());
            host.call("{\"action\":\"exit\",\"data\":{}}");
            // Closing the exit dialog removes it without finishing the host activity.
            click("tysdkn_logout_close");
            assertEquals(null, ShellHost.dialogView("tysdkn_logout_logout"));
            assertFalse(host.activity.isFinishing());
        } finally {
            ShellHost.backend().setInit("backconfig", new JSONArray());
        }
    }
}

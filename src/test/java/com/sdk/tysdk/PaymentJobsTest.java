/*
 * Robolectric tests that drive the SDK's game checkout and coin top-up as the page would, through
 * a ShellHost that relays JSON actions and collects what is sent back in sentToJs, against a
 * TyBackend whose accounts, coupons and rules each test sets up. Each test makes a fresh user in
 * setUp and logs in through the login dialog. It then sends a pay call or opens the user centre,
 * clicks views it finds by resource id name, and checks toasts, the payNotify message returned to
 * the page and the order the backend stored. Waiting always goes through host.await and
 * host.drain. Rules a test changes on the backend are put back in finally blocks so later tests
 * see the defaults again.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.plugin.js.shell.ShellHost;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import tybackend.TyBackend;

/** The TY SDK's payment jobs from the app's start: game order checkout and platform-coin top-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentJobsTest {
    /**
     * Static, because JUnit makes a new instance for each test; appended to the user name so two
     * tests in the same nanosecond window still get different accounts.
     */
    private static int serial;
    private final ShellHost host = new ShellHost();
    private TyBackend backend;
    private String user;
    /**
     * The TYActivity under test, replaced by every open(); view, text, way and top all look inside
     * whichever activity it currently holds.
     */
    private TYActivity pay;
    /**
     * Kept so a test can drive the checkout activity's lifecycle itself, as the last test does
     * when it destroys it mid-payment.
     */
    private ActivityController<TYActivity> controller;

    @Before
    public void setUp() {
        // Paired with allowExit in tearDown, which JUnit runs even when the test fails.
        ShellHost.forbidExit();
        backend = ShellHost.backend();
        // For example, nanoTime 123456789012 gives 56789012, and with serial 0 the name is
        // "pay567890120"; the modulo keeps the name short.
        user = "pay" + System.nanoTime() % 100000000 + (serial++);
        backend.addAccount(user, "pass123", null);
    }

    @After
    public void tearDown() {
        ShellHost.allowExit();
    }

    // ---------- helpers ----------

    private void login() throws Exception {
        // Cleared first because a static flag can keep its value from an earlier test in the same
        // JVM.
        TYAppService.sIsInitSuccess = false;
        host.startAndInit();
        host.call("{\"action\":\"login\",\"data\":{}}");
        dialogShows("tysdkn_login_username");
        ((EditText) ShellHost.dialogView("tysdkn_login_username")).setText(user);
        ((EditText) ShellHost.dialogView("tysdkn_login_pass")).setText("pass123");
        ShellHost.dialogView("tysdkn_login_commit").performClick();
        // Login counts as done only once the page got loginNotify and the static coin balance
        // usertyb is filled, since checkout assertions read that balance.
        host.await(() -> notify("loginNotify") != null && TYAppService.usertyb != null);
    }

    /**
     * Walks sentToJs from the newest entry, so it returns the data of the latest message with that
     * action, or null if none was sent. The prefix match needs "action" to be the first key.
     */
    private JSONObject notify(String action) throws Exception {
        for (int i = host.sentToJs.size() - 1; i >= 0; i--) {
            if (host.sentToJs.get(i).startsWith("{\"action\":\"" + action + "\"")) {
                return new JSONObject(host.sentToJs.get(i)).getJSONObject("data");
            }
        }
        return null;
    }

    /** The page's pay call; returns when the checkout has its rate, pay ways and coupons. */
    private void checkout(double amount) throws Exception {
        // The amount is concatenated as a Java double, so 6 goes out as 6.0. cpOrderNo is "cp-"
        // plus the user so assertions can match it in payNotify and the stored order.
        host.call("{\"action\":\"pay\",\"data\":{\"roleInfo\":{\"partyName\":\"\"},\"orderInfo\":{\"serverId\":\"s1\","
                + "\"userRoleId\":\"r1\",\"userRoleName\":\"剑客\",\"cpOrderNo\":\"cp-" + user + "\",\"goodsId\":\"g1\","
                + "\"productName\":\"元宝\",\"count\":1,\"amount\":" + amount + ",\"extrasParams\":\"x\"}}}");
        // The shadow records the started intent but does not launch it, so the test builds the
        // checkout activity from it.
        open(shadowOf(host.activity).getNextStartedActivity());
        // Ready means the pay page is visible and the coupon line has text, which the tests take
        // as the point when the rate, pay ways and coupons have arrived.
        host.await(() -> view("tysdkn_rl_pay_page") != null && view("tysdkn_rl_pay_page").getVisibility() == View.VISIBLE
                && view("tysdkn_recharge_tv_cotent") != null && text("tysdkn_recharge_tv_cotent").length() > 0);
    }

    private void open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before the queued work is
        // drained.
        controller = Robolectric.buildActivity(TYActivity.class, intent).setup();
        pay = controller.get();
        host.drain();
    }

    /**
     * Opens the user centre at the fragment with the given tag, through the same start-intent path
     * as checkout.
     */
    private void centre(String tag) throws Exception {
        TYActivity.newInstanceSwitchFrg(host.activity, tag, "");
        open(shadowOf(host.activity).getNextStartedActivity());
    }

    private View view(String name) {
        // Ids are resolved by name at runtime, so these tests use the layout's id names directly.
        return pay.findViewById(pay.getResources().getIdentifier(name, "id", pay.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * The i-th pay-way row in the order the checkout laid them out; in these tests index 2 is coin
     * pay under the default pay-way rule.
     */
    private View way(int i) {
        return ((ViewGroup) view("tysdkn_rg_pay_list_layout")).getChildAt(i);
    }

    private void toast(String text) throws Exception {
        // Compares only the latest toast, so a toast that a later one replaces before the check
        // can no longer be matched.
        host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void dialogShows(String idName) throws Exception {
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShellHost.dialogView(idName) != null);
    }

    private void click(String dialogIdName) throws Exception {
        dialogShows(dialogIdName);
        ShellHost.dialogView(dialogIdName).performClick();
        host.drain();
    }

    private void typePass(String idName, String pass) throws Exception {
        dialogShows(idName);
        ((EditText) ShellHost.dialogView(idName)).setText(pass);
    }

    /**
     * The fragment list can hold null slots; the last non-null entry is taken as the one on top.
     */
    private Fragment top() {
        Fragment top = null;
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            top = f == null ? top : f;
        }
        return top;
    }

    private void shot(String name) throws Exception {
        // Lets 50 ms of main-looper time pass so pending layout work runs before the screenshot is
        // written under target/shots.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        host.drain();
        ShellHost.screenshot(pay, new File("target/shots/pay_" + name + ".png"));
    }

    /**
     * Registers the WeChat package in the shadow package manager, so code that checks for it finds
     * it installed.
     */
    private void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(host.activity.getPackageManager()).installPackage(wx);
    }

    /** Coin packages as the backend offers them; all but the first at the given discount (percent). */
    private static JSONArray packs(int[] amounts, int discount) throws Exception {
        JSONArray packs = new JSONArray();
        for (int i = 0; i < amounts.length; i++) {
            packs.put(new JSONObject().put("amount", amounts[i]).put("remain", amounts[i])
                    .put("discount", i == 0 ? 100 : discount).put("present", 0));
        }
        return packs;
    }

    private static JSONArray list(Object... items) {
        return new JSONArray(Arrays.asList(items));
    }

    // ---------- game order checkout ----------

    @Test
    public void payRefusesIncompleteOrders() throws Exception {
        host.startAndInit();
        OnPaymentListener listener = new OnPaymentListener() {
            @Override
            public void paymentSuccess(String msg, Double money) {
            }

            @Override
            public void paymentError(String msg, Double money) {
            }
        };
        // missing and said are parallel arrays: each pass breaks one input and expects the toast
        // at the same index.
        String[] missing = {"roleid", "serverid", "productname", "productdesc", "attach", "money", "listener"};
        String[] said = {"rolei is null", "serverid is null", "productname is null", "productdesc is null",
                "attach is null", "money is 0", "callback is null"};
        for (int i = 0; i < missing.length; i++) {
            TYPayParam p = new TYPayParam();
            p.roleid = "r1";
            p.serverid = "s1";
            p.productname = "元宝";
            p.productdesc = "1个元宝";
            p.attach = "cp-1";
            p.money = 6.0;
            // The first five cases blank a String field by its public name through reflection;
            // case 5 zeroes money, and case 6 passes a null listener.
            if (i < 5) {
                TYPayParam.class.getField(missing[i]).set(p, "");
            } else if (i == 5) {
                p.money = 0.0;
            }
            TYSDKManager.getInstance().Pay(host.activity, p, i == 6 ? null : listener);
            host.drain();
            assertEquals(said[i], ShadowToast.getTextOfLatestToast());
            // A refused order never starts the checkout activity.
            assertNull(shadowOf(host.activity).getNextStartedActivity());
        }
    }

    @Test
    public void coinPaymentWithPayPasswordReportsSuccessToThePage() throws Exception {
        // The second credit argument is the coin balance shown on the checkout; the third is the
        // cash balance shown on the top-up page.
        backend.credit(user, 10, 0);
        backend.setPayPassword(user, "123456");
        login();
        checkout(6);
        assertEquals("￥6.00", text("tysdkn_game_pay_price"));
        // the checkout's rate says "10.0", a user-info refresh that may come later "10.00": the same balance
        assertTrue(text("tysdkn_game_pay_yb_count_land").matches("10\\.00?个"));
        // With the default rule the ways appear as Alipay, WeChat and coins, in that order.
        String[] ways = {"支付宝支付", "微信支付", "宇币支付"};
        for (int i = 0; i < ways.length; i++) {
            assertEquals(ways[i], ((TextView) way(i).findViewById(pay.getResources().getIdentifier(
                    "tysdkn_game_pay_name", "id", pay.getPackageName()))).getText().toString());
        }
        way(2).performClick();
        assertEquals("立即支付 ¥6.00", text("tysdkn_game_pay_no_land_topay"));
        shot("checkout");
        view("tysdkn_game_pay_no_land_topay").performClick();
        // A wrong pay password makes order creation fail with a toast, and nothing is reported to
        // the page.
        typePass("tysdkn_passwordEdt", "111111");
        shot("pass_dialog");
        click("tysdkn_dialog_pay_goto");
        toast("创建订单失败支付密码错误");
        assertNull(notify("payNotify"));

        view("tysdkn_game_pay_no_land_topay").performClick();
        typePass("tysdkn_passwordEdt", "123456");
        click("tysdkn_dialog_pay_goto");
        host.await(() -> notify("payNotify") != null);
        JSONObject result = notify("payNotify");
        assertTrue(result.getBoolean("status"));
        assertEquals("cp-" + user, result.getString("cpOrderNo"));
        JSONObject order = backend.order(backend.lastOrderNo());
        assertEquals(1, order.getInt("status"));
        assertEquals("gamepay", order.getString("payway"));
        assertEquals("元宝", order.getString("subject"));
        assertEquals("cp-" + user, order.getString("attach"));
        assertTrue(pay.isFinishing());
        // The balance refresh is awaited: 10 coins minus the 6.00 order leaves 4.00.
        host.await(() -> new BigDecimal("4.00").compareTo(TYAppService.usertyb) == 0);
    }

    @Test
    public void tooFewCoinsAreRefusedUntilTheBalanceIsRefreshed() throws Exception {
        backend.credit(user, 2, 0);
        login();
        // Taken before the attempt, so an unchanged value proves the refused payment created no
        // order.
        String before = backend.lastOrderNo();
        checkout(6);
        way(2).performClick();
        view("tysdkn_game_pay_no_land_topay").performClick();
        toast("宇币不足");
        assertEquals(before, backend.lastOrderNo());

        // The backend now holds 10 coins, but the checkout still shows 2 until tapping the pay-way
        // selector reloads the balance.
        backend.credit(user, 8, 0);
        view("tysdkn_tv_select_pay").performClick();
        host.await(() -> view("tysdkn_game_pay_yb_count_land") != null && "10.00个".equals(text("tysdkn_game_pay_yb_count_land")));
        view("tysdkn_game_pay_no_land_topay").performClick();
        // This user has no pay password, so a plain confirm dialog opens instead of a password
        // dialog.
        click("tysdkn_dialog_no_secret_confirm_pay_tv");
        host.await(() -> notify("payNotify") != null);
        assertTrue(notify("payNotify").getBoolean("status"));
    }

    @Test
    public void passwordFreeTurnedOnWithThePayPasswordPaysWithoutIt() throws Exception {
        backend.credit(user, 10, 0);
        backend.setPayPassword(user, "123456");
        login();
        centre(MineFragment.TAG);
        GridView items = (GridView) view("tysdkn_rl_mine_gridview_id");
        int password = 0;
        // Looks up the grid position of the item whose action is "password" in the init data, so
        // the test does not depend on menu order.
        while (!"password".equals(TYAppService.sNewInitSdkBean.new_main_item.get(password).getAction())) {
            password++;
        }
        items.performItemClick(null, password, 0);
        host.drain();
        // Kept because checkout() replaces pay with a new checkout activity; row still belongs to
        // this centre activity.
        TYActivity centre = pay;
        View row = view("tysdkn_select_pay_rl");
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        typePass("tysdkn_dialog_pay_pass", "000000");
        shot("password_free_dialog");
        click("tysdkn_dialog_open_density_free_tv");
        toast("支付密码错误");
        // A wrong password leaves the static password-free flag at 0.
        assertEquals(0, TYAppService.pay_pwd_free);
        row.performClick();
        typePass("tysdkn_dialog_pay_pass", "123456");
        click("tysdkn_dialog_open_density_free_tv");
        toast("免密支付已开启");
        shot("password_manage");

        // With password-free on, coin pay asks only for a confirm tap, even though a pay password
        // exists.
        checkout(6);
        way(2).performClick();
        view("tysdkn_game_pay_no_land_topay").performClick();
        click("tysdkn_dialog_no_secret_confirm_pay_tv");
        host.await(() -> notify("payNotify") != null);
        assertTrue(notify("payNotify").getBoolean("status"));

        pay = centre;
        // A second tap turns password-free off without asking for the password, and the flag falls
        // back to 0.
        row.performClick();
        toast("免密支付已关闭");
        assertEquals(0, TYAppService.pay_pwd_free);
    }

    @Test
    public void realNameAndRechargeLimitAnswersShowTheirDialogs() throws Exception {
        // Turns on the rule that payments need real-name data; finally turns it off again.
        backend.setRule("pay_need_real", 1);
        try {
            backend.credit(user, 100, 0);
            login();
            String before = backend.lastOrderNo();
            checkout(60);
            way(2).performClick();
            view("tysdkn_game_pay_no_land_topay").performClick();
            click("tysdkn_dialog_no_secret_confirm_pay_tv");
            // The first attempt gets the real-name tip dialog instead of an order.
            dialogShows("tysdkn_real_name_prefect_tv");
            shot("real_name_tip");
            click("tysdkn_real_name_prefect_tv");
            ((EditText) ShellHost.dialogView("tysdkn_real_name_username_et")).setText("张小明");
            ((EditText) ShellHost.dialogView("tysdkn_real_name_number_et")).setText("110101201501011233");
            click("tysdkn_real_name_commit_tv");
            host.await(() -> !ShadowDialog.getLatestDialog().isShowing());

            // After real-name data is sent, the next attempt gets the recharge-limit dialog, and
            // still no order is made and nothing is reported.
            view("tysdkn_game_pay_no_land_topay").performClick();
            click("tysdkn_dialog_no_secret_confirm_pay_tv");
            dialogShows("tysdkn_recharge_limit_i_see_tv");
            shot("recharge_limit");
            assertEquals(before, backend.lastOrderNo());
            assertNull(notify("payNotify"));
        } finally {
            backend.setRule("pay_need_real", 0);
        }
    }

    @Test
    public void usableCouponIsChosenAutomaticallyAnotherOrNoneByHand() throws Exception {
        // The names give each coupon's value and its minimum amount (满5减2 is 2 off from 5), which
        // matches the numeric arguments and the totals below; 宇币券 is of another type and never
        // appears in the game checkout list.
        JSONObject low = backend.addCoupon(6, "满5减2", 2, 5, 9);
        JSONObject mid = backend.addCoupon(6, "满8减3", 3, 8, 9);
        JSONObject first = backend.addCoupon(1, "首充减5", 5, 10, 9);
        JSONObject coinOnly = backend.addCoupon(5, "宇币券", 1, 1, 9);
        JSONObject high = backend.addCoupon(6, "满20减9", 9, 20, 9);
        for (JSONObject c : new JSONObject[]{low, mid, first, coinOnly, high}) {
            backend.giveCoupon(user, c);
        }
        backend.credit(user, 10, 0);
        login();
        checkout(10);
        // At 10.00 the usable coupons are 首充减5, 满8减3 and 满5减2, and the largest, 5, is chosen: 10 -
        // 5 = 5.00.
        assertEquals("首充减5", text("tysdkn_recharge_tv_cotent"));
        assertEquals("-￥5.0", text("tysdkn_recharge_tv_discount"));
        assertTrue(((CheckBox) view("tysdkn_cb_choose_coupon")).isChecked());
        assertEquals("立即支付 ¥5.00", text("tysdkn_game_pay_no_land_topay"));

        String[] rows = {"首充减5", "满8减3", "满5减2", "满20减9"};
        view("tysdkn_tv_game_pay_change_discount").performClick();
        host.drain();
        ListView coupons = (ListView) view("tysdkn_lv_choose_discount");
        // Row 0 of the list is the no-coupon entry, so the coupons start at row 1.
        assertEquals(rows.length + 1, coupons.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) row(coupons, i + 1).findViewById(pay.getResources().getIdentifier(
                    "tysdkn_tv_choose_choose_coupon_name", "id", pay.getPackageName()))).getText().toString());
        }
        // 满20减9 is listed but cannot be used at 10.00; performClick returning false shows its row
        // has no click listener.
        assertFalse(couponRow(coupons, 4).performClick());
        shot("choose_coupon");
        // Row 3 is 满5减2: 10 - 2 = 8.00.
        couponRow(coupons, 3).performClick();
        host.drain();
        assertEquals("满5减2", text("tysdkn_recharge_tv_cotent"));
        assertEquals("立即支付 ¥8.00", text("tysdkn_game_pay_no_land_topay"));

        view("tysdkn_tv_game_pay_change_discount").performClick();
        host.drain();
        coupons = (ListView) view("tysdkn_lv_choose_discount");
        // The row-0 entry drops the coupon, so the full 10.00 is due.
        row(coupons, 0).findViewById(pay.getResources().getIdentifier("tysdkn_ll_no_selection_discount", "id",
                pay.getPackageName())).performClick();
        host.drain();
        assertEquals("暂未选择优惠券", text("tysdkn_tv_use_coupon"));
        assertEquals("立即支付 ¥10.00", text("tysdkn_game_pay_no_land_topay"));

        view("tysdkn_tv_game_pay_change_discount").performClick();
        host.drain();
        // Row 2 is 满8减3: 10 - 3 = 7.00, which the order stores together with that coupon's id.
        couponRow((ListView) view("tysdkn_lv_choose_discount"), 2).performClick();
        host.drain();
        way(2).performClick();
        assertEquals("立即支付 ¥7.00", text("tysdkn_game_pay_no_land_topay"));
        view("tysdkn_game_pay_no_land_topay").performClick();
        click("tysdkn_dialog_no_secret_confirm_pay_tv");
        host.await(() -> notify("payNotify") != null);
        JSONObject order = backend.order(backend.lastOrderNo());
        assertEquals(7, order.getDouble("amount"), 0.001);
        assertEquals(mid.getInt("id"), order.getInt("coupon_id"));
        // 10 coins minus 7.00 leaves 3.00.
        host.await(() -> new BigDecimal("3.00").compareTo(TYAppService.usertyb) == 0);

        // of usable coupons with the same condition the highest value is chosen, even one above the amount
        for (JSONObject c : new JSONObject[]{backend.addCoupon(6, "满2减3", 3, 2, 9), backend.addCoupon(6, "满2减1", 1, 2, 9),
                backend.addCoupon(6, "满2减2", 2, 2, 9)}) {
            backend.giveCoupon(user, c);
        }
        checkout(2);
        // 满2减3 is worth more than the 2.00 amount, and the price shown stops at zero.
        assertEquals("满2减3", text("tysdkn_recharge_tv_cotent"));
        assertEquals("立即支付 ¥0", text("tysdkn_game_pay_no_land_topay"));
        way(2).performClick();
        // Before a way is picked the zero shows as "¥0"; after coin pay is picked it shows as
        // "¥0.00".
        assertEquals("立即支付 ¥0.00", text("tysdkn_game_pay_no_land_topay"));
    }

    private View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private View couponRow(ListView list, int i) {
        return row(list, i).findViewById(pay.getResources().getIdentifier("tysdkn_ll_choose_choose_coupon", "id",
                pay.getPackageName()));
    }

    @Test
    public void alipayAtTheCashRateWithoutItsSdkKeepsTheCheckoutAndCancelTellsTheGame() throws Exception {
        // Sets a cash rate of 0.8, shown as 8.0折 on Alipay and WeChat but not on coin pay.
        backend.setRule("rate", 0.8);
        try {
            login();
            checkout(6);
            String[] discounts = {"8.0折", "8.0折", null};
            for (int i = 0; i < discounts.length; i++) {
                TextView shown = (TextView) way(i).findViewById(pay.getResources().getIdentifier(
                        "tysdkn_game_pay_discount", "id", pay.getPackageName()));
                assertEquals(discounts[i], shown.getVisibility() == View.VISIBLE ? shown.getText().toString() : null);
            }
            way(2).performClick();
            assertEquals("立即支付 ¥6.00", text("tysdkn_game_pay_no_land_topay"));
            way(0).performClick();
            // Alipay charges 6 × 0.8 = 4.80, while coin pay stays at 6.00.
            assertEquals("立即支付 ¥4.80", text("tysdkn_game_pay_no_land_topay"));
            view("tysdkn_game_pay_no_land_topay").performClick();
            // No Alipay SDK is present here, so the order is created unpaid at 4.8 and the
            // checkout stays open.
            toast("调起支付宝失败");
            assertFalse(pay.isFinishing());
            assertNull(notify("payNotify"));
            JSONObject order = backend.order(backend.lastOrderNo());
            assertEquals(4.8, order.getDouble("amount"), 0.001);
            assertEquals(0, order.getInt("status"));
            // Cancel is what reports the failure to the game, with status_key "cancel", and then
            // closes the checkout.
            view("tysdkn_game_pay_cancel_tv").performClick();
            host.drain();
            JSONObject result = notify("payNotify");
            assertFalse(result.getBoolean("status"));
            assertEquals("cancel", result.getString("status_key"));
            assertTrue(pay.isFinishing());
        } finally {
            backend.setRule("rate", 1);
            // The static rate is reset as well, because the checkout keeps the server's rate there
            // and it would carry over into later tests.
            TYAppService.rate = 1;
        }
    }

    @Test
    public void walletWaysUnpaidNeverReportSuccess() throws Exception {
        // With WeChat listed first and no way clicked, the first payment goes through WeChat and
        // reports this failure message to the page.
        backend.setRule("payway", list("weixin", "z_pay_ali_pay", "gamepay"));
        try {
            login();
            installWeChat();
            checkout(6);
            view("tysdkn_game_pay_no_land_topay").performClick();
            host.await(() -> notify("payNotify") != null);
            assertEquals("msg:支付失败,trace:", notify("payNotify").getString("message"));
            assertTrue(pay.isFinishing());

            // Pass 0 picks z_pay_ali_pay at row 1; pass 1 lists officialweixin first and uses it
            // without a click. In both passes a browser VIEW intent opens the order's pay URL, the
            // checkout closes and the order stays unpaid.
            for (int i = 0; i < 2; i++) {
                if (i == 1) {
                    backend.setRule("payway", list("officialweixin", "gamepay"));
                }
                checkout(6);
                if (i == 0) {
                    way(1).performClick();
                }
                view("tysdkn_game_pay_no_land_topay").performClick();
                host.await(() -> pay.isFinishing());
                Intent browser = shadowOf(pay).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertTrue(browser.getDataString().endsWith("/pay?order_no=" + backend.lastOrderNo()));
                assertEquals(0, backend.order(backend.lastOrderNo()).getInt("status"));
            }
            // After 11 seconds of main-looper time, the newest payNotify still reports failure, so
            // neither browser payment is reported as success.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            host.drain();
            assertFalse(notify("payNotify").getBoolean("status"));
        } finally {
            backend.setRule("payway", list("alipay", "officialweixin", "gamepay"));
        }
    }

    // ---------- platform-coin top-up ----------

    @Test
    public void topUpFromUserCentrePaysDiscountedPackageFromBalance() throws Exception {
        // Two coin packages: 6 at full price and 30 at 90 percent.
        backend.setRule("discountList", packs(new int[]{6, 30}, 90));
        try {
            backend.credit(user, 0, 100);
            backend.setPayPassword(user, "123456");
            JSONObject coupon = backend.addCoupon(5, "宇币减1", 1, 5, 9);
            backend.giveCoupon(user, coupon);
            login();
            centre(MineFragment.TAG);
            view("tysdkn_btn_pay_ty_id").performClick();
            host.await(() -> view("tysdkn_ll_visible") != null && view("tysdkn_ll_visible").getVisibility() == View.VISIBLE);
            assertEquals("100.0元", text("tysdkn_pay_right_wdye_tv"));
            ViewGroup packs = (ViewGroup) view("tysdkn_ll_yubi_package_list_id");
            assertEquals(2, packs.getChildCount());
            assertEquals("9.0折", ((TextView) packs.getChildAt(1).findViewById(pay.getResources().getIdentifier(
                    "tysdkn_price_discount_or_present_id", "id", pay.getPackageName()))).getText().toString());
            // The first package is selected and the 宇币减1 coupon applies: 6 - 1 = 5.00.
            assertEquals("支付宝支付5.00元", text("tysdkn_pay_tyb_right_pay"));
            packs.getChildAt(1).performClick();
            assertEquals("宇币减1", text("tysdkn_recharge_ybi_tv_cotent"));
            // The 30 package: 30 × 0.9 = 27, minus the 1.00 coupon, gives 26.10.
            assertEquals("支付宝支付26.10元", text("tysdkn_pay_tyb_right_pay"));
            ((ViewGroup) ((ViewGroup) view("tysdkn_pay_radiogroup")).getChildAt(2)).getChildAt(0).performClick();
            assertEquals("余额支付26.10元", text("tysdkn_pay_tyb_right_pay"));
            shot("topup");
            view("tysdkn_pay_tyb_right_pay").performClick();
            typePass("tysdkn_passwordEdt", "123456");
            click("tysdkn_dialog_pay_goto");
            // A paid top-up returns the centre to MineFragment; the order records 30 coins bought
            // for 26.1 with the coupon.
            host.await(() -> top() instanceof MineFragment);
            JSONObject order = backend.order(backend.lastOrderNo());
            assertEquals(1, order.getInt("status"));
            assertEquals(26.1, order.getDouble("amount"), 0.001);
            assertEquals(30, order.getDouble("coins"), 0.001);
            assertEquals(coupon.getInt("id"), order.getInt("coupon_id"));
        } finally {
            // Puts back the default list of six packages with no discount.
            backend.setRule("discountList", packs(new int[]{6, 30, 68, 128, 328, 648}, 100));
        }
    }

    @Test
    public void topUpCustomAmountIsCappedAndThirdPartyWaysStayUnpaid() throws Exception {
        login();
        installWeChat();
        centre(PayTyFragment.TAG);
        host.await(() -> view("tysdkn_ll_visible") != null && view("tysdkn_ll_visible").getVisibility() == View.VISIBLE);
        EditText amount = (EditText) view("tysdkn_pay_tyb_item_6_et");
        // Entries above 50000 are capped to 50000 with a toast.
        amount.setText("60000");
        assertEquals("最大金额不得超过5万", ShadowToast.getTextOfLatestToast());
        assertEquals("50000", amount.getText().toString());
        amount.setText("100");
        assertEquals("支付宝支付100.00元", text("tysdkn_pay_tyb_right_pay"));
        view("tysdkn_pay_tyb_right_pay").performClick();
        // 100 through Alipay fails without its SDK but leaves an unpaid 100.00 order.
        toast("调起支付宝失败");
        JSONObject order = backend.order(backend.lastOrderNo());
        assertEquals(100, order.getDouble("amount"), 0.001);
        assertEquals(0, order.getInt("status"));

        ((ViewGroup) ((ViewGroup) view("tysdkn_pay_radiogroup")).getChildAt(1)).getChildAt(0).performClick();
        view("tysdkn_pay_tyb_right_pay").performClick();
        host.await(() -> top() instanceof WebViewFragment);
        assertTrue(top().getArguments().getString("url").contains("order_no=" + backend.lastOrderNo()));
        assertEquals(0, backend.order(backend.lastOrderNo()).getInt("status"));
    }

    @Test
    public void topUpPayWaysAsTheServerListsThem() throws Exception {
        // With no top-up pay-way list from the server, Alipay is the way shown.
        backend.setRule("tyb_payway", null);
        try {
            login();
            centre(PayTyFragment.TAG);
            host.await(() -> view("tysdkn_ll_visible") != null && view("tysdkn_ll_visible").getVisibility() == View.VISIBLE);
            assertEquals("支付宝支付6.00元", text("tysdkn_pay_tyb_right_pay"));

            backend.setRule("tyb_payway", list("alipay", "gamepay"));
            centre(PayTyFragment.TAG);
            host.await(() -> view("tysdkn_ll_visible") != null && view("tysdkn_ll_visible").getVisibility() == View.VISIBLE);
            ((ViewGroup) ((ViewGroup) view("tysdkn_pay_radiogroup")).getChildAt(1)).getChildAt(0).performClick();
            assertEquals("余额支付6.00元", text("tysdkn_pay_tyb_right_pay"));
        } finally {
            // Puts back the default top-up pay-way list.
            backend.setRule("tyb_payway", list("alipay", "officialweixin", "ptb"));
        }
    }

    @Test
    public void thirdPartyReplyAfterTheCentreClosedEndsInNoCrash() throws Exception {
        login();
        centre(PayTyFragment.TAG);
        host.await(() -> view("tysdkn_ll_visible") != null && view("tysdkn_ll_visible").getVisibility() == View.VISIBLE);
        ((EditText) view("tysdkn_pay_tyb_item_6_et")).setText("100");
        view("tysdkn_pay_tyb_right_pay").performClick();
        // Destroys the checkout while the Alipay request is still in flight.
        controller.pause().stop().destroy();
        // The log line mentioning alipayconfig marks that the reply came back after the activity
        // was gone.
        host.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("alipayconfig")));
        // Gives late callbacks about half a second to run; the test passes if none throws and the
        // failure toast never shows.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            host.drain();
        }
        assertFalse(ShadowToast.showedToast("调起支付宝失败"));
    }
}

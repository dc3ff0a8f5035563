/*
 * Exercises the SDK's user-centre pages inside TYActivity. Each test logs in a fresh account
 * through the login dialog and seeds the TyBackend with messages, gifts, activities, coupons,
 * trades or menu items. It then opens a page with TYActivity.newInstanceSwitchFrg. Robolectric
 * only records the intent a start produces, so started() builds the requested activity itself with
 * an ActivityController. Views are found by walking the decor view for a shown view with a given
 * id or exact text, and screen() flattens every shown on-screen text into one string joined by '|'
 * that assertions search. controller holds the current page; tearDown destroys it, and tests that
 * reopen a page destroy the old one first.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.plugin.js.shell.ShellHost;
import com.sdk.tysdk.fragment.AccountTradeFra;
import com.sdk.tysdk.fragment.ActionFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.fragment.NewGiftFragment;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.ReceivedFragment;
import com.sdk.tysdk.fragment.RechargeDiscountFra;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Config;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import tybackend.TyBackend;

/** Messages, gifts, activities, discounts, role trade and "other" pages of the TY SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentJobsTest {
    /**
     * Static, so it keeps counting across the tests of one run and keeps generated user names
     * apart even when the nanoTime part repeats.
     */
    private static int serial;
    final ShellHost host = new ShellHost();
    TyBackend backend;
    String user;
    /**
     * Null until started() runs; tearDown destroys it only when it is non-null, so a test that
     * already destroyed it sets it to null.
     */
    ActivityController<TYActivity> controller;
    TYActivity ty;

    @Before
    public void setUp() throws Exception {
        ShellHost.forbidExit();
        backend = ShellHost.backend();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ShellHost.allowExit();
    }

    /** The app from its launcher, then a login of a fresh account through the TY login dialog. */
    void login() throws Exception {
        host.startAndInit();
        // The modulo binds before the concatenation: a nanoTime ending in 78901234 with serial 0
        // gives "cj789012340".
        user = "cj" + System.nanoTime() % 100000000 + (serial++);
        backend.addAccount(user, "pass123", null);
        host.call("{\"action\":\"login\",\"data\":{}}");
        // Waits until the login dialog is the latest showing dialog and its username field exists,
        // so setText does not hit a missing view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShellHost.dialogView("tysdkn_login_username") != null);
        ((EditText) ShellHost.dialogView("tysdkn_login_username")).setText(user);
        ((EditText) ShellHost.dialogView("tysdkn_login_pass")).setText("pass123");
        ShellHost.dialogView("tysdkn_login_commit").performClick();
        // Waits for both sides of the login: the SDK's stored user info and the last message sent
        // to JS must both name this user.
        until(() -> TYAppService.tyuserinfo != null && user.equals(TYAppService.tyuserinfo.getUsername())
                && host.sentToJs.get(host.sentToJs.size() - 1).contains("\"username\":\"" + user + "\""));
    }

    /** The user centre opened on one page, as the float menu does. */
    void open(String fragmentTag, String action) throws Exception {
        TYActivity.newInstanceSwitchFrg(host.activity, fragmentTag, action);
        started();
    }

    /** Starts the TYActivity the game's screen has just asked for. */
    void started() {
        // getNextStartedActivity takes the intent out of the shadow's queue, so each page start
        // needs exactly one call to started().
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views can be measured and found.
        controller = Robolectric.buildActivity(TYActivity.class, intent).setup();
        ty = controller.get();
        host.drain();
    }

    void until(Callable<Boolean> c) throws Exception {
        try {
            host.await(c);
        } catch (AssertionError e) {
            // On timeout, the error carries the current screen texts, or an empty suffix when no
            // TYActivity has been started yet.
            throw new AssertionError("timed out on: " + (ty == null ? "" : screen()));
        }
    }

    void shot(String name) throws Exception {
        ShellHost.screenshot(ty, new File("target/shots/content/" + name + ".png"));
    }

    int id(String name) {
        // Resolves an id name at run time against the activity's own package resources.
        return ty.getResources().getIdentifier(name, "id", ty.getPackageName());
    }

    /** The first shown view of this id in the activity. */
    View shown(String idName) {
        return find(ty.getWindow().getDecorView(), id(idName), null, true);
    }

    /** The web view of the WebViewFragment on top. */
    android.webkit.WebView web() {
        // Only needs the view to be shown, not on screen, unlike shown() and text().
        return (android.webkit.WebView) find(ty.getWindow().getDecorView(), id("tysdk_userinfo_progressweb"), null, false);
    }

    /** The first shown view showing exactly this text. */
    View text(String s) {
        return find(ty.getWindow().getDecorView(), 0, s, true);
    }

    /** Shown and at least partly on the screen (not a pager's page beside the current one). */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The first view of this id (or, id 0, showing this text) that is shown, and on the screen if asked. */
    private static View find(View v, int id, String text, boolean screen) {
        // A hidden or off-screen view hides its whole subtree, so the search prunes there instead
        // of descending.
        if (screen ? !onScreen(v) : !v.isShown()) return null;
        // A non-zero id matches by id; id 0 matches a TextView whose text equals the given string
        // exactly. The walk is depth-first, so an ancestor wins over its children.
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text, screen);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** All shown texts of the activity, in screen order, joined by '|'. */
    String screen() {
        StringBuilder b = new StringBuilder();
        collect(ty.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Prunes the same way as find, so the texts of pager pages beside the current one are left
        // out.
        if (!onScreen(v)) return;
        // Empty texts are skipped and each kept text ends in '|', so a search for "title|" matches
        // a whole text ending.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** Clicks the shown text, or the nearest container around it that takes clicks. */
    void click(String shownText) throws Exception {
        until(() -> text(shownText) != null);
        View v = text(shownText);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.drain();
    }

    /** The list row that shows this text. */
    private View rowView(String shownText) {
        View v = text(shownText);
        while (!(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** The texts of the list row that shows this text. */
    private String row(String shownText) {
        StringBuilder b = new StringBuilder();
        collect(rowView(shownText), b);
        return b.toString();
    }

    /** Clicks a button of the row that shows this title. */
    private void clickIn(String title, String button) throws Exception {
        until(() -> text(title) != null);
        // Looks for the button only within that row, so the same button text in other rows does
        // not interfere.
        find(rowView(title), 0, button, true).performClick();
        host.drain();
    }

    String dialogText(String idName) {
        return ((TextView) ShellHost.dialogView(idName)).getText().toString();
    }

    @Test
    public void messagesShowUnreadOpenMarksReadLongPressDeletes() throws Exception {
        login();
        // One message is for this user, the other is sent with a null user; in the list, the later
        // one sits first.
        backend.addMessage(user, 0, "系统维护", "今晚维护两小时");
        backend.addMessage(null, 1, "双倍活动", "周末双倍经验");
        open(NewsFragment.TAG, "");
        until(() -> screen().contains("系统维护"));
        assertTrue(screen(), screen().contains("双倍活动|") && screen().contains("周末双倍经验|"));
        ListView list = (ListView) shown("tysdkn_lv_news");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(id("tysdkn_iv_news_red")).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(id("tysdkn_iv_news_red")).getVisibility());
        shot("news");

        // Row 1 holds the first message; opening it shows its content and class label, and coming
        // back hides its red dot.
        list.getChildAt(1).findViewById(id("tysdkn_rl_news")).performClick();
        until(() -> shown("tysdkn_tv_news_content") != null);
        assertEquals("今晚维护两小时", ((TextView) shown("tysdkn_tv_news_content")).getText().toString());
        assertEquals("[ 系统 ]", ((TextView) shown("tysdkn_tv_news_class")).getText().toString());
        shot("news_info");
        shown("tysdkn_news_info_back").performClick();
        until(() -> shown("tysdkn_lv_news") != null);
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(id("tysdkn_iv_news_red")).getVisibility());
        // the server keeps it read
        NewsListBean news = fetch(cb -> NetHandler.getNewsList(TYAppService.token, 3, 1, cb));
        assertEquals("系统维护", news.getDatalist().get(1).getM_title());
        assertEquals(1, news.getDatalist().get(1).getMode());
        assertEquals(0, news.getDatalist().get(0).getMode());

        // A long press on row 0 asks for confirmation; the positive button deletes that message
        // and leaves the other.
        list.getChildAt(0).findViewById(id("tysdkn_rl_news")).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> !screen().contains("双倍活动"));
        assertTrue(screen().contains("系统维护"));
    }

    @Test
    public void giftsClaimShowsCodeAndMovesToClaimedList() throws Exception {
        login();
        // The first gift has two codes and the second has none.
        backend.addGift("新手礼包", "金币x100", "NEW-0001", "NEW-0002");
        backend.addGift("至尊礼包", "神装x1");
        open(CurrentGameFragment.TAG, "");
        until(() -> screen().contains("新手礼包"));
        assertTrue(screen(), screen().contains("至尊礼包|神装x1|"));
        shot("gifts");
        click("淘号");
        until(() -> web() != null);
        // The activity is destroyed before reopening the page, so the old page's views do not
        // answer lookups.
        controller.pause().stop().destroy();

        open(CurrentGameFragment.TAG, "");
        // Claiming hands out the gift's first code in a dialog; after that dialog closes, the gift
        // leaves the claimable list.
        clickIn("新手礼包", "立即领取");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("NEW-0001", dialogText("tysdkn_dialog_code"));
        shot("gift_code");
        ShellHost.dialogView("tysdkn_dialog_close_code").performClick();
        until(() -> !screen().contains("新手礼包"));

        // The received tab lists the claimed gift.
        shown("tysdkn_gift_received_tv").performClick();
        until(() -> screen().contains("新手礼包"));
        shot("gifts_claimed");
        // the tabs tapped back and forth, then a pause: the received tab keeps its list, and one list page is held
        shown("tysdkn_new_gift_gift_tv").performClick();
        until(() -> screen().contains("至尊礼包"));
        shown("tysdkn_gift_received_tv").performClick();
        until(() -> !screen().contains("至尊礼包"));
        controller.pause().resume();
        host.settle();
        assertTrue(screen(), screen().contains("新手礼包|") && !screen().contains("至尊礼包"));
        // Exactly one gift list page may be added across all fragment managers after the tab
        // switches and the pause.
        assertEquals(1, giftPages(ty.getSupportFragmentManager()));
        // The received gift's use button shows the same code again.
        clickIn("新手礼包", "使用");
        assertEquals("NEW-0001", dialogText("tysdkn_dialog_code"));
    }

    @Test
    public void giftCenterClaimsAndKeepsCodesInBox() throws Exception {
        login();
        backend.addGift("每日礼包", "体力x50", "DAY-1");
        backend.addGift("周末礼包", "钻石x10", "WK-1");
        open(GiftCenterFra.TAG, "");
        until(() -> screen().contains("每日礼包"));
        shot("gift_center");
        clickIn("每日礼包", "领取");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("DAY-1", dialogText("tysdkn_dialog_code"));
        ShellHost.dialogView("tysdkn_dialog_close_code").performClick();
        until(() -> text("每日礼包") == null);

        // The code box tab keeps the claimed gift, and its use button shows the same code.
        click("存号箱");
        clickIn("每日礼包", "使用");
        assertEquals("DAY-1", dialogText("tysdkn_dialog_code"));

        // the user leaves before the claim's answer comes back (the backend answers once the user is gone)
        controller.pause().stop().destroy();
        open(GiftCenterFra.TAG, "");
        until(() -> text("周末礼包") != null);
        // The claim click and the destroy happen inside one synchronized block on the backend;
        // settle then runs what is left, and the test passes if nothing throws.
        synchronized (backend) {
            clickIn("周末礼包", "领取");
            controller.pause().stop().destroy();
            controller = null;
        }
        host.settle();
    }

    /** The gift list pages added in the activity's fragment managers, nested ones included. */
    private static int giftPages(FragmentManager fm) {
        int n = 0;
        if (fm.getFragments() == null) return 0;
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) continue;
            if (f instanceof NewGiftFragment || f instanceof ReceivedFragment) n++;
            n += giftPages(f.getChildFragmentManager());
        }
        return n;
    }

    @Test
    public void activitiesOpenTheirDetailPage() throws Exception {
        login();
        // addActivity returns the activity's JSON, so the rebate flag is set on it directly.
        backend.addActivity("充值返利", "返利", backend.baseUrl() + "/act/rebate").put("is_rebate", 1);
        backend.addActivity("登录送礼", "福利", backend.baseUrl() + "/act/login");
        open(CurrentGameFragment.TAG, ActionFragment.TAG);
        until(() -> screen().contains("登录送礼"));
        // The two activities show two different link labels.
        assertTrue(screen(), screen().contains("申请 >") && screen().contains("查看 >"));
        shot("actions");
        click("登录送礼");
        until(() -> web() != null);
        assertEquals("活动详情", ((TextView) shown("tysdk_center_user_views_title")).getText().toString());
        // The detail page loads the activity's URL into the web view and takes its title from the
        // page.
        assertEquals(backend.baseUrl() + "/act/login", shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void welfareFromMinePageShowsBesideTheMenuOne() throws Exception {
        login();
        TYSDKManager.getInstance().showSDKMainView(host.activity);
        host.drain();
        started();
        ListView menu = (ListView) shown("tysdkn_main_left_lisview");
        // performItemClick with a null view picks menu positions directly, 1 and then 0.
        menu.performItemClick(null, 1, 1);
        host.drain();
        until(() -> text("活动") != null);
        menu.performItemClick(null, 0, 0);
        host.drain();
        until(() -> shown("tysdkn_discount_layout_id") != null);
        // the coupon page of a second welfare page, opened from "我的" while the menu's one is kept
        shown("tysdkn_discount_layout_id").performClick();
        host.drain();
        // Either the coupon list or the empty-list text ends the test, depending on what the
        // backend holds.
        until(() -> shown("tysdkn_lv_discount") != null || text("暂无优惠券") != null);
    }

    @Test
    public void discountRatesAndCouponStates() throws Exception {
        login();
        // Both rates are shown with one decimal, so 8 appears as "8.0折"; the finally block puts
        // both back to 10.
        backend.setRule("first_mem_rate", 8);
        backend.setRule("mem_rate", 9.5);
        try {
            backend.addCoupon(6, "满50减5", 5, 50, 10);
            backend.addCoupon(4, "双倍积分", 2, 0, 0);
            // The returned JSON carries the coupon id used by claim and pay below.
            int yubi = backend.addCoupon(5, "宇币券10", 10, 0, 5).getInt("id");
            open(CurrentGameFragment.TAG, RechargeDiscountFra.TAG);
            until(() -> screen().contains("充值抵扣券"));
            shot("discount");
            until(() -> text("满50减5") != null);
            assertTrue(screen(), screen().contains("首充折扣|直接在游戏内充值,享受8.0折优惠|8.0折|"));
            assertTrue(row("满50减5"), row("满50减5").contains("充值抵扣券|满50减5|满50减5|截止时间:"));
            // click() presses the first matching button, the claim button of the first row; the
            // row must then end in its claimed label.
            click("立即领取");
            until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
            until(() -> text("满50减5") != null && row("满50减5").endsWith("已领取|"));

            // a coupon spent on a Yubi top-up it pays in full, then the page again: continued-charge rate and every state
            claim(yubi);
            // Pays through the SDK request with that coupon id; the answer's value is not used,
            // only its success.
            this.<String>fetch(cb -> NetHandler.pay(0, 0, "", yubi, 1, cb));
            // The page is reopened so it reloads the first-charge rate and the coupon states from
            // the server.
            controller.pause().stop().destroy();
            open(CurrentGameFragment.TAG, RechargeDiscountFra.TAG);
            until(() -> text("宇币券10") != null);
            shot("discount_states");
            assertTrue(screen(), screen().contains("续充折扣|直接在游戏内充值,享受9.5折优惠|9.5折|"));
            assertTrue(row("满50减5").endsWith("已领取|"));
            assertTrue(row("宇币券10").endsWith("已使用|"));
            ((ListView) shown("tysdkn_lv_discount")).setSelection(3);
            until(() -> text("双倍积分") != null);
            assertTrue(row("双倍积分"), row("双倍积分").contains("2|倍|充值积分券|") && row("双倍积分").endsWith("已领完|"));
            // Clicking the label of an exhausted coupon only raises a toast.
            click("已领完");
            until(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.setRule("first_mem_rate", 10);
            backend.setRule("mem_rate", 10);
        }
    }

    /**
     * The lambda target for fetch: it hands a callback to one SDK request.
     */
    interface Call<T> {
        void run(NewNetCallBack<T> cb);
    }

    /** One of the SDK's own requests, waited for; its answer. */
    <T> T fetch(Call<T> call) throws Exception {
        // A one-element array holds either the success value or the OnetError, because the
        // anonymous callback cannot assign to a local variable.
        final Object[] got = new Object[1];
        call.run(new NewNetCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                got[0] = t;
            }

            @Override
            public void onFail(OnetError e) {
                got[0] = e;
            }
        });
        // Waits for either callback; a null success value would leave the holder empty, and the
        // wait would time out.
        until(() -> got[0] != null);
        assertFalse(got[0] instanceof OnetError);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    /** The user takes a coupon from the server, as the discount page does. */
    private void claim(int couponId) throws Exception {
        this.<String>fetch(cb -> NetHandler.getCoupon(couponId, TYAppService.token, TYAppService.appid, cb));
    }

    @Test
    public void couponChoiceForYubiTopUp() throws Exception {
        login();
        // Claims all three coupons before the page opens; the coupon of a different first argument
        // must not be listed for the top-up.
        claim(backend.addCoupon(5, "宇币券3元", 3, 0, 5).getInt("id"));
        claim(backend.addCoupon(5, "满100减20", 20, 100, 5).getInt("id"));
        claim(backend.addCoupon(6, "游戏充值券", 5, 0, 5).getInt("id"));
        open(PayTyFragment.TAG, "");
        // the chosen coupon, shown once the coupons are back (the row is clickable from the start)
        until(() -> text("宇币券3元") != null);
        shown("tysdkn_tv_change_discount").performClick();
        until(() -> text("不使用优惠券") != null);
        shot("choose_coupon");
        assertTrue(screen(), screen().contains("宇币券3元") && screen().contains("满100减20") && !screen().contains("游戏充值券"));
        // The coupon with a threshold shows no checkbox, and clicking its row leaves the chooser
        // open.
        assertEquals(View.GONE, rowView("满100减20").findViewById(id("tysdkn_cb_choose_choose_coupon")).getVisibility());
        rowView("满100减20").performClick();
        host.drain();
        assertTrue(text("不使用优惠券") != null);
        // Choosing the plain coupon closes the chooser and shows its "使用…" label; choosing none
        // brings the placeholder text back.
        rowView("宇币券3元").performClick();
        until(() -> text("使用宇币券3元") != null);
        shown("tysdkn_tv_change_discount").performClick();
        click("不使用优惠券");
        until(() -> text("暂未选择优惠券") != null);
    }

    @Test
    public void roleTradeSortsRefreshesAndLoadsMore() throws Exception {
        login();
        for (int i = 1; i <= 25; i++) backend.addTrade("角色" + i, "等级" + i, "" + (i * 10));
        open(AccountTradeFra.TAG, "");
        ListView list = (ListView) shown("tysdkn_list_account_trade");
        // 25 trades are seeded, so the first page holds 20.
        until(() -> list.getAdapter().getCount() == 20);
        assertTrue(screen(), screen().contains("|角色25|等级25|￥250|"));
        shot("trade");
        click("价格最低");
        until(() -> screen().contains("|角色1|等级1|￥10|"));
        click("价格最高");
        until(() -> screen().contains("|角色25|"));
        // The list is scrolled to its end, so a pull up becomes a load-more.
        list.setSelection(19);
        until(() -> !list.canScrollVertically(1));
        // a load-more without network, then the user pulls again: the next page comes
        Config.TYY_BASE_URL = "http://127.0.0.1:1";
        pull(list, -400);
        until(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        ShellHost.backend();
        // Advances the main looper's clock by 1.5 s, so UI work delayed after the failure runs
        // before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        pull(list, -400);
        until(() -> list.getAdapter().getCount() > 20);
        list.setSelection(0);
        until(() -> !list.canScrollVertically(-1));
        backend.addTrade("角色new", "刚发布", "1");
        click("最新");
        until(() -> screen().contains("角色new"));
        // A pull down at the top refreshes the list, which leaves one page of 20 rows.
        pull(list, 400);
        until(() -> list.getAdapter().getCount() == 20);
    }

    /**
     * The events go to the list's parent, the layout that reacts to pulls. Ten moves step dy/10
     * apart: with dy -400 the finger goes to y-40, y-80, up to y-400 over 100 ms, and lifts at
     * t+120 ms.
     */
    private void pull(View list, int dy) {
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.drain();
    }

    @Test
    public void otherItemsOpenTheirWebPages() throws Exception {
        JSONArray items = new JSONArray();
        // actionurl is stored as a JSON string holding the page's url and title.
        items.put(new JSONObject().put("content", "游戏圈").put("normalbg", "").put("action", "")
                .put("actionurl", new JSONObject().put("url", "http://127.0.0.1:1/circle").put("title", "游戏圈").toString()));
        items.put(new JSONObject().put("content", "客服").put("normalbg", "").put("action", "")
                .put("actionurl", new JSONObject().put("url", "http://127.0.0.1:1/service").put("title", "在线客服").toString()));
        backend.setInit("otheritem", items);
        try {
            login();
            // Waits until the SDK's init data holds both items, because the page is built from
            // them.
            until(() -> TYAppService.sNewInitSdkBean.otheritem.size() == 2);
            open(OtherFragment.TAG, "");
            until(() -> screen().contains("客服"));
            shot("other");
            click("客服");
            until(() -> web() != null);
            // The web page's title comes from the item's actionurl title, not from its menu text.
            assertEquals("在线客服", ((TextView) shown("tysdk_center_user_views_title")).getText().toString());
        } finally {
            backend.setInit("otheritem", new JSONArray());
        }
    }
}

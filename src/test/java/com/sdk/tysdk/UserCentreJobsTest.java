/*
 * Robolectric tests of the SDK's user-centre screens: the float ball and its menu, the TYActivity
 * hub and its pages, sub-accounts, phone binding, password change and real-name checks. Each test
 * makes a fresh account in setUp, logs in through the host page, then opens TYActivity through an
 * SDK call or newInstanceSwitchFrg; started turns the intent the host activity fired into a built
 * TYActivity. Pages are identified by the visible fragment in tysdkn_frame_contain, and views by
 * resource names resolved at run time. Several tests change static TYAppService fields directly to
 * reach the paths for missing or empty data.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qk.plugin.js.shell.ShellHost;
import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.fragment.*;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.FloatWindowUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tybackend.TyBackend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreJobsTest {
    /**
     * Static, so it keeps growing across the tests of a run and keeps names unique even if two
     * setUps read the same clock value.
     */
    private static int serial;
    private final ShellHost host = new ShellHost();
    private TyBackend backend;
    private String user;
    private TYActivity ty;

    @Before
    public void setUp() {
        ShellHost.forbidExit();
        backend = ShellHost.backend();
        // For example, a nanoTime remainder of 12345678 with serial 0 gives "uc123456780".
        user = "uc" + System.nanoTime() % 100000000 + (serial++);
        backend.addAccount(user, "pass123", null);
    }

    @After
    public void tearDown() {
        // Skipped when the test never started the host activity.
        if (host.activity != null) TYSDKManager.getInstance().removeFloatView(host.activity);
        ShellHost.allowExit();
    }

    // ---------- helpers ----------

    /** From the app's start: the page asks for login, the user types name and password. */
    private void login(String password) throws Exception {
        // The app is started only on a test's first login; later logins reuse the running
        // activity.
        if (host.activity == null) {
            TYAppService.sIsInitSuccess = false;
            host.startAndInit();
        }
        host.call("{\"action\":\"login\",\"data\":{}}");
        submitLogin(password);
        awaitJs("loginNotify");
    }

    private void submitLogin(String password) {
        ((EditText) ShellHost.dialogView("tysdkn_login_username")).setText(user);
        ((EditText) ShellHost.dialogView("tysdkn_login_pass")).setText(password);
        ShellHost.dialogView("tysdkn_login_commit").performClick();
    }

    private void awaitJs(String part) throws Exception {
        awaitJs(part, 1);
    }

    /**
     * Substring match on the raw messages; returns the count-th match in send order (1-based), so
     * awaitJs("loginNotify", 2) yields the second login's message.
     */
    private String awaitJs(String part, int count) throws Exception {
        host.await(() -> host.sentToJs.stream().filter(s -> s.contains(part)).count() >= count);
        return host.sentToJs.stream().filter(s -> s.contains(part)).skip(count - 1).findFirst().get();
    }

    /**
     * getIdentifier returns 0 for a name that is not found, so find then looks up id 0.
     */
    private int id(String name) {
        return host.activity.getResources().getIdentifier(name, "id", host.activity.getPackageName());
    }

    private View find(String name) {
        return ty.findViewById(id(name));
    }

    /**
     * getNextStartedActivity consumes the intent, so each call builds the next activity the host
     * started; setup runs create, start and resume.
     */
    private TYActivity started() {
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        ty = Robolectric.buildActivity(TYActivity.class, intent).setup().get();
        host.drain();
        return ty;
    }

    private TYActivity open(String tag) {
        TYActivity.newInstanceSwitchFrg(host.activity, tag, "");
        return started();
    }

    /** The page on top of TYActivity's frame. */
    private Fragment top() {
        // Hidden fragments stay added, so only visible ones in the frame count, and the last one
        // listed wins.
        Fragment shown = null;
        for (Fragment f : ty.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == id("tysdkn_frame_contain") && !f.isHidden()) shown = f;
        }
        return shown;
    }

    private void back() {
        // as a phone sends it: key down, then key up
        ty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.drain();
    }

    private void toast(String text) throws Exception {
        host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void tick(long ms) throws Exception {
        // Steps of 100 ms with no real-time sleep, so only work already queued on the main looper
        // moves on.
        for (long t = 0; t < ms; t += 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            host.drain();
        }
    }

    private void shot(View root, String name) throws Exception {
        // createBitmap refuses a zero width or height, so a view that was never laid out still
        // gets a 1×1 image.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/shots/uc_" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void type(String idName, String text) {
        ((EditText) ShellHost.dialogView(idName)).setText(text);
    }

    private String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    private void touch(View v, int action, float x, float y) {
        // Both down time and event time are 0, and the event goes straight to the view, with no
        // window input path.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A finger's tap on the ball: down, a moment, up on the spot, then the next frame. (Robolectric never draws
     * the ball's window, so the invalidate() a device would turn into a frame schedules none; a layout request does.)
     */
    private void tap(FloatWindowView ball) throws Exception {
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        tick(100);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        host.drain();
        ball.requestLayout();
        tick(100);
    }

    /** Runs one of the SDK's own requests and waits for its answer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void request(java.util.function.Consumer<NewNetCallBack> call) throws Exception {
        // A one-element array lets the callback record its outcome; null means no answer yet, and
        // a failure keeps the server's message for the assertion text.
        String[] result = {null};
        call.accept(new NewNetCallBack() {
            @Override
            public void onSuccess(Object answer) {
                result[0] = "ok";
            }

            @Override
            public void onFail(OnetError error) {
                result[0] = "fail " + (error == null ? "" : error.getMsg());
            }
        });
        host.await(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    private void awaitText(String idName, String want) throws Exception {
        try {
            host.await(() -> find(idName) != null && text(idName).equals(want));
        } catch (AssertionError e) {
            assertEquals(idName, want, text(idName));
        }
    }

    private void click(String idName) {
        find(idName).performClick();
        host.drain();
    }

    private void set(String idName, String text) {
        ((EditText) find(idName)).setText(text);
    }

    private int drawableOf(ImageView v) {
        // Compares the resource id the shadow recorded when the drawable was made, not the pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        return host.activity.getResources().getIdentifier(name, "drawable", host.activity.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private PopupWindow floatMenu() throws Exception {
        // Reads the static popupWindows list of Dialogs by reflection, waits until its first popup
        // is showing and returns it.
        java.lang.reflect.Field f = Dialogs.class.getDeclaredField("popupWindows");
        f.setAccessible(true);
        List<PopupWindow> list = (List<PopupWindow>) f.get(null);
        host.await(() -> !list.isEmpty() && list.get(0).isShowing());
        return list.get(0);
    }

    // ---------- float ball ----------

    @Test
    public void floatBallShowsAfterLoginDragsSnapsMarksNewMessagesAndHides() throws Exception {
        NewMsgNotice marks = NewMsgNotice.getInstance();
        marks.setGiftMsg(marks.setCouponMsg(marks.setSystemMsg(false)));  // as in a new process
        backend.addMessage(user, 0, "欢迎", "欢迎来到游戏");
        login("pass123");
        FloatWindowView ball = FloatWindowView.getInstance(host.activity);
        assertTrue(ball.isAttachedToWindow());
        assertEquals(View.VISIBLE, ball.getVisibility());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        // The ball starts on the left edge.
        assertEquals(0, lp.x);
        ImageView icon = (ImageView) ball.findViewById(id("tysdkn_customview_float_window_icon"));
        // Waits for the system-message mark set by the message added before login.
        host.await(marks::isSystemMsg);
        tick(3100);
        assertEquals(drawable("tysdkn_pull_left_red"), drawableOf(icon));

        DisplayMetrics dm = host.activity.getResources().getDisplayMetrics();
        // Touching the ball switches it to the normal red icon at once.
        touch(ball, MotionEvent.ACTION_DOWN, 10, lp.y + 10);
        assertEquals(drawable("tysdkn_floating_view_icon_norma_red"), drawableOf(icon));
        tick(200);
        touch(ball, MotionEvent.ACTION_MOVE, dm.widthPixels - 40, 300);
        // While moving, the ball's centre follows the finger: x is the finger position less half
        // the ball's width, and y likewise with the height.
        assertEquals(dm.widthPixels - 40 - ball.getWidth() / 2, lp.x);
        assertEquals(300 - ball.getHeight() / 2, lp.y);
        touch(ball, MotionEvent.ACTION_UP, dm.widthPixels - 40, 300);
        host.drain();
        // On release it snaps to the right, with x set to the larger of screen width and height.
        assertEquals(Math.max(dm.widthPixels, dm.heightPixels), lp.x);
        assertFalse("a drag is no tap", ball.isShowLayout());
        tick(3100);
        assertEquals(drawable("tysdkn_pull_right_red"), drawableOf(icon));
        // Three seconds after the snap it is still fully opaque; after another three it fades to
        // 0.7.
        assertEquals(1f, ball.getAlpha(), 0);
        tick(3100);
        assertEquals(0.7f, ball.getAlpha(), 0.001);
        shot(ball.getRootView(), "ball");

        TYSDKManager.getInstance().removeFloatView(host.activity);
        host.drain();
        assertFalse(ball.isAttachedToWindow());
        // Removing the float view also clears the static window manager.
        assertNull(FloatWindowUtils.mFloatWindowManager);
    }

    @Test
    public void floatMenuShowsUserAndQuickIconsAndEachIconOpensItsTarget() throws Exception {
        // 12.5 in the second argument shows as "宇币: 12.50" in the menu header.
        backend.credit(user, 12.5, 0);
        // Two icons share type 3; the test expects only the later one, "充值", in the grid and not
        // this title.
        backend.addQuickIcon(3, "超V会员", "");
        String[] titles = {"小号", "当前游戏", "充值", "优惠", "敬请期待", "积分", "福利", "官网"};
        // Only the eighth icon, "官网", carries a URL, which it opens in a WebViewFragment.
        for (int i = 0; i < titles.length; i++) backend.addQuickIcon(i + 1, titles[i], i == 7 ? "https://h5.example.com/news" : "");
        login("pass123");
        FloatWindowView ball = FloatWindowView.getInstance(host.activity);
        tap(ball);
        PopupWindow menu = floatMenu();
        View content = menu.getContentView();
        android.widget.GridView grid = (android.widget.GridView) content.findViewById(id("tysdkn_float_layout_gv"));
        host.await(() -> grid.getCount() >= titles.length);
        host.drain();
        shot(content.getRootView(), "float_menu");
        assertEquals(user, ((TextView) content.findViewById(id("tysdkn_tv_mine_nick_name"))).getText().toString());
        assertEquals("宇币: 12.50", ((TextView) content.findViewById(id("tysdkn_yubi_tv"))).getText().toString());
        assertEquals(drawable("tysdkn_center_usercenter_fg"), drawableOf((ImageView) content.findViewById(id("tysdkn_user_img"))));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) shown.add(((QuickIconListBean.ListBean) grid.getItemAtPosition(i)).getTitle());
        assertFalse(shown.contains("超V会员"));
        assertTrue(shown.containsAll(java.util.Arrays.asList(titles)));
        assertTrue(ball.isShowLayout());

        // each icon type opens its target
        String[][] targets = {{"小号", "AddIDFragment"}, {"当前游戏", "CurrentGameFragment"}, {"充值", "PayTyFragment"},
                {"优惠", "CurrentGameFragment"}, {"福利", "CurrentGameFragment"}, {"官网", "WebViewFragment"}};
        for (String[] t : targets) {
            tapIcon(ball, t[0]);
            started();
            assertEquals(t[0], t[1], top().getClass().getSimpleName());
            if (t[0].equals("优惠") || t[0].equals("福利")) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) top().getView().findViewById(id("tysdkn_welfare_center_vp"));
                assertEquals(t[0].equals("优惠") ? 2 : 1, pager.getCurrentItem());
            }
            ty.finish();
        }
        while (shadowOf(host.activity).getNextStartedActivity() != null) ;
        tapIcon(ball, "敬请期待");
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        tapIcon(ball, "积分");
        // "积分" shows a dialog instead of starting the hub.
        assertNotNull(ShellHost.dialogView("tysdkn_dialog_wb"));
        Dialogs.cleanDialog();

        // the header opens the user centre
        tap(ball);
        // The menu's header row opens the hub on MineFragment and closes the menu.
        floatMenu().getContentView().findViewById(id("tysdkn_float_layout_rl")).performClick();
        host.drain();
        started();
        assertTrue(top() instanceof MineFragment);
        assertFalse(menu.isShowing());
    }

    private void tapIcon(FloatWindowView ball, String title) throws Exception {
        // The menu is opened only when it is not already showing, since a tap while it shows would
        // toggle it.
        if (!ball.isShowLayout()) tap(ball);
        android.widget.GridView grid = (android.widget.GridView) floatMenu().getContentView().findViewById(id("tysdkn_float_layout_gv"));
        host.await(() -> grid.getCount() >= 8);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((QuickIconListBean.ListBean) grid.getItemAtPosition(i)).getTitle().equals(title)) {
                // A fresh row view from the adapter is clicked on its inner item layout; an
                // unknown title clicks nothing.
                grid.getAdapter().getView(i, null, grid).findViewById(id("tysdkn_float_item_rl")).performClick();
                break;
            }
        }
        host.drain();
    }

    // ---------- user centre hub ----------

    @Test
    public void hubMenuOpensEachPageBackPopsAndCloseBringsBackTheBall() throws Exception {
        login("pass123");
        TYSDKManager.getInstance().showSDKMainView(host.activity);
        host.drain();
        started();
        FloatWindowView ball = FloatWindowView.getInstance(host.activity);
        // The ball is hidden while the hub is open.
        assertEquals(View.GONE, ball.getVisibility());
        shot(ty.getWindow().getDecorView(), "hub");
        ListView left = (ListView) find("tysdkn_main_left_lisview");
        String[][] menu = {{"我的", "MineFragment"}, {"当前游戏", "CurrentGameFragment"}, {"充值", "PayTyFragment"},
                {"消息", "NewsFragment"}, {"交易", "AccountTradeFra"}};
        assertEquals(menu.length, left.getCount());
        assertTrue(top() instanceof MineFragment);
        // Walks the menu from last to first so it ends on MineFragment, whose grid the next step
        // uses.
        for (int i = menu.length - 1; i >= 0; i--) {
            left.performItemClick(null, i, i);
            host.drain();
            assertEquals(menu[i][0], ((com.sdk.tysdk.adapter.MainactAdapter) left.getAdapter()).getItems().get(i).getContent());
            assertEquals(menu[i][1], top().getClass().getSimpleName());
        }
        // a page opened from a page: Back pops it; Back on a menu page closes the centre
        AdapterView<?> grid = (AdapterView<?>) top().getView().findViewById(id("tysdkn_rl_mine_gridview_id"));
        // Grid cell 3 opens AddIDFragment on top of MineFragment; the first Back pops it, the
        // second finishes the hub and shows the ball again.
        grid.performItemClick(null, 3, 3);
        host.drain();
        assertTrue(top() instanceof AddIDFragment);
        back();
        assertTrue(top() instanceof MineFragment);
        assertFalse(ty.isFinishing());
        back();
        assertTrue(ty.isFinishing());
        assertEquals(View.VISIBLE, ball.getVisibility());

        TYSDKManager.getInstance().showSDKMainView(host.activity);
        host.drain();
        started();
        assertEquals(View.GONE, ball.getVisibility());
        // The top header closes the hub the same way as Back.
        find("tysdkn_ty_top_head").performClick();
        host.drain();
        assertTrue(ty.isFinishing());
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertTrue(ball.isAttachedToWindow());

        // opened on a page from the float menu: the left menu still switches pages
        open(MineFragment.TAG);
        left = (ListView) find("tysdkn_main_left_lisview");
        // Item 2 of the left menu is the pay page.
        left.performItemClick(null, 2, 2);
        host.drain();
        assertTrue(top() instanceof PayTyFragment);

        // the system rebuilds the screen (turned, or back after its process was ended): it opens on its page again
        ty.finish();
        TYActivity.newInstanceSwitchFrg(host.activity, MineFragment.TAG, "");
        org.robolectric.android.controller.ActivityController<TYActivity> screen =
                Robolectric.buildActivity(TYActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup();
        // recreate rebuilds the activity from saved state; the page must come back from that
        // state, not from a new switch.
        screen.recreate();
        host.drain();
        ty = screen.get();
        assertTrue(top() instanceof MineFragment);
    }

    // ---------- personal page, home page, coupons ----------

    @Test
    public void minePageShowsAccountDataOpensGridTargetsAndSavesSwitches() throws Exception {
        backend.credit(user, 0, 200);
        // Two coupons are given to the user; the first is spent on the purchase below and the
        // second is left unused.
        JSONObject used = backend.addCoupon(5, "宇币抵扣券", 5, 50, 1), kept = backend.addCoupon(5, "宇币抵扣券", 3, 10, 1);
        backend.giveCoupon(user, used);
        backend.giveCoupon(user, kept);
        login("pass123");
        // 128 coins bought from the balance: 123 paid plus the 5-coin coupon
        request(cb -> NetHandler.pay(0, 123, "", used.optInt("id"), 1, cb));
        open(MineFragment.TAG);
        awaitText("tysdkn_tv_my_integral", "123");
        shot(ty.getWindow().getDecorView(), "mine");
        assertEquals(user, text("tysdkn_tv_mine_user_name"));
        // The nickname view shows the first five characters followed by "...".
        assertEquals(user.substring(0, 5) + "...", text("tysdkn_tv_mine_nick_name"));
        assertEquals("128.00", text("tysdkn_tv_mine_my_yubi"));
        assertEquals("1", text("tysdkn_tv_mine_my_balance"));
        assertEquals(drawable("memberlevel2"), shadowOf(find("tysdkn_layout_member_lable").getBackground()).getCreatedFromResId());

        // the grid: each cell opens its target, Back returns to the page
        AdapterView<?> grid = (AdapterView<?>) find("tysdkn_rl_mine_gridview_id");
        // Index 5 opens a switch-account alert instead of a page; it is dismissed and the loop
        // continues.
        String[] pages = {"WebViewFragment", "WebViewFragment", "NewsFragment", "AddIDFragment", "PasswordManageFragment",
                null, "WebViewFragment", "WebViewFragment"};
        for (int i = 0; i < pages.length; i++) {
            grid.performItemClick(null, i, i);
            host.drain();
            if (pages[i] == null) {
                android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("是否切换账号", shadowOf(ask).getMessage().toString());
                ask.dismiss();
                continue;
            }
            assertEquals(pages[i], top().getClass().getSimpleName());
            if (i == 0) {
                assertEquals("http://sdk3.portal.example/setting/bindmobilehtml.html", top().getArguments().getString("url"));
            }
            back();
            assertTrue(top() instanceof MineFragment);
        }

        // the switches are saved and read back by the next visit
        CheckBox auto = (CheckBox) find("tysdkn_cb_self_auto_login"), shake = (CheckBox) find("tysdkn_self_open_yyy_cb");
        // Each switch is toggled once; its stored preference must flip right away and a newly
        // opened page must read the new value back.
        boolean autoWas = auto.isChecked(), shakeWas = shake.isChecked();
        auto.performClick();
        shake.performClick();
        assertEquals(!autoWas, PreferencesUtils.getisShowQuikLogin(ty));
        assertEquals(!shakeWas, PreferencesUtils.getIsOpenYYY(ty));
        ty.finish();
        open(MineFragment.TAG);
        assertEquals(!autoWas, ((CheckBox) find("tysdkn_cb_self_auto_login")).isChecked());
        assertEquals(!shakeWas, ((CheckBox) find("tysdkn_self_open_yyy_cb")).isChecked());

        // my coupons: the one used on the purchase and the one kept
        ty.finish();
        open(MyDiscountFragment.TAG);
        // One coupon spent and one kept give one in each tab.
        awaitText("tysdkn_tv_unused", "未使用(1)");
        assertEquals("已使用(1)", text("tysdkn_tv_have_used"));
        shot(ty.getWindow().getDecorView(), "my_discount");

        // a server sending six cells: the grid has six
        ty.finish();
        List<com.sdk.tysdk.bean.NewMainItemBean> cells = TYAppService.sNewInitSdkBean.new_main_item;
        // The grid follows the init data's cell list; the full list is put back only if the count
        // check passes.
        TYAppService.sNewInitSdkBean.new_main_item = new ArrayList<>(cells.subList(0, 6));
        open(MineFragment.TAG);
        assertEquals(6, ((AdapterView<?>) find("tysdkn_rl_mine_gridview_id")).getCount());
        TYAppService.sNewInitSdkBean.new_main_item = cells;

        // the page opened while the service holds no user info: it loads and shows it
        ty.finish();
        // With no user info held by the service, the page must fetch it itself.
        TYAppService.tyuserinfo = null;
        open(MineFragment.TAG);
        awaitText("tysdkn_tv_mine_user_name", user);
    }

    @Test
    public void homePageShowsMoneyAndChangesTheNickname() throws Exception {
        // 6 becomes the coin line "6.00" and 30 the money line "30.00元".
        backend.credit(user, 6, 30);
        login("pass123");
        open(MainFragment.TAG);
        awaitText("tysdkn_main_f_yue_tv", "30.00元");
        assertEquals("6.00", text("tysdkn_main_f_yubi_tv"));
        assertEquals(user, text("tysdkn_main_f_name_tv"));
        rename("");
        // An empty name is refused at once, so the toast is read without waiting; the 13-character
        // name and the valid one wait for their toasts.
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        rename("一二三四五六七八九十一二三");
        toast("修改失败昵称不能超过12个字");
        rename("新昵称");
        toast("修改成功");
        assertEquals("新昵称", text("tysdkn_main_f_name_tv"));
        shot(ty.getWindow().getDecorView(), "home");
        // the backend keeps it: the personal page reads it back
        ty.finish();
        // Clearing the local nickname makes the personal page's value come from the backend.
        TYAppService.tyuserinfo.setNickname("");
        open(MineFragment.TAG);
        awaitText("tysdkn_tv_mine_nick_name", "新昵称");

        // init data whose home-page config list is null: the page opens with an empty grid
        ty.finish();
        List<com.sdk.tysdk.bean.NewInitSdkBean.IndexconfigBean> config = TYAppService.sNewInitSdkBean.indexconfig;
        // A null config list must give an empty grid; the list is put back afterwards.
        TYAppService.sNewInitSdkBean.indexconfig = null;
        open(MainFragment.TAG);
        assertEquals(0, ((AdapterView<?>) find("tysdkn_main_f_gl")).getCount());
        TYAppService.sNewInitSdkBean.indexconfig = config;
    }

    private void rename(String name) {
        click("tysdkn_main_f_name_e_root");
        // The rename prompt is the latest alert, whose custom view is the text field.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        host.drain();
    }

    // ---------- sub-accounts ----------

    @Test
    public void subAccountsListAddRenameAndSwitchReachesTheGame() throws Exception {
        login("pass123");
        open(AddIDFragment.TAG);
        ListView list = (ListView) find("tysdkn_add_id_rl");
        // The list holds the sub-accounts plus one "add" row; at first that is one sub-account and
        // the add row.
        assertEquals(2, list.getCount());
        // An 11-character name is over the limit the toast states, so nothing is created.
        addOrRename(list, 1, "tysdkn_add_id_add", "一二三四五六七八九十一");
        toast("创建失败名称不能为空且不大于10个字符");
        addOrRename(list, 1, "tysdkn_add_id_add", "战士号");
        toast("创建成功");
        assertEquals(3, list.getCount());
        // Row 1 is now the new sub-account; its edit button renames it and the change shows in the
        // service's login data.
        addOrRename(list, 1, "tysdkn_id_edit", "法师号");
        toast("修改成功");
        com.sdk.tysdk.bean.Loginbean.Subaccount second = TYAppService.tyuserinfo.getLoginbean().getSubaccount().get(1);
        assertEquals("法师号", second.getNickname());
        shot(ty.getWindow().getDecorView(), "sub_accounts");

        // a tap on the "add" row beside its text switches to nothing
        list.performItemClick(null, 2, 2);
        host.drain();
        assertNull(ShellHost.dialogView("tysdkn_dialog_confirm"));
        // switch to it: the user centre closes, the player logs in again and the game hears of the switch
        list.performItemClick(null, 1, 1);
        host.drain();
        ShellHost.screenshot(ty, new File("target/shots/uc_switch_question.png"));
        ShellHost.dialogView("tysdkn_dialog_confirm").performClick();
        // Confirming closes the hub and brings up the login dialog, which must be completed before
        // the switch notice is sent.
        host.await(() -> ty.isFinishing() && ShellHost.dialogView("tysdkn_login_username") != null);
        submitLogin("pass123");
        JSONObject data = new JSONObject(awaitJs("switchAccountNotify", 1)).getJSONObject("data");
        // The game receives the chosen sub-account's member id as its uid.
        assertEquals(second.getMem_id(), data.getString("uid"));
    }

    @Test
    public void firstSubAccountShowsInTheList() throws Exception {
        login("pass123");
        // With the list emptied only the add row remains, and creating one gives two rows.
        TYAppService.tyuserinfo.getLoginbean().getSubaccount().clear();
        open(AddIDFragment.TAG);
        ListView list = (ListView) find("tysdkn_add_id_rl");
        assertEquals(1, list.getCount());
        addOrRename(list, 0, "tysdkn_add_id_add", "战士号");
        toast("创建成功");
        assertEquals(2, list.getCount());
        // a login reply without the list at all
        ty.finish();
        // A null list must behave like an empty one; the toast reset keeps the earlier success
        // toast from satisfying the next wait.
        TYAppService.tyuserinfo.getLoginbean().setSubaccount(null);
        ShadowToast.reset();
        open(AddIDFragment.TAG);
        list = (ListView) find("tysdkn_add_id_rl");
        addOrRename(list, 0, "tysdkn_add_id_add", "法师号");
        toast("创建成功");
        assertEquals(2, list.getCount());
    }

    private void addOrRename(ListView list, int row, String button, String name) {
        // Clicks the button in a fresh row view from the adapter, then fills and confirms the
        // dialog it opens.
        list.getAdapter().getView(row, null, list).findViewById(id(button)).performClick();
        host.drain();
        type("tysdkn_dialog_add_id_new_name", name);
        ShellHost.dialogView("tysdkn_dialog_id_sure").performClick();
        host.drain();
    }

    // ---------- bind phone, password, real name ----------

    @Test
    public void bindPhoneSendsCodeRefusesBadInputAndBinds() throws Exception {
        login("pass123");
        open(BindPhoneFragment.TAG);
        shot(ty.getWindow().getDecorView(), "bind_phone");
        // A phone of "139" plus eight zero-padded digits from the clock, new for each run.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        set("tysdkn_et_phone_number", "1390000");
        click("tysdkn_btn_get_code");
        // A number that is too short is refused locally, so no wait is needed.
        assertEquals("逗我呢，请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        set("tysdkn_et_phone_number", phone);
        click("tysdkn_btn_get_code");
        toast("发送中,请耐心等待！");
        String code = backend.lastSms(phone);
        // Once the code is sent, the button shows a countdown ending in "秒".
        assertTrue(text("tysdkn_btn_get_code").endsWith("秒"));
        set("tysdkn_et_code", code.equals("000000") ? "111111" : "000000");
        click("tysdkn_btn_bind_phone");
        toast("验证码错误");
        set("tysdkn_et_code", code);
        click("tysdkn_btn_bind_phone");
        toast("绑定成功");
        // the personal page now shows the phone as bound; its cell gives the unbinding notice
        ty.finish();
        open(MineFragment.TAG);
        // Waits until the bound phone reaches the service's user info; cell 0 then shows a dialog
        // instead of opening the binding page.
        host.await(() -> !android.text.TextUtils.isEmpty(TYAppService.tyuserinfo.getPhone()));
        ((AdapterView<?>) find("tysdkn_rl_mine_gridview_id")).performItemClick(null, 0, 0);
        host.drain();
        assertNotNull(ShellHost.dialogView("tysdkn_dialog_wb"));
        assertTrue(top() instanceof MineFragment);
    }

    @Test
    public void changePasswordChecksInputThenTheNewPasswordLogsIn() throws Exception {
        login("pass123");
        open(ChangePasswordFragment.TAG);
        // Empty input and a mismatched repeat are refused locally, so their toasts are read at
        // once; a wrong old password is refused by the server, so that toast is awaited.
        changePassword("", "newpass1", "newpass1");
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        changePassword("pass123", "newpass1", "newpass2");
        assertEquals("密码两次输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        changePassword("wrong99", "newpass1", "newpass1");
        toast("原密码错误");
        changePassword("pass123", "newpass1", "newpass1");
        toast("修改成功！");
        // The old-password field is cleared after a successful change.
        assertEquals("", text("tysdkn_et_old_password"));
        ty.finish();
        host.call("{\"action\":\"login\",\"data\":{}}");
        submitLogin("newpass1");
        // A second loginNotify proves the new password is accepted.
        awaitJs("loginNotify", 2);
    }

    private void changePassword(String old, String pwd, String again) {
        set("tysdkn_et_old_password", old);
        set("tysdkn_et_new_password", pwd);
        set("tysdkn_et_confirm_password", again);
        click("tysdkn_btn_change_password");
    }

    @Test
    public void realNamePageChecksNameAndIdCard() throws Exception {
        login("pass123");
        open(RealNameFragment.TAG);
        // Each row holds name, ID number and the expected toast: an empty form, a one-character
        // name, an ID one digit short, an ID with altered digits and a Latin name are refused
        // locally, and the last pair passes both checks.
        String[][] cases = {{"", "", "不能为空！"}, {"张", "110101199003074514", "姓名格式不正确，请尝试重新输入！"},
                {"张三", "11010119900307451", "身份证格式不正确，请尝试重新输入！"}, {"张三", "110101199013074514", "身份证格式不正确，请尝试重新输入！"},
                {"Li Lei", "110101199003074514", "姓名格式不正确，请尝试重新输入！"}, {"张三", "11010119900307451x", "等待接口"}};
        for (String[] c : cases) {
            set("tysdkn_et_real_name", c[0]);
            set("tysdkn_et_id_card", c[1]);
            click("tysdkn_btn_bind_real_name");
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // the system rebuilds the page from its saved state: it comes back
        TYActivity.newInstanceSwitchFrg(host.activity, RealNameFragment.TAG, "");
        // recreate rebuilds from saved state; the real-name page must come back on top.
        ty = Robolectric.buildActivity(TYActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup().recreate().get();
        host.drain();
        assertTrue(top() instanceof RealNameFragment);
    }
}

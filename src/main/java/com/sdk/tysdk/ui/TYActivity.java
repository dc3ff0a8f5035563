/*
 * Hosts the SDK's full-screen panel: a left menu list and a frame in which fragments are stacked,
 * started through static launchers that encode a "type" and parameters as intent extras. onCreate
 * reads those extras through handleIntent and branches on the type to open the main menu page, a
 * payment page, a web page or a named child page; a later switchFragment call can also open a page
 * given by tag. All navigation goes through OnJump, which keeps fragmentMap, a LinkedHashMap whose
 * insertion order serves as the back stack, and hides or shows fragments in one transaction per
 * jump. Back presses and ClosAllEvent go through popFragment, which removes the top entry and
 * re-shows the new top through OnJump. Event-bus subscribers, registered in onCreate and
 * unregistered in onDestroy, turn SDK events into jumps, dialogs or app launches, and
 * onActivityResult routes web file-picker results, photo results and payment results.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.adapter.MainactAdapter;
import com.sdk.tysdk.bean.ImageBrowseParam;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYWebParam;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.CallPhoneEvent;
import com.sdk.tysdk.event.ClosAllEvent;
import com.sdk.tysdk.event.DialogEvent;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.GiftEvent;
import com.sdk.tysdk.event.MainItemEvent;
import com.sdk.tysdk.event.MoneyRefreshEvent;
import com.sdk.tysdk.event.NewMessageDialogEvent;
import com.sdk.tysdk.event.NewOpenApp;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.NotifyFloatEvent;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.event.OpenImagsEvent;
import com.sdk.tysdk.event.OpenNewApp;
import com.sdk.tysdk.event.OpenWebView;
import com.sdk.tysdk.event.QQEvents;
import com.sdk.tysdk.event.QQGroupEvent;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.SchemeOpenAppEvent;
import com.sdk.tysdk.event.SelectItemEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.ToastEvent;
import com.sdk.tysdk.event.UpdateMineEvent;
import com.sdk.tysdk.event.VerEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.ImgeBrowseFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.NewBaseF;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.handle.MultiPhotoUploadHandle;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.handle.PhotoHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.OnUpdateListener;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.SdkInfoUtil;
import com.sdk.tysdk.utils.TYLog;
import com.sdk.tysdk.utils.UserStatasUtils;
import com.tygrm.sdk.TYRUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Description:主界面
 */
public class TYActivity extends FragmentActivity implements OnFragJumpListener,
        MineFragActionListener {

    /**
     * Log tag passed to LG.e when onActivityResult logs payment messages.
     */
    private static final String TAG = TYActivity.class.getSimpleName();
    /**
     * Permission request codes are chained by adding one, so they stay consecutive and distinct:
     * camera 4545, storage 4546, phone 4547.
     */
    private static int REQUESTCAMERA = 4545;
    private static int REQUESTWRITE = REQUESTCAMERA + 1;
    public static int REQUESTCALLPHONE = REQUESTWRITE + 1;

    /**
     * Found in initView; the list is the left menu fed by MainactAdapter, the frame is the
     * container every OnJump adds fragments into.
     */
    private ListView tysdkn_main_left_lisview;
    private FrameLayout tysdkn_frame_contain;  // 展示布局
    /**
     * Header view; tapping it cancels a pending game payment, finishes the activity and brings the
     * floating window back.
     */
    private View tysdkn_ty_top_head;

    /**
     * Replaced by photoSelect and by the picker dialog's select button, so onActivityResult always
     * delegates to the handler created by the most recent request.
     */
    private PhotoHandler mPhotoHandler;
    /**
     * Filled by handleIntent from the "title" and "url" extras; used only by the type-2 web branch
     * of onCreate.
     */
    private String mTitle, mUrl;  // 初始化Activity用到
    /**
     * Read from the "type" extra with -1 as default, so launches that put no type
     * (newInstanceSwitchFrg) fall through to the final else branch of onCreate.
     */
    private int mType;
    /**
     * Serializable "param" extra from the pay launcher; onCreate converts it to JSON and prefers
     * it over actionParam.
     */
    private TYPayParam mPayParam;
    private FragmentManager mSupportFragmentManager;
    private MainactAdapter adapter;

    /**
     * Back stack keyed by produceKey output; the last entry is the page on top. OnJump re-inserts
     * an existing key to move it to the end, getTopEntry reads the end, popFragment removes it.
     * Set to null in onDestroy.
     */
    private LinkedHashMap<String, NewBaseF> fragmentMap = new LinkedHashMap<>();  // 记录当前退出键应该跳转到的界面
    /**
     * Fragment currently visible in the frame; each OnJump hides it before showing or adding the
     * target.
     */
    private NewBaseF currentFragment;  // 当前显示的Fragment

    /**
     * Both come from newInstanceSwitchFrg extras; switchFragment passes fragmentTag as the OnJump
     * action and action as its parameter. When no tag extra exists the value is null and OnJump
     * returns at once.
     */
    private String fragmentTag;
    private String action;

    /**
     * Opens the main menu (type 0). Does nothing when the caller is null or no login token is held
     * in TYAppService.
     */
    public static void newInstance(Activity activity) {
        if (activity == null)
            return;
        if (TYAppService.token == null)
            return;

        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The transition is applied to the caller right after startActivity, choosing horizontal
        // slides in landscape and vertical slides in portrait.
        boolean isLand = AppUtils.isLand(activity);
        if (isLand) {
            activity.overridePendingTransition(Ry.anim.tysdkn_slide_out_to_left,
                    Ry.anim.tysdkn_slide_in_from_right);
        } else {
            activity.overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                    Ry.anim.tysdkn_slide_out_to_bottom);
        }

    }

    // 进入到界面并跳转到界面
    public static void newInstanceSwitchFrg(Activity activity, String fragmentTag, String action) {
        // Puts no "type" extra, so mType becomes -1 and onCreate only installs the menu listener;
        // the requested page is then opened by switchFragment with fragmentTag as action and
        // action as parameter.
        if (activity == null)
            return;
        if (TYAppService.token == null)
            return;

        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("fragmentTag", fragmentTag);
        intent.putExtra("action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        boolean isLand = AppUtils.isLand(activity);
        if (isLand) {
            activity.overridePendingTransition(Ry.anim.tysdkn_slide_out_to_left,
                    Ry.anim.tysdkn_slide_in_from_right);
        } else {
            activity.overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                    Ry.anim.tysdkn_slide_out_to_bottom);
        }
    }

    /**
     * Pay launcher (type 1). It checks only for a null caller, not for the login token the other
     * launchers require.
     */
    public static void newInstance(Activity activity, TYPayParam param) {
        if (activity == null)
            return;

        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("param", param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        boolean isLand = AppUtils.isLand(activity);
        if (isLand) {
            activity.overridePendingTransition(Ry.anim.tysdkn_slide_out_to_left,
                    Ry.anim.tysdkn_slide_in_from_right);
        } else {
            activity.overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                    Ry.anim.tysdkn_slide_out_to_bottom);
        }
    }

    /**
     * Generic launcher: any type plus a string stored under "actionparam", which handleIntent
     * reads into actionParam; opens without animation.
     */
    public static void newInstance(Activity activity, int type, String actionParam) {
        if (activity == null) {
            return;
        }
        if (TYAppService.token == null) {
            return;
        }
        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("actionparam", actionParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Set only in the type-1 payment branch of onCreate; cancelPay reports a cancelled payment
     * only while it is true.
     */
    boolean game_tag;

    /**
     * Set by returnMain from the consumed notice flags: 3 for a system message, 1 for gift or
     * coupon, 0 otherwise.
     */
    private int index = 0;
    // 标记首页左边栏列表需要显示的红点
    public ArrayList redList = new ArrayList<>();

    //首页右侧消息请求的时间对比
    public void jumpNewMsg() {
        // Each positive timestamp adds a red-dot marker: "3" for messages, "1" for gift or
        // discount, "0" for trade discounts. contains is not checked before adding, so each call
        // adds another copy, and clearRedMsg removes one copy per call.
        long newMsgMsgTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newMsgMsgTime");
        long newMsgGiftTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newMsgGiftTime");
        long newMsgDiscountTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newMsgDiscountTime");
        long newDiscountTradTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newDiscountTradTime");

        if (newMsgMsgTime > 0) {
            redList.add("3");
        }

        if (newMsgGiftTime > 0 || newMsgDiscountTime > 0) {
            redList.add("1");
        }

        if (newDiscountTradTime > 0) {
            redList.add("0");
        }

        // Picks the largest of the three message timestamps, ties falling through to the later
        // branches: msg 5, gift 5, discount 3 gives gift (5 > 5 fails, then 5 > 3). Only whether
        // the result exceeds zero is used.
        long newMsgTime = 0;
        if (newMsgMsgTime > newMsgGiftTime && newMsgMsgTime > newMsgDiscountTime) {
            newMsgTime = newMsgMsgTime;
        } else if (newMsgGiftTime > newMsgDiscountTime) {
            newMsgTime = newMsgGiftTime;
        } else {
            newMsgTime = newMsgDiscountTime;
        }

        // The adapter receives the marker list whenever any of the four timestamps is positive;
        // with all four at zero redList is left unchanged and the adapter is not touched.
        if (newMsgTime > 0) {// 有新消息时显示红点
            adapter.setRedMsgNotify(redList);
        } else {

            if (newDiscountTradTime > 0) {
                adapter.setRedMsgNotify(redList);
            }
        }
    }

    //点击小红点之后，相对应就要清除或者减少打开一次红点就减少一次
    public void clearRedMsg(int delType) {
        // delType 2 clears marker "3", 1 clears "1", 0 clears "0"; other values remove nothing but
        // still recompute the notice flag below. remove(Object) drops only the first copy of a
        // marker.
        switch (delType) {
            case 2:
                if (redList.contains("3")) {
                    redList.remove("3");
                    adapter.setRedMsgNotify(redList);
                }
                break;
            case 1:
                if (redList.contains("1")) {
                    redList.remove("1");
                    adapter.setRedMsgNotify(redList);
                }
                break;
            case 0:
                if (redList.contains("0")) {
                    redList.remove("0");
                    adapter.setRedMsgNotify(redList);
                }
                break;
        }

        // hasnewnotice ends up true exactly when some marker remains; the inner size check repeats
        // the isEmpty test, so its else branch is never reached.
        if (redList != null && !redList.isEmpty()) {
            if (redList.size() > 0) {
                TYAppService.hasnewnotice = true;
            } else {
                TYAppService.hasnewnotice = false;
            }
        } else {
            TYAppService.hasnewnotice = false;
        }


    }

    /**
     * Web-page launcher (type 2); needs a non-empty URL and a login token, and opens without
     * animation.
     */
    public static void newInstance(Activity activity, String url, String title) {
        if (activity == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        if (TYAppService.token == null)
            return;

        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Type-3 launcher for a child page; requires a non-null action. Its parameter key is
     * "actionParam" with a capital P, which handleIntent does not read; the type-3 branch of
     * onCreate reads these four extras itself.
     */
    public static void newInstance(Activity activity, String childfragment, String action, String actionParam, int postion) {
        if (activity != null && action != null) {
            if (TYAppService.token == null) {
                return;
            }
            Intent intent = new Intent(activity, TYActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("action", action);
            intent.putExtra("actionParam", actionParam);
            intent.putExtra("childfragment", childfragment);
            intent.putExtra("postion", postion);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadMessageEvent event) {
        // Redraws the menu so read-state changes in the adapter's items become visible.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyFloatEvent event) {
        Log.w("showFloatLayout", "NotifyFloatEvent x : ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null also keeps support fragments from being restored, so fragmentMap and the
        // fragment manager start empty together.
        super.onCreate(null);  // 页面按 intent 重建，不由系统按类名恢复

        // Registered before any view work so events posted during setup reach this activity;
        // unregister happens in onDestroy.
        TYEvent.getDefault().register(this);
        // Resource ids through Ry are looked up after this init, so it must precede setContentView
        // and findViewById.
        Ry.init(this);
        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 是否横屏
        boolean isLand = AppUtils.isLand(this);
        // In landscape the frame width is height minus the menu width minus 40dp. Example: height
        // 1080, menu width 180 and 40dp as 120 pixels give a frame 780 pixels wide.
        int height = DimensionUtil.getHeight(this);
        DimensionUtil.getWidth(this);
        if (isLand) {
            setContentView(Ry.layout.tysdkn_ty_act);
            initView();
            // adapter is still null here, so this returns 60dp converted to pixels and leaves the
            // list's own width unchanged.
            int leftwid = setListViewBasedOnChildren(tysdkn_main_left_lisview);
            tysdkn_frame_contain.setLayoutParams(new LinearLayout.LayoutParams(height - leftwid - DimensionUtil.dip2px(this, 40), LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            setContentView(Ry.layout.tysdkn_ty_act_portrait);
            initView();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.BOTTOM;
            tysdkn_frame_contain.setLayoutParams(lp);

        }
        // The floating window stays hidden while this panel is open; finish and the back key make
        // it visible again.
        FloatWindowView.getInstance(this).setVisibility(View.GONE);
        // Must run before the type branches below, which read mType, mPayParam, mUrl and
        // actionParam.
        handleIntent();

        // Marks the panel as open; onDestroy clears it.
        TYAppService.isOpenYaoYiYao = true;
        adapter = new MainactAdapter(this);
        tysdkn_main_left_lisview.setAdapter(adapter);
        // Assigned before the first OnJump, which returns without doing anything while the manager
        // is null.
        mSupportFragmentManager = getSupportFragmentManager();

        // Covered by the existing note; the tip is hidden whatever the launch type.
        FloatWindowView.getInstance(this).hideNewMsgTip();  // 隐藏悬浮窗的新消息提示

        if (mType == 0) {
            // Selects and opens the first menu entry unless the init data has three or fewer menu
            // items.
            returnMain();
            tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    MainItemBean beans = adapter.getItems().get(position);
                    Log.w("TYYSDK", "getAction : " + beans.getAction());
                    Log.w("TYYSDK", "getActionurl : " + beans.getActionurl());
                    Log.w("TYYSDK", "getContent : " + beans.getContent());
                    Log.w("TYYSDK", "getNormalbg : " + beans.getNormalbg());
                    Log.w("TYYSDK", "getNortextcolor : " + beans.getNortextcolor());
                    Log.w("TYYSDK", "getState : " + beans.getState());
                    Log.w("TYYSDK", "getSeltextcolor : " + beans.getSeltextcolor());
                    Log.w("TYYSDK", "getSelectbg : " + beans.getSelectbg());
                    // 过滤重复点击
                    if (beans.isSelected()) {
                        return;
                    }
                    // Selection is updated before the jump so the highlight matches the page that
                    // OnJump shows.
                    adapter.setSelect(beans);
                    // The item's action and action URL always give the same produceKey result, so
                    // revisiting a menu item re-shows its cached fragment instead of creating
                    // another.
                    OnJump(null, beans.getAction(), beans.getActionurl()); // 跳转
                }
            });

        } else if (mType == 1) {
            // Payment mode hides the menu, so only the payment page and pages opened from it are
            // reachable.
            tysdkn_main_left_lisview.setVisibility(View.GONE);
            String acparam = "";
            game_tag = true;
            // Either a serialized pay param or an actionParam string is required; otherwise the
            // activity toasts and finishes, and the return skips switchFragment and the later
            // setup calls.
            if (mPayParam == null && TextUtils.isEmpty(actionParam)) {
                Toast.makeText(this, "支付参数为null", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (mPayParam != null)
                acparam = JsonUtil.parseBeanToJson(mPayParam);  // 传递参数到支持游戏层，后续请求参数

            // actionParam is only a fallback, used when no pay param was supplied or its JSON came
            // out empty.
            if (TextUtils.isEmpty(acparam) && !TextUtils.isEmpty(actionParam)) {
                acparam = actionParam;
            }

            adapter.setSelect(null);  // 取消左侧选中项
            // The web payment page is used only when init data exists, names a non-empty paygame
            // and allows web pay; otherwise the native GamePayFragment opens.
            if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.paygame) && TYAppService.sNewInitSdkBean.payCanWeb()) {
                Log.w("TYYSDK", "TYAppService.sNewInitSdkBean : iffffffff " + acparam);
                OnJump(null, WebViewFragment.TAG, acparam);
            } else {
                Log.w("TYYSDK", "TYAppService.sNewInitSdkBean : elseelseelseelseelse " + acparam);
                OnJump(null, GamePayFragment.TAG, acparam);
            }
        } else if (mType == 2) {
            tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    MainItemBean beans = adapter.getItems().get(position);
                    // 过滤重复点击
                    if (beans.isSelected()) {
                        return;
                    }

                    adapter.setSelect(beans);
                    OnJump(null, beans.getAction(), beans.getActionurl()); // 跳转
                }
            });
            // No menu item is highlighted because the opened web page is not one of them.
            adapter.setSelect(null);  // 取消左侧选中项

            // Without a URL or actionParam there is nothing to show, so the activity closes with a
            // slide-out and skips the rest of onCreate.
            if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(actionParam)) {
                finish();
                overridePendingTransition(Ry.anim.tysdkn_slide_in_from_left,
                        Ry.anim.tysdkn_slide_out_to_right);
                return;
            }

            String acparam = "";

            // The URL and title are wrapped as TYWebParam JSON for WebViewFragment; actionParam is
            // used only when no URL was given.
            if (!TextUtils.isEmpty(mUrl)) {
                TYWebParam param = new TYWebParam();
                param.url = mUrl;
                param.title = mTitle;
                acparam = JsonUtil.parseBeanToJson(param);  // 传递参数到支持游戏层， 后续请求参数
            }

            if (TextUtils.isEmpty(acparam) && !TextUtils.isEmpty(actionParam)) {
                acparam = actionParam;
            }

            OnJump(null, WebViewFragment.TAG, acparam);
        } else if (mType == 3) {
            // These extras are read straight from the intent because handleIntent does not read
            // "childfragment", "postion" or "actionParam"; postion defaults to 1.
            String childfragment = getIntent().getStringExtra("childfragment");
            String action = getIntent().getStringExtra("action");
            String actionparam = getIntent().getStringExtra("actionParam");
            int postion = getIntent().getIntExtra("postion", 1);

            // postion must be a valid index into the adapter's items, since the item there is
            // highlighted before any jump.
            adapter.setSelect(adapter.getItems().get(postion));
            tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    MainItemBean beans = adapter.getItems().get(position);
                    if (beans.isSelected()) {
                        return;
                    }
                    adapter.setSelect(beans);
                    OnJump(null, beans.getAction(), beans.getActionurl()); // 跳转
                }
            });


            // action is non-null when started through the type-3 launcher; an empty one returns
            // early, skipping switchFragment and the later setup. childfragment must be non-null
            // here; when non-empty it is passed as the jump parameter, otherwise actionparam is.
            if (action.isEmpty()) {
                return;
            } else if (!childfragment.isEmpty()) {
                OnJump(null, action, childfragment);
            } else {
                OnJump(null, action, actionparam);
            }
        } else {
            // Covers type -1 from newInstanceSwitchFrg and any other type: only the menu listener
            // is set, and the page comes from switchFragment below.
            tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    MainItemBean beans = adapter.getItems().get(position);
                    if (beans.isSelected()) {
                        return;
                    }
                    adapter.setSelect(beans);
                    OnJump(null, beans.getAction(), beans.getActionurl()); // 跳转
                }
            });
        }
        // Runs for every branch that did not return; when fragmentTag is null, OnJump returns at
        // once, so launches without a tag are unaffected.
        switchFragment();
        getAllMoneyInfo();
        // Asks for storage permission with REQUESTWRITE; onRequestPermissionsResult takes no
        // action for that code.
        SdkInfoUtil.requestPermissions_configAndSavaeData(this, REQUESTWRITE);
    }

    /**
     * One-shot flag read and reset by OnJump: when true, the action passed in is used directly as
     * the map key. popFragment sets it before re-showing a page whose stored key is not a menu
     * item key.
     */
    private boolean iskey = false;

    private void initView() {
        // 回收资源
        Dialogs.cleanDialog();

        tysdkn_frame_contain = findViewById(Ry.id.tysdkn_frame_contain);
        tysdkn_ty_top_head = findViewById(Ry.id.tysdkn_ty_top_head);
        tysdkn_main_left_lisview = findViewById(Ry.id.tysdkn_main_left_lisview);

        tysdkn_ty_top_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelPay runs before finish so it can still see the single payment fragment in
                // fragmentMap and report the cancellation.
                cancelPay();
                finish();
                boolean isLand = AppUtils.isLand(TYActivity.this);
                if (isLand) {
                    overridePendingTransition(Ry.anim.tysdkn_slide_out_to_left,
                            Ry.anim.tysdkn_slide_out_to_right);
                } else {
                    overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                            Ry.anim.tysdkn_slide_out_to_bottom);
                }
                // Restores the floating window and, when its manager exists, lets it refresh.
                FloatWindowView.getInstance(TYActivity.this).setVisibility(View.VISIBLE);

                if (FloatWindowUtils.mFloatWindowManager != null) {
                    FloatWindowUtils.mFloatWindowManager.notifyFloat();
                }
            }
        });
    }


    /**
     * Opens the page requested by newInstanceSwitchFrg; see the fragmentTag field for how the two
     * extras map onto OnJump.
     */
    private void switchFragment() {
        OnJump(null, fragmentTag, action);
    }

    /**
     * Measures each adapter row with an unspecified size (measure(0, 0)) and sets the list width
     * to the widest row. Rows 120, 200 and 150 wide give 200. Returns 60dp in pixels when the
     * adapter is null or every row measures 0.
     */
    public int setListViewBasedOnChildren(ListView listView) {
        if (adapter == null) {
            return DimensionUtil.dip2px(this, 60);
        }
        int leftwid = 0;
        ViewGroup.LayoutParams params = null;
        int maxWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 取所有子项中最大的宽度
            int width = listItem.getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        leftwid = maxWidth;
        params = listView.getLayoutParams();
        params.width = leftwid;
        listView.setLayoutParams(params);
        return leftwid == 0 ? DimensionUtil.dip2px(this, 60) : leftwid;
    }

    /**
     * Called from the profile page; a fresh handler is built each time so onActivityResult routes
     * the result to this avatar flow.
     */
    @Override
    public void photoSelect() {
        initPhotoSelect();
        mPhotoHandler.showChosseItem("选择头像");
    }

    private void initPhotoSelect() {
        mPhotoHandler = new PhotoHandler(this, new OnUploadCallBack() {

            @Override
            public void onSucc(String fileurl) {
                // Stores the uploaded avatar URL in the shared user info, then updates an open
                // profile page directly. The lookup key is produceKey(MineFragment.TAG, null), so
                // it only finds a profile page opened with an empty parameter.
                TYAppService.tyuserinfo.setAvatar(fileurl);
                String minekey = produceKey(MineFragment.TAG, null);
                if (fragmentMap.containsKey(minekey)) {
                    MineFragment mineFragment = (MineFragment) fragmentMap.get(minekey);
                    if (mineFragment != null)
                        mineFragment.setAvatar(fileurl);
                }
            }
        });
    }


    @Override
    public void finish() {

        // Re-enables shake handling and clears the float-layout flag before the activity goes
        // away.
        TYAppService.iscanshake = true;
        TYAppService.isShowFloatLayout = false;
        super.finish();
        overridePendingTransition(0, 0);
        // Re-enables and shows the floating window that onCreate hid.
        FloatWindowView.getInstance(this).setEnabled(true);
        FloatWindowView.getInstance(this).setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the open flag set in onCreate and stops event delivery to this instance.
        TYAppService.isOpenYaoYiYao = false;
        TYEvent.getDefault().unregister(this);
        fragmentMap.clear();
        // After this point fragmentMap is null; popFragment, cancelPay and topIsWebViewFragment
        // check for that before use.
        fragmentMap = null;  // 回收, 防止内存泄露
    }

    /**
     * Asks for confirmation first; only the confirm button calls switchUser, cancel just closes
     * the dialog.
     */
    private void checkUser() {
        new AlertDialog.Builder(this).setTitle("切换账号").setMessage("是否切换账号")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switchUser();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    void switchUser() {
        AppUtils.switchAccount(TYActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoLoginEvent event) {
        boolean isAutoLogin = event.isAutoLogin;
    }

    /**
     * Only moves the menu highlight to the given index; no page is opened. Re-selecting the
     * current item is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectItemEvent event) {
        MainItemBean beans = adapter.getItems().get(event.postion);
        // 过滤重复点击
        if (beans.isSelected()) {
            return;
        }
        adapter.setSelect(beans);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        // Shows the code dialog with a click listener that has no body.
        Dialogs.showDialog_code(this, event.param1, event.param2,
                event.param3, event.code, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ToastEvent event) {
        // Event delivery is already on the main thread, so runOnUiThread runs the toast right
        // away; concatenating with "" makes a null message show as "null".
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TYActivity.this, "" + event.msg,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogEvent event) {
        Dialogs.showDialog(this, event.isSuc, event.p1, event.p2, event.p3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final VerEvent event) {
        final String url = event.url;
        // Reads forceUpdate from the init data, so TYAppService.sNewInitSdkBean must be non-null
        // when this event arrives. Update opens the URL; skip takes no action.
        Dialogs.showUpdata(this,
                TYAppService.sNewInitSdkBean.forceUpdate, url,
                new OnUpdateListener() {
                    @Override
                    public void update() {
                        AppUtils.openWebView(TYActivity.this, url);
                    }

                    @Override
                    public void skip() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewWebEvent event) {
        String url = event.url;
        String title = event.title;
        // Same URL and title give the same JSON and so the same key, which re-shows an already
        // opened web page instead of stacking a new one.
        TYWebParam param = new TYWebParam();
        param.url = url;
        param.title = title;
        String acparam = JsonUtil.parseBeanToJson(param);
        OnJump(null, WebViewFragment.TAG, acparam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToTybEvent event) {
        // Uses the actionParam read from the launching intent, not data from the event.
        OnJump(null, PayTyFragment.TAG, actionParam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SchemeOpenAppEvent event) {
        String action = event.action;
        String uri = event.uri;
        AppUtils.openAppWithScheme(this, action, uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent event) {
        // Logs out locally and on the server, releases SDK resources, then sends the user to the
        // home screen.
        UserStatasUtils.logout(this);
        NetHandler.Logout(null);

        AppUtils.recycle();

        Intent i = new Intent(Intent.ACTION_MAIN);

        i.addCategory(Intent.CATEGORY_HOME);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);

        // Ends the whole process immediately, so nothing after this and no later lifecycle
        // callback runs.
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final QQEvents event) {
        AppUtils.startQQCustomService(event.qq, event.type, TYActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final QQGroupEvent event) {
        AppUtils.joinQQGroup(this, event.qqGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUserEvent event) {
        // Goes through the confirmation dialog rather than switching accounts directly.
        checkUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClosAllEvent event) {
        // 返回上个界面
        popFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainItemEvent event) {
        String title = event.title;
        String httpurl = event.url;

        // Events without a URL are ignored; otherwise the page opens inside this panel, unlike
        // OpenWebView which opens it through AppUtils.
        if (!TextUtils.isEmpty(httpurl)) {
            TYWebParam param = new TYWebParam();
            param.url = httpurl;
            param.title = title;
            String acparam = JsonUtil.parseBeanToJson(param);
            OnJump(null, WebViewFragment.TAG, acparam);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWebView event) {
        String url = event.url;
        AppUtils.openWebView(this, url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnMainEvent event) {
        returnMain();
        // The money refresh is posted 200 ms after returning to the main page, from the
        // main-thread handler.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                TYEvent.getDefault().post(new MoneyRefreshEvent());
            }
        }, 200);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it posts onto the
     * main thread's looper.
     */
    Handler mHandler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishSDkEvent event) {
        // Closes with a slide to the right whatever the orientation.
        finish();
        overridePendingTransition(
                Ry.anim.tysdkn_slide_in_from_left,
                Ry.anim.tysdkn_slide_out_to_right);
    }

    // 打电话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallPhoneEvent event) {
        String number = event.number;
        AppUtils.toTel(this, number);
    }

    // 打开应用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenAppEvent event) {
        String data = event.data;
        AppUtils.openApp(this, data);
    }

    // 打开图片浏览
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenImagsEvent event) {
        int mposition = event.position;
        ArrayList<String> imags = event.getImags();
        // An empty image list opens nothing; otherwise the list and start position become
        // ImageBrowseParam JSON for the browser page.
        if (imags.size() > 0) {
            ImageBrowseParam param = new ImageBrowseParam();
            param.imags = imags;
            param.position = mposition;
            String acparam = JsonUtil.parseBeanToJson(param);
            OnJump(null, ImgeBrowseFragment.TAG, acparam);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenNewApp event) {
        String packageName = event.packageName;
        String key = event.key;
        String value = event.value;
        AppUtils.openApp(this, packageName, key, value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewOpenApp event) {
        String params = event.params;
        AppUtils.newOpenApp(this, params);
    }

    // 系统通知对话框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageDialogEvent event) {
        Dialogs.showMessageDialog(this, event.title, event.content, event.closeText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForgetPassEvent event) {
        // Needs both init data and a non-empty forgot-password URL; "?w=1" is appended and the
        // page opens as an in-panel web page titled 忘记密码.
        if (TYAppService.sNewInitSdkBean != null) {
            String getpaypassword = TYAppService.sNewInitSdkBean.getpaypassword;
            if (!TextUtils.isEmpty(getpaypassword)) {
                TYWebParam param = new TYWebParam();
                param.url = getpaypassword + "?w=1";
                param.title = "忘记密码";
                String acparam = JsonUtil.parseBeanToJson(param);
                OnJump(null, WebViewFragment.TAG, acparam);
            }
        }
    }

    // 获取多张图片的方法
    public void showSeletePhotoDialog(final Activity activity, final int count, final OnLoad onLoad) {
        // Camera access is checked before storage; each missing permission shows a toast, requests
        // it and returns, so the caller must open the dialog again after granting.
        boolean b = PermissionUtil.canCAMERA(activity);
        if (!b) {
            Toast.makeText(activity, "请打开相机权限", Toast.LENGTH_SHORT).show();
            requestPermissions_CAMERA();
            return;
        }

        boolean b1 = PermissionUtil.canREAD_WRITE(activity);
        if (!b1) {
            Toast.makeText(activity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
            requestPermissions_WRITE();
            return;
        }
        // The chosen upload URLs are shared by the grid adapter, the confirm button and the select
        // button.
        final List<String> paths = new ArrayList<>();
        final SeletePhotAdapter adapter = new SeletePhotAdapter(paths, activity);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        // The select button gets a null listener here and its real one after show, so picking a
        // photo does not dismiss the dialog the way AlertDialog buttons normally do.
        final AlertDialog seleteDialog = new AlertDialog.Builder(activity)
                .setTitle("总共能选择" + count + "张图片")
                .setView(gridView)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("选择照片", null)
                .setNeutralButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing chosen the dialog just closes. Otherwise a non-cancellable
                        // progress dialog stays up until MultiPhotoUploadHandle reports, then the
                        // result goes to the caller's onLoad, if given.
                        if (paths.size() == 0) {
                            dialog.dismiss();
                        } else {
                            final AlertDialog loadingDialog = new AlertDialog.Builder(activity)
                                    .setTitle("图片上传中...")
                                    .setCancelable(false)
                                    .show();
                            new MultiPhotoUploadHandle(activity, new OnLoad() {
                                @Override
                                public void onLoaded(List<String> url, boolean error) {
                                    loadingDialog.dismiss();
                                    if (onLoad != null)
                                        onLoad.onLoaded(url, error);
                                }
                            }).uploadAll(paths);
                        }
                    }
                })
                .show();
        // getButton returns the button only after show, which is why this is done after the
        // builder chain.
        Button button = seleteDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the selection at count; with count 3 and three paths chosen, further taps
                // only show a toast.
                if (paths.size() >= count) {
                    Toast.makeText(activity, "最多只能选择" + count + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The true flag builds the handler for plain selection; assigning it to
                // mPhotoHandler is what lets onActivityResult deliver the pick to this dialog.
                mPhotoHandler = new PhotoHandler(TYActivity.this, true, new OnUploadCallBack() {
                    @Override
                    public void onSucc(String fileurl) {
                        paths.add(fileurl);
                        adapter.notifyDataSetChanged();
                    }
                });
                mPhotoHandler.seletePhoto("选择照片");
            }
        });

    }

    /**
     * Reads every extra the launchers set except the type-3 ones; missing strings become null and
     * a missing type becomes -1.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        fragmentTag = intent.getStringExtra("fragmentTag");
        action = intent.getStringExtra("action");
        mUrl = intent.getStringExtra("url");
        mType = intent.getIntExtra("type", -1);
        mPayParam = (TYPayParam) intent.getSerializableExtra("param");
        actionParam = intent.getStringExtra("actionparam");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; held-key repeats fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fragmentMap.size() > 0) {
                Entry<String, NewBaseF> top = getTopEntry(fragmentMap);
                NewBaseF fragment = top.getValue();
                if (fragment instanceof WebViewFragment) {
                    // A web page that can go back in its own history consumes the key, so the
                    // fragment stack is unchanged.
                    if (((WebViewFragment) fragment).webBack()) {
                        return true;
                    }
                }
                // With a non-empty stack the key is always consumed: a pending payment is
                // cancelled, then the top page is popped.
                cancelPay();
                OnBack();
                FloatWindowView.getInstance(this).setVisibility(View.VISIBLE);
                return true;
            }
            // With an empty stack the floating window is shown and the default handling below
            // closes the activity.
            FloatWindowView.getInstance(this).setVisibility(View.VISIBLE);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消支付
     */
    private void cancelPay() {
        // Only in payment mode, and only when the sole page left is the native payment fragment,
        // is the payment reported as cancelled, with amount 0.0, since leaving it closes the
        // panel.
        if (game_tag) {
            if (fragmentMap != null && fragmentMap.size() > 0) {
                boolean isLast = fragmentMap.size() == 1 && getTopEntry(fragmentMap).getValue() instanceof GamePayFragment;
                if (isLast) {
                    AppUtils.onPayReqFail(this, "取消支付", 0.0);
                }
            }
        }
    }

    /**
     * Walks the whole entry set to reach the last inserted entry, the top of the stack; returns
     * null for an empty map.
     */
    public <K, V> Entry<K, V> getTopEntry(LinkedHashMap<K, V> map) {
        Set<Entry<K, V>> entries = map.entrySet();
        Iterator<Entry<K, V>> iterator = entries.iterator();
        Entry<K, V> lastEntry = null;
        while (iterator.hasNext()) {
            lastEntry = iterator.next();
        }
        return lastEntry;
    }

    private void returnMain() {
        // 判断是否有点击通知
        if (NewMsgNotice.getInstance().isSystemMsg()) {
            NewMsgNotice.getInstance().setSystemMsg(false);
            index = 3;
        } else if (NewMsgNotice.getInstance().isGiftMsg()) {
            NewMsgNotice.getInstance().setGiftMsg(false);
            index = 1;
        } else if (NewMsgNotice.getInstance().isCouponMsg()) {
            NewMsgNotice.getInstance().setCouponMsg(false);
            index = 1;
        } else {
            index = 0;
        }

        // The first init-data menu item, not the adapter's, is selected and opened, and only when
        // there are more than three items.
        if (TYAppService.sNewInitSdkBean != null && TYAppService.sNewInitSdkBean.mainitem != null && TYAppService.sNewInitSdkBean.mainitem.size() > 3) {
            MainItemBean itemBean = TYAppService.sNewInitSdkBean.mainitem.get(0);
            adapter.setSelect(itemBean);// 设置选中首页
            OnJump(null, itemBean.getAction(), itemBean.getActionurl());
        }
    }

    private void getAllMoneyInfo() {
        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo response) {

            }

            @Override
            public void onFail(OnetError e) {

            }
        });
    }

    /**
     * Both are set by the last WFTPayEvent; money is the amount reported with payment results and
     * webviewFunc names the page function called with the result text.
     */
    private double money;
    private String webviewFunc;

    @Subscribe
    public void onEvent(WFTPayEvent event) {
        money = event.money;
        webviewFunc = event.webviewFunc;
    }

    /**
     * Held from webGetFile until the picker result returns, then cleared so a later result cannot
     * reach an old callback.
     */
    ValueCallback<Uri[]> filePathCallback;
    ValueCallback<Uri> uploadMsg;
    /**
     * Request code for the web file picker; onActivityResult checks it before any other routing.
     */
    private int REQUEST_WEB_FILE = 142;

    public void webGetFile(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback, int requestCode, String msg) {
        // Stores both callbacks; onActivityResult answers whichever is non-null.
        this.uploadMsg = uploadMsg;
        this.filePathCallback = filePathCallback;
        goToPhotos();
    }

    private void goToPhotos() {
        // Opens a chooser over apps that can return an openable image.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Log.w("TYYSDK", "进入本地图库");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_WEB_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("TYYSDK", "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == REQUEST_WEB_FILE) {
            if (this.uploadMsg != null) {
                // A cancelled pick or missing data delivers null to the single-file callback.
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                uploadMsg.onReceiveValue(result);
            }
            if (filePathCallback != null) {
                Uri[] results = null;
                // Multiple picks arrive as ClipData and build one Uri per item, but a non-null
                // data string then replaces them with a one-element array; a cancelled pick passes
                // null.
                if (resultCode == RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = null;
                    // getClipData exists from API 16 on, so older systems read only the data
                    // string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = data.getClipData();
                    }
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
            }
            filePathCallback = null;
            uploadMsg = null;
            return;
        }

        // The photo handler returns false when it handled the result; isBack stays true when no
        // handler exists or the result was not its own.
        boolean isBack = true;
        if (mPhotoHandler != null) {
            isBack = mPhotoHandler.onActivityResult(requestCode, resultCode, data);
            if (!isBack) {  // 已由图片处理器处理
                return;
            }
        }

        // A result without data pops the top page through ClosAllEvent and skips the payment
        // parsing below.
        if (data == null) {
            // 防止以下处理
            TYEvent.getDefault().post(new ClosAllEvent());
            return;
        }
        // Reaching this point means isBack is true, since a false value returned above.
        if (isBack) {
            // Result code 1180 carries an "issc" success flag and a "msg" text; the outcome is
            // reported with the stored money and passed to the web page's callback function.
            if (resultCode == 1180) {
                boolean isSuc = data.getBooleanExtra("issc", false);
                String msg = data.getStringExtra("msg");
                LG.e(TAG, "-------------msg-------------" + msg);
                if (isSuc) {
                    AppUtils.onPayReqSuc(this, "支付成功" + msg, money);
                    topIsWebViewFragment("支付成功" + msg);
                } else {
                    AppUtils.onPayReqFail(this, "支付失败" + msg, money);
                    topIsWebViewFragment("支付失败" + msg);
                }
                return;
            } else {
                // Other results are read from the "resultCode" extra, matched against "success"
                // ignoring case; a result with no extras reports nothing.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String respCode = data.getExtras().getString("resultCode");
                    LG.e(TAG, "-------------respCode-------------" + respCode);
                    if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                        AppUtils.onPayReqSuc(this, "支付成功", money);
                        topIsWebViewFragment("支付成功");
                    } else {
                        AppUtils.onPayReqFail(this, "支付失败", money);
                        topIsWebViewFragment("支付失败");
                    }
                }
            }
        }
    }

    /**
     * Calls webviewFunc with msg only when the top page is a web page whose WebView exists and a
     * function name was stored.
     */
    private void topIsWebViewFragment(String msg) {
        if (fragmentMap != null && fragmentMap.size() > 0) {
            Entry<String, NewBaseF> top = getTopEntry(fragmentMap);
            NewBaseF topFragment = top.getValue();
            if (topFragment instanceof WebViewFragment) {
                WebViewFragment webViewFragment = (WebViewFragment) topFragment;
                if (webViewFragment.mWebView != null && !TextUtils.isEmpty(webviewFunc)) {
                    AppUtils.loadFunc(webViewFragment.mWebView, webviewFunc, msg);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads SDK data on every start; on a first launch onResume runs this again.
        NetHandler.InitAllData(getApplicationContext());
        TYAppService.iscanshake = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetHandler.InitAllData(getApplicationContext());
        // 回收资源
        Dialogs.cleanDialog();
    }

    public void requestPermissions_CAMERA() {
        // Camera results come back under REQUESTCAMERA, which onRequestPermissionsResult matches
        // without acting on.
        PermissionUtil.requestPermissions_CAMERA(this, REQUESTCAMERA);
    }

    public void requestPermissions_WRITE() {
        PermissionUtil.requestPermissions_EXTERNAL_STORAGE(this, REQUESTWRITE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each known request code is matched, but no branch takes any action.
        if (REQUESTCAMERA == requestCode) {
        } else if (REQUESTWRITE == requestCode) {
        } else if (REQUESTCALLPHONE == requestCode) {
        }
    }

    private void popFragment() {

        if (fragmentMap == null)
            return;

        String lastTag = "";
        String itemKey = "";
        if (fragmentMap.size() > 0) {
            // size is the count below the top; when the top is the only page, the activity closes
            // instead of popping.
            int size = fragmentMap.size() - 1;
            if (size == 0) {
                // 关闭当前界面
                finish();
                boolean isLand = AppUtils.isLand(TYActivity.this);
                if (isLand) {
                    overridePendingTransition(Ry.anim.tysdkn_slide_in_from_left,
                            Ry.anim.tysdkn_slide_out_to_right);
                } else {
                    overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                            Ry.anim.tysdkn_slide_out_to_bottom);
                }
                return;
            }
            Entry<String, NewBaseF> top = getTopEntry(fragmentMap);
            lastTag = top.getKey();
            NewBaseF lastFragment = top.getValue();

            List<MainItemBean> items = adapter.getItems();
            // A menu page is a root: when the top key matches any menu item's key, back closes the
            // panel instead of returning to an earlier page.
            for (MainItemBean itemBean : items) {
                itemKey = produceKey(itemBean.getAction(), itemBean.getActionurl());
                if (itemKey.equals(lastTag)) {
                    finish();
                    boolean isLand = AppUtils.isLand(TYActivity.this);
                    if (isLand) {
                        overridePendingTransition(Ry.anim.tysdkn_slide_in_from_left,
                                Ry.anim.tysdkn_slide_out_to_right);
                    } else {
                        overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                                Ry.anim.tysdkn_slide_out_to_bottom);
                    }
                    return;
                }
            }


            // The top page is removed from the map and the container; commitAllowingStateLoss lets
            // this run even after state is saved, and onDestroy is called directly on the removed
            // fragment.
            fragmentMap.remove(lastTag);  // 删除集合的栈顶数据
            FragmentTransaction mTransaction = mSupportFragmentManager.beginTransaction();
            mTransaction.remove(lastFragment).commitAllowingStateLoss();
            lastFragment.onDestroy();

            // 返回上个界面
            Entry<String, NewBaseF> top1 = getTopEntry(fragmentMap);
            lastTag = top1.getKey();
            lastFragment = top1.getValue();
            // Returning to the profile page posts UpdateMineEvent so its shown data is refreshed.
            sendMineEvent(lastFragment);

            boolean isSearch = false;
            for (int i = 0; i < adapter.getItems().size(); i++) {
                MainItemBean info = adapter.getItems().get(i);
                // When the new top is a menu page, OnJump with the item's action and URL produces
                // its existing key and re-shows it, and the item is highlighted. Example: stack
                // home then a web page; back removes the web page and re-shows home.
                if (produceKey(info.getAction(),info.getActionurl()).equals(lastTag)) {
                    OnJump(lastFragment, info.getAction(), info.getActionurl());
                    adapter.setSelect(info); //设置选中
                    isSearch = true;
                    break;
                }
            }

            if (!isSearch) {
                // A non-menu page is re-shown by its stored key: iskey makes OnJump use lastTag as
                // the key as it is, which is already in the map.
                iskey = true;
                OnJump(lastFragment, lastTag, lastFragment.actionParam);
            }

        } else {
            finish();
            boolean isLand = AppUtils.isLand(TYActivity.this);
            if (isLand) {
                overridePendingTransition(Ry.anim.tysdkn_slide_in_from_left,
                        Ry.anim.tysdkn_slide_out_to_right);
            } else {
                overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top,
                        Ry.anim.tysdkn_slide_out_to_bottom);
            }
            // Runs after finish, so this GONE replaces the VISIBLE that finish sets on the
            // floating window.
            FloatWindowView.getInstance(this).setVisibility(View.GONE);
        }
    }

    /**
     * Filled by handleIntent from the "actionparam" extra; used as the fallback parameter for
     * payment and web launches and by ToTybEvent.
     */
    private String actionParam;

    @Override
    public void OnJump(NewBaseF fragment, String action, String actionparam) {
        // Jumps that arrive before onCreate assigns the manager are logged and dropped.
        if (mSupportFragmentManager == null) {
            TYLog.e("mSupportFragmentManager is null!");
            return;
        }

        // An empty or null action never changes the stack; switchFragment relies on this when no
        // tag was given.
        if (TextUtils.isEmpty(action))
            return;

        FragmentTransaction mTransaction = mSupportFragmentManager.beginTransaction(); // 开启事务

        String key;

        // iskey applies to exactly one jump: it is reset here so later jumps build keys with
        // produceKey again.
        if (iskey) {
            key = action;
            iskey = false;
        } else {
            key = produceKey(action, actionparam);
        }

        // For a known key the passed fragment is ignored; the cached one is moved to the end of
        // the map, making it the top, and shown while the current page is hidden.
        if (fragmentMap.containsKey(key)) {  // 目标界面存在
            NewBaseF targetFragment = fragmentMap.get(key);
            // 完成显示和隐藏
            fragmentMap.remove(key);  // 删除原键值对
            fragmentMap.put(key, targetFragment);
            mTransaction.hide(currentFragment).show(targetFragment).commit();
            currentFragment = targetFragment;
        } else {
            // 目标界面不存在
            if (fragment == null)
                fragment = TYFactory.getFragment(this, action, actionparam, this);

            // When the factory has no page for the action, nothing is committed and the current
            // page stays.
            if (fragment == null)
                return;

            sendMineEvent(fragment);
            fragmentMap.put(key, fragment);
            if (currentFragment == null) {
                currentFragment = fragment;
                // The first page is added without a hide because nothing is shown yet; the key
                // doubles as the fragment tag.
                mTransaction.add(Ry.id.tysdkn_frame_contain, fragment, key).commit();
            } else {
                mTransaction.hide(currentFragment).add(Ry.id.tysdkn_frame_contain, fragment, key).commit();
                currentFragment = fragment;
            }
        }
    }

    // 返回上个界面
    @Override
    public void OnBack() {
        // Same path as the back key and ClosAllEvent.
        popFragment();
    }

    // 生成tag
    private String produceKey(String action, String actionParam) {
        // Key is the action followed by the decimal hashCode of action plus parameter; null and
        // empty parameters give the same key. Example: action "A" with no parameter gives "A65";
        // with parameter "B" it gives "A2081", since "AB" hashes to 65*31+66. Parameters whose
        // strings hash alike share a key and hence a page.
        String key = action + (action + (TextUtils.isEmpty(actionParam) ? "" : actionParam)).hashCode();
        return key;
    }

    // 发通知更新头像等信息
    public void sendMineEvent(NewBaseF fragment) {
        // Only profile pages trigger the update event; other fragments are ignored.
        if (fragment instanceof MineFragment) {
            TYEvent.getDefault().post(new UpdateMineEvent());
        }
    }

}

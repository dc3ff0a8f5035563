/*
 * Drives a recharge screen: it loads a GamePayDiscount from the server (packages, coupons,
 * balance, pay ways, pricing mode 0–3), draws a tile per package and a radio button per pay way,
 * and lets the user pick a tile or type an amount and pick a coupon. Changes flow through shared
 * fields such as pay_price, discountPrice, remainMoney, requestRate, discountValue, dataBean and
 * isEditInput. setText turns these into real_pay_price and the pay button label. toPay sends
 * real_pay_price, coupon_id and requestRate through NetHandler on the Alipay, balance or WeChat
 * path. Coupon choices return as MyCouponEvent or NoSelectEvent.
 */
package com.sdk.tysdk.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.PayListAdapter;
import com.sdk.tysdk.bean.GamePayDiscount;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.UpdateMineEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.NoSecretPayCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.interfaces.RealNameListener;
import com.sdk.tysdk.interfaces.RealNameTipListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DateUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tygrm.sdk.constan.TYRCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PayListAdapter.IPayType, whose payType callback stores the chosen pay label and
 * pay-way key and then recomputes the price label.
 */
public class PayTyFragment extends NewBaseF implements PayListAdapter.IPayType {


    /**
     * Used as the log tag and passed to ChooseDiscountFragment as the identifier of the screen
     * that opened it.
     */
    public static final String TAG = PayTyFragment.class.getSimpleName();
    /**
     * Server configuration for this screen. It stays null until getPayDiscount succeeds. Most
     * methods below read it without a null check, so they must run after that response.
     */
    GamePayDiscount mGamePayDiscount;
    /**
     * Coupon currently chosen; null means none. It is set by MyCouponEvent or, in tile mode, by
     * setText through getCouponBean. It is cleared when an amount is typed or when NoSelectEvent
     * arrives.
     */
    private MyCouponListBean.DataBean dataBean;
    /**
     * Last typed amount, kept so that coupon events can rerun computeFinalPrice on it.
     */
    private String mInputMoney;
    private TextView mYue_right;
    private Button mPay_right_tv;
    private EditText mInput_et;
    /**
     * True while the amount comes from the edit box rather than from a package tile. When true,
     * setText keeps dataBean instead of re-deriving it, and clearStatus leaves the prices alone.
     */
    private boolean isEditInput;
    /**
     * True while a coupon is shown as applied. notifyMoney and doChargeChoose then stop before
     * they overwrite the coupon label with a count.
     */
    private boolean isSelectDiscount = false;
    private ImageView tysdkn_recharge_wx_img;
    private TextView tysdkn_recharge_tv_ybi_discount;
    private TextView tysdkn_recharge_ybi_tv_cotent;
    private LinearLayout tysdkn_ll_wx;
    private RelativeLayout tysdkn_tv_change_discount;
    private ImageView tysdkn_recharge_ybi_icon_discount;
    private TextView tysdkn_tv_cz_history;
    private ProgressBar tysdkn_progressbar;
    private RadioGroup tysdkn_pay_radiogroup;
    private LinearLayout tysdkn_ll_yubi_package_list_id;
    /**
     * Amount compared against each coupon's condition in isCondition, notifyMoney and
     * doChargeChoose. It is parsed as a number there, so it must stay a numeric string; it starts
     * at "0".
     */
    String discountPrice = "0";
    /**
     * Final amount sent with a payment request. setText rebuilds it and rounds it to two decimals.
     */
    private double real_pay_price;
    /**
     * Index of the selected package tile. It is the key into priceToCoupons and picks which tile
     * is redrawn as selected.
     */
    private int mPosition;
    /**
     * Face value of the applied coupon, which setText subtracts; it is 0 when no coupon applies.
     */
    private double discountValue = 0f;
    private boolean isNotSelectCoupon;
    /**
     * Static, so the value written by YubiPackageClick is shared by every instance of this class.
     */
    private static int type;
    private GridView tysdkn_pay_float_gridview;
    private CheckBox tysdkn_cb_choose_yb_coupon;
    private TextView tysdkn_tv_selected_discount;
    private LinearLayout tysdkn_ll_visible;
    private HorizontalScrollView tysdkn_pay_scrollview;
    private TextView tysdkn_pay_discount;

    private IpaynowPlugin mIpaynowplugin;
    private TYGameRateData tyGameRateData;
    private boolean isSelectCoupon;
    /**
     * 是否符合满减力度
     */
    private boolean isSatisfyingCond;
    /**
     * Display label of the chosen pay method. toPay compares it as text with "支付宝", "余额" and "微信",
     * so initPay, switchPayMethod and choosePayType must set exactly those strings.
     */
    private String pay_type = "";
    /**
     * Price string before the coupon. setText returns early while it is empty and parses it as a
     * double otherwise.
     */
    private String pay_price = "";
    private String payWay = "";
    private LinearLayout tysdkn_layout_alert_id;
    private RelativeLayout tysdkn_recharge_wx;
    private ImageView tysdkn_recharge_yubi_ali_img;
    private ImageView tysdkn_recharge_yubi_yue_img;
    private TextView tysdkn_yubi_charge_sale_alert;
    private boolean isSelectDiscountValue = false;
    /**
     * Server flag read in getPayDiscount. A value of 0 selects the first pricing branch in
     * setText, and the first tile style for typed amounts that have a coupon; any other value
     * selects the second.
     */
    private int coupon_setting = 0;
    /**
     * Whole-number amount that both pricing branches of setText start from: either the selected
     * tile's remain or the typed value.
     */
    private int remainMoney = 0;
    /**
     * Copy of the mode type stored by getCouponBean; here it is only written to the log.
     */
    private int payDiscountType = 0;

    /**
     * Receives Alipay results for toPay, which passes it to NetHandler.aliPayTYB. A what other
     * than AppUtils.ALIPAY_RESULT is shown as a cancel or interruption. Otherwise "9000" shows
     * success and posts UpdateMineEvent, "8000" shows that the result is being confirmed, and any
     * other status shows failure. Built with the no-argument Handler constructor, it runs on the
     * looper of the thread that creates the fragment.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != AppUtils.ALIPAY_RESULT) {
                show("支付取消或者支付过程中遇到了问题,中断了支付");
            } else {
                // PayResult parses the raw result string, and only its status is read here.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    show("支付成功");
                    TYEvent.getDefault().post(new UpdateMineEvent());
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    show("支付结果确认中");
                } else {
                    show("支付失败");
                }
            }
        }
    };

    /**
     * The listener is handed to the base class, which onJump uses for navigation.
     */
    public PayTyFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The Bundle is empty; the listener travels through the constructor, not through the
     * arguments.
     */
    public static PayTyFragment newInstance(OnFragJumpListener onFragJumpListener) {

        Bundle args = new Bundle();

        PayTyFragment fragment = new PayTyFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_pay_ty_f, null, false);
        init(view);
        // A clickable root consumes touches that would otherwise reach the views underneath the
        // fragment.
        view.setClickable(true);

        return view;
    }

    /**
     * Finds the views and wires every listener, then starts getPayDiscount as the last step. The
     * listeners that read mGamePayDiscount only work once that response has arrived.
     */
    private void init(View view) {

        view.findViewById(Ry.id.tysdk_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        mPay_right_tv = view.findViewById(Ry.id.tysdkn_pay_tyb_right_pay);
        tysdkn_yubi_charge_sale_alert = view.findViewById(Ry.id.tysdkn_yubi_charge_sale_alert);

        mYue_right = view.findViewById(Ry.id.tysdkn_pay_right_wdye_tv);


        //编辑框
        mInput_et = view.findViewById(Ry.id.tysdkn_pay_tyb_item_6_et);

        //微信充值整块区域
        tysdkn_recharge_wx = view.findViewById(Ry.id.tysdkn_recharge_wx);
        //支付宝
        tysdkn_recharge_yubi_ali_img = view.findViewById(Ry.id.tysdkn_recharge_yubi_ali_img);
        tysdkn_recharge_wx_img = view.findViewById(Ry.id.tysdkn_recharge_wx_img);

        tysdkn_recharge_tv_ybi_discount = view.findViewById(Ry.id.tysdkn_recharge_tv_ybi_discount);
        tysdkn_recharge_ybi_tv_cotent = view.findViewById(Ry.id.tysdkn_recharge_ybi_tv_cotent);
        tysdkn_recharge_ybi_icon_discount = view.findViewById(Ry.id.tysdkn_recharge_ybi_icon_discount);
        tysdkn_ll_wx = view.findViewById(Ry.id.tysdkn_ll_wx);
        tysdkn_tv_change_discount = view.findViewById(Ry.id.tysdkn_tv_change_discount);
        tysdkn_tv_cz_history = view.findViewById(Ry.id.tysdkn_tv_cz_history);
        tysdkn_progressbar = view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_ll_visible = view.findViewById(Ry.id.tysdkn_ll_visible);
        tysdkn_pay_radiogroup = view.findViewById(Ry.id.tysdkn_pay_radiogroup);
        tysdkn_pay_scrollview = view.findViewById(Ry.id.tysdkn_pay_scrollview);
        tysdkn_pay_discount = view.findViewById(Ry.id.tysdkn_pay_discount);
        tysdkn_ll_yubi_package_list_id = view.findViewById(Ry.id.tysdkn_ll_yubi_package_list_id);
        // The coupon chooser starts disabled. notifyMoney, doChargeChoose and NoSelectEvent make
        // it clickable once they have counted usable coupons.
        tysdkn_tv_change_discount.setClickable(false);
        tysdkn_tv_balance_id = view.findViewById(Ry.id.tysdkn_tv_balance_id);
        tysdkn_layout_alert_id = view.findViewById(Ry.id.tysdkn_layout_alert_id);
        tysdkn_layout_alert_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;

                // Opens a web dialog with the currency-usage tips from the static init bean and
                // the session token, so TYAppService.sNewInitSdkBean must already be set.
                Dialogs.showWebview(getActivity(), "", newInitSdkBean.tips_currency_use, TYAppService.token);
            }
        });
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://sdk.vendor.example/payrecord/run.html";
                // Opens the recharge history page inside a WebViewFragment through onJump.
                onJump(WebViewFragment.newInstance(url,"充值记录",onFragJumpListener),WebViewFragment.TAG,"");
            }
        });
        tysdkn_tv_change_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishes the current comparison amount as a float in the static TYRCode.money.
                // This happens before the guard, so the value is updated even when the click then
                // returns because max, the usable-coupon count, is 0.
                TYRCode.money = Float.parseFloat(String.valueOf(discountPrice));
                if (max == 0) return;

                // Opens ChooseDiscountFragment with the current coupon and the full coupon list.
                // The user's choice comes back as MyCouponEvent or NoSelectEvent, handled further
                // down.
                onJump(ChooseDiscountFragment.newInstance(TAG, onFragJumpListener, dataBean, mGamePayDiscount.getCoupon()), ChooseDiscountFragment.TAG, "");

            }
        });

        mInput_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInput_et.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch for focus and the
                // keyboard.
                return false;
            }
        });

        mInput_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                // Empty text returns the screen to tile mode. isEditInput goes false, the tiles
                // are rebuilt, clearStatus restores the prices of tile mPosition, and setText and
                // notifyMoney refresh the price and the coupon count.
                if (TextUtils.isEmpty(s1)) {

                    isEditInput = false;
                    setYubiPackageView(getContext(), false);

                    clearStatus(mPosition);
                    setText();
                    notifyMoney();
                } else {
                    // Amounts above 50000 are capped. setText("50000") runs this watcher again
                    // with the capped text; the outer call then continues with s1 set to "50000".
                    int temp = Integer.valueOf(s1);
                    if (temp > 50000) {
                        mInput_et.setText("50000");

                        s1 = "50000";
                        mInputMoney = s1;
                        show("最大金额不得超过5万");
                    }
                    // Typing drops any coupon (dataBean null, discountValue 0) and hides the
                    // discount label. It then copies the typed value into mInputMoney, pay_price
                    // and discountPrice. computeFinalPrice may replace pay_price and requestRate
                    // for the current mode, and remainMoney receives the typed integer that
                    // setText actually prices.
                    isEditInput = true;
                    dataBean = null;
                    isSelectDiscount = false;
                    discountValue = 0f;
                    tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);

                    setYubiPackageView(getContext(), false);

                    mInputMoney = s1;
                    pay_price = s1;
                    discountPrice = s1;
                    computeFinalPrice(pay_price);
                    remainMoney = Integer.parseInt(s1);
                    setText();
                    notifyMoney();

                }
                //用户改变输入框金额后如果符合优惠券使用条件则自动选定优惠券，否则提示不满足条件
                if (isCondition()) {
                    tysdkn_cb_choose_yb_coupon.setChecked(true);
                } else if (dataBean != null) {
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                    tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp size=10sp>不满足使用条件</font>"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts usable coupons once more, after the edit has been applied.
                notifyMoney();
            }
        });
        // Zero-coupon label shown until the server data arrives and the coupons have been counted.
        tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
        tysdkn_tv_selected_discount = view.findViewById(Ry.id.tysdkn_tv_selected_discount);
        tysdkn_cb_choose_yb_coupon = view.findViewById(Ry.id.tysdkn_cb_choose_yb_coupon);

        // With no coupon chosen, checking is undone and the label says that none is selected.
        // Checking a coupon whose condition is not met unchecks the box again, which reruns this
        // listener with isChecked false, and shows a red notice. Every path that does not return
        // ends in setText, so the price follows the box.
        tysdkn_cb_choose_yb_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (dataBean == null) {
                    tysdkn_tv_selected_discount.setText("暂未选择优惠券");
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                    return;
                } else {

                    if (isChecked) {
                        if (isCondition()) {

                            tysdkn_tv_selected_discount.setText("使用" + dataBean.getTitle());

                        } else {
                            tysdkn_cb_choose_yb_coupon.setChecked(false);
                            tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>不满足使用条件</font>"));
                        }
                    }
                }
                setText();
            }
        });

        mPay_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        // The rate badge is hidden when rate is 0 or below, or when rate×10 is 10 or above.
        // Otherwise rate×10 is rounded half up to two decimals and shown with "折"; for example,
        // rate 0.85 gives "8.5折".
        if (TYAppService.rate <= 0 || TYAppService.rate * 10 >= 10)
            tysdkn_pay_discount.setVisibility(View.GONE);
        else {
            BigDecimal discout = new BigDecimal(TYAppService.rate * 10).setScale(2, BigDecimal.ROUND_HALF_UP);
            String s = discout.doubleValue() + "折";
            tysdkn_pay_discount.setText(Html.fromHtml(s));
            tysdkn_pay_discount.setVisibility(View.VISIBLE);
        }

        getPayDiscount();
    }

    private AlertDialog dialog;

    /**
     * Dismisses the previous dialog first, so the dialog field tracks at most one "支付中" dialog.
     * The Alipay and WeChat callbacks later dismiss it.
     */
    public AlertDialog showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("支付中...");
        dialog = normalDialog.show();
        return dialog;
    }

    /**
     * position is not read; only the label and the key are stored before setText recalculates the
     * button text.
     */
    @Override
    public void payType(String pay, int position, String payways) {

        pay_type = pay;

        payway = payways;

        setText();

    }

    /**
     * Wraps the server pay-way list in TYGameRateData, whose can* checks later choose the branch
     * in toPay and goWxPay. payway defaults to the first entry, or to "z_pay_ali_pay" when the
     * list is null.
     */
    private void getPayWay() {
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        tyGameRateData = new TYGameRateData();
        tyGameRateData.payway = mGamePayDiscount.getPayWayList();
        if (tyGameRateData.payway != null)
            payway = tyGameRateData.payway.get(0);
        else payway = "z_pay_ali_pay";
        //初始化支付列表
        PayListAdapter adapter = new PayListAdapter(getActivity(), tyGameRateData.payway);
        adapter.setOnclickListener(this);
        List<String> payWayList = mGamePayDiscount.getPayWayList();
        // The visible choices are built as radio buttons by showPayMethodList. The progress bar is
        // then hidden and the content shown.
        showPayMethodList(payWayList);

        tysdkn_progressbar.setVisibility(View.GONE);
        tysdkn_ll_visible.setVisibility(View.VISIBLE);

    }


    private void cleanSelect() {
    }

    /**
     * Raw pay-way key sent to the server; the Alipay callback checks it to decide how to open the
     * result.
     */
    private String payway = "";

    /**
     * Starts payment of real_pay_price on the path named by pay_type.
     */
    void toPay() {

        // coupon_id is derived only while it is 0: it takes the chosen coupon's id when that
        // coupon's condition holds, and 0 otherwise. A non-zero id from an earlier attempt stays
        // until the Alipay failure branch, a yueZF failure or NoSelectEvent resets it.
        if (coupon_id == 0) {
            if ((dataBean != null && isCondition())) {
                coupon_id = dataBean.getId();
            } else {
                coupon_id = 0;
            }
        }
        if (TextUtils.isEmpty(real_pay_price + ""))
            return;
        // Alipay path; a progress dialog is shown only when canAlipayH5 is true. The request
        // carries the mode type, real_pay_price, coupon_id, payway, aliHandler and requestRate.
        if (TextUtils.equals(pay_type, "支付宝")) {
            if (tyGameRateData.canAlipayH5()) {
                showDialog();
            }

            NetHandler.aliPayTYB(getActivity(), mGamePayDiscount.getType(), real_pay_price, coupon_id, payway, aliHandler, requestRate, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    Log.w("TYYSDK", "jsonData  result : " + result);
                    // For "alipayh5", a result of "0" is shown as paid and closes the activity.
                    // Any other result is a URL, opened with ACTION_VIEW when the Alipay app is
                    // installed. For "z_pay_ali_pay" the URL opens without that check. Apart from
                    // the alipayh5 "0" case, FinishSDkEvent is posted afterwards.
                    if (payway.equals("alipayh5")) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (result.equals("0")) {
                            show("支付成功");
                            getActivity().finish();
                            return;
                        }
                        if (AppUtils.checkAliPayInstalled(getActivity())) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) result)));
                        } else {
                            AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                        }
                    } else if (payway.equals("z_pay_ali_pay")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) result)));
                    }
                    TYEvent.getDefault().post(new FinishSDkEvent());
                }

                @Override
                public <T> void onInitFail(T result) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The failure result is cast to OnetError. Code 30001 opens the real-name
                    // prompt and 30000 the recharge-limit tip. Any other code shows its message
                    // and clears coupon_id, so the next attempt re-derives it.
                    OnetError onetError = (OnetError) result;
                    if (onetError.getCode() == 30001) {
                        showRealNameTip();
                    } else if (onetError.getCode() == 30000) {
                        Dialogs.showRechargeLimitTip(getActivity());
                    } else {
                        show(onetError.getMsg());
                        coupon_id = 0;
                    }
                }
            });
        } else if (TextUtils.equals(pay_type, "余额")) {
            // Balance path: payment is refused when the server-reported balance is below
            // real_pay_price.
            if (mGamePayDiscount != null && mGamePayDiscount.getBalance() < real_pay_price) {
                show("余额不足");
                return;
            }

            // Without a pay password, or with password-free payment on, a zero amount is paid at
            // once and any other amount goes through a confirmation dialog. Otherwise the password
            // dialog collects the password first.
            if (TYAppService.hassetpaypassword == 0 || TYAppService.pay_pwd_free == 1) {
                if (real_pay_price == 0) {
                    yueZF(real_pay_price, "", null);
                    return;
                }
                Dialogs.showTYPayNoSecretDialog(getActivity(), real_pay_price + "", new NoSecretPayCallBack() {
                    @Override
                    public void confirmPay() {
                        Dialogs.showLoadingDialog(getActivity());
                        yueZF(real_pay_price, "", null);
                    }

                    @Override
                    public void goPassManager() {
                        // Opens password management instead of paying.
                        onJump(PasswordManageFragment.newInstance(onFragJumpListener), "密码管理", "");
                    }
                });

            } else {
                Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", true, new PayPassCallBack() {
                    @Override
                    public void pay(String pass) {
                        // A local dialog rather than the dialog field, so showDialog's dismissal
                        // never touches it; yueZF closes it on either outcome.
                        final AlertDialog.Builder normalDialog =
                                new AlertDialog.Builder(getActivity());
                        normalDialog.setTitle("支付中...");
                        AlertDialog dialog = normalDialog.show();
                        yueZF(real_pay_price, pass, dialog);
                    }

                    @Override
                    public void forget() {

                        // A forgotten password is handed off through ForgetPassEvent; this screen
                        // does nothing else.
                        TYEvent.getDefault().post(new ForgetPassEvent());

                    }

                    @Override
                    public void close() {

                    }
                });
            }

        } else if (TextUtils.equals(pay_type, "微信")) {
            // WeChat path. Any other pay_type, such as the empty initial value, shows an
            // unknown-method message.
            goWxPay();

        } else show("未知支付方式");

    }

    /**
     * Clears open dialogs and shows the real-name prompt. Choosing to complete it opens the
     * real-name form with the session token. Success, failure and close all just clear dialogs,
     * and the payment is not retried here.
     */
    private void showRealNameTip() {
        Dialogs.cleanDialog();
        Dialogs.showRealNameTip(getActivity(), new RealNameTipListener() {
            @Override
            public void onISee() {

            }

            @Override
            public void onPerfect() {
                Dialogs.showRealName(getActivity(), TYAppService.token, true, new RealNameListener() {
                    @Override
                    public void onSuccess() {
                        Dialogs.cleanDialog();

                    }

                    @Override
                    public void onFail() {
                        Dialogs.cleanDialog();
                    }

                    @Override
                    public void onClose() {
                        Dialogs.cleanDialog();
                    }
                });
            }
        });
    }

    /**
     * WeChat payment. It returns while the fragment has no activity, and stops with a message when
     * WeChat is not installed. The last argument to tyb_wxpay is canNOW(), and the type of the
     * result depends on which provider branch applies.
     */
    private void goWxPay() {
        if (getActivity() == null)
            return;
        if (!AppUtils.isWeixinAvailible(getActivity())) {
            show("没有安装微信!");
            return;
        }

        NetHandler.tyb_wxpay(getActivity(), mGamePayDiscount.getType(), real_pay_price, coupon_id, payway, requestRate, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                if (result == null)
                    return;
                // A result of "0" is treated as already paid: success is shown and the activity
                // closes.
                if (result.equals("0")) {
                    show("支付成功");
                    getActivity().finish();
                    return;
                }
                // Branches are tried in the order ZYF, NOW, WFT, official WeChat. The first check
                // that is true decides which type the result is cast to.
                if (tyGameRateData.canZYFWEIXIN()) {
                    try {
                        ZYFPayBean zyfPayBean = (ZYFPayBean) result;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The ZYF URL is URL-decoded as UTF-8 and opened with ACTION_VIEW, then
                        // FinishSDkEvent is posted. Exceptions from the cast, the decode or the
                        // launch are only printed.
                        String url = URLDecoder.decode(zyfPayBean.zpayconfig.url, "UTF-8");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        TYEvent.getDefault().post(new FinishSDkEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tyGameRateData.canNOW()) {
                    WFTData wftData = (WFTData) result;
                    if (wftData == null) {
                        return;
                    }
                    // The IpaynowPlugin instance is initialised with the activity and its
                    // environment check is turned off. The result receiver is registered before
                    // pay(payinfo), and nothing is started when pay_info is empty.
                    mIpaynowplugin = IpaynowPlugin.getInstance().init(getActivity());
                    mIpaynowplugin.unCkeckEnvironment();
                    String payinfo = wftData.getPay_info();
                    if (!TextUtils.isEmpty(payinfo) && mIpaynowplugin != null) {
                        mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                            @Override
                            public void onIpaynowTransResult(ResponseParams responseParams) {
                                String respCode = responseParams.respCode;
                                String errorCode = responseParams.errorCode;
                                String errorMsg = responseParams.respMsg;
                                StringBuilder temp = new StringBuilder();
                                // respCode "00" is shown as success and posts UpdateMineEvent.
                                // "02", "01" and "03" are shown as cancelled, as failed with the
                                // error code, or as unknown. Any other code is shown raw together
                                // with its message.
                                if (respCode.equals("00")) {
                                    temp.append("交易状态:成功");

                                } else if (respCode.equals("02")) {
                                    temp.append("交易状态:取消");

                                } else if (respCode.equals("01")) {
                                    temp.append("交易状态:失败");
                                    temp.append("\n");
                                    temp.append("错误码:");
                                    temp.append(errorCode);

                                    temp.append("原因:" + errorMsg);

                                } else if (respCode.equals("03")) {
                                    temp.append("交易状态:未知");
                                    temp.append("\n");
                                    temp.append("原因:" + errorMsg);

                                } else {
                                    temp.append("respCode=");
                                    temp.append(respCode);
                                    temp.append("\n");
                                    temp.append("respMsg=");
                                    temp.append(errorMsg);

                                }
                                if (respCode.equals("00")) {
                                    show("支付成功");
                                    TYEvent.getDefault().post(new UpdateMineEvent());
                                } else show(temp.toString());
                            }
                        }).pay(payinfo);
                    }
                } else if (tyGameRateData.canWFT()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (result != null) {
                        // WFT path: builds a RequestMsg from the server amount, token and order
                        // number with trade type PAY_WX_WAP, then starts PayPlugin.unifiedH5Pay.
                        // The WFTPayEvent posted next carries pay_price, the price before the
                        // coupon, not real_pay_price.
                        WFTData wftData = (WFTData) result;
                        RequestMsg msg = new RequestMsg();
                        msg.setMoney(Double.valueOf(wftData.getPayamount()));
                        msg.setTokenId(wftData.getToken_id());
                        msg.setOutTradeNo(wftData.getOrder_no());
                        msg.setTradeType(MainApplication.PAY_WX_WAP);
                        PayPlugin.unifiedH5Pay(getActivity(), msg);
                        // 微信支付
                        TYEvent.getDefault().post(new WFTPayEvent(Double.parseDouble(pay_price)));
                    }


                } else if (tyGameRateData.canWX()) {
                    if (result != null) {
                        WXGFBean wxgfBean = (WXGFBean) result;
                        String officialweixinconfig = wxgfBean.officialweixinconfig;
                        String order_no = wxgfBean.order_no;
                        double payamount = wxgfBean.payamount;
                        NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
                        if (newInitSdkBean != null) {
                            // Official WeChat path: the config string is Uri-encoded into a pay
                            // URL built by the init bean and posted as a NewWebEvent. Without an
                            // init bean nothing happens.
                            String enc = Uri.encode(officialweixinconfig);
                            String payUrl = newInitSdkBean.getPayUrl(order_no, payamount + "", enc);

                            TYEvent.getDefault().post(new NewWebEvent(payUrl, "订单支付"));
                        }
                    }

                }
            }

            @Override
            public <T> void onInitFail(T result) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Codes 30001 and 30000 get the same prompts as on the Alipay path, other codes
                // show their message, and a null result shows a generic failure.
                if (result != null) {

                    OnetError msg = (OnetError) result;
                    if (msg.getCode() == 30001) {
                        showRealNameTip();
                    } else if (msg.getCode() == 30000) {
                        Dialogs.showRechargeLimitTip(getActivity());
                    } else {
                        show(msg.getMsg());
                    }
                } else {
                    show("支付失败");
                }

            }
        }, tyGameRateData.canNOW());


    }

    /**
     * Coupon picked on the chooser screen, delivered on the main thread. In tile mode it is cached
     * in priceToCoupons under mPosition, so getCouponBean can restore it later. In typed mode
     * computeFinalPrice reruns on the typed amount; in mode 1 with a coupon this sets pay_price
     * back to that amount. selData, the tile rebuild and setText then apply the coupon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {

        isNotSelectCoupon = false;
        dataBean = myCouponEvent.dataBean;

        if (!isEditInput) {
            priceToCoupons.put(mPosition, dataBean);
        } else {
            if (!TextUtils.isEmpty(mInputMoney)) {
                computeFinalPrice(mInputMoney);
            }
        }
        selData(dataBean);
        setYubiPackageView(getContext(), false);
        setText();

    }

    /**
     * Coupon id sent with each payment; 0 means none.
     */
    private int coupon_id = 0;
    /**
     * Applies dataBean. When its condition holds, the box is checked, the title shown,
     * discountValue set to the coupon's value and isSatisfyingCond set true. Otherwise the box is
     * unchecked, a red notice shown and both are zeroed. In both cases the title and the "-￥value"
     * label are shown, and isSelectDiscount and isSelectDiscountValue become true. Only
     * discountValue comes from the parameter; everything else reads dataBean, so callers pass
     * dataBean, which must not be null.
     */
    private void selData(MyCouponListBean.DataBean coupon){
        // 同自动选择优惠券逻辑
        if (dataBean != null && isCondition()) {
            tysdkn_cb_choose_yb_coupon.setChecked(true);
            tysdkn_tv_selected_discount.setText("使用"+dataBean.getTitle());
            discountValue = coupon.getValue();
            isSatisfyingCond = true;
        } else {
            tysdkn_cb_choose_yb_coupon.setChecked(false);
            tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>不满足使用条件</font>"));
            isSatisfyingCond = false;
            discountValue = 0;
        }

        tysdkn_recharge_ybi_tv_cotent.setText(dataBean.getTitle());
        isSelectDiscount = true;
        //显示-XXX
        tysdkn_recharge_tv_ybi_discount.setText("-￥" + dataBean.getValue());
        tysdkn_recharge_tv_ybi_discount.setVisibility(View.VISIBLE);
        isSelectDiscountValue = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent) {

        // The user chose no coupon. In mode 0 a placeholder with id 0 is cached for the tile,
        // which showCoupon reads as "no coupon" instead of auto-picking one, and requestRate
        // returns to 1. In modes 1 to 3 the cache entry is removed.
        isNotSelectCoupon = true;
        isSelectDiscount = false;
        int type = mGamePayDiscount.getType();
        switch (type) {

            case 0:
                MyCouponListBean.DataBean bean = new MyCouponListBean.DataBean();
                bean.setId(0);
                priceToCoupons.put(mPosition, bean);
                requestRate = 1f;
                break;
            case 1:
            case 2:
            case 3:
                priceToCoupons.remove(mPosition);
                break;
        }
        isSelectDiscountValue = false;
        discountValue = 0f;
        dataBean = null;
        coupon_id = 0;
        // With a typed amount, computeFinalPrice reruns now that dataBean is null, so mode 1
        // re-derives its tier rate.
        if (isEditInput && !TextUtils.isEmpty(mInputMoney)) {
            computeFinalPrice(mInputMoney);
        }
        tysdkn_cb_choose_yb_coupon.setChecked(false);
        tysdkn_tv_selected_discount.setText("暂未选择优惠券");
        // max still holds the count from the last scan, and it decides whether the chooser stays
        // usable.
        if (max == 0) {
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
            tysdkn_tv_change_discount.setClickable(false);
        } else {
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
            tysdkn_tv_change_discount.setClickable(true);
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
        }

        tysdkn_recharge_tv_ybi_discount.setText("");

        // Setting isEditInput makes the next setText keep dataBean null, instead of letting
        // getCouponBean pick a coupon again.
        isEditInput = true;

        setYubiPackageView(getContext(), false);

        setText();
    }

    /**
     * Rate sent with every payment request and applied in setText. clearStatus and tile clicks set
     * it to discount/100, so a discount of 90 gives 0.9; a rate of 1 leaves the price unchanged.
     */
    double requestRate = 1.0f;
    /**
     * Coupon chosen for each package tile index. An entry with id 0 marks that no coupon was
     * wanted.
     */
    Map<Integer, MyCouponListBean.DataBean> priceToCoupons = new HashMap<>();

    /**
     * 判断是否满足使用优惠券条件
     *
     * @return
     */
    private boolean isCondition() {

        // Returns false without a coupon. Otherwise it returns true when discountPrice is at least
        // the coupon's condition, compared as BigDecimal. For example, discountPrice "100" against
        // condition "100" compares as 0 and passes; "99.5" against "100" fails.
        if (dataBean == null) {
            return false;
        }
        if (AppUtils.double2BigDecimal(Double.parseDouble(discountPrice)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) ==
                1 || (AppUtils.double2BigDecimal(Double.parseDouble(discountPrice)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) ==
                0)) {
            return true;
        }
        return false;

    }

    /**
     * Balance payment. The success callback does not finish the screen itself; it calls
     * getPayPasswordFree, and that call's callBack goes back and refreshes.
     */
    private void yueZF(double amount, String password, AlertDialog alertDialog) {
        Log.e("TYYSDK", amount + "________" + coupon_id);
        // The request carries the mode type, the amount, the password (empty on the password-free
        // paths), coupon_id and requestRate.
        NetHandler.pay(mGamePayDiscount.getType(), amount, password, coupon_id, requestRate, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                show("支付成功");
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Log.w("TYYSDK", "TYAppService.isNoSecret : " + TYAppService.isNoSecret);
                // When TYAppService.isNoSecret is set, password-free payment is recorded locally
                // as on and sent as "1" with the password. Otherwise "0" is sent with an empty
                // password.
                if (TYAppService.isNoSecret) {
                    TYAppService.pay_pwd_free = 1;
                    NetHandler.getPayPasswordFree("1", password, callBack);
                } else {
                    NetHandler.getPayPasswordFree("0", "", callBack);
                }
            }

            @Override
            public void onFail(OnetError msg) {

                show("支付失败 : " + msg.getMsg());
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // Failure clears coupon_id so the next attempt re-derives it, and posts
                // UpdateMineEvent so other views refresh.
                coupon_id = 0;
                //发送给我的刷新消息
                TYEvent.getDefault().post(new UpdateMineEvent());
            }
        });
    }

    /**
     * Handles the password-free update that follows a successful balance payment. On success the
     * screen goes back and UpdateMineEvent is posted; failure is ignored.
     */
    private NewNetCallBack callBack = new NewNetCallBack<String>() {

        @Override
        public void onSuccess(String response) {

            onBack();
            TYEvent.getDefault().post(new UpdateMineEvent());
        }

        @Override
        public void onFail(OnetError msg) {

        }
    };

    /**
     * Recomputes real_pay_price and the pay button label. In tile mode the coupon is re-derived
     * through getCouponBean, which also runs clearStatus, and applied with selData. The branches
     * after the first pass start from remainMoney, not pay_price.
     */
    void setText() {
        if (TextUtils.isEmpty(pay_price))
            return;
        if (!isEditInput) {
            dataBean = getCouponBean();
        }
        if (dataBean != null) {
            selData(dataBean);
        }
        // First pass: pay_price minus the coupon value when selData found the condition met,
        // otherwise pay_price. This value stays the result when the branches below produce nothing
        // positive.
        if (isSatisfyingCond) {
            real_pay_price = Double.valueOf(Double.parseDouble(pay_price) - discountValue);
        } else {
            real_pay_price = Double.valueOf(Double.parseDouble(pay_price));
        }

        if (isCondition() && tysdkn_cb_choose_yb_coupon.isChecked()) {
            tysdkn_recharge_tv_ybi_discount.setVisibility(View.VISIBLE);
            tysdkn_recharge_ybi_tv_cotent.setText(dataBean.getTitle());
            // With a valid, checked coupon, the amount is floored at 0.
            if (real_pay_price <= 0) real_pay_price = 0;
            isSelectDiscount = true;
        } else {
            isSelectDiscount = false;
            tysdkn_recharge_tv_ybi_discount.setVisibility(View.INVISIBLE);
        }
        // new BigDecimal(double) takes the exact binary value, and setScale(2, HALF_UP) then
        // rounds it to cents.
        real_pay_price = new BigDecimal(real_pay_price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Log.d(TAG, "coupon_setting : " + coupon_setting);
        Log.d(TAG, "payDiscountType : " + payDiscountType);
        String s = "";
        // When coupon_setting is 0, a coupon is subtracted from remainMoney without applying the
        // rate; with no coupon the rate is applied. For example, remainMoney 100 with requestRate
        // 0.9 gives 90.00, and remainMoney 100 with a coupon of 10 also gives 90.00. The label
        // uses the double, so it reads "…支付90.0元".
        if (coupon_setting == 0) {
            DecimalFormat df = new DecimalFormat("#.00");
            float mn = Float.valueOf(remainMoney);
            if (requestRate > 0) {

                if (discountValue > 0) {

                    // The "#.00" pattern prints 0.5 as ".50"; the "0" prefix turns it into "0.50".
                    // For 100 the result is "0100.00", which still parses as 100.0.
                    Double money = Double.valueOf("0" + df.format(Math.max(0, mn - discountValue)));
                    BigDecimal datam = new BigDecimal(String.valueOf(money));
                    BigDecimal setScale = datam.setScale(2, BigDecimal.ROUND_HALF_UP);

                    // A result that rounds to 0 keeps the real_pay_price from the first pass.
                    if (Double.valueOf(setScale.toString()) > 0) {
                        real_pay_price = Double.valueOf(setScale.toString());
                    }
                } else {
                    Double money = Double.valueOf("0" + df.format(mn));
                    BigDecimal datam = new BigDecimal(String.valueOf(money*requestRate));
                    BigDecimal setScale = datam.setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (Double.valueOf(setScale.toString()) > 0) {
                        real_pay_price = Double.valueOf(setScale.toString());
                    }

                }
            } else {
                // A rate of 0 or below means the raw remainMoney is charged.
                real_pay_price = Double.valueOf(mn);
            }
            Log.d(TAG, "real_pay_price : " + real_pay_price);
            s = pay_type + "支付" + real_pay_price + "元";
        } else {
            // For any other coupon_setting, the coupon is subtracted first and the rate applied to
            // what remains. For example, remainMoney 100, coupon 10 and rate 0.9 give 90 × 0.9 =
            // 81.00, and the label "…支付81.00元" uses the BigDecimal string.
            DecimalFormat df = new DecimalFormat("#.00");
            float mn = Float.valueOf(remainMoney);
            Log.d(TAG, "remainMoney : " + remainMoney);
            Log.d(TAG, "requestRate : " + requestRate);
            Log.d(TAG, "discountValue : " + discountValue);
            Log.d(TAG, "mn : " + mn);
            if (mn >= discountValue) {
                Double money = Double.valueOf("0" + df.format(mn - discountValue));
                if (requestRate > 0) {
                    BigDecimal datam = new BigDecimal(String.valueOf(money * requestRate));
                    BigDecimal setScale = datam.setScale(2, BigDecimal.ROUND_HALF_UP);
                    // A result of zero or less is shown and charged as 0.
                    if (Double.valueOf(setScale.toString()) > 0) {
                        s = pay_type + "支付" + setScale.toString() + "元";
                        real_pay_price = Double.valueOf(setScale.toString());
                    } else {
                        s = pay_type + "支付0元";
                        real_pay_price = 0d;
                    }
                } else {
                    s = pay_type + "支付" + mn + "元";
                    real_pay_price = Double.valueOf(mn);
                }
            } else {
                // When the coupon exceeds remainMoney, the coupon is ignored and only the rate
                // applies. If that rounds to 0, s stays empty and so does the button label.
                if (requestRate > 0) {
                    Double money = Double.valueOf("0" + df.format(mn));
                    BigDecimal datam = new BigDecimal(String.valueOf(money * requestRate));
                    BigDecimal setScale = datam.setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (Double.valueOf(setScale.toString()) > 0) {
                        s = pay_type + "支付" + setScale.toString() + "元";
                        real_pay_price = Double.valueOf(setScale.toString());
                    }
                } else {
                    s = pay_type + "支付" + mn + "元";
                    real_pay_price = Double.valueOf(mn);
                }

            }
        }
        mPay_right_tv.setText(s);

    }

    private void setTextColor(TextView t1, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
        t1.setTextColor(Color.parseColor("#30B8FF"));
        t2.setTextColor(Color.parseColor("#30B8FF"));
        t3.setTextColor(Color.parseColor("#30B8FF"));
        t4.setTextColor(Color.parseColor("#30B8FF"));
        t5.setTextColor(Color.parseColor("#30B8FF"));
        t6.setTextColor(Color.parseColor("#30B8FF"));
        t1.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        t2.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        t3.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        t4.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        t5.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        t6.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
    }

    /**
     * Resets the prices from the package at position when the amount comes from a tile; with a
     * typed amount it only logs. Mode 0 has no break and falls through to mode 1.
     */
    void clearStatus(int position) {
        List<GamePayDiscount.DiscountList> discountList = mGamePayDiscount.getDiscountList();
        GamePayDiscount.DiscountList data = discountList.get(position);

        boolean isSelectCoupon = dataBean != null ? true : false;

        if (!isEditInput) {
            int type = mGamePayDiscount.getType();
            switch (type) {
                case 0:
                    // 固定模式
                case 1:
                    // 直充模式
                    if (isSelectCoupon) {
                        // Mode 0/1 with a coupon: both prices become the tile's remain. Without a
                        // coupon, pay_price is the amount, discountPrice the remain and
                        // requestRate discount/100. For example, remain 100, amount 95.0 and
                        // discount 95 give pay_price "95.0", discountPrice "100" and requestRate
                        // 0.95, so coupon conditions are checked against 100.
                        int remain = data.getRemain();
                        pay_price = remain + "";
                        discountPrice = remain + "";
                    } else {


                        double amount = data.getAmount();
                        int remain = data.getRemain();
                        pay_price = amount + "";
                        discountPrice = remain + "";
                        requestRate = new BigDecimal(data.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "clearStatus==1==" + " !isSelectCoupon" + requestRate);
                    }
                    break;

                case 2:
                    // 购买模式
                    if (isSelectCoupon) {
                        // Mode 2 uses the amount for both prices whether or not a coupon is
                        // chosen; only the no-coupon case sets the rate.
                        double amount = data.getAmount();
                        pay_price = amount + "";
                        discountPrice = amount + "";

                    } else {
                        double remain = data.getAmount();
                        pay_price = remain + "";
                        discountPrice = remain + "";
                        requestRate = new BigDecimal(data.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "clearStatus==2==" + " !isSelectCoupon" + requestRate);
                    }
                    break;
                case 3:
                    // 赠送积分模式
                    if (isSelectCoupon) {
                        // Mode 3 uses remain when a coupon is chosen and amount when none is.
                        int remain = data.getRemain();
                        pay_price = remain + "";
                        discountPrice = remain + "";
                    } else {
                        double amount = data.getAmount();
                        pay_price = amount + "";
                        discountPrice = amount + "";
                        requestRate = new BigDecimal(data.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "clearStatus==3==" + " !isSelectCoupon" + requestRate);
                    }
                    break;

            }
            // Refreshes the gift notice for this tile; in modes 2 and 3 without a coupon it also
            // sets the rate.
            showPriceDiscountInfo(data, real_pay_price);
        } else {
            Log.d(TAG, "通过编辑框输入的 ，则不需要更改实际的支付金额。");
        }

        // The coupons are recounted in both modes, since discountPrice may have changed.
        notifyMoney();
    }

    /**
     * Selects the package at position. Clearing the box fires the text watcher, then clearStatus
     * resets the prices, and the coupon box is checked when its condition holds.
     */
    private void defSel(int type) {
        mInput_et.setText("");
        mInput_et.setCursorVisible(false);
        clearStatus(type);
        if (isCondition()) {
            tysdkn_cb_choose_yb_coupon.setChecked(true);
        } else if (dataBean != null) {
            tysdkn_cb_choose_yb_coupon.setChecked(false);
            tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>不满足使用条件</font>"));
        }

    }


    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * Shows the money balance and the 宇币 balance from the server data.
     */
    private void yue() {

        float money = mGamePayDiscount.getBalance();
        mYue_right.setText(money + "元");

        tysdkn_tv_balance_id.setText("宇币余额:" + mGamePayDiscount.getRemain());
    }

    private TextView tysdkn_tv_balance_id;

    /**
     * Counts coupons that are obtainable (not_get 0), of type 5, and whose condition is at most
     * discountPrice; the count goes into max. The chooser is then enabled. Unless a coupon is
     * applied, the label shows the count, and a count of 0 disables the chooser again. An empty or
     * null coupon list leaves everything unchanged.
     */
    private void notifyMoney() {
        List<MyCouponListBean.DataBean> dataBeans = mGamePayDiscount.getCoupon();
        if (dataBeans != null && dataBeans.size() > 0) {
            List<MyCouponListBean.DataBean> couponDataBeans = mGamePayDiscount.getCoupon();

            max = 0;
            List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
            // 获取所有的
            for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {
                int not_get = couponDataBean.getNot_get();
                // 判断是否可以用
                if (not_get == 0) {
                    String condition = couponDataBean.getCondition();
                    float a = Float.parseFloat(condition);
                    float c = Float.parseFloat(discountPrice);
                    if (a <= c) {

                        // Coupons of any type other than 5 are skipped even when their condition
                        // is met.
                        if (couponDataBean.getType() != 5) continue;
                        userForBean.add(couponDataBean);

                        max++;
                    }

                }


            }

            Log.w(TAG, "max : " + max);
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
            tysdkn_tv_change_discount.setClickable(true);
            // Returning here after enabling the chooser keeps an applied coupon's title in the
            // label instead of the count.
            if (isSelectDiscount) return;
            if (max == 0) {
                tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
                tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                tysdkn_tv_change_discount.setClickable(false);
            } else {
                tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_change_discount.setClickable(true);
                tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
            }


        }

    }

    private void doChargeChoose() {

        List<MyCouponListBean.DataBean> couponDataBeans = mGamePayDiscount.getCoupon();
        // Same count as notifyMoney, run once after loading. With no coupons at all, the label
        // shows 0 and the chooser is disabled.
        if (couponDataBeans == null || couponDataBeans.size() <= 0) {
            // 没有优惠券
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
            tysdkn_tv_change_discount.setClickable(false);

        } else {
            max = 0;

            List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
            // 获取所有的
            for (MyCouponListBean.DataBean couponDataBean1 : couponDataBeans) {
                // 判断是否可以用
                int not_get = couponDataBean1.getNot_get();
                if (not_get == 0) {
                    String condition = couponDataBean1.getCondition();
                    float a1 = Float.parseFloat(condition);
                    float c = Float.parseFloat(discountPrice);

                    if (a1 <= c) {

                        if (couponDataBean1.getType() != 5) continue;
                        userForBean.add(couponDataBean1);

                        max++;
                    }
                }
            }

            if (isSelectDiscount) return;

            // A count of 0 only changes the selected-coupon text; the count label and the icon
            // stay as they were.
            if (max == 0) {
                tysdkn_tv_selected_discount.setText("没有可用优惠券");
            } else {
                tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
                if (max == 0) {
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_change_discount.setClickable(false);
                } else {
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_change_discount.setClickable(true);
                }
            }

        }
    }

    /**
     * Builds one entry per pay way in the radio group, after initPay has set pay_type from the
     * first entry. Each RadioButton sits in its own RelativeLayout, and RadioGroup only tracks
     * direct RadioButton children, so the tick ImageViews, not the group, show the selection.
     */
    public void showPayMethodList(List<String> payWay) {
        initPay(payWay);
        final List<ImageView> imageViews = new ArrayList<>();
        if (payWay != null && payWay.size() > 0) {
            for (int i = 0; i < payWay.size(); i++) {
                final String payMethod = payWay.get(i);
                //按钮
                final RadioGroup.LayoutParams radioGroupLP = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final RelativeLayout radioBtnRL = new RelativeLayout(mContext);
                // Margins set on LayoutParams are raw pixels.
                radioGroupLP.leftMargin = 66;
                radioGroupLP.rightMargin = 66;
                final RelativeLayout.LayoutParams radioBtnRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                radioBtnRLP.topMargin = 10;
                final RadioButton radioButton = new RadioButton(mContext);
                // The id is index + 1. switchPayMethod subtracts 1 to find the tick and the key,
                // and RIGHT_OF uses the id to place the tick.
                radioButton.setId(i + 1);
                // Removes the radio circle, so only the icon set by showItemPayMethod shows, above
                // the text.
                radioButton.setButtonDrawable(null);
                radioButton.setCompoundDrawablePadding(3);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTextSize(10);
                radioButton.setTextColor(Color.parseColor("#333333"));
                showItemPayMethod(payMethod, radioButton);
                // A tap passes the button's id, index + 1, to switchPayMethod.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "v" + "" + v.getId());
                        switchPayMethod(v.getId(), imageViews, payWay);
                    }
                });
                radioBtnRL.addView(radioButton, radioBtnRLP);

                //图片
                final RelativeLayout.LayoutParams imageViewRLP = new RelativeLayout.LayoutParams(36, 36);
                imageViewRLP.addRule(RelativeLayout.RIGHT_OF, radioButton.getId());
                final ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(Ry.drawable.tysdk_pay_method_select);
                // Ticks are stored in list order. Only the first is visible at start, matching the
                // first entry chosen by initPay.
                imageViews.add(i, imageView);
                if (i == 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
                radioBtnRL.addView(imageView, imageViewRLP);

                //添加
                tysdkn_pay_radiogroup.addView(radioBtnRL, radioGroupLP);
            }
        }
        // Recomputes the button label with the pay_type just set.
        setText();
    }

    /**
     * Maps a pay-way key to a label and a top icon: three keys to Alipay, six to WeChat, and
     * "gamepay" and "ptb" to balance. An unknown key leaves the button with no icon and no text.
     */
    public RadioButton showItemPayMethod(final String payMethod, RadioButton radioButton) {
        Drawable top = null;
        String[] payMethodText = {"支付宝", "微信", "余额"};
        int[] payIcon = {Ry.drawable.tysdkn_alipay_icon, Ry.drawable.tysdkn_wechat_icon_new, Ry.drawable.tysdkn_recharge_yue};
        String payMethodString = null;
        if ("alipayh5".equals(payMethod)
                || "alipay".equals(payMethod)
                || "z_pay_ali_pay".equals(payMethod)) {
            top = getResources().getDrawable(payIcon[0]);
            payMethodString = payMethodText[0];
        } else if ("nowweixin".equals(payMethod)
                || "weixin".equals(payMethod)
                || "officialweixin".equals(payMethod)
                || "spay_small".equals(payMethod)
                || "fu_iou_small".equals(payMethod)
                || "z_pay_wei_xin".equals(payMethod)) {
            top = getResources().getDrawable(payIcon[1]);
            payMethodString = payMethodText[1];
        } else if ("gamepay".equals(payMethod)) {
            top = getResources().getDrawable(payIcon[2]);
            payMethodString = payMethodText[2];
        } else if ("ptb".equals(payMethod)) {
            top = getResources().getDrawable(payIcon[2]);
            payMethodString = payMethodText[2];
        }

        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        radioButton.setText(payMethodString);
        return radioButton;
    }

    /**
     * Handles a tap on pay button id. Only that button's tick stays visible, pay_type is set from
     * the tapped key, payway stores the key, and setText refreshes. initPay runs first, so a key
     * that matches no group leaves the first entry's label in pay_type.
     */
    public void switchPayMethod(int id, List<ImageView> imageViews, List<String> payWay) {
        initPay(payWay);
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.INVISIBLE);
        }
        imageViews.get(id - 1).setVisibility(View.VISIBLE);
        String payMethod = payWay.get(id - 1);
        if ("alipayh5".equals(payMethod)
                || "alipay".equals(payMethod)
                || "z_pay_ali_pay".equals(payMethod)) {
            pay_type = "支付宝";
        } else if ("nowweixin".equals(payMethod)
                || "weixin".equals(payMethod)
                || "officialweixin".equals(payMethod)
                || "spay_small".equals(payMethod)
                || "fu_iou_small".equals(payMethod)
                || "z_pay_wei_xin".equals(payMethod)) {
            pay_type = "微信";
        } else if ("ptb".equals(payMethod) || "gamepay".equals(payMethod)) {
            pay_type = "余额";
        }
        payway = payMethod;
        setText();
    }


    public void initPay(List<String> payWay) {

        // With a null list the current payway key is used; otherwise the first entry is used, so
        // the list must not be empty.
        String payMethod = payWay != null ? payWay.get(0) : payway;
        if ("alipayh5".equals(payMethod)
                || "alipay".equals(payMethod)
                || "z_pay_ali_pay".equals(payMethod)) {
            pay_type = "支付宝";
        } else if ("nowweixin".equals(payMethod)
                || "weixin".equals(payMethod)
                || "officialweixin".equals(payMethod)
                || "spay_small".equals(payMethod)
                || "fu_iou_small".equals(payMethod)
                || "z_pay_wei_xin".equals(payMethod)) {
            pay_type = "微信";
        } else if ("ptb".equals(payMethod) || "gamepay".equals(payMethod)) {
            pay_type = "余额";
        }
    }

    /**
     * Loads the screen configuration, and the order of the success steps matters. remainMoney
     * comes from the first tier, so that list must be non-empty. clearStatus(0) fills the prices
     * before any label is built. choosePayType(1) sets "支付宝", which getPayWay then replaces with
     * the first server pay way. doChargeChoose counts the coupons, and the tiles are built with
     * tile 0 selected. Failure is only logged.
     */
    public void getPayDiscount() {
        NetHandler.getPayDiscount(new NewNetCallBack<GamePayDiscount>() {
            @Override
            public void onSuccess(GamePayDiscount gamePayDiscount) {
                mGamePayDiscount = gamePayDiscount;
                coupon_setting = gamePayDiscount.getCoupon_setting();
                remainMoney = mGamePayDiscount.getDiscountList().get(0).getRemain();
                yue();
                clearStatus(0);
                choosePayType(1);
                getPayWay();
                doChargeChoose();
                setYubiPackageView(getContext(), true);


            }

            @Override
            public void onFail(OnetError msg) {
                Log.d(TAG, msg.getMsg());
            }
        });
    }

    /**
     * Count of usable coupons from the last scan by notifyMoney, doChargeChoose or showCoupon; a
     * count of 0 blocks the coupon chooser.
     */
    private int max = 0;

    /**
     * 设置钱包选择模式
     */
    public void setYubiPackageView(Context context, boolean isInitiation) {
        // Rebuilds every tile from scratch on each call, so it runs again after input, coupon and
        // tile changes. Each tile's text comes from switchCouponMode, with isSelectCoupon taken
        // from dataBean.
        final List<View> views = new ArrayList<>();
        tysdkn_ll_yubi_package_list_id.removeAllViews();
        for (int i = 0; i < mGamePayDiscount.getDiscountList().size(); i++) {

            View view = LayoutInflater.from(context).inflate(Ry.layout.tysdkn_yubi_package, null);
            final TextView yubiRemain = view.findViewById(Ry.id.tysdkn_yubi_remain_id);
            final TextView priceAmount = view.findViewById(Ry.id.tysdkn_price_amount_id);
            final TextView priceDiscountOrPresent = view.findViewById(Ry.id.tysdkn_price_discount_or_present_id);
            final TextView savePrice = view.findViewById(Ry.id.tysdkn_save_price_id);

            // 当前按钮的对象数据
            GamePayDiscount.DiscountList discountList = mGamePayDiscount.getDiscountList().get(i);

            final boolean isSelectCoupon = dataBean != null ? true : false;
            switchCouponMode(discountList, yubiRemain, priceAmount, priceDiscountOrPresent,
                    savePrice, isSelectCoupon, i);

            //关闭原价折扣显示
            savePrice.setVisibility(View.GONE);
            Log.d(TAG, "payDiscountType 1111: " + payDiscountType);
            Log.d(TAG, "payDiscountType 2222: " + isSelectCoupon);
            //折扣数据以及显示隐藏处理
            BigDecimal yubiDiscount = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(10));
            // Whatever switchCouponMode set, this label is then replaced in every mode:
            // discount/10 is shown with "折", and the label is hidden at 10 or above. For example,
            // 95 gives "9.5折" and 100 hides it. savePrice was hidden just before this.
            if (yubiDiscount.doubleValue() >= 10) {
                priceDiscountOrPresent.setVisibility(View.GONE);
            } else {
                priceDiscountOrPresent.setText(yubiDiscount.doubleValue() + "折");
                priceDiscountOrPresent.setVisibility(View.VISIBLE);
            }

            final int index = i;
            // The index stored as the tag is read back by the click handler and by the style
            // methods to know which tile is selected.
            view.setTag(index);
            views.add(view);
            tysdkn_ll_yubi_package_list_id.addView(view);
            //设置每个item点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "payDiscountType 0000 : " + payDiscountType);
                    Integer position = (Integer) v.getTag();
                    // A tap takes remain and rate from the tapped tier, records the tier in
                    // mPosition, redraws the selection and returns to tile mode. Clearing the box
                    // then fires the text watcher, which rebuilds the tiles; after that, pay_price
                    // is set to the remain for setText.
                    remainMoney = mGamePayDiscount.getDiscountList().get(position).getRemain();
                    requestRate = new BigDecimal(mGamePayDiscount.getDiscountList().get(position).getDiscount()).divide(new BigDecimal(100)).doubleValue();
                    mPosition = position;
                    setYubiPackageViewBackground(v, context, views, v.getTag());
                    isEditInput = false;
                    clearStatus(position);
                    mInput_et.setText("");
                    pay_price = remainMoney + "";
                    setText();
                }
            });
        }
        // The list must not be empty. On the first build tile 0 is highlighted; later builds
        // highlight mPosition.
        View v = views.get(0);
        if (isInitiation) {
            setYubiPackageViewBackground(v, context, views, v.getTag());
        } else {
            setYubiPackageViewBackground(v, context, views, mPosition);
        }
    }

    /**
     * 设置宇币模式界面变化背景
     *
     * @param v
     * @param context
     * @param views
     * @param tag
     */

    public void setYubiPackageViewBackground(View v, Context context, List<View> views, Object tag) {
        // Chooses a tile look: Style1 highlights the tile at tag, and Style2 leaves every tile
        // plain. In modes other than 0, every tile-mode case uses Style1. A typed amount uses
        // Style2 either when no coupon is held but a coupon value was applied, or when a coupon is
        // held and coupon_setting is non-zero; otherwise it uses Style1. In mode 0, tile mode uses
        // Style1 and typed mode Style2.
        Log.d(TAG, "mGamePayDiscount.getType() : " + mGamePayDiscount.getType());
        if (mGamePayDiscount.getType() != 0) {
            if (dataBean == null) {
                if (isEditInput) {
                    if (!isSelectDiscountValue) {
                        yubiPackageViewBackgroundStyle1(v, context, views, tag);
                    } else {
                        yubiPackageViewBackgroundStyle2(v, context, views, tag);
                    }
                } else {
                    yubiPackageViewBackgroundStyle1(v, context, views, tag);
                }
            } else {

                if (!isEditInput) {
                    yubiPackageViewBackgroundStyle1(v, context, views, tag);
                } else {
                    if (coupon_setting == 0) {
                        yubiPackageViewBackgroundStyle1(v, context, views, tag);
                    } else {
                        yubiPackageViewBackgroundStyle2(v, context, views, tag);
                    }
                }
            }
        } else {
            if (!isEditInput) {
                yubiPackageViewBackgroundStyle1(v, context, views, tag);
            } else {
                yubiPackageViewBackgroundStyle2(v, context, views, tag);
            }
        }
    }

    /**
     * Highlights the tile at tag and resets the others. A tag that does not parse as an int makes
     * it return before anything changes.
     */
    public void yubiPackageViewBackgroundStyle1(View v, Context context, List<View> views, Object tag) {
        for (int i = 0; i < views.size(); i++) {
            int index = 0;
            try {
                index = Integer.parseInt(tag+"");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (i != index) {
                View v1 = views.get(i);
                ViewGroup viewGroup = (ViewGroup) v1;
                View view = viewGroup.getChildAt(0);
                view.setBackgroundResource(Ry.drawable.tysdkn_bg_yubi_package);
                // 设置宽、高、外边距
                RelativeLayout.LayoutParams yubiPackageLayoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 95));
                yubiPackageLayoutParams.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
                view.scrollTo(0, 0);
                view.setLayoutParams(yubiPackageLayoutParams);


            } else {
                View v1 = views.get(i);
                ViewGroup viewGroup = (ViewGroup) v1;
                View view = viewGroup.getChildAt(0);
                // The selected tile gets the highlight background, white remain text, a red price,
                // a height of 105 dp instead of 95, and a 20 px downward shift through setTop.
                view.setBackgroundResource(Ry.drawable.tysdkn_yubi_package_background);
                TextView yubiRemain = v1.findViewById(Ry.id.tysdkn_yubi_remain_id);
                TextView yubiRemainLab = v1.findViewById(Ry.id.tysdkn_yubi_remain_lab_id);
                yubiRemain.setTextColor(Color.WHITE);
                yubiRemainLab.setTextColor(Color.WHITE);
                TextView priceAmountLab = v1.findViewById(Ry.id.tysdkn_price_amount_lab_id);
                TextView priceAmount = v1.findViewById(Ry.id.tysdkn_price_amount_id);
                priceAmountLab.setTextColor(Color.RED);
                priceAmount.setTextColor(Color.RED);
                // 设置宽、高、外边距
                RelativeLayout.LayoutParams yubiPackageLayoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 105));
                yubiPackageLayoutParams.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
                view.setLayoutParams(yubiPackageLayoutParams);
                // 设置位置偏移量
                view.setTop(view.getTop() + 20);
            }
        }
    }

    /**
     * Highlights v first, but the loop then resets every tile, v included, to the plain background
     * and the 95 dp height, so no tile stays highlighted.
     */
    public void yubiPackageViewBackgroundStyle2(View v, Context context, List<View> views, Object tag) {
        View view = ((ViewGroup) v).getChildAt(0);
        view.setBackgroundResource(Ry.drawable.tysdkn_yubi_package_background);
        // 设置宽、高、外边距
        RelativeLayout.LayoutParams yubiPackageLayoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 105));
        yubiPackageLayoutParams.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
        view.setLayoutParams(yubiPackageLayoutParams);
        // 设置位置偏移量
        view.setTop(view.getTop() + 20);

        for (int i = 0; i < views.size(); i++) {
            int index = 0;
            try {
                index = Integer.parseInt(tag+"");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            View v1 = views.get(i);
            ViewGroup viewGroup = (ViewGroup) v1;
            View view1 = viewGroup.getChildAt(0);
            view1.setBackgroundResource(Ry.drawable.tysdkn_bg_yubi_package);
            // 设置宽、高、外边距
            RelativeLayout.LayoutParams yubiPackageLayoutParams1 = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 95));
            yubiPackageLayoutParams1.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
            view1.scrollTo(0, 0);
            view1.setLayoutParams(yubiPackageLayoutParams1);

        }
    }

    /**
     * 直充模式
     * @param priceStr
     * @return
     */
    public int directDiscountMode(String priceStr) {
        // Finds the rate for a typed amount from the remain tiers, which it assumes ascend. A
        // price below the first tier gives 100. Between two tiers it gives the lower tier's
        // discount, or the upper tier's on an exact match. Above the last tier it gives the last
        // discount. For example, with remains 100, 500, 1000 and discounts 98, 95, 90: 50 gives
        // 100, 300 gives 98, 500 gives 95, 700 gives 95, and 2000 gives 90.
        int price = Integer.parseInt(priceStr);
        // 获得discount集合
        int discount = 100;
        GamePayDiscount gamePayDiscount = mGamePayDiscount;
        List<GamePayDiscount.DiscountList> discountLists = gamePayDiscount.getDiscountList();
        for (int i = 0; i < discountLists.size(); i++) {
            GamePayDiscount.DiscountList discountList = discountLists.get(i);
            int remain = discountList.getRemain();
            if (i >= 0 && i < discountLists.size() - 1) {
                GamePayDiscount.DiscountList discountList1 = discountLists.get(i + 1);
                int remain1 = discountList1.getRemain();
                // When neither test matches for tiers i and i+1, the loop moves on to the next
                // pair.
                if (price < remain) {

                    discount = 100;
                    break;
                } else if (price >= remain && price <= remain1) {

                    if (price == remain1) {
                        discount = discountList1.getDiscount();
                    } else {
                        discount = discountList.getDiscount();

                    }

                    break;
                }
            } else if (i == discountLists.size() - 1) {
                if (price > remain) {

                    discount = discountLists.get(i).getDiscount();
                }
            }
        }
        Log.d(TAG, "---TAG ---" + "折扣为：" + discount);
        return discount;
    }

    /**
     * 返宇币模式
     * @param priceStr
     * @return
     */
    public int returnYubiMode(String priceStr) {
        // Same tier search as directDiscountMode, but keyed on amount and ending at 0 when no test
        // matches; a price below the first tier still gives 100. With a single tier and a price at
        // or below its amount, the result is 0.
        int price = Integer.parseInt(priceStr);
        GamePayDiscount gamePayDiscount = mGamePayDiscount;
        List<GamePayDiscount.DiscountList> discountLists = gamePayDiscount.getDiscountList();
        int present = 0;
        for (int i = 0; i < discountLists.size(); i++) {
            GamePayDiscount.DiscountList discountList = discountLists.get(i);
            double amount = discountList.getAmount();
            if (i >= 0 && i < discountLists.size() - 1) {

                GamePayDiscount.DiscountList discountList1 = discountLists.get(i + 1);
                double amount1 = discountList1.getAmount();

                if (price < amount) {

                    present = 100;
                    break;
                } else if (price >= amount && price <= amount1) {

                    if (price == amount1) {
                        present = discountList1.getDiscount();
                    } else {
                        present = discountList.getDiscount();
                    }

                    break;
                }
            } else if (i == discountLists.size() - 1) {
                if (price > amount) {
                    present = discountLists.get(i).getDiscount();
                }
            }
        }
        Log.d(TAG, "---TAG ---" + "返宇币折扣为：" + present);
        return present;
    }

    /**
     * 赠送积分模式
     * @param priceStr
     * @return
     */
    public int sentPresentMode(String priceStr) {
        // Same search as returnYubiMode, used for the points mode.
        int price = Integer.parseInt(priceStr);
        GamePayDiscount gamePayDiscount = mGamePayDiscount;
        List<GamePayDiscount.DiscountList> discountLists = gamePayDiscount.getDiscountList();
        int present = 0;
        for (int i = 0; i < discountLists.size(); i++) {
            GamePayDiscount.DiscountList discountList = discountLists.get(i);
            double amount = discountList.getAmount();
            if (i >= 0 && i < discountLists.size() - 1) {

                GamePayDiscount.DiscountList discountList1 = discountLists.get(i + 1);
                double amount1 = discountList1.getAmount();

                if (price < amount) {

                    present = 100;
                    break;
                } else if (price >= amount && price <= amount1) {
                    if (price == amount1) {
                        present = discountList1.getDiscount();
                    } else {
                        present = discountList.getDiscount();
                    }
                    break;
                }
            } else if (i == discountLists.size() - 1) {
                if (price > amount) {
                    present = discountLists.get(i).getDiscount();
                }
            }
        }
        Log.d(TAG, "---TAG ---" + "赠送积分折扣为：" + present);
        return present;
    }


    /**
     * 计算实际支付的金额
     *
     *
     * @param priceStr
     */
    public void computeFinalPrice(String priceStr) {
        // Recomputes price data for a typed amount. Mode 0 changes nothing. Mode 1 without a
        // coupon sets requestRate to the tier discount/100 and pay_price to that rate times the
        // amount; for example, discount 90 and "300" give 0.9 and "270.0". Mode 1 with a coupon
        // sets pay_price to the typed amount.
        int payDiscountType = mGamePayDiscount.getType();
        switch (payDiscountType) {
            case 0:
                // 固定模式

                break;
            case 1:
                // 直充模式
                if (dataBean == null) {
                    int discount = directDiscountMode(priceStr);
                    BigDecimal bigDecimal = new BigDecimal(discount).divide(new BigDecimal(100));
                    double discountPrecent = bigDecimal.doubleValue();
                    pay_price = discountPrecent * Integer.parseInt(priceStr) + "";
                    requestRate = discountPrecent;
                    Log.d(TAG, "computeFinalPrice==1==" + " dataBean== null" + requestRate);
                } else {
                    pay_price = priceStr;
                    Log.d(TAG, "computeFinalPrice==1==" + requestRate);
                }
                break;

            case 2:
                // 购买模式
                int yubi = returnYubiMode(priceStr);

                // Modes 2 and 3 use a temporary DiscountList carrying only present and amount, the
                // two fields that showPriceDiscountInfo's typed-amount branch reads.
                GamePayDiscount.DiscountList discountList = new GamePayDiscount.DiscountList();
                discountList.setPresent(yubi);
                discountList.setAmount(Double.parseDouble(pay_price));
                showPriceDiscountInfo(discountList, real_pay_price);

                Log.d(TAG, "computeFinalPrice==2==" + requestRate);

                break;
            case 3:
                // 赠送积分模式
                int present = sentPresentMode(priceStr);
                GamePayDiscount.DiscountList data = new GamePayDiscount.DiscountList();
                data.setPresent(present);
                data.setAmount(Double.parseDouble(pay_price));
                showPriceDiscountInfo(data, real_pay_price);

                Log.d(TAG, "computeFinalPrice==3==" + requestRate);
                break;
        }
    }

    /**
     * 创建实际支付金额提示框
     *
     * @param yubiRemain
     * @param priceAmount
     * @param isSelectCoupon
     */
    public void switchCouponMode(GamePayDiscount.DiscountList discountList, TextView yubiRemain, TextView priceAmount,
                                 TextView priceDiscountOrPresent, TextView savePrice, boolean isSelectCoupon, int index) {
        // Fills one tile's texts for the current mode. Mode 0 shows only remain and amount. Mode 1
        // shows remain as both figures and fills a struck-through savePrice: remain minus amount
        // with a coupon, or remain without. Modes 2 and 3 show a gift label, except on the
        // selected tile while a coupon is held, where the label is hidden. The caller then hides
        // savePrice and rewrites the discount label.
        int payDiscountType = mGamePayDiscount.getType();
        switch (payDiscountType) {
            case 0:
                // 固定模式
                yubiRemain.setText(discountList.getRemain() + "");
                priceAmount.setText(discountList.getAmount() + "");
                priceDiscountOrPresent.setVisibility(View.GONE);
                savePrice.setVisibility(View.GONE);
                break;
            case 1:
                // 直充模式
                if (isSelectCoupon) {
                    yubiRemain.setText(discountList.getRemain() + "");
                    priceAmount.setText(discountList.getRemain() + "");
                    BigDecimal yubiDiscount = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(10));
                    double savePriceVal = discountList.getRemain() - discountList.getAmount();
                    BigDecimal bigDecimal = new BigDecimal(savePriceVal);
                    double newSavePriceVal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    savePrice.setText("¥" + newSavePriceVal);
                    savePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    priceDiscountOrPresent.setVisibility(View.VISIBLE);
                    savePrice.setVisibility(View.VISIBLE);
                    if (discountList.getDiscount() >= 10) {
                        priceDiscountOrPresent.setVisibility(View.GONE);
                    } else {
                        priceDiscountOrPresent.setVisibility(View.VISIBLE);
                        priceDiscountOrPresent.setText(yubiDiscount.doubleValue() + "折");
                    }
                } else {
                    yubiRemain.setText(discountList.getRemain() + "");
                    priceAmount.setText(discountList.getRemain() + "");
                    BigDecimal yubiDiscount = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(10));
                    priceDiscountOrPresent.setText(yubiDiscount.doubleValue() + "折");

                    double savePriceVal = discountList.getRemain();
                    BigDecimal bigDecimal = new BigDecimal(savePriceVal);
                    double newSavePriceVal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    savePrice.setText("¥" + newSavePriceVal);
                    savePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    priceDiscountOrPresent.setVisibility(View.VISIBLE);
                    savePrice.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // 购买模式
                if (isSelectCoupon) {
                    if (index == mPosition) {
                        yubiRemain.setText(discountList.getAmount() + "");
                        priceAmount.setText(discountList.getAmount() + "");
                        priceDiscountOrPresent.setVisibility(View.GONE);
                        savePrice.setVisibility(View.GONE);

                    } else {
                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");
                        priceDiscountOrPresent.setText("赠" + discountList.getPresent() + "宇币");

                        savePrice.setVisibility(View.GONE);
                    }
                } else {
                    yubiRemain.setText(discountList.getRemain() + "");
                    priceAmount.setText(discountList.getAmount() + "");
                    priceDiscountOrPresent.setText("赠" + discountList.getPresent() + "宇币");


                    savePrice.setVisibility(View.GONE);
                    // Without a coupon in modes 2 and 3, the gift notice under the tiles is made
                    // visible; with a coupon it is left as it is.
                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                }

                break;
            case 3:
                // 赠送积分模式
                if (isSelectCoupon) {

                    if (index == mPosition) {
                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");
                        priceDiscountOrPresent.setVisibility(View.GONE);
                        savePrice.setVisibility(View.GONE);

                    } else {
                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");
                        priceDiscountOrPresent.setText("赠" + discountList.getPresent() + "积分");

                        savePrice.setVisibility(View.GONE);
                    }
                } else {
                    yubiRemain.setText(discountList.getRemain() + "");
                    priceAmount.setText(discountList.getAmount() + "");
                    priceDiscountOrPresent.setText("赠" + discountList.getPresent() + "积分");

                    savePrice.setVisibility(View.GONE);
                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Sets the gift notice and, in modes 2 and 3 without a coupon, requestRate. Modes 0 and 1 hide
     * the notice, and modes 2 and 3 hide it too while a coupon is held.
     */
    public void showPriceDiscountInfo(GamePayDiscount.DiscountList discountList, double real_pay_price) {
        boolean isSelectCoupon = dataBean != null ? true : false;
        int payDiscountType = mGamePayDiscount.getType();
        switch (payDiscountType) {
            case 0:
                tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);
                break;
            case 1:
                // 直充模式
                tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);
                Log.d(TAG, "showPriceDiscountInfo requestRate " + requestRate);

                break;

            case 2:
                // 购买模式
                Log.d(TAG, "2 == showPriceDiscountInfo isSelectCoupon-- " + isSelectCoupon);
                if (!isSelectCoupon) {
                    if (isEditInput) {
                        // Typed amount in mode 2: rate = present/100, and the gift is amount/rate
                        // − amount. For example, present 80 and amount 400 give rate 0.8, 400/0.8
                        // = 500.00, a gift of 100 and "实际到账500宇币".
                        BigDecimal yubiDicount = new BigDecimal(discountList.getPresent()).divide(new BigDecimal(100));
                        // 获取送宇币金额
                        BigDecimal giveRate = new BigDecimal(discountList.getAmount()).divide(yubiDicount, 2, RoundingMode.HALF_UP)
                                .subtract(new BigDecimal(discountList.getAmount()));

                        BigDecimal giveYubiNumber = new BigDecimal(giveRate.intValue()).add(new BigDecimal(discountList.getAmount()));
                        requestRate = yubiDicount.doubleValue();
                        Log.d(TAG, "2 == showPriceDiscountInfo requestRate " + requestRate);
                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + giveRate.intValue() + "宇币，实际到账" + giveYubiNumber.intValue() + "宇币");
                    } else {
                        // Tile in mode 2: the gift is remain − amount and the rate is
                        // discount/100. For example, remain 550 and amount 500 give a gift of 50.
                        double givePresent = discountList.getRemain() - discountList.getAmount();
                        BigDecimal givePresentBigDecimal = new BigDecimal(givePresent);
                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + givePresentBigDecimal + "宇币，" + "实际到账" + discountList.getRemain() + "宇币");
                        requestRate = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "2 == showPriceDiscountInfo !isEditInput  requestRate " + requestRate);
                    }

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                } else {

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);
                }

                break;
            case 3:
                // 赠送积分模式

                if (!isSelectCoupon) {
                    if (isEditInput) {
                        // Typed amount in mode 3: the same gift as in mode 2 is scaled by 100, so
                        // present 80 and amount 400 give 100 × 100 = 10000 points.
                        BigDecimal integralDicount = new BigDecimal(discountList.getPresent()).divide(new BigDecimal(100));
                        // 获取送积分数量
                        BigDecimal giveRate = new BigDecimal(discountList.getAmount()).divide(integralDicount, 2, RoundingMode.HALF_UP)
                                .subtract(new BigDecimal(discountList.getAmount()))
                                .multiply(new BigDecimal(100));
                        requestRate = integralDicount.doubleValue();
                        Log.d(TAG, "3 == showPriceDiscountInfo requestRate " + requestRate);
                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + giveRate.intValue() + "积分");
                    } else {
                        // Tile in mode 3: the gift is the tier's present and the rate is
                        // discount/100.
                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + discountList.getPresent() + "积分");
                        requestRate = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "3 == showPriceDiscountInfo !isEditInput  requestRate " + requestRate);
                    }

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Picks one coupon from the candidates and sorts the caller's list in place. A null or empty
     * list gives null, and a single candidate is returned as it is.
     */
    public MyCouponListBean.DataBean filterCoupon(List<MyCouponListBean.DataBean> dataBeans) {

        // 1.判断优惠券是否存在，不存在则不进行任何的操作
        if (dataBeans == null || dataBeans.size() <= 0) {
            return null;
        }
        // 2.根据优惠券的优惠条件对优惠券进行降序排序
        Collections.sort(dataBeans, new Comparator<MyCouponListBean.DataBean>() {
            @Override
            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                // Sorts descending by condition. Conditions must be integer strings, and this
                // first sort sits outside the try.
                return Integer.parseInt(o2.getCondition()) - Integer.parseInt(o1.getCondition());
            }
        });
        // 3.判断优惠券集合是否大于1
        MyCouponListBean.DataBean priorityUpCoupon = null;
        if (dataBeans.size() > 1) {
            try {
                // 4.判断前两张优惠券的优惠条件是否相等
                List<MyCouponListBean.DataBean> valueFilterDataBeans = new ArrayList<>();
                MyCouponListBean.DataBean couponDataBean1 = dataBeans.get(0);
                MyCouponListBean.DataBean couponDataBean2 = dataBeans.get(1);
                String condition = couponDataBean1.getCondition();
                String condition1 = couponDataBean2.getCondition();
                int condition_i1 = Integer.parseInt(condition);
                int condition_i2 = Integer.parseInt(condition1);
                valueFilterDataBeans.add(couponDataBean1);
                valueFilterDataBeans.add(couponDataBean2);
                // When the top two conditions tie, a second sort orders the coupons by end time,
                // later first. valueFilterDataBeans is refilled on every comparison, so afterwards
                // it holds the last pair compared, higher value first. Without a tie it holds the
                // first two coupons, and index 0 has the highest condition.
                if (condition_i1 == condition_i2) {
                    Collections.sort(dataBeans, new Comparator<MyCouponListBean.DataBean>() {
                        @Override
                        public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                            if (o1.getEnd_time() == null && "".equals(o1.getEnd_time()) || (o2.getEnd_time() == null) && "".equals(o2.getEnd_time())) {
                                return 0;
                            }

                            int o11 = (int) o1.getValue();
                            int o22 = (int) o2.getValue();
                            Log.w(TAG, "o11 : " + o11 + "     o22 :  " + o22);
                            valueFilterDataBeans.clear();
                            if (o11 > o22) {
                                valueFilterDataBeans.add(o1);
                                valueFilterDataBeans.add(o2);

                            } else {
                                valueFilterDataBeans.add(o2);
                                valueFilterDataBeans.add(o1);

                            }
                            Date o1Date = DateUtils.parse(o1.getEnd_time());
                            Date o2Date = DateUtils.parse(o2.getEnd_time());
                            return o2Date.compareTo(o1Date);

                        }
                    });
                }
                priorityUpCoupon = valueFilterDataBeans.get(0);
            } catch (Exception e) {
                // An exception here, for example from date parsing, leaves the result null.
                e.printStackTrace();
            }
        } else {
            priorityUpCoupon = dataBeans.get(0);
            Log.d(TAG, "max 0001111111100: " + max);
        }
        // 5.获取巅峰值优惠券返回
        return priorityUpCoupon;
    }

    /**
     * Chooses the coupon for the current tile. clearStatus runs first so the prices reflect the
     * tile. Modes 0 and 1 go through showCoupon. Modes 2 and 3 use only the coupon cached for this
     * tile, and clear the discount display when there is none.
     */
    public MyCouponListBean.DataBean getCouponBean() {

        clearStatus(mPosition);

        MyCouponListBean.DataBean priorityUpCoupon = null;

        payDiscountType = mGamePayDiscount.getType();
        int type = mGamePayDiscount.getType();
        switch (type) {
            case 0:
                // 固定模式
                priorityUpCoupon = showCoupon(priorityUpCoupon);
                break;
            case 1:
                // 直充模式
                priorityUpCoupon = showCoupon(priorityUpCoupon);
                break;

            case 2:
                // 购买模式
            case 3:
                // 赠送积分模式
                // 从缓存中取当前档位已选的优惠券
                priorityUpCoupon = priceToCoupons.get(mPosition);
                if (priorityUpCoupon != null) {
                    Log.d(TAG, "priorityUpCoupon" + priorityUpCoupon.getTitle() + "----" + priorityUpCoupon.getCondition());
                } else {
                    isSelectDiscount = false;
                    discountValue = 0f;
                    tysdkn_recharge_tv_ybi_discount.setText("-￥0");
                    tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                }
                break;

        }

        return priorityUpCoupon;
    }

    /**
     * Counts type-5 coupons whose condition is at most remainMoney, after overwriting pay_price
     * with remainMoney; unlike notifyMoney it does not check not_get. When some are usable, a
     * cached choice wins, an id-0 entry means no coupon and clears the discount, and otherwise
     * filterCoupon picks one. When none are usable, the discount is cleared.
     */
    private MyCouponListBean.DataBean showCoupon(MyCouponListBean.DataBean priorityUpCoupon) {
        List<MyCouponListBean.DataBean> dataBeans = mGamePayDiscount.getCoupon();
        if (dataBeans == null || dataBeans.size() == 0) {
            return null;
        } else {
            max = 0;
            List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
            // 获取所有的
            pay_price = remainMoney+"";
            Log.w(TAG, "priorityUpCoupon priorityUpCoupon pay_price : " + pay_price);

            for (MyCouponListBean.DataBean couponDataBean : dataBeans) {
                // 判断是否可以用
                String condition = couponDataBean.getCondition();
                float a = Float.parseFloat(condition);
                // For example, remainMoney 100 counts coupons with conditions "50" and "100" but
                // not one with "200".
                double c = Double.parseDouble(pay_price);
                if (a <= c && couponDataBean.getType() == 5) {
                    userForBean.add(couponDataBean);
                    max++;
                }
            }

            Log.w(TAG, "priorityUpCoupon priorityUpCoupon mPosition : " + mPosition+"   max : "+max);

            if (max > 0) {
                priorityUpCoupon = priceToCoupons.get(mPosition);
                Log.w(TAG, "priorityUpCoupon priorityUpCoupon priorityUpCoupon : " + priorityUpCoupon);
                if (priorityUpCoupon == null) {
                    priorityUpCoupon = filterCoupon(userForBean);
                    Log.w(TAG, "priorityUpCoupon priorityUpCoupon : " + priorityUpCoupon);
                    if (priorityUpCoupon == null) {
                        return null;
                    }
                } else {
                    // 缓存中为"不使用优惠券"标记时清空选择
                    if (priorityUpCoupon.getId() == 0) {
                        priorityUpCoupon = null;
                        isSelectDiscount = false;
                        discountValue = 0f;
                        tysdkn_recharge_tv_ybi_discount.setText("-￥0");
                        tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                        notifyMoney();
                    }
                }

            } else {
                tysdkn_recharge_tv_ybi_discount.setText("-￥0");
                tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                discountValue = 0f;
            }
        }
        return priorityUpCoupon;
    }

    /**
     * Click handler that selects the package at position type through defSel and also stores it in
     * the static type field.
     */
    class YubiPackageClick implements View.OnClickListener {
        int type;

        public YubiPackageClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            PayTyFragment.type = type;
            defSel(type);
        }
    }

    /**
     * Click handler that forwards a pay-method code to choosePayType.
     */
    class PayTypeClick implements View.OnClickListener {
        int type;

        public PayTypeClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            choosePayType(type);
        }
    }

    /**
     * Maps 1, 2 and 3 to Alipay, balance and WeChat; any other code leaves pay_type unchanged. It
     * then refreshes the label, the balances and the coupon count, so mGamePayDiscount must
     * already be loaded.
     */
    void choosePayType(int type) {

        switch (type) {
            case 1:
                pay_type = "支付宝";

                break;
            case 2:
                pay_type = "余额";

                break;
            case 3:
                pay_type = "微信";

                break;

        }

        // Recomputed after pay_type changes, so the label's method prefix matches the choice.
        setText();
        yue();
        notifyMoney();
    }
}

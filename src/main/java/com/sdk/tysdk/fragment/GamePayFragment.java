/*
 * Runs the in-game payment screen. It reads a TYPayParam from the fragment arguments and asks the
 * server for rate data: payment methods, bonus points, coupon setting and balance. It also loads
 * the user's coupon list and lets the user pick a payment method and a coupon. Every change of
 * method or coupon goes through setData, which rebuilds the method rows and recomputes the price
 * string that the pay requests send. toPay dispatches on payType to the Alipay, WeChat or balance
 * flow, each built on a NetHandler call. dataBean, discountValue, checkFlag, flag, payType,
 * position and max are shared by the event handlers, the checkbox listener and setData.
 */
package com.sdk.tysdk.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.PayListAdapter;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.event.YBNumberEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.NoSecretPayCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.interfaces.RealNameListener;
import com.sdk.tysdk.interfaces.RealNameTipListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.WaterMarkText;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.constan.TYRCode;
import com.tygrm.sdk.core.TRCore;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements PayListAdapter.IPayType so that a PayListAdapter, once given this fragment as its
 * click listener, can report the chosen method back through payType(String, int, String).
 */
public class GamePayFragment extends NewBaseF implements PayListAdapter.IPayType {

    public static final String TAG = GamePayFragment.class.getSimpleName();

    /**
     * Payway identifiers as they appear in the server's payway list; initPay, switchPayMethod and
     * showItemPayMethod group them into the Alipay, WeChat or balance family.
     */
    public static final String SPAY_SMALL = "spay_small";
    public static final String Z_PAY_WEI_XIN = "z_pay_wei_xin";
    public static final String Z_PAY_ALI_PAY = "z_pay_ali_pay";
    public static final String FU_IOU_SMALL = "fu_iou_small";


    /**
     * More payway identifiers. GAMEPAY marks the balance method, and it alone maps to payType 3
     * and hides the coupon chooser row.
     */
    public static final String ALIPAY = "alipay";
    public static final String ALIPAYH5 = "alipayh5";
    public static final String GAMEPAY = "gamepay";
    public static final String NOWWEIXIN = "nowweixin";
    public static final String WEIXIN = "weixin";
    public static final String PTB = "ptb";
    public static final String OFFWEIXIN = "officialweixin";
    private IpaynowPlugin mIpaynowplugin;

    private ImageView tysdkn_game_pay_refresh_iv;

    private TextView tysdkn_recharge_tv_cotent, tysdkn_recharge_tv_discount, tysdkn_tv_cz_integral, tysdkn_tv_cz_history, tysdkn_tv_use_coupon;

    private CheckBox tysdkn_cb_choose_coupon;
    private ImageView tysdkn_recharge_icon_discount;

    private ObjectAnimator objectAnimator;

    private WaterMarkText tysdkn_water_mark_tv1, tysdkn_water_mark_tv2, tysdkn_water_mark_tv3, tysdkn_water_mark_tv4, tysdkn_water_mark_tv5, tysdkn_water_mark_tv6;

    private TextView mYb_count1;

    private View mNo_land_view;
    private TextView mPrice;
    private TextView mNo_land_topay;
    private TextView mCurrentZK;
    private TextView mNeedPay;

    private ProgressBar tysdkn_pb;
    /**
     * Passed as the last argument of NetHandler.WFTpay and read again in its success callback to
     * choose between the IpaynowPlugin branch and the H5 WAP branch.
     */
    private boolean nowPAY = false;




    private GridView tysdkn_pay_gridview;

    private TextView tysdkn_game_pay_jf;

    private LinearLayout tysdkn_ll_game_pay_jf;
    private LinearLayout tysdkn_rg_pay_list_layout;

    private ImageView tysdkn_game_pay_jf_dialog, tysdkn_game_pay_vip_dialog;

    private RelativeLayout tysdkn_rl_pay_page;

    private RelativeLayout tysdkn_tv_game_pay_change_discount;

    //0:优惠券功能关闭 1：改变最终折扣 2：只显示优惠券数量不影响最后折扣
    private int coupon_setting = 0;

    private TYPayParam mParam;


    /**
     * True once showCoupon has run with a coupon and false after a NoSelectEvent. setData uses it
     * to decide whether the cash rate still applies, and the method rows use it to hide their
     * discount label.
     */
    private boolean flag;
    /**
     * Balance available for balance payment, filled from the rate response or a manual refresh;
     * payYXB compares it with price before paying.
     */
    private double yubiCount;
    /**
     * Final amount as a decimal string such as "90.00", written only by setData. Every pay request
     * sends it, and payYXB parses it, so setData must have run before any payment starts.
     */
    private String price;
    private PayListAdapter adapter;

    /**
     * Rate response kept for later reads; showCoupon, the checkbox listener and the WeChat and
     * Alipay checks dereference it, so they rely on getRate having succeeded.
     */
    private TYGameRateData tyGameRateData;
    //ycoin yubi alipay weixin now
    private int payType = 3;//1:alipay 2:weixin 3:yubi 4:now
    /**
     * Full coupon list from the last coupon query, handed to ChooseDiscountFragment so the user
     * can switch coupons.
     */
    private List<MyCouponListBean.DataBean> listDataBean;
    /**
     * Currently selected coupon. It is set by filterCoupon's pick or by a MyCouponEvent, and
     * isCondition, toPay and the checkbox listener all test it.
     */
    private MyCouponListBean.DataBean dataBean;
    /**
     * True only while the coupon checkbox is checked and isCondition passed at that moment; the
     * balance branches of setData read it.
     */
    private boolean checkFlag = false;
    /**
     * Index of the highlighted row in the payway list. initPay maps it to payType, so it must stay
     * within the list's size.
     */
    private int position = 0;
    private double discountValue = 0;//优惠券面值

    /**
     * With pattern "#.00", values below 1 lose their leading zero, for example 0.5 formats as
     * ".50". This is why setData prefixes "0" before parsing, giving "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#.00");//保留两位小数
    /**
     * Copied from the rate response after the method list is built; nothing else in this class
     * reads it.
     */
    private boolean alipayh5;
    private RelativeLayout tysdkn_layout_game_pay_zk;

    /**
     * Receives the Alipay result message delivered through NetHandler.Alipay.
     * AppUtils.ALIPAY_RESULT carries a raw result string that PayResult splits into status fields;
     * any other message is reported as an interrupted payment.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AppUtils.ALIPAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                    } else if (TextUtils.equals(resultStatus, "8000")) {

                        // 支付结果确认中
                        AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                    } else {
                        AppUtils.onPayReqFail(getActivity(), "支付失败", mParam.money);
                        show("支付失败");
                    }
                    break;
                default:
                    // Any message other than ALIPAY_RESULT ends the request as failed, with
                    // mParam.money as the amount.
                    AppUtils.onPayReqFail(getActivity(), "支付取消或者支付过程供遇到的问题,中断了支付", mParam.money);
                    break;
            }
        }
    };


    /**
     * Payway string sent with Alipay and WFT requests. It defaults to the first server method and
     * is then overwritten by initPay, switchPayMethod, the adapter callback, or goWxPay when
     * SPAY_SMALL is offered.
     */
    String payWay = "";
    /**
     * Count of coupons doChargeAuto judged usable. Zero disables the coupon chooser through
     * handler message 2, and the chooser click opens the list only when this is above zero.
     */
    private int max = 0;

    public GamePayFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Stores the pay parameters under the "param" key, which onCreateView reads back; the jump
     * listener goes through the constructor rather than the bundle.
     */
    public static GamePayFragment newInstance(TYPayParam tyPayParam, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putSerializable("param", tyPayParam);
        GamePayFragment fragment = new GamePayFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posted when the user picks a coupon in the chooser; a null coupon is ignored so the current
     * choice stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {
        if (myCouponEvent.dataBean == null) {
            return;
        }
        dataBean = myCouponEvent.dataBean;
        showCoupon(myCouponEvent.dataBean);
    }

    /**
     * Applies a chosen coupon to the UI and the amounts, then recomputes through setData. It reads
     * tyGameRateData and mParam, so both must be set before it is called.
     */
    private void showCoupon(MyCouponListBean.DataBean dataBean) {
        if (dataBean == null) {
            flag = false;
        } else {
            flag = true;
        }
        // Coupons of type 4 never reduce the cash amount (discountValue is 0) and only change the
        // points line. Other types deduct their value, for example a 10 coupon sets discountValue
        // to 10. setChecked runs the checkbox listener only when the checked state actually
        // changes.
        if (dataBean.getType() == 4 && isCondition()) {
            tysdkn_cb_choose_coupon.setChecked(true);
            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
            discountValue = 0;
        } else if (dataBean != null && isCondition() && dataBean.getType() != 4) {
            tysdkn_cb_choose_coupon.setChecked(true);
            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
            discountValue = dataBean.getValue();

        } else {
            tysdkn_cb_choose_coupon.setChecked(false);
            tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
            discountValue = 0;
        }


        // The coupon row shows the title, plus a "-￥value" line for every type except 4.
        tysdkn_recharge_tv_cotent.setText(dataBean.getTitle());
        if (dataBean.getType() == 4) {
            tysdkn_recharge_tv_discount.setText("");
        } else {
            tysdkn_recharge_tv_discount.setText("-￥" + dataBean.getValue());
        }
        Log.d(TAG, "onEvent(MyCouponEvent myCouponEvent)");

        // Points shown when the game grants any. Example: money 100, bonus_points 1 and a type-4
        // coupon of value 0.5 give 100*1 + 100*0.5 = 150; other types give 100. The cast to int
        // truncates fractions.
        if (tyGameRateData.getBonus_points() > 0) {
            int jifen;
            if (dataBean.getType() == 4) {
                Log.d(TAG, "mParam.money==" + mParam.money + "\n" + "tyGameRateData.getBonus_points()==" + tyGameRateData.getBonus_points()
                        + "\n" + "dataBean.getValue()==\n" + dataBean.getValue());
                jifen = (int) (mParam.money * tyGameRateData.getBonus_points() + mParam.money * dataBean.getValue());
            } else {
                jifen = (int) (mParam.money * tyGameRateData.getBonus_points());
            }
            tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
        }
        setData();
    }

    /**
     * Posted when the user clears the coupon choice. It resets every coupon field and restores the
     * plain points figure before recomputing the price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent) {
        flag = false;
        discountValue = 0;
        tysdkn_cb_choose_coupon.setChecked(false);
        tysdkn_tv_use_coupon.setText("暂未选择优惠券");
        tysdkn_recharge_tv_discount.setText("");
        // Both messages are queued on the same looper in order, so when max is 0, message 2 runs
        // after message 1 and leaves the chooser disabled with the unused icon.
        handler.sendEmptyMessage(1);
        if (max == 0) {
            handler.sendEmptyMessage(2);
        }
        if (tyGameRateData.getBonus_points() > 0) {
            int jifen = (int) (mParam.money * tyGameRateData.getBonus_points());
            tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
        }

        Log.d(TAG, "onEvent(NoSelectEvent noSelectEvent)");
        setData();
    }


    /**
     * Refreshes the balance label from TYAppService.usertyb, which is expected to be set by
     * whoever posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YBNumberEvent event) {
        mYb_count1.setText(TYAppService.usertyb.toString() + "个");
    }

    /**
     * Decides whether the selected coupon's threshold is met by mParam.money; with no coupon it
     * returns false. The condition string is parsed with Double.valueOf, so a non-numeric
     * condition throws.
     */
    private boolean isCondition() {
        if (dataBean == null) {
            return false;
        }

        // For balance payment the test is a plain double comparison, money >= condition. Money 100
        // with condition "100" passes.
        if (payType == 3 && mParam.money >= Double.valueOf(dataBean.getCondition())) {
            return true;
        }
        // For the other methods both remaining branches apply the same test through BigDecimal,
        // compareTo 1 or 0 meaning money >= condition. The rate window only picks which return
        // executes.
        if (payType != 3 && TYAppService.rate > 0 && TYAppService.rate < 1) {//非余额支付且现金比例在0到1之间
            //优惠券条件比较
            return AppUtils.double2BigDecimal(mParam.money.doubleValue()).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 1 || AppUtils.double2BigDecimal(mParam.money.doubleValue()).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 0;
        }
        Log.d(TAG, "-----" + AppUtils.double2BigDecimal(mParam.money.doubleValue()).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))));
        return AppUtils.double2BigDecimal(mParam.money.doubleValue()).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 1 || AppUtils.double2BigDecimal(mParam.money.doubleValue()).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 0;
    }

    /**
     * Builds the screen: reads the pay parameters, sets up the balance-refresh button, wires every
     * view in initView and starts the rate request. A coupon already held in dataBean is reapplied
     * so a recreated view shows it again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // getArguments must hold the bundle from newInstance; with no bundle this dereference
        // throws.
        mParam = (TYPayParam) getArguments().getSerializable("param");

        if (mParam != null) {
            LG.e("tysdk_pay_param", mParam.toString());
        }
        View view = inflater.inflate(Ry.layout.tysdkn_game_recharge_content, null, false);
        tysdkn_game_pay_refresh_iv = view.findViewById(Ry.id.tysdkn_game_pay_refresh_iv);

        RelativeLayout tysdkn_tv_select_pay = view.findViewById(Ry.id.tysdkn_tv_select_pay);

        // A single target value animates from the current rotation to 1080 degrees, three full
        // turns in 2 seconds. A repeat count of 200 allows up to 201 runs, so the spin continues
        // until handler message 1000 cancels it.
        objectAnimator = ObjectAnimator.ofFloat(tysdkn_game_pay_refresh_iv, "rotation", 1080f);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(200);

        tysdkn_tv_select_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                objectAnimator.start();
                queryBalance();

            }
        });
        initView(view);
        if (dataBean != null) {
            showCoupon(dataBean);
        }

        // A clickable root view consumes touches, so taps on empty areas do not fall through to
        // views beneath this fragment.
        view.setClickable(true);
        return view;
    }

    /**
     * Refreshes the balance from the server. On success it stores the "remain" field, updates the
     * label and stops the spinner 2 seconds later. On failure or bad JSON nothing cancels the
     * animation, so it runs out its repeat count.
     */
    private void queryBalance() {
        NetHandler.getusergamemoney(new NewNetCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsObj = new JSONObject(response);
                    String remain = jsObj.getString("remain");
                    yubiCount = Double.parseDouble(remain);
                    mYb_count1.setText(remain + "个");
                    // The 2-second delay keeps the refresh icon spinning visibly even when the
                    // response arrives at once.
                    handler.sendEmptyMessageDelayed(1000, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(OnetError error) {

            }
        });
    }

    /**
     * Main-thread UI updates for the coupon row, keyed by message what. 1 shows "max coupons
     * available" and enables the chooser, 2 and 419 disable it (419 also writes a count of 0), and
     * 1000 stops the balance-refresh spin.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("TAG", max + "______1");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_game_pay_change_discount.setClickable(true);
                    break;
                case 2:
                    Log.e("TAG", max + "______2");
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
                // Sent by doChargeAuto when the server returned an empty coupon list; it writes
                // the count as 0 instead of reading max.
                case 419:
                    Log.e("TAG", max + "______419");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
                case 1000:
                    objectAnimator.cancel();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Finds and wires every view, then requests the rate data. The progress bar covers the page
     * until getRate answers, and only the success path reveals the payment page.
     */
    private void initView(View view) {

        tysdkn_pay_gridview = view.findViewById(Ry.id.tysdkn_pay_gridview);
        tysdkn_cb_choose_coupon = view.findViewById(Ry.id.tysdkn_cb_choose_coupon);
        /**
         * 积分
         */
        tysdkn_tv_cz_integral = view.findViewById(Ry.id.tysdkn_tv_cz_integral);

        tysdkn_tv_use_coupon = view.findViewById(Ry.id.tysdkn_tv_use_coupon);

        tysdkn_recharge_icon_discount = view.findViewById(Ry.id.tysdkn_recharge_icon_discount);
        tysdkn_recharge_tv_cotent = view.findViewById(Ry.id.tysdkn_recharge_tv_cotent);
        tysdkn_recharge_tv_discount = view.findViewById(Ry.id.tysdkn_recharge_tv_discount);
        tysdkn_tv_cz_history = view.findViewById(Ry.id.tysdkn_tv_cz_history);

        tysdkn_ll_game_pay_jf = view.findViewById(Ry.id.tysdkn_ll_game_pay_jf);
        tysdkn_rg_pay_list_layout = view.findViewById(Ry.id.tysdkn_rg_pay_list_layout);

        TextView tysdkn_game_name_tv = view.findViewById(Ry.id.tysdkn_game_name_tv);
        tysdkn_game_name_tv.setText(TYRUtils.getGameName(getActivity()));


        // Opens the recharge history in a WebViewFragment through the shared jump listener.
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://sdk3.platform.example/gameorder/run.html";

                onJump(WebViewFragment.newInstance(url, "充值记录", onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        /**
         * 使用优惠券
         */
        tysdkn_cb_choose_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking with no coupon is undone at once. setChecked(false) inside this
                // listener re-enters it with isChecked false, which clears checkFlag and
                // recomputes through setData.
                if (dataBean == null) {
                    tysdkn_tv_use_coupon.setText("暂未选择优惠券");
                    tysdkn_cb_choose_coupon.setChecked(false);
                    return;
                }
                if (isChecked) {
                    // A failed threshold unchecks the box again, and that nested call also reaches
                    // setData. checkFlag stays true only when the coupon is both checked and
                    // usable.
                    if (!isCondition()) {
                        tysdkn_cb_choose_coupon.setChecked(false);
                        tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
                        checkFlag = false;
                    } else {
                        checkFlag = true;
                        tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
                    }

                    // On checking a type-4 coupon the points become money * bonus_points * value,
                    // for example 100 * 1 * 0.5 = 50. This is a product, while showCoupon adds a
                    // second term.
                    if (dataBean.getType() == 4) {
                        int jifen = (int) (mParam.money * tyGameRateData.getBonus_points()
                                * dataBean.getValue());
                        tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
                    }
                } else {
                    checkFlag = false;
                }
                setData();
            }
        });

        tysdkn_rl_pay_page = view.findViewById(Ry.id.tysdkn_rl_pay_page);
        tysdkn_pb = view.findViewById(Ry.id.tysdkn_progressbar);
        mNo_land_topay = view.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);
        tysdkn_game_pay_jf_dialog = view.findViewById(Ry.id.tysdkn_game_pay_jf_dialog);

        // Shows the points explanation text from the init data. Nothing happens if the init data
        // or its text is missing.
        tysdkn_game_pay_jf_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYAppService.sNewInitSdkBean == null) {
                    return;
                }
                String jifenjieshao = TYAppService.sNewInitSdkBean.jifenjieshao;
                Log.w("TYYSDK", "jifenjieshao : " + jifenjieshao);
                if (TextUtils.isEmpty(jifenjieshao)) {
                    return;
                }
                Dialogs.showMessageDialog(getActivity(), "积分说明", jifenjieshao, "我知道了");
            }
        });


        tysdkn_game_pay_vip_dialog = view.findViewById(Ry.id.tysdkn_game_pay_vip_dialog);

        tysdkn_game_pay_vip_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYAppService.sNewInitSdkBean == null) {
                    return;
                }
                String vipjieshao = TYAppService.sNewInitSdkBean.vipjieshao;
                if (TextUtils.isEmpty(vipjieshao)) {
                    return;
                }
                Dialogs.showMessageDialog(getActivity(), "VIP说明", vipjieshao, "我知道了");
            }
        });

        mYb_count1 = view.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);
        tysdkn_game_pay_jf = view.findViewById(Ry.id.tysdkn_game_pay_jf);

        tysdkn_tv_game_pay_change_discount = view.findViewById(Ry.id.tysdkn_tv_game_pay_change_discount);

        // Opens the coupon chooser only when some coupon is usable and one is selected.
        // TYRCode.money is set first so the chooser can read the amount, for example 6.0 becomes
        // 6.0f.
        tysdkn_tv_game_pay_change_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TYRCode.money = Float.parseFloat(mParam.money + "");
                if (max > 0 && dataBean != null) {
                    Log.w("ChooseDiscountFragment", "dataBean : 1111 " + dataBean.getId());
                    ChooseDiscountFragment chooseDiscountFragment = ChooseDiscountFragment.newInstance(TAG, onFragJumpListener, dataBean, listDataBean);
                    onJump(chooseDiscountFragment, ChooseDiscountFragment.TAG, "");
                }
            }
        });

        // Shows the cached balance at once, before getRate returns a fresher remain value.
        BigDecimal ybbigdec = TYAppService.usertyb;
        if (ybbigdec != null) {
            String ybyue = ybbigdec.toString() + "个";
            mYb_count1.setText(ybyue);
        }


        // Back reports the payment as cancelled with the original amount; closing the screen is
        // left to the failure callback.
        view.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
            }
        });

        // Like back, but also sets the exit animation for the current orientation; landscape
        // slides out sideways and portrait slides down.
        view.findViewById(Ry.id.tysdkn_game_pay_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
                boolean land = AppUtils.isLand(getActivity());
                if (land) {
                    getActivity().overridePendingTransition(Ry.anim.tysdkn_slide_out_to_left, Ry.anim.tysdkn_slide_out_to_right);
                } else {
                    getActivity().overridePendingTransition(Ry.anim.tysdkn_slide_in_from_bottom_to_top, Ry.anim.tysdkn_slide_out_to_bottom);
                }

            }
        });
        mNo_land_view = view.findViewById(Ry.id.tysdkn_game_pay_bottom);
        mPrice = view.findViewById(Ry.id.tysdkn_game_pay_price);
        mCurrentZK = view.findViewById(Ry.id.tysdkn_game_pay_zk);
        tysdkn_layout_game_pay_zk = view.findViewById(Ry.id.tysdkn_layout_game_pay_zk);
        mNeedPay = view.findViewById(Ry.id.tysdkn_game_pay_pay);

        // The pay button is the only place in this class that starts a payment.
        mNo_land_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        AppUtils.setTextViewBackground(mNo_land_topay);

        // Hide the page and show progress until rate data arrives, so nothing is priced before
        // coupon_setting and the rate are known.
        tysdkn_pb.setVisibility(View.VISIBLE);
        tysdkn_rl_pay_page.setVisibility(View.GONE);
        // The rate request carries the amount as a string, for example 6.0 becomes "6.0". Its
        // response drives the method list, balance, coupon setting and points.
        NetHandler.getRate(mParam.money + "", new NewNetCallBack<TYGameRateData>() {


            @Override
            public void onSuccess(final TYGameRateData response) {
                tysdkn_pb.setVisibility(View.GONE);
                tysdkn_rl_pay_page.setVisibility(View.VISIBLE);
                if (response != null) {
                    coupon_setting = response.getCoupon_setting();
                    // The coupon query starts here, before tyGameRateData is assigned below; its
                    // callback later calls setData and showCoupon, which read that field.
                    doChargeChoose();
                    yubiCount = response.getRemain();
                    mYb_count1.setText(yubiCount + "个");

                    tyGameRateData = response;

                    showPayMethodList(response.payway);

                    setData();

                    adapter = new PayListAdapter(getActivity(),
                            response.payway);

                    // Defaults the payway to the first server entry, so the response must list at
                    // least one method.
                    payWay = response.payway.get(0);
                    platform_discount_type = response.getPlatform_discount_type();
                    adapter.setOnclickListener(GamePayFragment.this);

                    tysdkn_pay_gridview.setAdapter(adapter);
                }

                // With a null response the page stays visible but unpriced, and the points and H5
                // settings are not touched.
                if (tyGameRateData == null) {
                    return;
                }

                if (tyGameRateData.getBonus_points() == 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                    int jifen = (int) (mParam.money * tyGameRateData.getBonus_points());

                    tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
                }


                alipayh5 = response.canAlipayH5();
            }

            // On failure the progress bar goes away but the payment page stays hidden, leaving
            // only the error message.
            @Override
            public void onFail(OnetError error) {
                tysdkn_pb.setVisibility(View.GONE);
                if (error != null) {
                    String msg = error.getMsg();
                    show(msg);
                } else {
                    show("onFail null");
                }
            }
        });
    }


    /**
     * Selects a payment type as if its row were clicked. A null view is passed because
     * PayTypeClick never reads it.
     */
    void firstChoose(int type) {
        clearStatus();
        new PayTypeClick(type).onClick(null);
    }

    /**
     * Central recompute run after every change. It rebuilds the method rows, then derives price
     * from mParam.money, discountValue, TYAppService.rate and coupon_setting, and writes it to the
     * amount label and pay button.
     */
    void setData() {
        if (tyGameRateData != null) {
            showPayMethodList(tyGameRateData.payway);
        }

        Log.d(TAG, "setData()" + mParam.money);
        // The listed price is the original amount rounded half-up to two places; coupons and rate
        // affect only the payable amount.
        BigDecimal setScale1 = new BigDecimal(mParam.money.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
        mPrice.setText("￥" + setScale1.toString());

        if (payType != 3) {

            // A rate of 0.85 shows "8.5折". A rate of 1 gives 10 and shows nothing, and a rate of 0
            // or below is skipped.
            if (TYAppService.rate > 0) {
                float v = TYAppService.rate * 10;
                if (v < 10) {
                    BigDecimal bg = new BigDecimal(v);
                    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mCurrentZK.setText(String.valueOf(f1) + "折");
                    tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
                }
            }
            if (tyGameRateData != null) {
                if (tyGameRateData.getBonus_points() > 0) {
                    tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                    tysdkn_game_pay_jf_dialog.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (payType == 3) {
                tysdkn_game_pay_jf.setVisibility(View.GONE);
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
                tysdkn_game_pay_jf_dialog.setVisibility(View.GONE);
            }
        }

        // Goes through String so the Double amount becomes a float, for example 6.0 becomes 6.0f;
        // this is the amount before any coupon.
        float mn = Float.valueOf(String.valueOf(mParam.money));//优惠券未抵扣为最高价
        Log.w("TYYSDK", "mn : " + mn + "          payType : " + payType);
        Log.w("TYYSDK", "coupon_setting : " + coupon_setting + "      discountValue ： " + discountValue);

// 0:优惠券功能关闭 1：改变最终折扣 2：只显示优惠券数量不影响最后折扣
        //针对余额支付步骤
        if (payType == 3) {
            //余额支付
            //优惠券功能关闭
            if (coupon_setting == 0) {
                // 隐藏折扣栏
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
                //充值原价
                Double money = Double.valueOf("0" + df.format(mn));
                Log.w("TYYSDK", "money : " + money);
                String smoney = String.valueOf(money);
                BigDecimal setScale = new BigDecimal(smoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                //判断是否满足优惠券的使用条件
                if (isCondition() && checkFlag) {
                    setScale = setScale.setScale(2, BigDecimal.ROUND_HALF_UP);
                    Log.w("TYYSDK", "setScale  if11111 : " + setScale.toString());
                }
                // Clamps to zero so a coupon worth more than the amount never yields a negative
                // price.
                if (Double.valueOf(setScale.toString()) <= 0) {
                    setScale = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    Log.w("TYYSDK", "setScale  if222222 : " + setScale.toString());
                }
                String html = "<font color='#E6454A' size='14sp'>" + setScale.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(html));
                price = setScale.toString();
                // 1：改变最终折扣
            } else if (coupon_setting == 1) {
                // Balance payment with coupon_setting 1 is the only balance case that deducts the
                // coupon. Money 100 with a 10 coupon gives "090.00", parsed as 90.0 and then
                // 90.00.
                Log.w("TYYSDK", "money 222: " + discountValue);
                Double money = Double.valueOf("0" + df.format(Math.max(0, mn - discountValue)));
                Log.w("TYYSDK", "money 3333: " + money);
                BigDecimal setScale = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (Double.valueOf(setScale.toString()) <= 0) {
                    setScale = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                String html = "<font color='#E6454A' size='14sp'>" + setScale.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(html));
                price = setScale.toString();
            } else {
                // 隐藏折扣栏
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
                //充值原价
                Double money = Double.valueOf("0" + df.format(mn));
                Log.w("TYYSDK", "money : " + money);
                String smoney = String.valueOf(money);
                BigDecimal setScale = new BigDecimal(smoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                //判断是否满足优惠券的使用条件
                if (isCondition() && checkFlag) {
                    setScale = setScale.setScale(2, BigDecimal.ROUND_HALF_UP);
                    Log.w("TYYSDK", "setScale  if11111 : " + setScale.toString());
                }
                if (Double.valueOf(setScale.toString()) <= 0) {
                    setScale = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    Log.w("TYYSDK", "setScale  if222222 : " + setScale.toString());
                }
                String html = "<font color='#E6454A' size='14sp'>" + setScale.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(html));
                price = setScale.toString();
            }
        } else {
            //其它支付步骤
            //优惠券功能关闭
            if (coupon_setting == 0) {
                //判断充值金额是否大于优惠券面额
                if (mn < discountValue) {
                    // A coupon larger than the amount makes the price "0" and returns early,
                    // skipping the amount label and the method-text switch below.
                    price = "0";
                    mNo_land_topay.setText("立即支付 ¥" + price);
                    return;
                }

                //充值金额-优惠券面额(有使用的优惠券)
                Double money = Double.valueOf("0" + df.format(mn - discountValue));
                String moneyStr;
                // With a coupon the rate is not applied; without one the rate is applied. Money
                // 100, no coupon, rate 0.9 gives 90.00; with a 10 coupon it gives 90.00 from 100 -
                // 10.
                if (flag) {
                    moneyStr = String.valueOf(money);
                } else {
                    //没有选中优惠券
                    moneyStr = String.valueOf(money * TYAppService.rate);
                }
                if (TYAppService.rate > 0) {
                    BigDecimal setScale = new BigDecimal(moneyStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (Double.valueOf(setScale.toString()) <= 0) {
                        setScale = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    String html = "<font color='#E6454A' size='14sp'>" + setScale.toString() + "元</font>";
                    mNeedPay.setText(Html.fromHtml(html));
                    price = setScale.toString();
                    Log.d(TAG, "setData()-->price" + price);
                }

            } else {
                // Settings 1 and 2 apply both the coupon and the rate. Money 100, coupon 10, rate
                // 0.9 gives 90 * 0.9 = 81.00; a zero or negative result becomes "0".
                Double money = Double.valueOf("0" + df.format(Math.max(0, mn - discountValue)));
                if (TYAppService.rate > 0) {
                    String moneyStr = String.valueOf(money * TYAppService.rate);
                    BigDecimal setScale = new BigDecimal(moneyStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (Double.valueOf(setScale.toString()) > 0) {
                        price = setScale.toString();
                    } else {
                        price = "0";
                    }
                } else {
                    // With no rate, price keeps the Double's own text, such as "90.0", instead of
                    // two fixed decimals.
                    price = "" + money;
                }
            }
        }

        // payType 4 matches no case here, so its chooser visibility is left as it was.
        switch (payType) {
            case 1:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                setPayText("支付宝");
                break;
            case 2:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                setPayText("微信");
                break;
            case 3:
                if (coupon_setting == 1) {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                }
                setPayText("宇币");
                break;
        }
        // The button shows whatever price this pass settled on, which is the same string the pay
        // requests send.
        mNo_land_topay.setText("立即支付 ¥" + price);
    }

    /**
     * For the balance method it writes price into the amount label. For other labels it parses
     * price and subtracts the coupon, so price must already be numeric.
     */
    private void setPayText(String method) {
        if (method.equals("宇币")) {
            String html = "<font color='#E6454A' size='14sp'>" + price + "元</font>";
            mNeedPay.setText(Html.fromHtml(html));
        } else {
            Double aDouble = Double.valueOf(df.format(Float.parseFloat(price) - discountValue));
            if (aDouble >= 1) {
                String html = "<font color='#E6454A' size='14sp'>" + aDouble + "元</font>";
            } else {
                String html = "<font color='#E6454A' size='14sp'>" + "0" + aDouble + "元</font>";
            }
        }
    }

    /**
     * Switches payType for types 1 to 4 and shows or hides the points and coupon rows to match,
     * then recomputes. Any other value keeps the previous type but still runs setData.
     */
    void choosePayType(int i) {
        clearStatus();
        switch (i) {
            case 1:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 1;
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 2;
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 3:
                payType = 3;
                tysdkn_game_pay_jf.setVisibility(View.INVISIBLE);
                tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                break;
            case 4:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 4;
                break;
            default:
                break;
        }
        setData();
    }


    /**
     * The body is empty, so calls to it currently change nothing.
     */
    void clearStatus() {
    }

    /**
     * The bottom pay bar shows only in portrait; in landscape it is hidden.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
        if (isLand) {
            mNo_land_view.setVisibility(View.GONE);
        } else {
            mNo_land_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adapter callback. pos is stored straight into payType, so the adapter must use the same 1,
     * 2, 3 numbering as toPay.
     */
    @Override
    public void payType(String payType, int pos, String payWay) {
        this.payType = pos;
        this.payWay = payWay;

        setPayText(payType);


    }

    /**
     * Alipay flow. It may redirect to the app instead, shows a loading dialog and requests an
     * order for price. The outcome returns through the NetCallBack, or through aliHandler for the
     * result message.
     */
    private void goAlipay() {
        // When the rate data says so, a dialog points the user to the app and no order is created.
        if (tyGameRateData.canGoAppAlipay()) {
            Dialogs.toAppPayDialog(getActivity(), 1, TYAppService.sNewInitSdkBean.noalipay_text);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "goalipay act is null");
        }

        Dialogs.showLoadingDialog(getActivity());
        Log.d(TAG, "price==" + price + "discountValue==" + discountValue);

        Log.d(TAG, "coupon_id == : " + coupon_id);

        Float afloat = Float.parseFloat(price);
        Double aDouble = Double.valueOf(df.format(afloat - discountValue));
        if (aDouble >= 1) {
            String s = "" + aDouble;
        } else {
            String s = "0" + df.format(afloat - discountValue);
        }
        // The order carries both the original amount and the computed price, plus coupon_id and
        // platform_discount_type that toPay and getRate set.
        NetHandler.Alipay(activity, mParam.roleid, mParam.money, price,
                mParam.productname, mParam.productdesc, mParam.remark,
                mParam.serverid, mParam.attach, payWay, coupon_id, platform_discount_type, aliHandler, new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
                        Log.w("TYYSDK", "onInitSuccess : " + result);

                        Dialogs.cleanDialog();
                        // A result of "0" is treated as an order fully covered with nothing to
                        // pay. Success is reported with amount 0.0 and the activity is finished.
                        if (result.equals("0")) {
                            show("支付成功");
                            AppUtils.onPayReqSuc(getActivity(), "支付成功", 0.0);
                            getActivity().finish();
                            return;
                        }
                        // For the H5 payway the result is a URL opened in the Alipay client when
                        // installed. The SDK is then told to close through FinishSDkEvent.
                        if (payWay.equals(ALIPAYH5)) {
                            Dialogs.cleanDialog();
                            if (AppUtils.checkAliPayInstalled(getActivity())) {
                                try {
                                    Log.w("TYYSDK", "startActivity : " + result);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) result));
                                    getActivity().startActivity(intent);
                                    TYEvent.getDefault().post(new FinishSDkEvent());
                                } catch (Exception e) {
                                }
                            } else {
                                AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                            }
                        } else if (payWay.equals(Z_PAY_ALI_PAY)) {
                            // For this payway the result URL is opened with ACTION_VIEW without
                            // checking for an installed client, and the SDK is then closed.
                            Uri uri = Uri.parse((String) result);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                            TYEvent.getDefault().post(new FinishSDkEvent());
                        }
                    }

                    @Override
                    public <T> void onInitFail(T msg) {
                        // Code 30001 leads to the real-name prompt and 30000 to the recharge-limit
                        // tip; other errors are shown and the loading dialog cleared. A null error
                        // reports failure.
                        if (msg != null) {
                            ErrorMsg hm = (ErrorMsg) msg;
                            String mmsg = hm.msg;
                            int code = hm.code;
                            Log.w("TYYSDK", " zfb pay code : " + code);
                            if (code == 30001) {
                                showRealNameTip();
                            } else if (code == 30000) {
                                Dialogs.showRechargeLimitTip(getActivity());
                            } else {
                                show(mmsg);
                                Dialogs.cleanDialog();
                            }
                        } else {
                            AppUtils.onPayReqFail(getActivity(), null, mParam.money);

                        }
                    }
                });
    }

    /**
     * Offers real-name verification. Every outcome of the verification dialog just clears the
     * dialogs and does not retry the payment.
     */
    private void showRealNameTip() {
        Dialogs.showRealNameTip(getActivity(), new RealNameTipListener() {
            @Override
            public void onISee() {
                Dialogs.cleanDialog();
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
     * Direct WeChat order. A zero payamount is an immediate success; otherwise the returned config
     * URL is opened and the SDK closed.
     */
    private void goWXPay() {
        if (getActivity() == null) {
            return;
        }
        Dialogs.showLoadingDialog(getActivity());
        NetHandler.WXPay(getActivity(), mParam.roleid, mParam.money, price,
                mParam.productname, mParam.productdesc, mParam.remark,
                mParam.serverid, mParam.attach, coupon_id, platform_discount_type, new NewNetCallBack<WXGFBean>() {

                    @Override
                    public void onSuccess(WXGFBean response) {
                        Dialogs.cleanDialog();
                        // A payamount of 0 means the coupon or discount covered the whole order,
                        // so success is reported and the activity finished without opening WeChat.
                        if (response != null && response.payamount == 0) {
                            show("支付成功");
                            AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                            getActivity().finish();
                            return;
                        }

                        // With an empty config URL the callback returns silently, with the loading
                        // dialog already cleared.
                        String officialweixinconfig = response.officialweixinconfig;
                        if (TextUtils.isEmpty(officialweixinconfig)) {
                            return;
                        }
                        Uri uri = Uri.parse(officialweixinconfig);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                        TYEvent.getDefault().post(new FinishSDkEvent());
                    }

                    @Override
                    public void onFail(OnetError error) {
                        Dialogs.cleanDialog();
                        if (error.getCode() == 30001) {
                            showRealNameTip();
                        } else if (error.getCode() == 30000) {
                            Dialogs.showRechargeLimitTip(getActivity());
                        } else {
                            show(error.getMsg());
                        }
                    }
                });
    }

    /**
     * WeChat entry point. It needs the WeChat app installed and may redirect to the app. It uses
     * the direct order when canWX allows, and otherwise orders through WFTpay with the current
     * payWay.
     */
    private void goWxPay() {
        if (getActivity() == null) return;
        if (!AppUtils.isWeixinAvailible(getActivity())) {
            show("没有安装微信!");
            return;
        }
        if (tyGameRateData.canGoAppWechat()) {
            Dialogs.toAppPayDialog(getActivity(), 2, TYAppService.sNewInitSdkBean.nowechat_text);
            return;
        }

        // When the server offers SPAY_SMALL, it replaces the selected payway for this request.
        if (tyGameRateData.getPayway().contains(SPAY_SMALL)) {
            payWay = SPAY_SMALL;
        }

        Log.w("TYYSDK", "tyGameRateData.canWX() : " + tyGameRateData.canWX());
        // canWX switches to goWXPay, which ignores payWay and does not start this function's
        // loading dialog.
        if (tyGameRateData.canWX()) {
            goWXPay();
            return;
        }

        if (!nowPAY) {
            Dialogs.showLoadingDialog(getActivity());
        }

        Float afloat = Float.parseFloat(price);
        Double aDouble = Double.valueOf(df.format(afloat - discountValue));
        if (aDouble > 1) {
            String s = "" + aDouble;
        } else {
            String s = "0" + df.format(afloat - discountValue);
        }
        // The callback result type depends on payWay: SpaySmallBean for SPAY_SMALL, ZYFPayBean for
        // Z_PAY_WEI_XIN, and WFTData otherwise. The casts below follow that pairing.
        NetHandler.WFTpay(getActivity(), mParam.roleid, mParam.money, price, coupon_id,
                mParam.productname, mParam.productdesc, mParam.remark,
                mParam.serverid, mParam.attach, payWay, platform_discount_type, new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
                        Log.w("TYYSDK", "result : " + result);
                        if (result == null) {
                            return;
                        }
                        // As with Alipay, "0" means nothing is left to pay; success is reported
                        // with 0.0 and the activity finished.
                        if (result.equals("0")) {
                            show("支付成功");
                            AppUtils.onPayReqSuc(getActivity(), "支付成功", 0.0);
                            getActivity().finish();
                            return;
                        }

                        if (payWay != null) {
                            // SPAY_SMALL opens a WeChat mini program through PayPlugin, using the
                            // token and ids from the returned config.
                            if (payWay.equals(SPAY_SMALL)) {
                                SpaySmallBean spaySmallBean = (SpaySmallBean) result;
                                RequestMsg msg = new RequestMsg();
                                msg.setTokenId(spaySmallBean.getSpayconfig().getToken_id());
                                msg.setAppId(spaySmallBean.getSpayconfig().getWx_app_id());
                                msg.setMiniProgramId(spaySmallBean.getSpayconfig().getWx_mini_id());
                                msg.setMiniProgramType(spaySmallBean.getSpayconfig().getWx_mini_type());
                                msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                                PayPlugin.unifiedH5Pay(getActivity(), msg);
                                return;
                            }
                        }

                        if (!TextUtils.isEmpty(payWay) && payWay.equals(Z_PAY_WEI_XIN)) {
                            try {
                                ZYFPayBean zyfPayBean = (ZYFPayBean) result;
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Log.w("TYYSDK", "zyfPayBean.zpayconfig.url : " + zyfPayBean.zpayconfig.url);
                                // The payment URL arrives URL-encoded and is decoded as UTF-8
                                // before opening. An encoding error is only logged, but the method
                                // still returns.
                                String url = URLDecoder.decode(zyfPayBean.zpayconfig.url, "UTF-8");
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                                TYEvent.getDefault().post(new FinishSDkEvent());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        // The plugin branch runs only when nowPAY is true, the payload has pay
                        // info and mIpaynowplugin has been set; otherwise nothing starts.
                        if (nowPAY) {

                            WFTData wftData = (WFTData) result;
                            if (wftData == null) {
                                return;
                            }

                            String payinfo = wftData.getPay_info();
                            if (!TextUtils.isEmpty(payinfo)) {
                                if (mIpaynowplugin != null) {

                                    // The plugin call is posted to the main looper so the payment
                                    // UI starts on the UI thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        public void run() {


                                            mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                                                @Override
                                                public void onIpaynowTransResult(ResponseParams responseParams) {
                                                    String respCode = responseParams.respCode;
                                                    String errorCode = responseParams.errorCode;
                                                    String errorMsg = responseParams.respMsg;
                                                    StringBuilder temp = new StringBuilder();
                                                    // The message text maps respCode "00", "02", "01"
                                                    // and "03" to status lines, and any other code is
                                                    // echoed raw.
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
                                                    // Only "00" reports success to the game. Every other
                                                    // code just shows the built message and reports
                                                    // nothing.
                                                    if (respCode.equals("00")) {
                                                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                                                    } else {
                                                        show(temp.toString());
                                                    }

                                                }
                                            }).pay(payinfo);
                                        }
                                    });
                                }
                            }

                        } else {

                            // Default path: a WAP payment through PayPlugin using the returned
                            // amount, token and order number. WFTPayEvent then carries the
                            // original amount.
                            if (result != null) {

                                WFTData wftData = (WFTData) result;
                                RequestMsg msg = new RequestMsg();
                                msg.setMoney(Double.valueOf(wftData.getPayamount()));
                                msg.setTokenId(wftData.getToken_id());
                                msg.setOutTradeNo(wftData.getOrder_no());
                                msg.setTradeType(MainApplication.PAY_WX_WAP);
                                PayPlugin.unifiedH5Pay(getActivity(), msg);

                                TYEvent.getDefault().post(new WFTPayEvent(mParam.money.doubleValue()));
                            }
                        }
                    }

                    @Override
                    public <T> void onInitFail(T msg) {
                        if (msg != null) {
                            ErrorMsg hm = (ErrorMsg) msg;
                            String mmsg = hm.msg;
                            show(mmsg);
                        } else {
                            AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                        }
                    }
                }, nowPAY);

    }

    /**
     * Balance payment. The balance must cover price, then a no-password confirmation or a password
     * dialog is shown depending on TYAppService.hassetpaypassword and pay_pwd_free. A zero price
     * skips any dialog.
     */
    private void payYXB() {
        if (getActivity() == null) {
            return;
        }
        // Example: balance 50 with price "60.00" shows the shortage message and stops before any
        // request.
        if (yubiCount < Double.parseDouble(price)) {
            show("宇币不足");
            return;
        }
        // No payment password set: a zero price pays at once, otherwise a confirmation dialog that
        // can also lead to password setup.
        if (TYAppService.hassetpaypassword == 0) {
            if (Double.parseDouble(price) == 0) { // 未设置支付密码，金额为0直接支付
                yuePay("");
                return;
            }
            Dialogs.showTYPayNoSecretDialog(getActivity(), price, new NoSecretPayCallBack() {
                @Override
                public void confirmPay() {
                    Dialogs.showLoadingDialog(getActivity());
                    yuePay("");
                }

                @Override
                public void goPassManager() {
                    onJump(PasswordManageFragment.newInstance(onFragJumpListener), "密码管理", "");
                }
            });
        } else if (TYAppService.pay_pwd_free == 0) {//设置密码，没有免密支付
            // Password set and password-free not enabled: the entered password goes to yuePay.
            Dialogs.showTYPayPassDialog(getActivity(), price, true, new PayPassCallBack() {
                @Override
                public void pay(String pass) {
                    Dialogs.cleanDialog();
                    yuePay(pass);
                }

                @Override
                public void forget() {
                    TYEvent.getDefault().post(new ForgetPassEvent());
                }

                @Override
                public void close() {
                    Dialogs.cleanDialog();
                }
            });
        } else {
            // Password-free enabled: the same zero-price shortcut and confirmation dialog as when
            // no password is set.
            if (Double.parseDouble(price) == 0) { // 设置了密码，可以免密，金额为0，不需要输入密码校验支付
                yuePay("");
                return;
            }
            Dialogs.showTYPayNoSecretDialog(getActivity(), price, new NoSecretPayCallBack() {
                @Override
                public void confirmPay() {
                    Dialogs.showLoadingDialog(getActivity());
                    yuePay("");
                }

                @Override
                public void goPassManager() {
                    onJump(PasswordManageFragment.newInstance(onFragJumpListener), "密码管理", "");
                }
            });
        }
    }

    /**
     * Sends the balance payment with the password (empty when none is asked) and the coupon and
     * discount fields that toPay set.
     */
    private void yuePay(final String pass) {
        NetHandler.TYBPay(getActivity(), mParam.roleid, mParam.money, price, mParam.productname,
                mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, pass, coupon_id, platform_discount_type, new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
                        Dialogs.cleanDialog();
                        // After success, when the no-secret flag is set, the password-free state
                        // is sent with "1" and the used password. The account is then refreshed
                        // before success is reported.
                        if (TYAppService.isNoSecret) {
                            NetHandler.getPayPasswordFree("1", pass, null);
                        }
                        NetHandler.getpayaccount(null);
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                    }

                    @Override
                    public <T> void onInitFail(T msg) {
                        Dialogs.cleanDialog();
                        ErrorMsg error = (ErrorMsg) msg;
                        // The msg is cast to ErrorMsg without a null check. Codes 30000 and 30001
                        // show their tips, and any other error refreshes the account and shows the
                        // message.
                        if (error.code == 30000) {
                            Dialogs.showRechargeLimitTip(getActivity());
                        } else if (error.code == 30001) {
                            showRealNameTip();
                        } else {
                            NetHandler.getpayaccount(null);
                            show(error.msg);
                        }
                    }
                });
    }


    /**
     * Pay button handler. It sets coupon_id from the checkbox, 0 when unchecked or when no coupon
     * is selected, then dispatches on payType; types other than 1, 2 and 3 do nothing.
     */
    private void toPay() {
        if (dataBean != null) {
            if (tysdkn_cb_choose_coupon.isChecked()) {
                coupon_id = dataBean.getId();
            } else {
                coupon_id = 0;
            }
        } else {
            coupon_id = 0;
        }
        switch (payType) {
            case 1:
                //alipay
                goAlipay();
                break;
            case 2:
                goWxPay();
                break;
            case 3:
                // For balance payment the coupon is sent only under coupon_setting 1, matching
                // setData, which deducts it only then.
                if (coupon_setting == 2 || coupon_setting == 0) {
                    coupon_id = 0;
                }
                payYXB();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Discount type from the rate response, passed unchanged to every pay request.
     */
    private int platform_discount_type;
    /**
     * Coupon id sent with each payment. It is written by toPay right before dispatch, with 0
     * meaning no coupon.
     */
    int coupon_id;

    /**
     * Processes the coupon list. It keeps coupons whose threshold the amount meets and whose type
     * is 6, 4, or 1 when TYRCode.scene is 1, counts them in max, and picks one with filterCoupon.
     * That coupon is then applied, or the available count is shown.
     */
    private void doChargeAuto(MyCouponListBean couponList) {
        setData();
        listDataBean = couponList.getData();
        Log.d("ChooseDiscountFragment", "listDataBean.size() : " + listDataBean.size());
        if (couponList != null) {
            if (couponList.getData().size() > 0) {
                List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
                Log.d(TAG, price + "==price");
                Float newPrice = Float.parseFloat(price);
                Log.d(TAG, newPrice + "==newPrice");
                for (MyCouponListBean.DataBean couponDataBean : couponList.getData()) {
                    // The threshold is parsed as a float. A condition of "50" with money 100
                    // qualifies, and 100 itself qualifies because the test is <=.
                    if (Float.parseFloat(couponDataBean.getCondition()) <= mParam.money) {
                        if (couponDataBean.getType() == 6 || (couponDataBean.getType() == 1 && TYRCode.scene == 1)
                                || couponDataBean.getType() == 4) {
                            Log.d("ChooseDiscountFragment", "couponDataBean.getId : " + couponDataBean.getId());
                            userForBean.add(couponDataBean);
                            max++;
                        }
                    }
                }

                // The pick replaces any earlier selection. With no usable coupon it is null and
                // message 2 disables the chooser.
                dataBean = filterCoupon(userForBean);
                Log.d(TAG, newPrice + "==max : " + max);
                if (max == 0) {
                    handler.sendEmptyMessage(2);
                }
            } else {
                // An empty server list shows a count of zero through message 419.
                handler.sendEmptyMessage(419);
            }
        }
        //有可用优惠券时默认选中筛选出的优惠券，否则不选中
        if (dataBean != null) {
            // Selecting the pick runs showCoupon, which checks it when usable; otherwise message 1
            // shows the available count.
            showCoupon(dataBean);
        } else {
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Loads coupons with the session token, or with TRCore's token when the service token is
     * empty. Failures are only logged, leaving the coupon row in its initial state.
     */
    private void doChargeChoose() {
        String token;
        if (!TextUtils.isEmpty(TYAppService.token)) {
            token = TYAppService.token;
        } else {
            token = TRCore.tianyuyou_token;
        }
        NetHandler.getMyCouponList(token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean response) {
                doChargeAuto(response);
            }

            @Override
            public void onFail(OnetError error) {
                Log.e("TAG",error.toString());
            }
        });
    }

    /**
     * Rebuilds one row per payway in tysdkn_rg_pay_list_layout. It marks the row at position as
     * selected and shows the rate discount on eligible rows. Each row's click selects it and
     * recomputes through setData.
     */
    public void showPayMethodList(final List<String> payWay) {
        tysdkn_rg_pay_list_layout.removeAllViews();
        // payType and payWay are synced to position first; this reads payWay before the null check
        // below, so the list must be non-null and contain position.
        initPay(payWay, position);
        final List<View> views = new ArrayList<>();
        if (payWay != null && payWay.size() > 0) {
            for (int i = 0; i < payWay.size(); i++) {
                final String payMethod = payWay.get(i);

                final View view = View.inflate(getContext(), Ry.layout.tysdkn_game_pay_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each row gets a 50 px top margin, as setMargins takes pixels.
                layoutParams.setMargins(0, 50, 0, 0);

                final ImageView gamePayIcon = view.findViewById(Ry.id.tysdkn_game_pay_icon);
                TextView gamePayName = view.findViewById(Ry.id.tysdkn_game_pay_name);
                final TextView gamePayDiscount = view.findViewById(Ry.id.tysdkn_game_pay_discount);
                ImageView gamePaySelect = view.findViewById(Ry.id.tysdkn_game_pay_select);

                showItemPayMethod(payMethod, gamePayIcon, gamePayName);

                view.setTag(i);
                views.add(view);

                tysdkn_rg_pay_list_layout.addView(view, layoutParams);

                // A rate of 0.85 shows "8.5折" rounded half-up to one place. Rows for the balance
                // method, or when the rate is 0 or below or exactly 1, show no label.
                if (TYAppService.rate <= 0 || GAMEPAY.equals(payMethod) || TYAppService.rate == 1) {
                    gamePayDiscount.setVisibility(View.GONE);
                } else {
                    gamePayDiscount.setVisibility(View.VISIBLE);
                    BigDecimal bg = new BigDecimal(TYAppService.rate * 10);
                    bg = bg.setScale(1, BigDecimal.ROUND_HALF_UP);
                    gamePayDiscount.setText(bg.toString() + "折");
                }

                // Only the row at position gets the selected background; the others keep the
                // layout's default.
                if (position == i) {
                    gamePaySelect.setBackgroundResource(Ry.drawable.tysdk_pay_method_select);
                }

                if (GAMEPAY.equals(payMethod)) {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                } else {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                }

                // Coupon setting 0 with a selected coupon hides the rate label, which matches
                // setData dropping the rate once a coupon applies.
                if (coupon_setting == 0 && flag) {
                    Log.d("xuhuan", coupon_setting + "coupon_setting   flag : " + flag);
                    gamePayDiscount.setVisibility(View.GONE);
                } else {
                    if (GAMEPAY.equals(payMethod)) {
                        gamePayDiscount.setVisibility(View.GONE);
                    }
                }

                // The click marks the tapped row, syncs payType and payWay through initPay and
                // recomputes. setData then rebuilds all rows from position, so these direct view
                // changes last only until that rebuild.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < payWay.size(); j++) {
                            View view = views.get(j);
                            TextView gamePayDiscount = view.findViewById(Ry.id.tysdkn_game_pay_discount);
                            // Rows are matched by the index stored as their tag when they were
                            // built.
                            if (j == (int) v.getTag()) {
                                position = j;
                                view.findViewById(Ry.id.tysdkn_game_pay_select).
                                        setBackgroundResource(Ry.drawable.tysdk_pay_method_select);
                                initPay(payWay, j);
                                if (flag) {
                                    gamePayDiscount.setVisibility(View.GONE);
                                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                    if (GAMEPAY.equals(payMethod)) {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                                    } else {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (TYAppService.rate <= 0 || GAMEPAY.equals(payMethod)) {
                                        gamePayDiscount.setVisibility(View.GONE);
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                                    } else {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                        gamePayDiscount.setVisibility(View.VISIBLE);
                                        gamePayDiscount.setText((TYAppService.rate * 10) + "折");
                                    }
                                }

                                if (coupon_setting == 0) {
                                    gamePayDiscount.setVisibility(View.GONE);
                                } else if (coupon_setting == 1) {
                                    gamePayDiscount.setVisibility(View.VISIBLE);
                                } else {
                                    gamePayDiscount.setVisibility(View.GONE);
                                }
                                // setData runs inside the loop while views still holds the old
                                // rows; later iterations restyle those detached rows.
                                setData();
                            } else {
                                view.findViewById(Ry.id.tysdkn_game_pay_select)
                                        .setBackgroundResource(Ry.drawable.tysdkn_game_pay_unselect_background);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets a row's icon and title from its payway family: Alipay, WeChat or balance. An unknown
     * payway gets a null drawable and null text.
     */
    public ImageView showItemPayMethod(String payMethod, ImageView iv, TextView tv) {
        String payTitles[] = {"支付宝支付", "微信支付", "宇币支付"};
        int payIcons[] = {Ry.drawable.tysdkn_alipay_icon, Ry.drawable.tysdkn_wechat_icon_new,
                Ry.drawable.tysdkn_yubi_icon};
        Drawable bgDrawableIcon = null;
        String payMethodText = null;

        if (ALIPAY.equals(payMethod) || ALIPAYH5.equals(payMethod) || Z_PAY_ALI_PAY.equals(payMethod)) {
            bgDrawableIcon = getResources().getDrawable(payIcons[0]);
            payMethodText = payTitles[0];
        } else if (NOWWEIXIN.equals(payMethod) || WEIXIN.equals(payMethod)
                || OFFWEIXIN.equals(payMethod) || SPAY_SMALL.equals(payMethod) || FU_IOU_SMALL.equals(payMethod) || Z_PAY_WEI_XIN.equals(payMethod)) {
            bgDrawableIcon = getResources().getDrawable(payIcons[1]);
            payMethodText = payTitles[1];
        } else if (GAMEPAY.equals(payMethod)) {
            bgDrawableIcon = getResources().getDrawable(payIcons[2]);
            payMethodText = payTitles[2];
        }
        iv.setBackgroundDrawable(bgDrawableIcon);
        tv.setText(payMethodText);
        return iv;
    }

    /**
     * Shows only the icon for a 1-based id and sets payType and payWay from the matching payway
     * before recomputing; both lists must hold index id - 1.
     */
    public void switchPayMethod(int id, List<ImageView> payMethodIcons, List<String> payWay) {
        for (int i = 0; i < payMethodIcons.size(); i++) {
            payMethodIcons.get(i).setVisibility(View.INVISIBLE);
        }
        // The id is 1-based, so id 1 selects the first icon and payway.
        int index = id - 1;
        payMethodIcons.get(index).setVisibility(View.VISIBLE);

        String payMethod = payWay.get(index);
        if (ALIPAY.equals(payMethod) || ALIPAYH5.equals(payMethod) || Z_PAY_ALI_PAY.equals(payMethod)) {
            payType = 1;
        } else if (NOWWEIXIN.equals(payMethod) || WEIXIN.equals(payMethod)
                || OFFWEIXIN.equals(payMethod) || SPAY_SMALL.equals(payMethod) || FU_IOU_SMALL.equals(payMethod) || Z_PAY_WEI_XIN.equals(payMethod)) {
            payType = 2;
        } else if (GAMEPAY.equals(payMethod)) {
            payType = 3;
        }
        this.payWay = payMethod;
        setData();
    }

    /**
     * Maps the payway at index id to payType 1, 2 or 3. An unrecognized string leaves payType
     * unchanged but still becomes payWay.
     */
    public void initPay(List<String> payWay, int id) {
        String payMethod = payWay.get(id);
        if (ALIPAY.equals(payMethod) || ALIPAYH5.equals(payMethod) || Z_PAY_ALI_PAY.equals(payMethod)) {
            payType = 1;
        } else if (NOWWEIXIN.equals(payMethod) || WEIXIN.equals(payMethod)
                || OFFWEIXIN.equals(payMethod) || SPAY_SMALL.equals(payMethod) || FU_IOU_SMALL.equals(payMethod) || Z_PAY_WEI_XIN.equals(payMethod)) {
            payType = 2;
        } else if (GAMEPAY.equals(payMethod)) {
            payType = 3;
        }
        this.payWay = payMethod;
    }


    /**
     * 按使用条件从高到低排序筛选优惠券，前两张条件相同时按面值比较
     */
    public MyCouponListBean.DataBean filterCoupon(List<MyCouponListBean.DataBean> dataBeans) {
        // Returns null for a null or empty list, and the caller treats that as no usable coupon.
        if (dataBeans == null || dataBeans.size() <= 0) {
            return null;
        }
        // Sorts by threshold, highest first. The conditions are parsed as integers outside the try
        // block, so a value like "50.5" throws from here.
        Collections.sort(dataBeans, new Comparator<MyCouponListBean.DataBean>() {
            @Override
            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                int m = (Integer.parseInt(o2.getCondition()) - Integer.parseInt(o1.getCondition()));
                return m;
            }
        });

        MyCouponListBean.DataBean priorityUpCoupon = null;
        if (dataBeans.size() > 1) {
            try {
                List<MyCouponListBean.DataBean> valueFilterDataBeans = new ArrayList<>();
                MyCouponListBean.DataBean firstCoupon = dataBeans.get(0);
                MyCouponListBean.DataBean secondlyCoupon = dataBeans.get(1);

                String firstConditionStr = firstCoupon.getCondition();
                String secondlyConditionStr = secondlyCoupon.getCondition();

                int firstCondition = Integer.parseInt(firstConditionStr);
                int secondlyCondition = Integer.parseInt(secondlyConditionStr);

                valueFilterDataBeans.add(firstCoupon);
                valueFilterDataBeans.add(secondlyCoupon);

                // When the top two thresholds tie, the list is sorted again with ties broken by
                // value, highest first. Conditions 50, 50 and 10 with values 5, 8 and 2 put the
                // 50/8 coupon first.
                if (firstCondition == secondlyCondition) {
                    Collections.sort(dataBeans, new Comparator<MyCouponListBean.DataBean>() {
                        @Override
                        public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                            if (o1.getEnd_time() == null && "".equals(o1.getEnd_time()) ||
                                    (o2.getEnd_time() == null && "".equals(o2.getEnd_time()))) {
                                return 0;
                            } else {
                                int m = Integer.parseInt(o2.getCondition()) - Integer.parseInt(o1.getCondition());
                                return m != 0 ? m : Double.compare(o2.getValue(), o1.getValue());
                            }
                        }
                    });
                    // The head after the second sort goes to index 0 of the candidate list, so it
                    // becomes the pick ahead of the original top two.
                    valueFilterDataBeans.add(0, dataBeans.get(0));
                }
                // Without a tie the pick is the highest-threshold coupon. A parse error in this
                // block leaves the pick null.
                priorityUpCoupon = valueFilterDataBeans.get(0);
                Log.e("priorityUpCoupon", "priorityUpCoupon 111： " + priorityUpCoupon.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A single candidate is returned as is.
            priorityUpCoupon = dataBeans.get(0);
            Log.e("priorityUpCoupon", "priorityUpCoupon 2222： " + priorityUpCoupon.getValue());
        }

        return priorityUpCoupon;
    }

    /**
     * Click listener bound to a fixed payment type. After switching it rechecks the coupon so the
     * checkbox reflects the new method's threshold rule.
     */
    private class PayTypeClick implements View.OnClickListener {

        int type;

        PayTypeClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            choosePayType(type);
            // A usable coupon is checked. A missing or type-4 coupon leaves the box as is, and any
            // other unusable coupon is unchecked and marked red.
            if (isCondition()) {
                tysdkn_cb_choose_coupon.setChecked(true);
            } else if (dataBean == null || dataBean.getType() == 4) {
                return;
            } else {
                tysdkn_cb_choose_coupon.setChecked(false);
                tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
            }
        }
    }
}

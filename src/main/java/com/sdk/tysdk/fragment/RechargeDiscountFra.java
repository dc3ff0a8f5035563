/*
 * A fragment that lists the current recharge discount and the claimable coupons for the logged-in
 * game account. loadData fetches the promotion data with the stored token and appid, keeps the
 * response in dataBean and tells MyAdapter to redraw. The adapter turns that response into one
 * discount header row followed by one row per coupon. A row's button either opens an outside app
 * with a JSON payload or claims the coupon through getCoupon and then reloads. A successful claim
 * is remembered in preferences under an "id&mem_id" key, and getView reads that key to show the
 * row as claimed.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.DiscountInformationBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.StartAppJson;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.PropertyChangeEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

public class RechargeDiscountFra extends NewBaseF {

    /**
     * Builds the fragment with an empty argument Bundle; the jump listener goes in through the
     * constructor, not through the arguments.
     */
    public static RechargeDiscountFra newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        RechargeDiscountFra fragment = new RechargeDiscountFra(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String TAG = RechargeDiscountFra.class.getSimpleName();
    private ListView listView;
    /**
     * View types for the adapter: position 0 is the discount header, every later position is a
     * coupon row.
     */
    private static final int FIRST_TYPE = 0;
    private static final int DEFAULT_TYPE = 1;
    private ProgressBar tysdkn_progressbar;
    private LinearLayout tysdkn_ll_nothing;
    private MyAdapter myAdapter;
    /**
     * Latest promotion response that has something to show. It stays null until a load succeeds
     * with coupons or a usable rate, and the adapter's row count and every row's content are read
     * from it.
     */
    private DiscountInformationBean dataBean;

    /**
     * Hands the listener to NewBaseF, which holds it for page jumps.
     */
    public RechargeDiscountFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against the
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_discount, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter is attached before loadData runs, so the notifyDataSetChanged call in the load
     * callback reaches a list that already has it.
     */
    private void initView(View view) {
        listView = view.findViewById(Ry.id.tysdkn_lv_discount);
        tysdkn_progressbar = view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_ll_nothing = view.findViewById(Ry.id.tysdkn_ll_nothing);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Puts the screen in its loading state: spinner shown, list INVISIBLE so it keeps its space,
     * empty panel hidden. It runs once when the view is built and again after each claim tap.
     */
    private void loadData() {
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        tysdkn_ll_nothing.setVisibility(View.GONE);
        NetHandler.getPromotion(TYAppService.token, TYAppService.appid, new NewNetCallBack<DiscountInformationBean>() {

            @Override
            public void onSuccess(DiscountInformationBean response) {
                tysdkn_progressbar.setVisibility(View.GONE);
                // A null response or a null coupon list only logs. The spinner is hidden, but the
                // list stays invisible and the empty panel stays hidden, so nothing is shown.
                if (response != null && response.getCoupon() != null) {// 优惠券里面有数据
                    // Any coupon at all is enough to show the list.
                    if (response.getCoupon().size() > 0) {
                        tysdkn_ll_nothing.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (dataBean != null) {
                            dataBean = null;
                        }
                        // Replaces the old response; the adapter reads the new one on the next
                        // redraw.
                        dataBean = response;
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // With no coupons the list is still shown if either rate lies strictly
                        // between 0 and 10. For example, first_mem_rate 9.5 shows the list with
                        // only the header row, since getCount is 0 + 1 = 1. Rates of 0 or 10 show
                        // the empty panel instead. getDiscount() is dereferenced here, so this
                        // branch relies on it being present.
                        if ((response.getDiscount().getFirst_mem_rate() < 10
                                && response.getDiscount().getFirst_mem_rate() > 0)
                                || (response.getDiscount().getMem_rate() < 10
                                && response.getDiscount().getMem_rate() > 0)) {
                            tysdkn_ll_nothing.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            if (dataBean != null) {
                                dataBean = null;
                            }
                            dataBean = response;
                            myAdapter.notifyDataSetChanged();
                        } else {
                            tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Log.e(TAG, " NetHandler.getPromotion error[DiscountInformationBean is null]");
                }
            }

            @Override
            public void onFail(OnetError error) {
                // Shows the server message and the empty panel in place of the spinner; the list
                // stays invisible.
                show(error.getMsg());
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                tysdkn_progressbar.setVisibility(View.GONE);
                // 数据加载失败
            }

        });
    }

    /**
     * Refreshes the account balance with no callback. It is called only after a coupon has been
     * claimed successfully.
     */
    private void getAllMoneyInfo(){
        NetHandler.getpayaccount(null);
    }
    /**
     * Claims one coupon by its id with the stored token and appid. Only the success path changes
     * state: a toast, a local "claimed" flag, a redraw and a PropertyChangeEvent on the TYEvent
     * bus.
     */
    private void getCoupon(final DiscountInformationBean.CouponBean couponBean) {
        NetHandler.getCoupon(couponBean.getId(), TYAppService.token,
                TYAppService.appid, new NewNetCallBack<String>() {
                    @Override
                    public void onFail(OnetError error) {
                        Log.w("onFail", "error : " + error.getMsg());
                        // Failure messages that mention "我的优惠券" are only logged; every other
                        // failure message is shown to the user.
                        if (!error.getMsg().contains("我的优惠券"))
                            show(error.getMsg());
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Only a status field equal to "1" counts as a claim; any other status
                        // leaves the screen as it is.
                        if (JsonUtil.getFieldValue(response, "status").equals("1")) {
                            show("领取成功");
                            // The flag key joins coupon id and member id. For example, coupon 12
                            // for member 345 gives "12&345". getView reads the same key, so the
                            // row switches to "已领取" even before the server data changes.
                            PreferencesUtils.putBoolean(getActivity(), true, couponBean.getId() + "&" + TYAppService.mem_id);
                            myAdapter.notifyDataSetChanged();
                            TYEvent.getDefault().post(new PropertyChangeEvent());
                            getAllMoneyInfo();
                        }
                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(getContext(), "已领取,请前往'我的优惠劵'查看", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Adapter over dataBean. isEnabled is false for every row, so the rows cannot be selected; the
     * only interaction is the button listener set in getView.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            // One header row plus one row per coupon. For example, 3 coupons give 4 rows, and
            // positions 1 to 3 map to coupon indexes 0 to 2.
            if (dataBean == null) {
                return 0;
            } else {
                return dataBean.getCoupon().size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return FIRST_TYPE;
            } else {
                return DEFAULT_TYPE;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            RelativeLayout tysdkn_rl_discount_bg;// 背景
            TextView tysdkn_tv_discount_name;// 标题
            TextView tysdkn_tv_discount_desc;// 描述
            TextView tysdkn_tv_obtain;// 立即获取
            TextView tysdkn_tv_discount_value;// 数值
            TextView tysdkn_tv_value_left;// ￥
            TextView tysdkn_tv_value_right;// 倍
            TextView tysdkn_tv_discount_condition;// 条件
            TextView tysdkn_discount_start_time_tv;// 有效日期
            TextView tysdkn_tv_get_condition;// 能否领取
        }

        /**
         * Holder for the coupon row being bound. It is an adapter field, so each coupon row call
         * sets it again before using it.
         */
        ViewHolder defaultViewHolder = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // view starts as null, so the inflate branch runs on every call and each row gets a
            // freshly inflated layout; convertView is not read.
            View view = null;
            int type = getItemViewType(position);
            if (view==null){
                switch (type) {
                    case FIRST_TYPE:
                        view = View.inflate(getActivity(), Ry.layout.tysdkn_item_cz_discount, null);
                        break;
                    case DEFAULT_TYPE:
                        defaultViewHolder = new ViewHolder();
                        view = View.inflate(getActivity(),
                                Ry.layout.tysdkn_item_get_discount_coupon, null);

                        defaultViewHolder.tysdkn_rl_discount_bg = view.findViewById(Ry.id.tysdkn_rl_discount_bg);
                        defaultViewHolder.tysdkn_tv_discount_desc = view
                                .findViewById(Ry.id.tysdkn_tv_discount_desc);
                        defaultViewHolder.tysdkn_tv_discount_name = view
                                .findViewById(Ry.id.tysdkn_tv_discount_name);
                        defaultViewHolder.tysdkn_tv_obtain = view
                                .findViewById(Ry.id.tysdkn_tv_obtain);
                        defaultViewHolder.tysdkn_tv_discount_value = view
                                .findViewById(Ry.id.tysdkn_tv_discount_value);
                        defaultViewHolder.tysdkn_tv_value_left =
                                view.findViewById(Ry.id.tysdkn_tv_value_left);
                        defaultViewHolder.tysdkn_tv_value_right = view
                                .findViewById(Ry.id.tysdkn_tv_value_right);
                        defaultViewHolder.tysdkn_tv_discount_condition = view
                                .findViewById(Ry.id.tysdkn_tv_discount_condition);
                        defaultViewHolder.tysdkn_discount_start_time_tv = view
                                .findViewById(Ry.id.tysdkn_discount_start_time_tv);
                        defaultViewHolder.tysdkn_tv_get_condition = view
                                .findViewById(Ry.id.tysdkn_tv_get_condition);
                        //缓存holder对象
                        view.setTag(defaultViewHolder);
                        break;
                }
            }else {
                switch (type) {
                    case DEFAULT_TYPE:
                        // 取出holder对象
                        defaultViewHolder = (ViewHolder) view.getTag();
                        break;
                }
            }
            switch (type) {
                case FIRST_TYPE:
                    TextView tysdkn_tv_cz_discount_name = view.findViewById(Ry.id.tysdkn_tv_cz_discount_name); // 折扣标题
                    TextView tysdkn_tv_cz_discount_desc = view.findViewById(Ry.id.tysdkn_tv_cz_discount_desc); // 折扣描述
                    TextView tysdkn_tv_cz_discount_num = view.findViewById(Ry.id.tysdkn_tv_cz_discount_num); // 折扣数值
                    LinearLayout tysdkn_ll_discount_item = view.findViewById(Ry.id.tysdkn_ll_discount_item); // item

                    // 折扣
                    Double first_mem_rate = dataBean.getDiscount().getFirst_mem_rate();
                    Double mem_rate = dataBean.getDiscount().getMem_rate();
                    if (mem_rate > 0 && mem_rate < 10 && dataBean.getDiscount().getScene() == 2) {
                        tysdkn_tv_cz_discount_num.setText(mem_rate + "折");
                        tysdkn_tv_cz_discount_desc.setText("直接在游戏内充值,享受" + mem_rate + "折优惠");
                        tysdkn_tv_cz_discount_name.setText("续充折扣");
                    }
                    if (first_mem_rate > 0 && first_mem_rate < 10 && dataBean.getDiscount().getScene() == 1) {
                        tysdkn_tv_cz_discount_num.setText(first_mem_rate + "折");
                        tysdkn_tv_cz_discount_desc.setText("直接在游戏内充值,享受" + first_mem_rate + "折优惠");
                        tysdkn_tv_cz_discount_name.setText("首充折扣");
                    }
                    if (dataBean.getDiscount().getScene() == 0) {
                        tysdkn_tv_cz_discount_num.setText(first_mem_rate + "折");
                        tysdkn_tv_cz_discount_desc.setText("直接在游戏内充值,享受" + first_mem_rate + "折优惠");
                        tysdkn_tv_cz_discount_name.setText("充值折扣");
                    }
                    // The header item is hidden when neither rate lies strictly inside 0 to 10.
                    // Example: mem_rate 10 and first_mem_rate 0 hides it, even though scene 0 has
                    // already set its text.
                    if ((mem_rate <= 0 || mem_rate >= 10) && (first_mem_rate <= 0 || first_mem_rate >= 10)) {
                        tysdkn_ll_discount_item.setVisibility(View.GONE);
                    }
                    break;
                case DEFAULT_TYPE:
                    // Position 0 is the header, so coupon rows are shifted down by one.
                    final DiscountInformationBean.CouponBean couponBean = dataBean.getCoupon().get(position - 1);
                    // Both unit labels are hidden first, and each known type reveals one. Types 1,
                    // 2, 3, 5 and 6 reveal the left "￥" label. Type 4 reveals the right "倍" label.
                    // An unlisted type leaves both hidden and does not set the value or condition
                    // text.
                    defaultViewHolder.tysdkn_tv_value_left.setVisibility(View.INVISIBLE);
                    defaultViewHolder.tysdkn_tv_value_right.setVisibility(View.INVISIBLE);

                    switch (couponBean.getType()) {
                        case 1: // 游戏首充券
                            defaultViewHolder.tysdkn_rl_discount_bg
                                    .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);
                            defaultViewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            defaultViewHolder.tysdkn_tv_discount_value
                                    .setText(couponBean.getValue());
                            defaultViewHolder.tysdkn_tv_discount_condition.setText("游戏首充券");
                            break;
                        case 2: // 交易补贴券
                            defaultViewHolder.tysdkn_rl_discount_bg
                                    .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);
                            defaultViewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            defaultViewHolder.tysdkn_tv_discount_value
                                    .setText(couponBean.getValue());
                            defaultViewHolder.tysdkn_tv_discount_condition.setText("交易补贴券");
                            break;
                        case 3: // 交易补贴券
                            defaultViewHolder.tysdkn_rl_discount_bg
                                    .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);
                            defaultViewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            defaultViewHolder.tysdkn_tv_discount_value
                                    .setText(couponBean.getValue());
                            defaultViewHolder.tysdkn_tv_discount_condition.setText("交易补贴券");
                            break;
                        case 4: // 充值积分券
                            defaultViewHolder.tysdkn_rl_discount_bg
                                    .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);
                            defaultViewHolder.tysdkn_tv_value_right.setVisibility(View.VISIBLE);
                            defaultViewHolder.tysdkn_tv_value_right.setText("倍");
                            // The multiplier is passed through Integer.valueOf, so "2" shows as
                            // "2". A value that is not a whole number throws NumberFormatException
                            // while the row is drawn.
                            defaultViewHolder.tysdkn_tv_discount_value
                                    .setText(Integer.valueOf(couponBean.getValue()) + "");
                            defaultViewHolder.tysdkn_tv_discount_condition.setText("充值积分券");

                            break;
                        case 5: // 宇币抵扣券
                            defaultViewHolder.tysdkn_rl_discount_bg
                                    .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);
                            defaultViewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            defaultViewHolder.tysdkn_tv_discount_value
                                    .setText(couponBean.getValue());
                            defaultViewHolder.tysdkn_tv_discount_condition.setText("宇币抵扣券");
                            break;
                        case 6: // 充值抵扣券
                            defaultViewHolder.tysdkn_rl_discount_bg
                                    .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);

                            defaultViewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            defaultViewHolder.tysdkn_tv_discount_value
                                    .setText(couponBean.getValue());
                            defaultViewHolder.tysdkn_tv_discount_condition.setText("充值抵扣券");
                            break;
                    }
                    // The same background is set again after the switch, so every type, including
                    // unlisted ones, ends with it.
                    defaultViewHolder.tysdkn_rl_discount_bg
                            .setBackgroundResource(Ry.drawable.tysdkn_discount_bg);
                    // A value of 1 shows the "能否领取" condition text; any other value hides it.
                    if (couponBean.getOfficial_user_only()==1){
                        defaultViewHolder.tysdkn_tv_get_condition.setVisibility(View.VISIBLE);
                    }else {
                        defaultViewHolder.tysdkn_tv_get_condition.setVisibility(View.GONE);
                    }
                    defaultViewHolder.tysdkn_tv_discount_name.setText(couponBean.getTitle());
                    defaultViewHolder.tysdkn_tv_discount_desc.setText(couponBean.getContent());

                    // Default date line. It is replaced below with the validity text when the
                    // coupon counts as claimed.
                    defaultViewHolder.tysdkn_discount_start_time_tv.setText("截止时间:" + DateUtil.getTime(couponBean.getEnd_time()));

                    // Button state is decided by a chain in which later checks override earlier
                    // ones. not_get 1 with stock left means claimable, not_get 2 means used, and
                    // no stock overrides both with "已领完". not_get 0 or the local flag then marks
                    // it claimed, and app_only 1 overrides everything. Example: not_get 1 with
                    // remain 0 ends as "已领完". not_get 2 with remain 0 also ends as "已领完".
                    if (couponBean.getNot_get() == 1&&couponBean.getRemain()>0) {
                        defaultViewHolder.tysdkn_tv_obtain.setText("立即领取");
                        defaultViewHolder.tysdkn_tv_obtain.setEnabled(true);
                        defaultViewHolder.tysdkn_tv_obtain
                                .setBackgroundResource(Ry.drawable.tysdkn_gift_blue_bg);
                    } else if (couponBean.getNot_get() == 2) {
                        defaultViewHolder.tysdkn_tv_obtain.setText("已使用");
                        defaultViewHolder.tysdkn_tv_obtain
                                .setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);
                    }
                    // The button stays enabled here, so a sold-out row can still be tapped and
                    // will try a claim.
                    if (couponBean.getRemain()<=0){
                        defaultViewHolder.tysdkn_tv_obtain.setText("已领完");
                        defaultViewHolder.tysdkn_tv_obtain.setEnabled(true);
                        defaultViewHolder.tysdkn_tv_obtain
                                .setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);

                    }
                    // not_get 2 passes this step untouched, so a used coupon never gets the
                    // claimed styling, even if the local flag is set.
                    if (couponBean.getNot_get() == 2) {
                    } else if (couponBean.getNot_get() == 0
                            || PreferencesUtils.getBoolean(getActivity(),
                            couponBean.getId() + "&" + TYAppService.mem_id)) {
                        defaultViewHolder.tysdkn_tv_obtain.setText("已领取");
                        defaultViewHolder.tysdkn_tv_obtain
                                .setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_3);
                        // Only this step disables the button. A row claimed earlier, whether by
                        // server flag or local flag, cannot be tapped again unless app_only
                        // re-enables it below.
                        defaultViewHolder.tysdkn_tv_obtain.setClickable(false);
                        defaultViewHolder.tysdkn_tv_obtain.setEnabled(false);
                        Log.w("getEnd_time", "getEnd_time : " + couponBean.getEnd_time());
                        // For claimed coupons the end time is passed through
                        // DateUtil.getTimeCompareSize instead of DateUtil.getTime.
                        defaultViewHolder.tysdkn_discount_start_time_tv.setText("有效期:"
                                + DateUtil.getTimeCompareSize(couponBean.getEnd_time()));
                    }
                    // Coupons that can only be claimed on the platform get their own label, style
                    // and text colour. This overrides the claimed, used and sold-out states and
                    // re-enables the button.
                    if (couponBean.getApp_only() == 1) {
                        defaultViewHolder.tysdkn_tv_obtain.setText("平台领取");
                        defaultViewHolder.tysdkn_tv_obtain.setEnabled(true);
                        defaultViewHolder.tysdkn_tv_obtain.setClickable(true);
                        defaultViewHolder.tysdkn_tv_obtain
                                .setBackgroundResource(Ry.drawable.tysdkn_gift_platform_bg);
                        defaultViewHolder.tysdkn_tv_obtain.setTextColor(Color.parseColor("#30B8FF"));
                    }
                    // A new listener is attached every time the row is bound, capturing this row's
                    // coupon.
                    defaultViewHolder.tysdkn_tv_obtain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A platform-only coupon opens the outside app with activity
                            // "cashCoupon", this game's id and the user's uid as JSON.
                            // Integer.parseInt throws if appid is not numeric.
                            if (couponBean.getApp_only() == 1) {
                                StartAppJson startAppJson = new StartAppJson();
                                startAppJson.setActivity("cashCoupon");
                                startAppJson.setGame_id(Integer.parseInt(TYAppService.appid));
                                startAppJson.setUid(TYAppService.tyuserinfo.getUid() + "");
                                String json = JsonUtil.parseBeanToJson(startAppJson);
                                AppUtils.newOpenApp(mContext, json);
                            } else {
                                // The claim and the reload are started one after the other, and
                                // the reload does not wait for the claim result. The local flag
                                // set on success is what marks the row as claimed once the claim
                                // completes.
                                getCoupon(couponBean);
                                loadData();
                            }

                        }
                    });
                    break;
            }
            return view;
        }
    }
}

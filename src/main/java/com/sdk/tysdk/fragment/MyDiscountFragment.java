/*
 * Shows the signed-in user's coupons in three tabs: unused, used and expired. On view creation,
 * initView wires the tab and back clicks, attaches the adapter and calls loadData. loadData
 * fetches the coupon list through NetHandler, sorts each coupon into one of three category lists
 * and updates the tab counts. select copies the chosen category into shownList, which is the only
 * list the adapter reads, and restyles the tabs. A change to the category lists therefore appears
 * on screen only after select runs again.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Ry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDiscountFragment extends NewBaseF {

    /**
     * Holds the instance most recently built by newInstance; each call replaces it.
     */
    private static MyDiscountFragment myDiscountFragment;
    public static final String TAG = MyDiscountFragment.class.getSimpleName();
    private RelativeLayout tysdkn_rl_unused;
    private RelativeLayout tysdkn_rl_have_used;
    private RelativeLayout tysdkn_rl_have_expired;
    private View tysdkn_v_unused;
    private View tysdkn_v_have_used;
    private View tysdkn_v_have_expired;
    private ListView tysdkn_lv_my_discount;
    private TextView tysdkn_tv_unused;
    private TextView tysdkn_tv_have_used;
    private TextView tysdkn_tv_have_expired;

    /**
     * Tab identifiers passed to select; they match the 1/2/3 numbering in select's doc comment.
     */
    private static final int UNUSED = 1;
    private static final int HAVE_USED = 2;
    private static final int HAVE_EXPIRED = 3;
    private static int current_select;
    /**
     * Category lists filled by loadData; shownList holds a copy of one of them for the adapter.
     */
    private List<MyCouponListBean.DataBean> unusedList = new ArrayList<>();
    private List<MyCouponListBean.DataBean> usedList = new ArrayList<>();
    private List<MyCouponListBean.DataBean> expiredList = new ArrayList<>();
    private List<MyCouponListBean.DataBean> shownList = new ArrayList<>();
    private MAdapter mAdapter;
    private ProgressBar tysdkn_pb_discount;
    private ImageView tysdkn_iv_my_discount_back;

    /**
     * 构造方法必须要用
     *
     * @param onFragJumpListener onJump接口回调
     */
    public MyDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * Creates the fragment with an empty argument Bundle and stores it in the static field before
     * returning it.
     */
    public static MyDiscountFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        myDiscountFragment = new MyDiscountFragment(onFragJumpListener);

        myDiscountFragment.setArguments(args);
        return myDiscountFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(Ry.layout.tysdkn_fragment_my_discount, null, false);
        initView(inflate);
        return inflate;
    }

    /**
     * Binds views by Ry ids; each view looked up here is used afterwards, so the layout must
     * contain every one of these ids or the later calls on them fail with a NullPointerException.
     */
    private void initView(View inflate) {
        tysdkn_rl_unused = inflate.findViewById(Ry.id.tysdkn_rl_unused);
        tysdkn_rl_have_used = inflate.findViewById(Ry.id.tysdkn_rl_have_used);
        tysdkn_rl_have_expired = inflate.findViewById(Ry.id.tysdkn_rl_have_expired);

        tysdkn_v_unused = inflate.findViewById(Ry.id.tysdkn_v_unused);
        tysdkn_v_have_used = inflate.findViewById(Ry.id.tysdkn_v_have_used);
        tysdkn_v_have_expired = inflate.findViewById(Ry.id.tysdkn_v_have_expired);

        tysdkn_tv_unused = inflate.findViewById(Ry.id.tysdkn_tv_unused);
        tysdkn_tv_have_used = inflate.findViewById(Ry.id.tysdkn_tv_have_used);
        tysdkn_tv_have_expired = inflate.findViewById(Ry.id.tysdkn_tv_have_expired);
        tysdkn_iv_my_discount_back = inflate.findViewById(Ry.id.tysdkn_iv_my_discount_back);
        tysdkn_pb_discount = inflate.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_lv_my_discount = inflate.findViewById(Ry.id.tysdkn_lv_my_discount);

        tysdkn_rl_unused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(UNUSED);
            }
        });

        tysdkn_rl_have_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(HAVE_USED);

            }
        });
        tysdkn_rl_have_expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(HAVE_EXPIRED);
            }
        });

        tysdkn_iv_my_discount_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });


        // The adapter must exist before select runs, since select ends by calling
        // notifyDataSetChanged on it.
        mAdapter = new MAdapter();
        tysdkn_lv_my_discount.setAdapter(mAdapter);


        // Shows the unused tab styling and an empty list straight away; loadData fills the lists
        // once the request answers.
        select(UNUSED);
        loadData();
    }


    /**
     * 1未使用 2已使用 3已过期
     *
     * @param which
     */
    private void select(int which) {
        // Every tab is first reset to grey text and a hidden underline, then only the chosen one
        // is highlighted; a value other than 1, 2 or 3 leaves all tabs grey and the list empty.
        tysdkn_v_unused.setVisibility(View.GONE);
        tysdkn_v_have_used.setVisibility(View.GONE);
        tysdkn_v_have_expired.setVisibility(View.GONE);

        tysdkn_tv_unused.setTextColor(Color.parseColor("#FF6C7484"));
        tysdkn_tv_have_used.setTextColor(Color.parseColor("#FF6C7484"));
        tysdkn_tv_have_expired.setTextColor(Color.parseColor("#FF6C7484"));

        // shownList is cleared and refilled rather than replaced, because the adapter reads this
        // same list object.
        shownList.clear();
        switch (which) {
            case UNUSED:
                tysdkn_v_unused.setVisibility(View.VISIBLE);
                tysdkn_tv_unused.setTextColor(Color.WHITE);
                shownList.addAll(unusedList);
                break;
            case HAVE_USED:
                tysdkn_v_have_used.setVisibility(View.VISIBLE);
                tysdkn_tv_have_used.setTextColor(Color.WHITE);
                shownList.addAll(usedList);
                break;
            case HAVE_EXPIRED:
                tysdkn_v_have_expired.setVisibility(View.VISIBLE);

                tysdkn_tv_have_expired.setTextColor(Color.WHITE);
                shownList.addAll(expiredList);
                break;
        }

        mAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the progress bar and requests coupons with the stored token and app id; the third
     * argument is passed as 0.
     */
    private void loadData() {

        tysdkn_pb_discount.setVisibility(View.VISIBLE);
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, 0, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean couponList) {
                // The lists are cleared first so a repeated load does not duplicate coupons.
                unusedList.clear();
                usedList.clear();
                expiredList.clear();
                // A non-null response with an empty data list takes the else branch and shows zero
                // counts.
                if (couponList != null && couponList.getData().size() > 0) {
                    List<MyCouponListBean.DataBean> data = couponList.getData();
                    for (MyCouponListBean.DataBean dataBean : data) {

                        // Used coupons are classed by is_used alone, whatever their end time; only
                        // the others are checked for expiry. For example, a coupon with is_used 0
                        // whose end_time DateUtil.isExpired reports as past goes to expiredList,
                        // not unusedList.
                        int is_used = dataBean.getIs_used();
                        if (is_used == 1) {//已使用
                            usedList.add(dataBean);
                        } else {
                            boolean expired = DateUtil.isExpired(dataBean.getEnd_time());
                            if (expired) {//已过期
                                expiredList.add(dataBean);
                            } else {//未使用
                                unusedList.add(dataBean);
                            }
                        }
                    }
                    // Tab titles carry the count of each category; three unused coupons give
                    // 未使用(3).
                    tysdkn_tv_unused.setText("未使用(" + unusedList.size() + ")");
                    tysdkn_tv_have_used.setText("已使用(" + usedList.size() + ")");
                    tysdkn_tv_have_expired.setText("已过期(" + expiredList.size() + ")");
                    // Always switches back to the unused tab after a successful load, so whichever
                    // tab was selected is reset.
                    select(UNUSED);
                } else {
                    tysdkn_tv_unused.setText("未使用(" + 0 + ")");
                    tysdkn_tv_have_used.setText("已使用(" + 0 + ")");
                    tysdkn_tv_have_expired.setText("已过期(" + 0 + ")");
                    select(UNUSED);
                }
                tysdkn_pb_discount.setVisibility(View.GONE);
            }

            @Override
            public void onFail(OnetError error) {
                // On failure the category lists and counts keep their previous contents; only a
                // message is shown and the progress bar hidden.
                show(error.getMsg());
                tysdkn_pb_discount.setVisibility(View.GONE);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reformats a timestamp of pattern yyyy-MM-dd HH:mm:ss into yyyy.MM.dd, dropping the time
     * part; it returns null when the input does not match the pattern.
     */
    private String parseDate(String start_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date;
        try {
            date = sdf.parse(start_time);
            String out = outSdf.format(date);
            return out;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Row adapter over shownList; rows are disabled through isEnabled, and getItem and getItemId
     * return fixed null and 0.
     */
    public class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // Holder pattern: a new row inflates the item layout and caches its views in a tag,
            // while a recycled row reuses the cached holder.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(getActivity(), Ry.layout.tysdkn_item_my_discount_desc, null);
                viewHodler.tysdkn_rl_my_coupon_bg = convertView.findViewById(Ry.id.tysdkn_rl_my_coupon_bg);
                viewHodler.tysdkn_tv_my_coupon_value = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_value);
                viewHodler.tysdkn_tv_my_coupon_value_left = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_value_left);
                viewHodler.tysdkn_tv_my_coupon_condition = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_condition);
                viewHodler.tysdkn_tv_my_coupon_title = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_title);
                viewHodler.tysdkn_tv_my_coupon_conten = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_conten);
                viewHodler.tysdkn_tv_my_coupon_expired_date = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_expired_date);
                viewHodler.tysdkn_tv_my_coupon_value_right = convertView.findViewById(Ry.id.tysdkn_tv_my_coupon_value_right);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            MyCouponListBean.DataBean dataBean = shownList.get(position);


            // Both unit labels are hidden before the type switch because a recycled row may still
            // show the label set for a previous coupon's type.
            viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.GONE);
            viewHodler.tysdkn_tv_my_coupon_value_right.setVisibility(View.GONE);
            int type = dataBean.getType();

            // The type picks the background, which unit label is shown and the condition text.
            // Types 2, 3, 5 and 6 share the blue background, type 1 is yellow and type 4 is green.
            // A type outside 1 to 6 matches no case, so a recycled row keeps the background, value
            // and condition text of the coupon it showed before.
            switch (type) {
                case 1:
                    //优惠券类型  游戏首充券
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText(dataBean.getValue() + "");
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("游戏首充券");
                    break;
                case 2:
                    //优惠券类型  交易补贴券
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText(dataBean.getValue() + "");
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("交易补贴券");
                    break;
                case 3:
                    //优惠券类型  交易补贴券
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText(dataBean.getValue() + "");
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("交易补贴券");
                    break;
                case 4:

                    //优惠券类型  充值积分券
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_right.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value_right.setText("倍");
                    // Unlike the other types, which print the value unchanged, the multiplier is
                    // cast to int, dropping any fractional part before the 倍 label.
                    viewHodler.tysdkn_tv_my_coupon_value.setText((int)dataBean.getValue() + "");
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("充值积分券");
                    break;
                case 5:
                    //优惠券类型  宇币抵扣券
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText(dataBean.getValue() + "");
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("宇币抵扣券");
                    break;
                case 6:
                    //优惠券类型  充值抵扣券
                    viewHodler.tysdkn_rl_my_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                    viewHodler.tysdkn_tv_my_coupon_value_left.setVisibility(View.VISIBLE);
                    viewHodler.tysdkn_tv_my_coupon_value.setText(dataBean.getValue() + "");
                    viewHodler.tysdkn_tv_my_coupon_condition.setText("充值抵扣券");
                    break;
            }

            // The validity range is built from both timestamps through parseDate.
            viewHodler.tysdkn_tv_my_coupon_expired_date.setText("有效期:" + parseDate(dataBean.getStart_time()) + " - " + parseDate(dataBean.getEnd_time()));
            viewHodler.tysdkn_tv_my_coupon_title.setText(dataBean.getTitle());
            viewHodler.tysdkn_tv_my_coupon_conten.setText(dataBean.getContent());

            return convertView;
        }


        /**
         * Cached views of one coupon row, stored as the row view's tag.
         */
        class ViewHodler {

            RelativeLayout tysdkn_rl_my_coupon_bg;
            TextView tysdkn_tv_my_coupon_value;
            TextView tysdkn_tv_my_coupon_value_left;
            TextView tysdkn_tv_my_coupon_condition;
            TextView tysdkn_tv_my_coupon_title;
            TextView tysdkn_tv_my_coupon_conten;
            TextView tysdkn_tv_my_coupon_expired_date;
            TextView tysdkn_tv_my_coupon_value_right;
        }
    }
}

/*
 * Lets the player pick one coupon for a payment from a list passed in before the view is built, or
 * pick no coupon. getCouponList filters that list by the caller's tag and by comparing each
 * coupon's condition with TYRCode.money. It sorts each group by value, highest first, and joins
 * the groups into dataBeans, with usable groups ahead of unusable ones. The adapter shows a "no
 * coupon" row at position 0, then one row per dataBeans entry. checkList keeps the checked state
 * for every row. A tap posts NoSelectEvent or MyCouponEvent through TYEvent and then calls onBack.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.constan.TYRCode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChooseDiscountFragment extends NewBaseF{


    /**
     * View type of coupon rows; the leading "no coupon" row uses Integer.MIN_VALUE instead.
     */
    private static final int DEFAULT_TYPE = 1;
    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();
    /**
     * Caller's TAG. getCouponList compares it with PayTyFragment.TAG and GamePayFragment.TAG to
     * choose the filter rules, so it must be set before the list is built.
     */
    private String tag;
    private ListView listView;
    private TextView tysdkn_tv_choose_coupon_title;
    /**
     * Coupons actually shown; adapter row n maps to dataBeans index n - 1 because row 0 is the "no
     * coupon" row.
     */
    List<MyCouponListBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Coupons shown greyed out with no checkbox and no click handler; the adapter checks
     * membership here as well as the money condition.
     */
    List<MyCouponListBean.DataBean> unusedataBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> usedataBeans = new ArrayList<>();
    /**
     * Type 1 coupons within the money limit; collected only when TYRCode.scene is 1, otherwise
     * they go to unusedataBeans.
     */
    List<MyCouponListBean.DataBean> firstUseBeans = new ArrayList<>();
    /**
     * Usable coupons of any type except 1 and 4 on the game-pay path.
     */
    List<MyCouponListBean.DataBean> dikouBeans = new ArrayList<>();
    /**
     * Usable type 4 coupons on the game-pay path; rendered as an integer multiplier.
     */
    List<MyCouponListBean.DataBean> jifenBean = new ArrayList<>();
    private ProgressBar tysdkn_pb_choose_coupon;
    private ImageView tysdkn_choose_discount_back;
    /**
     * Coupon already chosen by the caller; switchDataBean pre-checks the row whose coupon has the
     * same id.
     */
    MyCouponListBean.DataBean dataBean;
    /**
     * Raw coupon list from the caller; if it is null or empty, the screen shows only the
     * empty-list title.
     */
    List<MyCouponListBean.DataBean> myCouponListBeanDataBeans;
    /**
     * One Boolean per adapter row, with index 0 for the "no coupon" row. It stays empty until
     * notifyData fills it with dataBeans.size() + 1 entries.
     */
    private ArrayList checkList = new ArrayList<>();

    public ChooseDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Without a coupon list, getCouponList finds no data and shows the empty-list title.
     */
    public static ChooseDiscountFragment newInstance(String tag, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a preselected coupon, but no coupon list is set here either.
     */
    public static ChooseDiscountFragment newInstance(String tag, OnFragJumpListener onFragJumpListener, MyCouponListBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        fragment.setDataBean(dataBean);
        return fragment;
    }

    /**
     * Supplies both the preselected coupon and the list to filter, which is what getCouponList
     * reads.
     */
    public static ChooseDiscountFragment newInstance(String tag, OnFragJumpListener onFragJumpListener, MyCouponListBean.DataBean dataBean, List<MyCouponListBean.DataBean> dataBeans) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        fragment.setDataBean(dataBean);
        fragment.setMyCouponListBeanDataBeans(dataBeans);
        return fragment;
    }


    public void setDataBean(MyCouponListBean.DataBean dataBean){
        this.dataBean = dataBean;
    }

    public void setMyCouponListBeanDataBeans(List<MyCouponListBean.DataBean> dataBeans){
        this.myCouponListBeanDataBeans = dataBeans;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_choose_discount, null, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // With no "tag" argument, no views are bound and no list is built, so the screen stays as
        // inflated.
        if (getArguments() != null && getArguments().getString("tag") != null) {
            tag = getArguments().getString("tag");
            tysdkn_tv_choose_coupon_title = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_title);
            listView = view.findViewById(Ry.id.tysdkn_lv_choose_discount);
            tysdkn_pb_choose_coupon = view.findViewById(Ry.id.tysdkn_progressbar);
            tysdkn_choose_discount_back = view.findViewById(Ry.id.tysdkn_choose_discount_back);
            tysdkn_choose_discount_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
            // The adapter is attached before getCouponList runs, so the notifyDataSetChanged calls
            // inside it reach this list.
            listView.setAdapter(baseAdapter);
            getCouponList();
        }
    }


    // Sorts the coupons by value, highest first
    private ArrayList<MyCouponListBean.DataBean> sortDataBean(List<MyCouponListBean.DataBean> sortdataBeans) {
        // Sorts the given list in place by value, largest first, and returns that same list.
        // Example: values 5, 20, 10 become 20, 10, 5.
        Collections.sort(sortdataBeans,new Comparator<MyCouponListBean.DataBean>() {
            @Override
            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                return Double.compare(o2.getValue(), o1.getValue());

            }
        });
        return (ArrayList<MyCouponListBean.DataBean>) sortdataBeans;
    }

    /**
     * Splits myCouponListBeanDataBeans into usable and unusable groups, orders them into
     * dataBeans, then fills checkList and applies the preselection. The list is read from a field,
     * so the progress bar is hidden again straight away.
     */
    private void getCouponList() {
        tysdkn_pb_choose_coupon.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
            tysdkn_pb_choose_coupon.setVisibility(View.GONE);
            List<MyCouponListBean.DataBean> couponDataBeans = myCouponListBeanDataBeans;
            if (couponDataBeans != null && couponDataBeans.size() > 0) {
                for (MyCouponListBean.DataBean couponDataBean: couponDataBeans) {
                    // Coupons with a nonzero not_get value are dropped entirely and never shown.
                    if (couponDataBean.getNot_get() == 0) {
                        // Pay path: only type 5 coupons are kept. Example: with money 30, a
                        // condition of 20 is usable and a condition of 50 goes to the unusable
                        // group.
                        if(tag.equals(PayTyFragment.TAG)){
                            if(couponDataBean.getType() == 5){
                                if (Float.parseFloat(couponDataBean.getCondition()) <= TYRCode.money){
                                    usedataBeans.add(couponDataBean);
                                }else {
                                    unusedataBeans.add(couponDataBean);
                                }
                            }
                        }else if(tag.equals(GamePayFragment.TAG)){
                            // Game-pay path: types 2, 3 and 5 are left out. Types 1, 4 and all
                            // others are split by the money condition.
                            if(couponDataBean.getType() != 5 && couponDataBean.getType() != 2 && couponDataBean.getType() != 3){
                                if (Float.parseFloat(couponDataBean.getCondition()) <= TYRCode.money){
                                    if(couponDataBean.getType() == 1){
                                        // A type 1 coupon counts as usable only when scene is 1;
                                        // otherwise it is listed as unusable.
                                        if(TYRCode.scene == 1){
                                            firstUseBeans.add(couponDataBean);
                                        }else {
                                            unusedataBeans.add(couponDataBean);
                                        }
                                    }else if(couponDataBean.getType() == 4){
                                        jifenBean.add(couponDataBean);
                                    }else {
                                        dikouBeans.add(couponDataBean);
                                    }
                                }else {
                                    unusedataBeans.add(couponDataBean);
                                }
                            }
                        }
                    }
                }

                // Pay path result: usable coupons sorted by value, followed by unusable ones
                // sorted by value.
                if(tag.equals(PayTyFragment.TAG)){
                    if(unusedataBeans != null && unusedataBeans.size() > 0){
                        unusedataBeans = sortDataBean(unusedataBeans);
                    }
                    if(usedataBeans != null && usedataBeans.size() > 0){
                        usedataBeans = sortDataBean(usedataBeans);
                    }
                    if(usedataBeans != null && usedataBeans.size() > 0){
                        if(unusedataBeans != null && unusedataBeans.size() > 0){
                            usedataBeans.addAll(unusedataBeans);
                            dataBeans = usedataBeans;
                        }else {
                            dataBeans = usedataBeans;
                        }
                    }else {
                        dataBeans = unusedataBeans;
                    }
                }else {
                    // Game-pay order: first-use coupons, then deduction coupons, then type 4
                    // coupons, then unusable ones. Each group is sorted on its own, so values fall
                    // only within a group.
                    if(firstUseBeans != null && firstUseBeans.size() > 0){
                        usedataBeans = firstUseBeans;
                        usedataBeans = sortDataBean(usedataBeans);
                    }
                    if(dikouBeans != null && dikouBeans.size() > 0){
                        if(usedataBeans != null & usedataBeans.size() > 0){
                            dikouBeans = sortDataBean(dikouBeans);
                            usedataBeans.addAll(dikouBeans);
                        }else {
                            // When nothing came before, the group list itself becomes
                            // usedataBeans, and later addAll calls append to it.
                            usedataBeans = dikouBeans;
                            usedataBeans = sortDataBean(usedataBeans);
                        }
                    }

                    if(jifenBean != null && jifenBean.size() > 0){
                        if(usedataBeans != null & usedataBeans.size() > 0){
                            jifenBean = sortDataBean(jifenBean);
                            usedataBeans.addAll(jifenBean);
                        }else {
                            usedataBeans = jifenBean;
                            usedataBeans = sortDataBean(usedataBeans);
                        }
                    }
                    // Unusable coupons always go last, even when no usable group exists.
                    if(unusedataBeans != null && unusedataBeans.size() > 0){
                        unusedataBeans = sortDataBean(unusedataBeans);
                        usedataBeans.addAll(unusedataBeans);
                    }

                    Log.d(TAG, "--5555555----" + usedataBeans.size());
                    for (int i = 0; i < usedataBeans.size(); i++) {
                        Log.d(TAG,usedataBeans.get(i).getId()+"--33333----"+i);
                    }

                    dataBeans = usedataBeans;
                }
                // An empty result leaves checkList empty and getCount at 0, so not even the "no
                // coupon" row appears.
                if (dataBeans.size() > 0) {
                    notifyData();
                    switchDataBean();
                }else {
                    tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
                }
                // The list becomes visible only when the input list was non-empty; otherwise it
                // stays hidden behind the title text.
                listView.setVisibility(View.VISIBLE);
            } else {
                tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
            }
        }


    /**
     * Appends dataBeans.size() + 1 flags with only index 0 true, so by default "no coupon" is
     * checked. It appends rather than replaces, so checkList is assumed to start empty.
     */
    private void notifyData() {
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if(i == 0){
                checkList.add(true);
            }else {
                checkList.add(false);
            }
        }
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the preselected coupon by id and checks its row, which is one past its dataBeans
     * index. With no match, or no preselection, "no coupon" stays checked.
     */
    private void switchDataBean() {
        if(dataBean != null){
            Log.d(TAG,dataBean.getId()+"----");
            for (int i = 0; i < dataBeans.size(); i++) {
                MyCouponListBean.DataBean getListDataBean = dataBeans.get(i);
                if(dataBean.getId() == getListDataBean.getId()){
                    Log.d(TAG,dataBean.getId()+"--1111--  "+i);
                    // Example: a match at dataBeans index 2 checks adapter row 3.
                    checkPosition(i + 1);
                    break;
                }else {
                    continue;
                }
            }
        }
    }

    /**
     * Sets exactly one flag in checkList to true, at position, clears the others and redraws.
     * Position must be a row index from 0 to dataBeans.size().
     */
    private void checkPosition(int position) {
        Log.w("checkPostion", "checkPostion : " + position);
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if(position == i){
                checkList.set(i,true);
            }else {
                checkList.set(i,false);
            }
        }
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Feeds the ListView from dataBeans and checkList, adding the extra leading row.
     */
    BaseAdapter baseAdapter = new BaseAdapter() {
        private boolean hasUnUse = false;
        @Override
        public int getItemViewType(int position) {
            // Row 0 is always the "no coupon" row; every other row shows a coupon.
            if (position == 0) {
                return Integer.MIN_VALUE;
            } else {
                return DEFAULT_TYPE;
            }
        }

        @Override
        public int getCount() {
            // One row per coupon plus the "no coupon" row, or no rows at all when dataBeans is
            // empty.
            if(dataBeans.size() > 0){
                return dataBeans.size() + 1;
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            int type = getItemViewType(position);
            // Each row is inflated anew; the first row is the "no coupon" choice
            view = null;
            switch (type) {
                case Integer.MIN_VALUE:
                    view = View.inflate(getActivity(), Ry.layout.tysdkn_item_no_selection_discount, null);
                break;
                case DEFAULT_TYPE:
                    holder = new ViewHolder();
                    view = View.inflate(getActivity(), Ry.layout.tysdkn_item_choose_discount, null);
                    holder.tysdkn_rl_choose_coupon_bg = view.findViewById(Ry.id.tysdkn_rl_choose_coupon_bg);
                    holder.tysdkn_tv_choose_coupon_value = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_value);
                    holder.tysdkn_tv_choose_coupon_value_left = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_left);
                    holder.tysdkn_tv_choose_coupon_condition = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_condition);
                    holder.tysdkn_tv_choose_choose_coupon_name = view.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_name);
                    holder.tysdkn_tv_choose_choose_coupon_desc = view.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_desc);
                    holder.tysdkn_cb_choose_choose_coupon = view.findViewById(Ry.id.tysdkn_cb_choose_choose_coupon);
                    holder.tysdkn_ll_choose_choose_coupon = view.findViewById(Ry.id.tysdkn_ll_choose_choose_coupon);
                    holder.tysdkn_tv_choose_coupon_value_right = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_right);
                    holder.tysdkn_tv_choose_choose_coupon_time = view.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_time);
                    holder.tysdkn_discount_img_bg = view.findViewById(Ry.id.tysdkn_discount_img_bg);
                    view.setTag(holder);
                break;
            }
            switch (type) {
                case Integer.MIN_VALUE:
                    final CheckBox tysdkn_cb_no_selection_discount = view.findViewById(Ry.id.tysdkn_cb_no_selection_discount);
                    final LinearLayout tysdkn_ll_no_selection_discount = view.findViewById(Ry.id.tysdkn_ll_no_selection_discount);
                    // The checked state comes only from checkList, so checkPosition plus
                    // notifyDataSetChanged is what redraws the selection.
                    tysdkn_cb_no_selection_discount.setChecked((Boolean) checkList.get(position));
                    tysdkn_ll_no_selection_discount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records the choice, tells listeners that no coupon was chosen, then
                            // closes this screen.
                            checkPosition(position);
                            TYEvent.getDefault().post(new NoSelectEvent());
                            onBack();
                        }
                    });
                break;
                case DEFAULT_TYPE:
                    final MyCouponListBean.DataBean dataBean = dataBeans.get(position - 1);
                    // Both side labels are hidden first, and each type case then shows only the
                    // one it uses.
                    holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.GONE);
                    holder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.GONE);
                    // Each type gets its own background and label text. A type not listed here
                    // keeps the layout's defaults.
                    switch (dataBean.getType()){
                        case 1:
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("游戏首充券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + dataBean.getValue());
                            break;
                        case 2:
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + dataBean.getValue());
                            break;
                        case 3:
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + dataBean.getValue());
                            break;
                        case 4:
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("充值积分券");
                            holder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value_right.setText("倍");
                            // Type 4 shows its value truncated to an integer with a "倍" suffix.
                            // Example: 1.5 is shown as 1.
                            holder.tysdkn_tv_choose_coupon_value.setText("" + (int)dataBean.getValue());
                            break;
                        case 5:
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("宇币抵扣券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + dataBean.getValue());
                            break;
                        case 6:
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            holder.tysdkn_tv_choose_coupon_condition.setText("充值抵扣券");
                            holder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            holder.tysdkn_tv_choose_coupon_value.setText("" + dataBean.getValue());
                            break;
                    }

                    holder.tysdkn_cb_choose_choose_coupon.setChecked((Boolean) checkList.get(position));
                    holder.tysdkn_tv_choose_choose_coupon_name.setText(dataBean.getTitle());
                    holder.tysdkn_tv_choose_choose_coupon_desc.setText(dataBean.getContent());
                    // end_time is expected as "yyyy-MM-dd HH:mm:ss" and is shown as a date only.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date d1 = df.parse(dataBean.getEnd_time());
                        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                        holder.tysdkn_tv_choose_choose_coupon_time.setText("有效期至: " + df2.format(d1));
                        long systemTime = System.currentTimeMillis();
                        // Whole days left, using integer division. Example: 2.9 days gives 2,
                        // which is under 3, so the near-expiry image is shown.
                        if((d1.getTime() - systemTime)/(1000 * 60 * 60 * 24) >= 3){
                            holder.tysdkn_discount_img_bg.setVisibility(View.INVISIBLE);
                        }else {
                            holder.tysdkn_discount_img_bg.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    // A coupon whose condition is above the payment amount is greyed out, its
                    // checkbox is hidden, and it gets no click handler.
                    if (Float.parseFloat(dataBean.getCondition()) > TYRCode.money) {
                        holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                        holder.tysdkn_cb_choose_choose_coupon.setVisibility(View.GONE);
                    }else {
                        // Also greys out coupons placed in the unusable group for other reasons,
                        // such as type 1 when scene is not 1.
                        if(unusedataBeans.contains(dataBean)){
                            holder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                            holder.tysdkn_cb_choose_choose_coupon.setVisibility(View.GONE);
                        }else {
                            holder.tysdkn_ll_choose_choose_coupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkPosition(position);
                                    // Sends the coupon for this row, read again from dataBeans at
                                    // tap time, then closes this screen.
                                    TYEvent.getDefault().post(new MyCouponEvent(dataBeans.get(position - 1)));
                                    onBack();
                                }
                            });
                        }
                    }
                break;
            }
            return view;
        }

        class ViewHolder {
            RelativeLayout tysdkn_rl_choose_coupon_bg;
            TextView tysdkn_tv_choose_coupon_value;
            TextView tysdkn_tv_choose_coupon_value_left;
            TextView tysdkn_tv_choose_coupon_condition;
            TextView tysdkn_tv_choose_choose_coupon_name;
            TextView tysdkn_tv_choose_choose_coupon_desc;
            CheckBox tysdkn_cb_choose_choose_coupon;
            LinearLayout tysdkn_ll_choose_choose_coupon;
            TextView tysdkn_tv_choose_coupon_value_right;
            TextView tysdkn_tv_choose_choose_coupon_time;
            ImageView tysdkn_discount_img_bg;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    };

}

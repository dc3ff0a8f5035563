/*
 * Shows two switchable lists of gifts on one screen: gifts the current user can claim, fetched
 * with getGiftList, and gifts the user already holds, fetched with getMyGiftList. Each fetch shows
 * the progress bar, hides the shared empty-state layout, refills the list field its adapter reads,
 * and ends with notifyDataSetChanged on that adapter. Claimable gifts are filtered, sorted so
 * recharge gifts come first, and the first row of each kind is flagged to draw a group label.
 * Claiming a row calls getGift, which stores a per-gift, per-member flag in preferences and
 * redraws the list so the row shows as claimed.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 礼包中心
 */
public class GiftCenterFra extends NewBaseF {
    public static final String TAG = GiftCenterFra.class.getSimpleName();

    /**
     * The listener goes to the base class; the same onFragJumpListener is later handed to every
     * WebViewFragment opened from a row.
     */
    public GiftCenterFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Each tab has a container (rl_), a clickable tab label (tv_) and a list (lv_). The
     * current_game set holds claimable gifts and the cunhao_case set holds the user's own gifts.
     */
    private RelativeLayout rl_current_game,rl_cunhao_case;
    private TextView tv_current_game,tv_cunhao_case;
    private ListView lv_current_game,lv_cunhao_case;

    private ArrayList<GiftListBean.DatalistBean> data;
    private boolean isGiftData;

    /**
     * Passes the listener through the constructor and attaches an empty argument Bundle.
     */
    public static GiftCenterFra newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        GiftCenterFra fragment = new GiftCenterFra(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Orientation changes are ignored here; both lists keep the same layout.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * Shared by both tabs: every fetch shows the spinner and hides the empty-state layout first,
     * then each callback decides which one to show.
     */
    private LinearLayout tysdkn_ll_nothing;
    private ProgressBar tysdkn_progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_gift_center, null, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views, wires the two tab labels and attaches both adapters before initData starts
     * the first fetch. The fetch callbacks then only need to call notifyDataSetChanged.
     */
    private void initView(View rootView) {
        rl_current_game = rootView.findViewById(Ry.id.tysdkn_rl_current_game);
        rl_cunhao_case = rootView.findViewById(Ry.id.tysdkn_rl_cunhao_case);
        tv_current_game = rootView.findViewById(Ry.id.tysdkn_tv_current_game);
        tv_cunhao_case = rootView.findViewById(Ry.id.tysdkn_tv_cunhao_case);
        lv_current_game = rootView.findViewById(Ry.id.tysdkn_lv_current_game);
        lv_cunhao_case = rootView.findViewById(Ry.id.tysdkn_lv_cunhao_case);
        tysdkn_ll_nothing = rootView.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_progressbar = rootView.findViewById(Ry.id.tysdkn_progressbar);

        // The empty state stays hidden until a fetch reports no rows or fails.
        tysdkn_ll_nothing.setVisibility(View.GONE);

        // Marks this tab as active by swapping backgrounds and text colours, then refetches and
        // hides the other panel. Its own panel becomes visible only if the fetch finds at least
        // one claimable gift.
        tv_current_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_current_game.setBackgroundResource(Ry.drawable.tysdkn_bg_left_blue2);
                tv_cunhao_case.setBackgroundResource(Ry.drawable.tysdkn_bg_right_black2);
                tv_cunhao_case.setTextColor(Color.parseColor("#30B8FF"));
                tv_current_game.setTextColor(Color.parseColor("#ffffff"));
                getGiftListData();
                rl_cunhao_case.setVisibility(View.GONE);
            }
        });

        // Marks this tab as active and fetches the held gifts. The panel switch happens in
        // getMyGiftListData's success callback, not here.
        tv_cunhao_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_cunhao_case.setBackgroundResource(Ry.drawable.tysdkn_bg_left_blue1);
                tv_current_game.setBackgroundResource(Ry.drawable.tysdkn_bg_right_black1);
                tv_cunhao_case.setTextColor(Color.parseColor("#ffffff"));
                tv_current_game.setTextColor(Color.parseColor("#30B8FF"));
                getMyGiftListData();
            }
        });

        lv_current_game.setAdapter(giftAdapter);
        lv_cunhao_case.setAdapter(myGiftAdapter);

        initData();
    }

    private ArrayList<GiftListBean.DatalistBean> ordinaryGiftDatas = new ArrayList<>();
    /**
     * Backing list for myGiftAdapter. getMyGiftListData replaces it with the response's own list
     * instead of copying into it, so the adapter always reads the current field.
     */
    private List<MyGiftListBean.DatalistBean> myGiftDatas = new ArrayList<>();

    private void initData() {
        getGiftListData();
    }

    /**
     * Loads claimable gifts. On success it rebuilds giftDatas, sorts and flags it when it is
     * non-empty, and notifies giftAdapter. On failure it shows the empty state.
     */
    private void getGiftListData() {
        tysdkn_ll_nothing.setVisibility(View.GONE);
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        NetHandler.getGiftList(TYAppService.appid,TYAppService.token, new NewNetCallBack<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean response) {

                tysdkn_progressbar.setVisibility(View.GONE);
                // Clearing before rebuilding keeps repeated tab taps from duplicating rows.
                giftDatas.clear();
                ordinaryGiftDatas.clear();
                sortGiftDatas.clear();
                List<GiftListBean.DatalistBean> giftListBean = response.getDatalist();
                // Keeps a row only when DateUtil.isExpired(start_time) returns true and hasgetgift
                // equals the empty string. For example, a row whose hasgetgift is "1" is dropped
                // even if its remain is above zero.
                for (GiftListBean.DatalistBean datalistBean : giftListBean) {

                    // 可领取的礼包 - 判断领取时间是否过期
                    if (DateUtil.isExpired(datalistBean.getStart_time())) {
                        // 如果没领取过
                        if (datalistBean.getHasgetgift().equals("")) {
                             giftDatas.add(datalistBean);
                        }
                    }
                }
                // giftSort runs before the flagging pass, so the flags land on the first row of
                // each group in sorted order. For example, server order [normal A, recharge B,
                // normal C] sorts to [B, A, C], and then B and A get setShowLable(true).
                if (giftDatas.size() > 0) {
                    rl_current_game.setVisibility(View.VISIBLE);
                    tysdkn_ll_nothing.setVisibility(View.GONE);

                    giftSort();
                    filterGiftListBeanDatalistBean();
                }else {
                    // With no claimable gifts only the empty state changes; rl_current_game keeps
                    // whatever visibility it had.
                    tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                }
                // Notifies even when the list is empty, so rows from the previous fetch disappear.
                giftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(OnetError error) {
                // The message goes to the base class's show, and the spinner gives way to the
                // empty state. giftDatas is left as it was.
                show(error.getMsg());
                tysdkn_progressbar.setVisibility(View.GONE);
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Backing list for giftAdapter, rebuilt on every successful getGiftListData.
     */
    ArrayList<GiftListBean.DatalistBean> giftDatas = new ArrayList<>();
    ArrayList<GiftListBean.DatalistBean> sortGiftDatas = new ArrayList<>();
    /**
     * 礼包列表
     */
    BaseAdapter giftAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return giftDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return giftDatas.get(position);
        }

        // Returning false makes rows unselectable as list items. Clicks are handled only by the
        // button and the info area inside each row.
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: children are looked up once per inflated row, cached in the
            // tag, and reused when the ListView recycles the view.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), Ry.layout.tysdkn_item_get_gift, null);
                viewHolder = new ViewHolder();
                viewHolder.tysdkn_gift_number_tv = convertView.findViewById(Ry.id.tysdkn_gift_number_tv);
                viewHolder.tysdkn_bt_gift_center = convertView.findViewById(Ry.id.tysdkn_bt_gift_center);
                viewHolder.tysdkn_tv_gift_name = convertView.findViewById(Ry.id.tysdkn_tv_gift_name);
                viewHolder.tysdkn_tv_gift_desc = convertView.findViewById(Ry.id.tysdkn_tv_gift_desc);
                viewHolder.tysdkn_ll_gift_info = convertView.findViewById(Ry.id.tysdkn_ll_gift_info);
                viewHolder.tysdkn_layout_item_gift_rv = convertView.findViewById(Ry.id.tysdkn_layout_item_gift_rv);
                viewHolder.tysdkn_recharge_gift_tv = convertView.findViewById(Ry.id.tysdkn_recharge_gift_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final GiftListBean.DatalistBean datalistBean = giftDatas.get(position);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;

            viewHolder.tysdkn_tv_gift_name.setText(datalistBean.getTitle());
            viewHolder.tysdkn_tv_gift_desc.setText(datalistBean.getContent());
            viewHolder.tysdkn_gift_number_tv.setText("剩余数量: "+datalistBean.getRemain());
            // Screen density converts dp sizes to pixels with rounding: (int)(70 * scale + 0.5f).
            // At density 1.5 this gives 105.5 → 105 px wide and (int)(36.5) = 36 px tall.
            float scale = getActivity().getResources().getDisplayMetrics().density;

            // Only a row flagged by filterGiftListBeanDatalistBean shows a group label. A recharge
            // label gets topMargin 0. A normal label gets topMargin 30 only when a recharge label
            // has been drawn before.
            if (datalistBean.getIs_recharge_gift() == 1) {
                // 充值礼包
                if (datalistBean.isShowLable()) {
                    layoutParams.topMargin = 20;
                    // Read when a normal-gift label is drawn. The class never sets it back to
                    // false, so it stays true across later binds and fetches.
                    giftAdapterIsRechargeGift = true;
                    viewHolder.tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                    viewHolder.tysdkn_recharge_gift_tv.setText("充值礼包");
                    viewHolder.tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_gift_orange_bg);

                    LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f), (int) (24 * scale + 0.5f));
                    layoutParamsRechargeGift.topMargin = 0;
                    viewHolder.tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);

                } else {
                    // 充值礼包
                    viewHolder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                    // Hiding the label matters because rows are recycled; a view that drew a label
                    // for another position would otherwise keep showing it.
                    layoutParams.topMargin = 20;
                }
            } else {
                // 普通礼包
                if (datalistBean.isShowLable()) {
                    viewHolder.tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                    viewHolder.tysdkn_recharge_gift_tv.setText("普通礼包");
                    viewHolder.tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_gift_ordinary_bg);

                    if (giftAdapterIsRechargeGift) {
                        LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f),(int) (24 * scale + 0.5f));
                        layoutParamsRechargeGift.topMargin = 30;
                        viewHolder.tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);
                    }

                } else {
                    // 普通礼包
                    viewHolder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                    layoutParams.topMargin = 20;
                }
            }

            // A gift counts as claimed when the server's hasgetgift is non-empty or a local
            // preference flag is set. The flag's key joins gift_id and small_mem_id with "&", for
            // example gift 15 and member 7 give "15&7", which getGift writes after a successful
            // claim.
            if ((datalistBean.getHasgetgift() != null && !TextUtils.isEmpty(datalistBean.getHasgetgift())) ||
                    PreferencesUtils.getBoolean(getActivity(), datalistBean.getGift_id()+"&" + TYAppService.small_mem_id)) {
                // 领取状态变为：已领取
                viewHolder.tysdkn_bt_gift_center.setText("已领取");
                // A disabled button delivers no clicks, so a listener left on a recycled view
                // cannot fire here.
                viewHolder.tysdkn_bt_gift_center.setEnabled(false);
            } else {
                // With nothing remaining, the button stays enabled with an alternate label and
                // opens a web page titled with the gift name in a WebViewFragment instead of
                // claiming.
                if (datalistBean.getRemain() <= 0) {
                    viewHolder.tysdkn_bt_gift_center.setText("淘号");
                    viewHolder.tysdkn_bt_gift_center.setEnabled(true);
                    viewHolder.tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);
                    viewHolder.tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = "https://sdk3.giftportal.example/service/run.html";
                            onJump(WebViewFragment.newInstance(url, datalistBean.getTitle(), onFragJumpListener), WebViewFragment.TAG, "");
                        }
                    });
                } else {
                    // The listener is replaced on every bind, so a recycled view always claims the
                    // bean of its current position.
                    viewHolder.tysdkn_bt_gift_center.setEnabled(true);
                    viewHolder.tysdkn_bt_gift_center.setText("领取");
                    viewHolder.tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGift(datalistBean);
                        }
                    });
                }
            }

            // The info area opens the gift detail page, with gift_id appended to the page's
            // gift_id query parameter.
            viewHolder.tysdkn_ll_gift_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://sdk3.giftportal.example/gift/details.html?gift_id=";
                    url = url + datalistBean.getGift_id();

                    onJump(WebViewFragment.newInstance(
                            url, datalistBean.getTitle(), onFragJumpListener),
                            WebViewFragment.TAG, "");

                }
            });
            return convertView;
        }

    };

    /**
     * Set when giftAdapter draws a recharge label. It decides whether a normal label gets the
     * extra 30 px top margin.
     */
    private boolean giftAdapterIsRechargeGift;
    /**
     * 我的礼包列表
     */
    BaseAdapter myGiftAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return myGiftDatas.size();
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // This adapter uses no ViewHolder; every bind looks the children up again in the same
            // item layout that giftAdapter uses.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), Ry.layout.tysdkn_item_get_gift, null);
            }
            final MyGiftListBean.DatalistBean datalistBean = myGiftDatas.get(position);

            TextView tysdkn_tv_gift_name = convertView.findViewById(Ry.id.tysdkn_tv_gift_name);
            TextView tysdkn_tv_gift_desc = convertView.findViewById(Ry.id.tysdkn_tv_gift_desc);
            LinearLayout tysdkn_ll_gift_info = convertView.findViewById(Ry.id.tysdkn_ll_gift_info);
            TextView tysdkn_recharge_gift_tv = convertView.findViewById(Ry.id.tysdkn_recharge_gift_tv);
            TextView tysdkn_gift_number_tv = convertView.findViewById(Ry.id.tysdkn_gift_number_tv);
            RelativeLayout tysdkn_layout_item_gift_rv = convertView.findViewById(Ry.id.tysdkn_layout_item_gift_rv);
            //过期时间
            tysdkn_gift_number_tv.setText("有效期: "+datalistBean.getEnd_time());

            // The label starts hidden on every bind and is shown again below only for flagged
            // rows, so recycled views start from a known state.
            tysdkn_recharge_gift_tv.setVisibility(View.GONE);

            tysdkn_tv_gift_name.setText(datalistBean.getTitle());
            tysdkn_tv_gift_desc.setText(datalistBean.getContent());
            Button tysdkn_bt_gift_center= convertView.findViewById(Ry.id.tysdkn_bt_gift_center);
            // Every held gift shows the same button text. Tapping it shows the gift's code in a
            // dialog rather than claiming anything.
            tysdkn_bt_gift_center.setText("使用");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;

            float scale = getContext().getResources().getDisplayMetrics().density;

            if (datalistBean.getIs_recharge_gift() == 1) {
                // 充值礼包
                if (datalistBean.isShowLable()) {
                    tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                    tysdkn_recharge_gift_tv.setText("充值礼包");
                    tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_gift_orange_bg);
                    // Counterpart of giftAdapterIsRechargeGift for this list. The class never
                    // resets it either.
                    myGiftAdapterIsRechargeGift = true;

                    LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f),(int) (24 * scale + 0.5f));
                    // Unlike giftAdapter's recharge label, this one gets 20 px above and below.
                    layoutParamsRechargeGift.topMargin = 20;
                    layoutParamsRechargeGift.bottomMargin = 20;
                    tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);
                } else {
                    // 充值礼包
                    tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                    layoutParams.topMargin = 20;
                    layoutParams.bottomMargin = 20;
                }
            } else {
                // 普通礼包
                if (datalistBean.isShowLable()) {
                    tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                    tysdkn_recharge_gift_tv.setText("普通礼包");
                    tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_gift_ordinary_bg);

                    if (myGiftAdapterIsRechargeGift) {
                        LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f),(int) (24 * scale + 0.5f));
                        layoutParamsRechargeGift.topMargin = 30;
                        tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);
                    }

                } else {
                    // 普通礼包
                    tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                    layoutParams.topMargin = 20;
                }
            }
            // Only this adapter applies the row container params. For example, an unlabeled
            // recharge row gets 20 px top and bottom margins, while an unlabeled normal row gets
            // 20 px top and no bottom margin.
            tysdkn_layout_item_gift_rv.setLayoutParams(layoutParams);

            // Shows the stored code in a copy dialog. The dialog's click listener refetches the
            // held-gift list.
            tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = datalistBean.getCode();
                    Dialogs.showDialog_code(getActivity(), "礼包码","","复制礼包码", code,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getMyGiftListData();
                                }
                            });
                }
            });

            // Opens the same detail page as the claimable list, keyed by this gift's gift_id.
            tysdkn_ll_gift_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://sdk3.giftportal.example/gift/details.html?gift_id=";
                    url = url + datalistBean.getGift_id();

                    onJump(WebViewFragment.newInstance(
                            url, datalistBean.getTitle(), onFragJumpListener),
                            WebViewFragment.TAG, "");

                }
            });

            return convertView;
        }

    };

    /**
     * The comparator returns o2 minus o1 of is_recharge_gift. With o1 = 1 and o2 = 0 it returns
     * -1, so recharge rows go first. Collections.sort is stable, so each group keeps the server's
     * order.
     */
    private void giftSort() {
        // 充值礼包排在普通礼包前面
        Collections.sort(giftDatas, new Comparator<GiftListBean.DatalistBean>() {
            @Override
            public int compare(GiftListBean.DatalistBean o1, GiftListBean.DatalistBean o2) {
                return (o2.getIs_recharge_gift()-o1.getIs_recharge_gift());
            }
        });
    }

    /**
     * Same ordering rule as giftSort, applied to myGiftDatas.
     */
    private void myGiftSort() {
        Collections.sort(myGiftDatas, new Comparator<MyGiftListBean.DatalistBean>() {
            @Override
            public int compare(MyGiftListBean.DatalistBean o1, MyGiftListBean.DatalistBean o2) {
                return (o2.getIs_recharge_gift()-o1.getIs_recharge_gift());
            }
        });
    }

    private int tag,tag1;
    private boolean isShow;
    /**
     * Read by myGiftAdapter when it draws a normal-gift label.
     */
    private boolean myGiftAdapterIsRechargeGift;

    /**
     * 标记充值礼包和普通礼包各自的第一项，用于显示分组标签
     */
    public void filterGiftListBeanDatalistBean() {

        // One pass with a boolean per kind gives setShowLable(true) to only the first recharge row
        // and the first normal row it meets. It never clears flags set in earlier calls. tag
        // records the index just before the first normal row, for example 1 when that row is at
        // index 2.
        boolean rechargeGiftTag = false;
        boolean normalGiftTag = false;
        for (int i =0; i< giftDatas.size();i++) {
            GiftListBean.DatalistBean datalistBean = giftDatas.get(i);
            if (datalistBean.getIs_recharge_gift() == 1) {
                if (!rechargeGiftTag) {
                    rechargeGiftTag = true;
                    giftDatas.get(i).setShowLable(true);
                }
            } else {
                if (!normalGiftTag) {
                    tag = i -1;
                    normalGiftTag = true;
                    giftDatas.get(i).setShowLable(true);
                }
            }
        }
    }

    public void filterMyGiftListBeanDatalistBean() {

        // Same pass as filterGiftListBeanDatalistBean over myGiftDatas, with tag1 in place of tag.
        // It runs before myGiftSort, so the flagged rows are the first of each kind in the order
        // the server returned.
        boolean rechargeGiftTag = false;
        boolean normalGiftTag = false;
        for (int i =0; i< myGiftDatas.size();i++) {
            MyGiftListBean.DatalistBean datalistBean = myGiftDatas.get(i);
            if (datalistBean.getIs_recharge_gift() == 1) {
                if (!rechargeGiftTag) {
                    rechargeGiftTag = true;
                    myGiftDatas.get(i).setShowLable(true);
                }
            } else {
                if (!normalGiftTag) {
                    tag1 = i -1;
                    normalGiftTag = true;
                    myGiftDatas.get(i).setShowLable(true);
                }
            }
        }
    }

    /**
     * Loads the user's held gifts. On success it always switches to the cunhao_case panel, even
     * when the list is empty, then fills myGiftDatas and notifies myGiftAdapter.
     */
    private void getMyGiftListData() {
        tysdkn_ll_nothing.setVisibility(View.GONE);
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        // The leading 1 is passed through to NetHandler unchanged.
        NetHandler.getMyGiftList(1,TYAppService.token,TYAppService.appid, new NewNetCallBack<MyGiftListBean>() {
            @Override
            public void onSuccess(MyGiftListBean response) {
                tysdkn_progressbar.setVisibility(View.GONE);
                rl_current_game.setVisibility(View.GONE);
                tysdkn_ll_nothing.setVisibility(View.GONE);
                rl_cunhao_case.setVisibility(View.VISIBLE);
                myGiftDatas.clear();
                ordinaryGiftDatas.clear();
                if (response != null ) {
                    if (response.getDatalist().size()>0) {
                        // The field now points at the response's list, so the flagging and sorting
                        // below work on that object.
                        myGiftDatas = response.getDatalist();

                        filterMyGiftListBeanDatalistBean();
                        myGiftSort();

                    }else {
                        // An empty response still switches panels; only the empty-state layout is
                        // shown over it.
                        tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                }
                myGiftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(OnetError error) {
                // The panels are left as they were, and the error message goes to show.
                tysdkn_progressbar.setVisibility(View.GONE);
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
    }

    public void setGiftData(boolean isGiftData){
        this.isGiftData = isGiftData;
    }

    public void setData(ArrayList<GiftListBean.DatalistBean> datas){
        this.data = datas;
    }

    /**
     * Caches the children of the item layout for giftAdapter so getView does not search the tree
     * on every bind.
     */
    public class ViewHolder{
        Button tysdkn_bt_gift_center;
        TextView tysdkn_tv_gift_name,tysdkn_gift_number_tv,tysdkn_tv_gift_desc,tysdkn_recharge_gift_tv;
        LinearLayout tysdkn_ll_gift_info;
        RelativeLayout tysdkn_layout_item_gift_rv;
    }
    /**
     * 领取礼包
     */
    private void getGift(final GiftListBean.DatalistBean datalistBean) {

        // Requests the claim for this gift_id. The success body is a JSON string whose "code"
        // field JsonUtil extracts for the dialog.
        NetHandler.getGift(datalistBean.getGift_id(), TYAppService.token, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                // The callback can arrive after the fragment has left its activity. Without this
                // return, the dialog and preferences calls would run with a null activity.
                if (getActivity() == null) return;
                 String code = JsonUtil.getFieldValue(response,"code");
                Dialogs.showDialog_code(getActivity(),"领取成功", "礼包码：","复制礼包码", code,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getGiftListData();
                            }
                        });
                // Stores the claim under the same gift_id + "&" + small_mem_id key that getView
                // checks. Until the next fetch, the row then shows as claimed with a disabled
                // button even though its bean is unchanged.
                PreferencesUtils.putBoolean(getActivity(), true,
                        datalistBean.getGift_id()+"&" + TYAppService.small_mem_id);
                // Reapplies the group flags and redraws, so the row picks up its new claimed state
                // right away.
                filterGiftListBeanDatalistBean();
                giftAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(OnetError error) {
                // On failure only the message is shown; the list and its buttons stay as they
                // were.
                show(error.getMsg());
            }
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list of account-trade listings fetched by
 * NetHandler.getRolrTrade, sorted by newest, lowest price or highest price. A sort tab or a
 * pull-down resets to page 0 and replaces the list; a pull-up requests the next page and appends
 * to it. The isRequst flag keeps requests one at a time, and isRefresh together with currentMode
 * tells the shared callback which pull gesture to finish and whether to replace or append rows.
 * Tapping a row or the publish button serializes a StartAppJson and passes it to
 * AppUtils.newOpenApp.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.StartAppJson;
import com.sdk.tysdk.bean.TradeShouyeBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.PullToRefreshLayout;
import com.sdk.tysdk.ui.view.PullableListView;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class AccountTradeFra extends NewBaseF implements PullToRefreshLayout.OnRefreshListener{

    public static final String  TAG = AccountTradeFra.class.getSimpleName();
    private PullableListView tysdkn_list_account_trade;
    private PullToRefreshLayout pullToRefreshLayout;
    private AccountListAdapter  accountListAdapter;
    private LinearLayout mNotdata;
    private ProgressBar tysdkn_progressbar;
    private boolean isNomore;
    /**
     * isRequst is true from request start until either callback runs and blocks new refresh,
     * load-more and tab requests; isRefresh picks which PullToRefreshLayout finish method the
     * callback calls.
     */
    private boolean isRequst;
    private boolean isRefresh;
    private boolean isLoadMore;

    @Override
    void onScreenOrientationChange(boolean isLandscape) {

    }

    public static final String NEW      = "new";//最新发布
    public static final String LOW      = "low";//售价低到高
    public static final String HIGH     = "high";//售价高到低
    /**
     * One of NEW, LOW or HIGH once the view is built; it is sent as the sort parameter.
     */
    private String             mType;
    private TextView   tysdkn_tv_type_new;
    private TextView   tysdkn_tv_type_low;
    private TextView   tysdkn_tv_type_high;
    private TextView   tysdkn_tv_open_app;

    /**
     * Zero-based page index: reset to 0 on refresh, pre-incremented by loadMore, and decremented
     * again when a load-more request fails, so a retry asks for the same page.
     */
    int                     page = 0;
    /**
     * Page size sent with each request, so a load-more after two successful pages asks for page 2
     * with 20 rows.
     */
    private int             length          = 20;
    List<TradeShouyeBean.Roledeallist> list = new ArrayList<>();

    /**
     * Decides in onSuccess whether the returned rows replace the list (refresh) or are appended
     * (LoadMore).
     */
    private RequestMode currentMode = null;

    public AccountTradeFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AccountTradeFra newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle bundle = new Bundle();
        AccountTradeFra tradeFra = new AccountTradeFra(onFragJumpListener);
        tradeFra.setArguments(bundle);
        return tradeFra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater
                .inflate(Ry.layout.tysdkn_account_trade_fra, null, false);
        initView(rootview);
        return rootview;
    }

    private void initView(View rootview) {
        tysdkn_list_account_trade = rootview
                .findViewById(Ry.id.tysdkn_list_account_trade);
        mNotdata = rootview.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_progressbar = rootview
                .findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_tv_type_new = rootview.findViewById(Ry.id.tysdkn_tv_type_new);
        tysdkn_tv_open_app = rootview.findViewById(Ry.id.tysdkn_tv_open_app);
        pullToRefreshLayout = rootview
                .findViewById(Ry.id.tysdkn_refresh_view);
        tysdkn_tv_type_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(NEW);
            }
        });
        tysdkn_tv_type_low = rootview.findViewById(Ry.id.tysdkn_tv_type_low);
        tysdkn_tv_type_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(LOW);
            }
        });
        tysdkn_tv_type_high = rootview.findViewById(Ry.id.tysdkn_tv_type_high);
        tysdkn_tv_type_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(HIGH);
            }
        });
        tysdkn_tv_open_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppJson jo= new StartAppJson();
                jo.setActivity("TradeFabuACT");
                // Reads the uid from the static TYAppService.tyuserinfo, so a logged-in user is
                // assumed when the button is tapped.
                jo.setUid(""+ TYAppService.tyuserinfo.getUid());
                String json = JsonUtil.parseBeanToJson(jo);
                AppUtils.newOpenApp(getActivity(), json);
            }
        });
        accountListAdapter = new AccountListAdapter();
        tysdkn_list_account_trade.setAdapter(accountListAdapter);
        pullToRefreshLayout.setOnRefreshListener(this);

        // Starting from the empty string makes the select(NEW) call below differ from the current
        // type, which highlights the NEW tab and fires the first load.
        mType = "";
        select(NEW);
    }

    /**
     * Ignores taps while a request is in flight and does nothing when the tapped tab is already
     * selected; otherwise it greys all three tabs, turns the chosen one white, clears the rows and
     * refreshes.
     */
    private void select(String type) {
        if (isRequst) {
            show("亲不要点太快了。");
            return;
        }
        if (!mType.equals(type)) {
            mType = type;
            tysdkn_tv_type_new.setTextColor(Color.parseColor("#999999"));
            tysdkn_tv_type_low.setTextColor(Color.parseColor("#999999"));
            tysdkn_tv_type_high.setTextColor(Color.parseColor("#999999"));
            switch (type) {
                case LOW:
                    tysdkn_tv_type_low.setTextColor(Color.WHITE);
                    break;
                case HIGH:
                    tysdkn_tv_type_high.setTextColor(Color.WHITE);
                    break;
                case NEW:
                    tysdkn_tv_type_new.setTextColor(Color.WHITE);
            }

            page = 0;
            if(list!=null)
            list.clear();
            currentMode = RequestMode.refresh;
            // Passing null is harmless because refreshData uses the pullToRefreshLayout field, not
            // the argument.
            onRefresh(null);
        }
    }

    /**
     * Shows the spinner and marks the request as a refresh before loading page 0.
     */
    private void refreshData() {
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        currentMode = RequestMode.refresh;
        isRequst = true;
        isRefresh = true;
        page = 0;
        initData(page,pullToRefreshLayout);
    }

    /**
     * The page parameter shadows the field; the callbacks read this copy, except onFail, which
     * changes the field through AccountTradeFra.this.
     */
    private void initData(int page, final PullToRefreshLayout pullToRefreshLayout) {
        isRequst = true;
        mNotdata.setVisibility(View.GONE);
        // Arguments in order: token, sort type, page size, page index, app id and a fixed "1",
        // with the numbers sent as strings.
        NetHandler.getRolrTrade(TYAppService.token, mType,""+length, page 
                +"",TYAppService.appid,"1",new NewNetCallBack<TradeShouyeBean>() {
            @Override
            public void onSuccess(TradeShouyeBean response) {
                tysdkn_progressbar.setVisibility(View.GONE);
                isRequst = false;
                if (isRefresh) {
                    isRefresh = false;
                    // 0 ends the pull animation as a success; onFail passes 1 for a failure.
                    pullToRefreshLayout.refreshFinish(0);
                } else {
                    isLoadMore = false;
                    pullToRefreshLayout.loadmoreFinish(0);
                }
                List<TradeShouyeBean.Roledeallist> datalist = response.getRoledeallist();
                if (datalist != null && datalist.size() > 0) {
                    // A load-more appends the new rows, while a refresh or tab change drops the
                    // old rows and shows only this page.
                    if (currentMode == RequestMode.LoadMore) {
                        list.addAll(datalist);
                        accountListAdapter.notifyDataSetChanged();
                        isNomore = false;
                    } else {
                        list.clear();
                        list.addAll(datalist);
                        accountListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Both halves require an empty list, so the empty view appears whenever no
                    // rows are held whatever the page; with rows already shown, an empty page
                    // instead shows a "no more data" toast.
                    if ((page == 0 && list.size() == 0) || (page != 0 && list.size() == 0)) {
                        if (mNotdata != null) {
                            mNotdata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        show("没有更多数据");
                        isNomore = true;
                    }
                }
            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_progressbar.setVisibility(View.GONE);
                isRequst = false;
                if (isRefresh) {
                    isRefresh = false;
                    pullToRefreshLayout.refreshFinish(1);
                } else {
                    isLoadMore = false;
                    // Undoes the ++page from loadMore; a failed refresh leaves page at 0.
                    AccountTradeFra.this.page--;
                    pullToRefreshLayout.loadmoreFinish(1);
                }
                show(error.getMsg().trim());
                // The empty view is shown on any failure, even when earlier rows are still in the
                // list.
                mNotdata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull gestures that arrive while a request is running are dropped rather than queued.
        if (isRequst) return;
        refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (isRequst) return;
        loadMore();
    }

    private void loadMore() {
        currentMode = RequestMode.LoadMore;
        isLoadMore = true;
        // Pre-increment stores the next page in the field before it is passed, so onFail can step
        // it back.
        initData(++page,pullToRefreshLayout);
    }

    /**
     * Holds one row's child views, stored as the row's tag.
     */
    class VH {
        ImageView tysdkn_iv_trade_icon;
        TextView  tysdkn_tv_trade_title;
        TextView  tysdkn_tv_trade_desc;
        TextView  tysdkn_tv_price;
        RelativeLayout tysdkn_rl_trade;
    }

    private class AccountListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows the shared list directly, so notifyDataSetChanged after each
            // change to list is enough to redraw.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling rows leaves list-item clicks off; taps are handled by the listener set on
            // each row's tysdkn_rl_trade layout.
            return false;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are never recycled; each call inflates a fresh item.
            View rootview = null;
            VH vh;
            if (rootview != null) {
                vh = (VH) rootview.getTag();
            } else {
                rootview = View
                        .inflate(getActivity(), Ry.layout.tysdkn_account_trade_item, null);
                vh = new VH();
                vh.tysdkn_iv_trade_icon = rootview
                        .findViewById(Ry.id.tysdkn_iv_trade_icon);
                vh.tysdkn_rl_trade = rootview
                        .findViewById(Ry.id.tysdkn_rl_trade);
                vh.tysdkn_tv_price = rootview
                        .findViewById(Ry.id.tysdkn_tv_price);
                vh.tysdkn_tv_trade_desc = rootview
                        .findViewById(Ry.id.tysdkn_tv_trade_desc);
                vh.tysdkn_tv_trade_title = rootview
                        .findViewById(Ry.id.tysdkn_tv_trade_title);
                rootview.setTag(vh);
            }
            TradeShouyeBean.Roledeallist item = list.get(position);
            if (item != null) {
                // The placeholder is shown first; the tag is set to the same image string just
                // before the comparison, so the check matches and HttpUtils.onNetAcition is asked
                // to load each bound row's image.
                vh.tysdkn_iv_trade_icon.setTag(item.getImage());
                vh.tysdkn_iv_trade_icon.setImageResource(Ry.drawable.tysdkn_refreshing);
                if (vh.tysdkn_iv_trade_icon.getTag().equals(item.getImage())) {
                    HttpUtils.onNetAcition(vh.tysdkn_iv_trade_icon, item
                            .getImage(), 6);
                }
                vh.tysdkn_tv_trade_title.setText(item.getTitle());
                vh.tysdkn_tv_trade_desc.setText(item.getContent());
                vh.tysdkn_tv_price.setText("￥" + item.getBuyer_price());
                // The click reads list.get(position) when tapped, so it uses whatever entry is at
                // that index then, and sends its order id to the external screen.
                vh.tysdkn_rl_trade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartAppJson   jo= new StartAppJson();
                        jo.setActivity("TradeGameIdDetailAct");
                        jo.setValue1(list.get(position).getOrder_id());
                        jo.setUid(""+ TYAppService.tyuserinfo.getUid());
                        String json = JsonUtil.parseBeanToJson(jo);
                        AppUtils.newOpenApp(getActivity(), json);
                    }
                });
            }
            return rootview;
        }
    }


    /**
     * refresh replaces the rows and LoadMore appends them, as checked in onSuccess.
     */
    enum RequestMode {refresh, LoadMore}
}

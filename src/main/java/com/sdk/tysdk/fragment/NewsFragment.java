/*
 * Shows the signed-in member's message list and lets the user open, mark as read or delete each
 * message. On view creation the fragment clears a red-dot marker on the host activity, then
 * initData fetches the list with NetHandler.getNewsList and stores it in datalistBeans, which the
 * inner NewsAdapter reads on every bind. Tapping a row opens NewsInfoFragment, marks the message
 * read on the server and in preferences, and posts ReadMessageEvent. Long-pressing asks for
 * confirmation, and a successful delete reloads the list through initData.
 */
package com.sdk.tysdk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends NewBaseF {
    public static final String TAG = NewsFragment.class.getSimpleName();
    private ListView lv_news;
    private List<NewsListBean.DatalistBean> datalistBeans = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private long timeMax = 0;
    private LinearLayout tysdkn_ll_nothing_news;
    private ProgressBar tysdkn_pb_news;

    public NewsFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }


    public static NewsFragment newInstance(OnFragJumpListener onFragJumpListener){
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_news,null);
        initView(view);
        ((TYActivity)getActivity()).clearRedMsg(2);
        return view;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    private void initView(View view) {
        lv_news = view.findViewById(Ry.id.tysdkn_lv_news);
        tysdkn_ll_nothing_news = view.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_pb_news = view.findViewById(Ry.id.tysdkn_progressbar);
        newsAdapter = new NewsAdapter();

        lv_news.setAdapter(newsAdapter);
        view.findViewById(Ry.id.tysdk_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        // The list loads only after the adapter is attached, so the notifyDataSetChanged calls in
        // the callback reach a live adapter.
        initData();
    }

    /**
     * 已读消息
     *
     */
    private void readNews(NewsListBean.DatalistBean datalistBean) {
        NetHandler.newsSetting(TYAppService.token, "read", datalistBean.getM_id(), null);
        NetHandler.getNewsList(TYAppService.token, 3, 1, null);
        // The key is the message id and the member id joined by "&", for example 42 and 1001 give
        // "42&1001". Read state is therefore kept per account on the device, and getView builds
        // the same key to decide whether the red dot shows.
        PreferencesUtils.putBoolean(getActivity(), "news_read", datalistBean.getM_id() + "&" + TYAppService.mem_id, true);
    }

    private void deleteNews(int mid) {
        NetHandler.newsSetting(TYAppService.token, "deleted", mid, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Reloading the whole list is how the deleted row disappears; nothing is removed
                // from datalistBeans locally.
                NewsFragment.this.initData();
            }

            @Override
            public void onFail(OnetError error) {
                show(error.getMsg());

            }
        });
    }
    private void initData() {
        // With no network the method returns before the spinner is shown, and the list keeps
        // whatever it showed before.
        if (!HttpUtils.isNetWorkConneted(getActivity())) {
            AppUtils.show(getActivity(), "请检查网络");
            return;
        }
        tysdkn_pb_news.setVisibility(View.VISIBLE);
        NetHandler.getNewsList(TYAppService.token, 3, 1, new NewNetCallBack<NewsListBean>() {
            @Override
            public void onSuccess(NewsListBean response) {
                tysdkn_pb_news.setVisibility(View.GONE);
                // A null response hides the spinner but leaves both the rows and the empty
                // placeholder unchanged.
                if(response==null){
                    return;
                }
                // The field is replaced, not filled, and the adapter reads the field on each call,
                // so the notify below shows the new list. A null list makes getCount return 0.
                datalistBeans = response.getDatalist();
                if (datalistBeans == null || datalistBeans.size() ==0) {
                    newsAdapter.notifyDataSetChanged();
                    tysdkn_ll_nothing_news.setVisibility(View.VISIBLE);
                } else {
                    newsAdapter.notifyDataSetChanged();
                    tysdkn_ll_nothing_news.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_pb_news.setVisibility(View.GONE);
                // On failure the empty placeholder is shown even if rows from an earlier load are
                // still listed.
                tysdkn_ll_nothing_news.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
    }




    class NewsAdapter extends BaseAdapter {

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return datalistBeans == null ? 0 : datalistBeans.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, so the child views are looked up and both listeners are
            // set again on every bind. This keeps a recycled row from acting on the message it
            // showed before.
            if (view == null) {
                view = View.inflate(getActivity(), Ry.layout.tysdkn_item_news, null);
            }
            TextView tysdkn_tv_item_news_title = view.findViewById(Ry.id.tysdkn_tv_item_news_title);
            TextView tysdkn_tv_item_news_date = view.findViewById(Ry.id.tysdkn_tv_item_news_date);
            ImageView tysdkn_iv_news_red = view.findViewById(Ry.id.tysdkn_iv_news_red);
            RelativeLayout tysdkn_rl_news = view.findViewById(Ry.id.tysdkn_rl_news);
            TextView tysdkn_tv_item_news_content = view.findViewById(Ry.id.tysdkn_tv_item_news_content);

            // Declared final so the click and long-click listeners capture the message for this
            // position.
            final NewsListBean.DatalistBean datalistBean = datalistBeans.get(i);

            tysdkn_rl_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onJump(NewsInfoFragment.newInstance(datalistBean, onFragJumpListener), NewsInfoFragment.TAG, null);
                    readNews(datalistBean);

                    // The flag is cleared before ReadMessageEvent is posted, so subscribers see no
                    // pending notice when they react.
                    if (TYAppService.hasnewnotice) {
                        TYAppService.hasnewnotice = false;
                    }
                    TYEvent.getDefault().post(new ReadMessageEvent());
                    // Rebinding makes getView read the preference just written in readNews, which
                    // hides this row's red dot.
                    newsAdapter.notifyDataSetChanged();
                }
            });
            tysdkn_rl_news.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("弹出警告框");
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The delete runs only on the positive button. The negative button
                            // does nothing, and the dialog still closes after either button.
                            deleteNews(datalistBean.getM_id());

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.create().show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
            // The red dot is hidden when mode is 1 or when the per-member read flag is set, and
            // shown in every other case.
            if (datalistBean.getMode() == 1 ||PreferencesUtils.getBoolean(getActivity(), "news_read", datalistBean.getM_id() + "&" + TYAppService.mem_id)) {
                tysdkn_iv_news_red.setVisibility(View.INVISIBLE);
            } else {
                tysdkn_iv_news_red.setVisibility(View.VISIBLE);
            }
            tysdkn_tv_item_news_title.setText(datalistBean.getM_title());
            tysdkn_tv_item_news_content.setText(datalistBean.getM_content());
            tysdkn_tv_item_news_date.setText(DateUtil.newsDateFormat(datalistBean.getM_time()));
            return view;
        }
    }
}

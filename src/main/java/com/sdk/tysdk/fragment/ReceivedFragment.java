/*
 * Lists the gift packs the user has received. onCreateView builds the list with an empty adapter
 * and a visible progress bar, then initData requests page 1 through NetHandler using the token and
 * appid from TYAppService. On success the results replace dataList, are sorted so recharge gifts
 * come first, and the first item of each kind is flagged to show a label before the adapter
 * refreshes. An empty result or a failure hides the progress bar and shows the empty-state view.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sdk.tysdk.adapter.ReceivedAdapter;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReceivedFragment extends NewBaseF {
    /**
     * Shared with ReceivedAdapter. It is cleared and refilled in place, so the adapter keeps
     * holding the same list.
     */
    private List<MyGiftListBean.DatalistBean> dataList;
    private ReceivedAdapter adapter;
    private ProgressBar tysdkn_new_gift_pb;
    private ListView tysdkn_new_gift_lv;
    private LinearLayout tysdkn_new_gift_nothing_ll;

    /**
     * The listener is passed through to NewBaseF.
     */
    public ReceivedFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_received_fragment, null, false);
        // initView must run before initData, because the callback uses dataList, the adapter and
        // the views that initView creates.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Only page 1 is requested; no further pages are loaded here.
        NetHandler.getMyGiftList(1, TYAppService.token, TYAppService.appid, new NewNetCallBack<MyGiftListBean>() {
            @Override
            public void onSuccess(MyGiftListBean response) {
                // Cleared first, so the list holds only the items from this response.
                dataList.clear();

                tysdkn_new_gift_pb.setVisibility(View.GONE);
                // response为null，或者getDatalist().size()==0时，提示无礼包
                if (response != null && response.getDatalist().size() > 0) {
                    dataList.addAll(response.getDatalist());
                    // Sorting must come before filtering. The filter flags the first item of each
                    // kind in list order, which after sorting is the first recharge gift and the
                    // first ordinary gift.
                    myGiftSort();
                    filterMyGiftListBeanDatalistBean();

                } else {
                    tysdkn_new_gift_nothing_ll.setVisibility(View.VISIBLE);
                }
                // Called in both branches, so the cleared list is redrawn even when nothing was
                // returned.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_new_gift_pb.setVisibility(View.GONE);
                tysdkn_new_gift_nothing_ll.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
    }

    private void myGiftSort() {
        // Collections.sort is stable, so items with equal is_recharge_gift keep their server
        // order. With values 1 and 0, o2 - o1 puts the 1s first; for example, [0,1,0] becomes
        // [1,0,0].
        Collections.sort(dataList, new Comparator<MyGiftListBean.DatalistBean>() {
            @Override
            public int compare(MyGiftListBean.DatalistBean o1, MyGiftListBean.DatalistBean o2) {
                return o2.getIs_recharge_gift() - o1.getIs_recharge_gift(); //降序排序
            }
        });
    }

    private void initView(View view) {
        tysdkn_new_gift_pb = view.findViewById(Ry.id.tysdkn_new_gift_pb);
        tysdkn_new_gift_lv = view.findViewById(Ry.id.tysdkn_new_gift_lv);
        // The progress bar stays visible until the request finishes, whether it succeeds or fails.
        tysdkn_new_gift_pb.setVisibility(View.VISIBLE);
        tysdkn_new_gift_nothing_ll = view.findViewById(Ry.id.tysdkn_new_gift_nothing_ll);
        dataList = new ArrayList<>();
        // The adapter gets the same list instance that initData later fills.
        adapter = new ReceivedAdapter(getActivity(), dataList);
        tysdkn_new_gift_lv.setAdapter(adapter);

    }

    /**
     * 相同类型的充值礼包和普通礼包 只需要第一个设置为true
     */
    public void filterMyGiftListBeanDatalistBean() {
        // Any is_recharge_gift other than 1 counts as an ordinary gift. Flags are only set to true
        // here, never cleared, so on a freshly loaded list at most two items get a label, one of
        // each kind; for example, [1,1,0,0] flags the items at indices 0 and 2.
        boolean rechargeGiftTag = false, normalGiftTag = false;
        for (int i = 0; i < dataList.size(); i++) {
            MyGiftListBean.DatalistBean datalistBean = dataList.get(i);
            if (datalistBean.getIs_recharge_gift() == 1) { // 是充值礼包
                if (!rechargeGiftTag) {
                    rechargeGiftTag = true;
                    dataList.get(i).setShowLable(true);
                }
            } else { // 是普通礼包
                if (!normalGiftTag) {
                    normalGiftTag = true;
                    dataList.get(i).setShowLable(true);
                }
            }
        }
    }


}

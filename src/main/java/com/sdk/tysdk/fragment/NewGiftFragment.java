/*
 * Loads the gift list and keeps only gifts that have started and have not been claimed. It orders
 * recharge gifts first and marks the first gift of each group so a label is shown for it. The
 * fragment shares dataList with NewGiftAdapter, so results are written into that same list and the
 * adapter is notified. A NewGiftEvent posted on the bus repeats the load on the main thread.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.NewGiftAdapter;
import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.NewGiftEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewGiftFragment extends NewBaseF {

    private ProgressBar tysdkn_new_gift_pb;
    private ListView tysdkn_new_gift_lv;
    private NewGiftAdapter adapter;
    private ArrayList<GiftListBean.DatalistBean> dataList;
    private LinearLayout tysdkn_new_gift_nothing_ll;
    /**
     * Index just before the first non-recharge gift after sorting, set by
     * filterGiftListBeanDatalistBean.
     */
    private int tag;

    public NewGiftFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewGiftEvent event) {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_new_gift_fragment, null, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {

        NetHandler.getGiftList(TYAppService.appid, TYAppService.token, new NewNetCallBack<GiftListBean>() {

            @Override
            public void onSuccess(GiftListBean response) {

                // dataList is cleared, not replaced, because the adapter holds this list object.
                dataList.clear();
                //过滤礼包
                for (GiftListBean.DatalistBean datalistBean : response.getDatalist()) {
                    //过滤已开始的礼包
                    boolean started = DateUtil.isExpired(datalistBean.getStart_time());
                    // A gift is kept when DateUtil.isExpired reports its start time as past and
                    // getHasgetgift() returns an empty string.
                    if (started ) {
                        //过滤未领取的礼包
                        if(datalistBean.getHasgetgift().equals("")){
                            dataList.add(datalistBean);
                        }
                    }
                }

                if (dataList.size()>0){
                    tysdkn_new_gift_nothing_ll.setVisibility(View.GONE);
                    //礼包排序
                    giftSort();
                    //为排序后的第一个充值礼包和第一个普通礼包添加标示
                    filterGiftListBeanDatalistBean();
                } else{
                    tysdkn_new_gift_nothing_ll.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                tysdkn_new_gift_pb.setVisibility(View.GONE);
            }

            @Override
            public void onFail(OnetError error) {

                tysdkn_new_gift_pb.setVisibility(View.GONE);
                tysdkn_new_gift_nothing_ll.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });

    }

    /**
     * Orders by is_recharge_gift in descending order, so values 0, 1, 0, 1 become 1, 1, 0, 0;
     * Collections.sort is stable, so the server order holds inside each group.
     */
    private void giftSort() {
        Collections.sort(dataList, new Comparator<GiftListBean.DatalistBean>() {
            @Override
            public int compare(GiftListBean.DatalistBean o1, GiftListBean.DatalistBean o2) {
                return o2.getIs_recharge_gift() - o1.getIs_recharge_gift();
            }
        });
    }

    /**
     * Must run after giftSort; it sets the label on the first gift with is_recharge_gift 1 and on
     * the first gift with any other value. With two recharge gifts first, the first normal gift
     * sits at index 2 and tag becomes 1; with no recharge gift, tag becomes -1. If no normal gift
     * exists, tag keeps its previous value.
     */
    public void filterGiftListBeanDatalistBean() {
        boolean rechargeGiftTag = false;//标记第一个充值券
        boolean normalGiftTag = false;//标记第一个普通券
        for (int i = 0; i < dataList.size(); i++) {
            GiftListBean.DatalistBean datalistBean = dataList.get(i);
            //拿第一个充值券和第一个普通券
            if (datalistBean.getIs_recharge_gift() == 1) {
                if (!rechargeGiftTag) {
                    rechargeGiftTag = true;
                    dataList.get(i).setShowLable(true);
                }
            } else {
                if (!normalGiftTag) {
                    tag = i - 1;
                    normalGiftTag = true;
                    dataList.get(i).setShowLable(true);
                }
            }
        }
    }

    private void initView(View view) {
        tysdkn_new_gift_pb = view.findViewById(Ry.id.tysdkn_new_gift_pb);
        tysdkn_new_gift_lv = view.findViewById(Ry.id.tysdkn_new_gift_lv);
        // The progress bar is shown here and hidden by either callback of initData.
        tysdkn_new_gift_pb.setVisibility(View.VISIBLE);
        tysdkn_new_gift_nothing_ll = view.findViewById(Ry.id.tysdkn_new_gift_nothing_ll);//无礼包状态的布局


        // The list is created before the adapter so both refer to one object that initData later
        // fills.
        dataList = new ArrayList<>();
        adapter = new NewGiftAdapter(getActivity(), dataList);
        tysdkn_new_gift_lv.setAdapter(adapter);

    }

}

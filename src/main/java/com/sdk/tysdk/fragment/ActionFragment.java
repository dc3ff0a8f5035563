/*
 * Lists activities from NetHandler.getActiveListUrl in an ActionAdapter and opens a tapped
 * activity's detail page in a WebViewFragment. The list is reloaded on every onResume, after
 * initView has created the backing list and adapter in onCreateView. An empty-data view is shown
 * when the response has no entries or the request fails.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sdk.tysdk.adapter.ActionAdapter;
import com.sdk.tysdk.bean.ActionListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class ActionFragment extends NewBaseF implements ActionAdapter.ItemOnClick {

    public static final String TAG = ActionFragment.class.getSimpleName();
    private ListView tysdkn_action_lv;
    /**
     * Owned by this fragment and shared with ActionAdapter, which is created with it, so contents
     * are changed in place followed by notifyDataSetChanged.
     */
    private List<ActionListBean.ListBean> dataList;
    private ActionAdapter actionAdapter;
    private LinearLayout tysdkn_ll_nothing;

    public ActionFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static ActionFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle bundle = new Bundle();
        ActionFragment fragment = new ActionFragment(onFragJumpListener);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLandscape) {

    }

    /**
     * Loads again each time the fragment resumes, so returning from the detail page fetches a
     * fresh list.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Ry.layout.tysdkn_action_fragment, null, false);
        initView(rootView);
        return rootView;
    }

    private void initData() {
        NetHandler.getActiveListUrl(new NewNetCallBack<ActionListBean>() {
            @Override
            public void onSuccess(ActionListBean response) {
                // Cleared before the size check so that an empty response also removes rows from
                // an earlier load.
                dataList.clear();
                if (response != null && response.getDatalist().size() > 0) {
                    tysdkn_ll_nothing.setVisibility(View.GONE);
                    dataList.addAll(response.getDatalist());
                } else {
                    tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                }
                actionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(OnetError error) {
                // The list is not cleared on failure, so rows from an earlier successful load stay
                // behind the empty view.
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });

    }

    private void initView(View view) {
        tysdkn_action_lv = view.findViewById(Ry.id.tysdkn_action_lv);
        tysdkn_ll_nothing = view.findViewById(Ry.id.tysdkn_ll_nothing);
        dataList = new ArrayList<>();
        actionAdapter = new ActionAdapter(getActivity(), dataList, this);
        tysdkn_action_lv.setAdapter(actionAdapter);
    }

    /**
     * Called by ActionAdapter with the activity's detail URL, which is handed to WebViewFragment
     * as the page to open with a fixed title.
     */
    @Override
    public void onClick(String detail_h5) {
        onJump(WebViewFragment.newInstance(detail_h5,"活动详情",onFragJumpListener), WebViewFragment.TAG,"");
    }
}

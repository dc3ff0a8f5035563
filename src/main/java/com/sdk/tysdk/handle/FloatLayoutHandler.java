/*
 * Fills a floating panel with the logged-in user's avatar, nickname and 宇币 balance. It then loads
 * a grid of quick-action icons from the network and sends taps on them to the matching screens.
 * The constructor runs initView once, which reads static state from TYAppService and hides the
 * FloatWindowView when no user is logged in. Icon data arrives asynchronously into the datas list
 * that the grid's FloatAdapter already holds, so the adapter is refreshed after each load. Taps on
 * grid items come back through onClick with the item's type, url and title.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.adapter.FloatAdapter;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.fragment.ActionFragment;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.RechargeDiscountFra;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.run.OpenUIRun;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.ImageViewPlus;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed to FloatAdapter as its item-click listener, so grid taps arrive in onClick below.
 */
public class FloatLayoutHandler implements FloatAdapter.ItemClick {

    private Activity mActivity;
    private List<QuickIconListBean.ListBean> datas;

    public FloatLayoutHandler(View rootView, Activity mActivity) {
        this.mActivity = mActivity;
        initView(rootView);
    }

    private void initView(View rootView) {
        ImageViewPlus tysdkn_user_img = rootView.findViewById(Ry.id.tysdkn_user_img);
        TextView tysdkn_tv_mine_nick_name = rootView.findViewById(Ry.id.tysdkn_tv_mine_nick_name);
        RelativeLayout tysdkn_float_layout_rl = rootView.findViewById(Ry.id.tysdkn_float_layout_rl);
        TextView tysdkn_yubi_tv = rootView.findViewById(Ry.id.tysdkn_yubi_tv);
        // The header row closes the current dialog, then queues OpenUIRun on the main looper so it
        // runs after this click handler returns.
        tysdkn_float_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.cleanDialog();
                new Handler(Looper.getMainLooper()).post(new OpenUIRun(mActivity));
            }
        });
        TYUserInfo userInfo = TYAppService.tyuserinfo;
        // With no logged-in user the view is hidden and the grid is never built, so datas and
        // adapter stay null.
        if (userInfo == null) {
            FloatWindowView.getInstance(mActivity).setVisibility(View.GONE);
            return;
        }
        FloatWindowView.getInstance(mActivity).setVisibility(View.VISIBLE);
        String avatar = userInfo.getAvatar();
        // A null or empty avatar falls back to a bundled drawable; otherwise the URL is handed to
        // HttpUtils to load into the image view.
        if (!TextUtils.isEmpty(avatar)) {
        HttpUtils.onNetAcition(tysdkn_user_img, avatar, 2);
        } else {
            tysdkn_user_img.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
        }
        String nickName = userInfo.getNickname();
        tysdkn_tv_mine_nick_name.setText(nickName);
        BigDecimal usertyb = TYAppService.usertyb;
        // Without a cached balance the label keeps its layout text.
        if (usertyb!=null)
            tysdkn_yubi_tv.setText("宇币: " + usertyb.toString());
        GridView tysdkn_float_layout_gv = rootView.findViewById(Ry.id.tysdkn_float_layout_gv);
        // The list is created before initData so the callback fills the same list the adapter is
        // built around.
        datas = new ArrayList<>();
        initData();
        tysdkn_float_layout_gv.setAdapter(adapter =new FloatAdapter(mActivity, datas,this));
    }

    /**
     * Assigned in initView; the network callback refreshes the grid through it.
     */
    private FloatAdapter adapter;
    private void initData() {
        NetHandler.getQuickIconList(new NewNetCallBack<QuickIconListBean>() {
            @Override
            public void onSuccess(QuickIconListBean response) {
                try {
                    datas.clear();
                    // Entries titled "超V会员" are removed, and i-- rechecks the slot that the next
                    // element shifted into. For example, titles [A, 超V会员, 超V会员, B] first lose
                    // index 1, the second match moves to index 1, and the decrement makes the loop
                    // test it again, leaving [A, B].
                    if (response.getList().size()>0){
                        datas.addAll(response.getList());
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getTitle().equals("超V会员")){
                                datas.remove(datas.get(i));
                                i--;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(OnetError error) {
            }
        });
    }

    @Override
    public void onClick(int type, String url, String title) {
        // Type 5 only shows a toast, so the dialog stays open for it. Every other type, including
        // unlisted ones, closes the dialog first.
        if (type != 5)Dialogs.cleanDialog();
        switch (type) {
            case 1:
                //添加账号
                TYActivity.newInstanceSwitchFrg(mActivity,AddIDFragment.TAG,"");
                break;
            case 2:
                TYActivity.newInstanceSwitchFrg(mActivity, CurrentGameFragment.TAG, "");
                break;
            case 3:
                //充值中心
                TYActivity.newInstanceSwitchFrg(mActivity, PayTyFragment.TAG, "");
                break;
            case 4:
                //充值折扣
                TYActivity.newInstanceSwitchFrg(mActivity, CurrentGameFragment.TAG, RechargeDiscountFra.TAG);
                break;
            case 5:
                Toast.makeText(mActivity,"暂未开放",Toast.LENGTH_SHORT).show();
                break;
            case 6:
                //积分兑换
                TYAppService.isYub = false;
                TYAppService.isBindPhone = false;
                Dialogs.showWebview(mActivity, "", TYAppService.sNewInitSdkBean.tips_integral, TYAppService.token);
                break;
            case 7:
                //领取福利
                TYActivity.newInstanceSwitchFrg(mActivity, CurrentGameFragment.TAG, ActionFragment.TAG);
                break;
            case 8:
                // 打开的地址链接  url
                // 标题  title
                TYActivity.newInstance(mActivity, url, title);
                break;
        }
    }
}

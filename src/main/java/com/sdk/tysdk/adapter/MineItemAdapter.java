/*
 * Fills a grid of "mine" feature entries from TYAppService.sNewInitSdkBean.new_main_item, which
 * must be non-null because getCount reads it without a check. On every call, getView rebuilds the
 * whole MineIconInfo list through getMineIconInfo and takes the entry at its position. It then
 * sizes the icon, badge and text according to whether AppUtils.isLand reports landscape.
 * getMineIconInfo derives the status text from the current TYAppService.tyuserinfo. As a side
 * effect, it stores the link and title of the "绑定手机" entry in static fields of TYAppService.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MineIconInfo;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewMainItemBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class MineItemAdapter extends BaseAdapter {
    private static final String MIDDLESTAR = "1****************1";

    private static final String ALLSTAR = "******************";
    private Context mContext;

    public MineItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return TYAppService.sNewInitSdkBean.new_main_item.size();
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
        // Inflates a fresh view each time. Because the status text and badge are set only in some
        // cases below, the layout's defaults are what show in the other cases.
        View view = LayoutInflater.from(mContext).inflate(
                Ry.layout.tysdkn_fragment_mine_gridview_item, null, false);
        List<MineIconInfo> mineIconInfos = getMineIconInfo();
        ImageView imgGameIcon = view.findViewById(Ry.id.tysdkn_img_game_icon);
        ImageView sendCredits = view.findViewById(
                Ry.id.tysdkn_img_send_credits_id);
        TextView textFeatureName = view.findViewById(
                Ry.id.tysdkn_text_feature_name_id);
        TextView textAlert = view.findViewById(Ry.id.tysdkn_text_alert_name_id);
        TextView tvnumber = view.findViewById(Ry.id.text_number_id);

        MineIconInfo mineIconInfo = mineIconInfos.get(position);
        HttpUtils.onNetAcition(imgGameIcon, mineIconInfo.getUrl(), 1);

        boolean land = AppUtils.isLand(mContext);

        RelativeLayout.LayoutParams itemParams = null;
        // A 23×11 dp badge placed to the right of the icon. The margins set below are in raw
        // pixels, not dp, and are negative, so the badge is pulled up and left to overlap the
        // icon's corner.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams( DimensionUtil.dip2px(mContext,23), DimensionUtil.dip2px(mContext,11));
        if (land) {
            textFeatureName.setTextSize(10);
            // -1 is MATCH_PARENT, so the cell spans the full width and is 67 dp tall. Both
            // orientations use the same cell size and differ only in text and icon size (20 dp
            // here, 26 dp in portrait).
            itemParams = new RelativeLayout.LayoutParams(-1, DimensionUtil.dip2px(mContext,67));
            RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext,20),DimensionUtil.dip2px(mContext,20));

            lay.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgGameIcon.setLayoutParams(lay);

            layoutparams.setMargins(-15, -20, 0, 0);
        } else {
            textFeatureName.setTextSize(12);
            itemParams = new RelativeLayout.LayoutParams(-1,  DimensionUtil.dip2px(mContext,67));
            RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext,26),DimensionUtil.dip2px(mContext,26));
            lay.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgGameIcon.setLayoutParams(lay);
            layoutparams.setMargins(-15, -15, 0, 0);
        }
        layoutparams.addRule(RelativeLayout.RIGHT_OF, Ry.id.tysdkn_img_game_icon);

        // The layout's root view must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout layout = (RelativeLayout) view;
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(itemParams);
        sendCredits.setLayoutParams(layoutparams);

        if (mineIconInfo.isRightIconShow()) {
            // getRightIconUrl holds a drawable resource id, such as
            // Ry.drawable.tysdkn_send_credits, and is passed to setBackgroundResource as that id.
            sendCredits.setBackgroundResource(mineIconInfo.getRightIconUrl());
        }
        textFeatureName.setText(mineIconInfo.getFeatureName());

        String alertMessage = mineIconInfo.getAlertMessage();
        if (alertMessage != null && !"".equals(alertMessage)) {
            textAlert.setText(alertMessage);
        }
        // The first four positions, 0 to 3, make the status text visible even when no message was
        // set. Other positions keep the layout's own visibility.
        if (position <= 3) {
            textAlert.setVisibility(View.VISIBLE);
        }

        // The badge shows only when the entry's integral value, stored through setNew_main_item,
        // is above zero.
        if (mineIconInfo.getNew_main_item() > 0) {
            sendCredits.setVisibility(View.VISIBLE);
        } else {
            sendCredits.setVisibility(View.GONE);
        }

        if (mineIconInfo.getFeatureName() == null) {
            return view;
        }
        if (!"我的消息".equals(mineIconInfo.getFeatureName())) {
            return view;
        }
        // Shows the unread count only on the "我的消息" entry and only when a user is present with a
        // non-zero count. For example, a count of 3 becomes the text "3".
        int messageNumber = TYAppService.tyuserinfo == null ? 0 : TYAppService.tyuserinfo.getMessage();
        if (messageNumber == 0) {
            return view;
        }
        tvnumber.setVisibility(View.VISIBLE);
        tvnumber.setText("" + messageNumber);
        return view;
    }

    private boolean isNet() {
        NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
        if (sNewInitSdkBean == null) {
            return false;
        }
        List<NewInitSdkBean.IndexconfigBean> indexconfig = sNewInitSdkBean.indexconfig;
        return indexconfig != null && indexconfig.size() > 0;
    }

    /**
     * Builds one MineIconInfo per main item, in the same order, so that list indexes match grid
     * positions. The initial capacity of 8 is only a sizing hint; the list grows as needed.
     */
    public List<MineIconInfo> getMineIconInfo() {
        List<MineIconInfo> mineIconInfos = new ArrayList<>(8);
        NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
        List<NewMainItemBean> mainItems = sNewInitSdkBean.new_main_item;
        TYUserInfo userInfo = TYAppService.tyuserinfo;
        for (int i = 0; i < mainItems.size(); i++) {
            NewMainItemBean mainItemBean = mainItems.get(i);
            // If several entries have this title, the last one's link and title are the ones left
            // in the static fields.
            if (mainItemBean.getTitle().equals("绑定手机")) {
                TYAppService.bindPhoneUrl = mainItemBean.getUrl();
                TYAppService.bindPhoneTitle = mainItemBean.getTitle();
            }
            MineIconInfo iconInfo = new MineIconInfo();

            iconInfo.setUrl(mainItemBean.getImg());

            iconInfo.setFeatureName(mainItemBean.getTitle());

            iconInfo.setNew_main_item(mainItemBean.getIntegral());

            if ("绑定手机".equals(mainItemBean.getTitle())) {
                String phone = userInfo == null ? null : userInfo.getPhone();
                // The "已绑定" text is set only when a phone number is present. Otherwise the entry
                // has no status text, but it still gets the badge icon below.
                if (!TextUtils.isEmpty(phone)) {
                    iconInfo.setAlertMessage("已绑定");
                }
                iconInfo.setRightIconShow(true);
                iconInfo.setRightIconUrl(Ry.drawable.tysdkn_send_credits);
            } else if ("实名认证".equals(mainItemBean.getTitle())) {
                // No user gives -1, which, like any value outside 0 to 3, matches no case and
                // leaves the status text unset.
                int real = userInfo == null ? -1 : userInfo.getReal();
                switch (real) {
                    case 0:
                        iconInfo.setAlertMessage("未认证");
                        break;
                    case 1:
                        iconInfo.setAlertMessage("已认证");
                        break;
                    case 2:
                        iconInfo.setAlertMessage("认证审核中");
                        break;
                    case 3:
                        iconInfo.setAlertMessage("认证失败");
                        break;
                }
                iconInfo.setRightIconShow(true);
                iconInfo.setRightIconUrl(Ry.drawable.tysdkn_send_credits);
            }

            mineIconInfos.add(iconInfo);
        }
        return mineIconInfos;
    }
}

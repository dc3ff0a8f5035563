/*
 * Feeds a ListView of gift packs the user already holds, reusing the claim-list row layout. The
 * count text shows the expiry date instead, the button always reads '使用', and tapping it shows the
 * stored pack code in a copy dialog. Recharge and ordinary packs can carry a label whose size and
 * margins depend on a flag set when the first labelled recharge pack is bound. The info area posts
 * a ReceiveEvent for the gift's details page on TYEvent's default instance.
 */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.event.ReceiveEvent;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class ReceivedAdapter extends BaseAdapter {
    private List<MyGiftListBean.DatalistBean> dataList;
    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Set true once a labelled recharge row is bound, and never reset. After that, labelled
     * ordinary rows keep whatever layout params their label already has instead of getting 70 x 24
     * dp with a 30 px bottom margin, so the result depends on bind order.
     */
    private boolean myGiftAdapterIsRechargeGift;

    public ReceivedAdapter(Activity mContext, List<MyGiftListBean.DatalistBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is cached through a ViewHolder tag, and every field is rebound on each call
        // because recycled rows keep their previous content.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, Ry.layout.tysdkn_item_get_gift, null);
            holder = new ViewHolder();
            holder.tysdkn_gift_number_tv = convertView.findViewById(Ry.id.tysdkn_gift_number_tv);
            holder.tysdkn_tv_gift_name = convertView.findViewById(Ry.id.tysdkn_tv_gift_name);
            holder.tysdkn_tv_gift_desc = convertView.findViewById(Ry.id.tysdkn_tv_gift_desc);
            holder.tysdkn_ll_gift_info = convertView.findViewById(Ry.id.tysdkn_ll_gift_info);
            holder.tysdkn_recharge_gift_tv = convertView.findViewById(Ry.id.tysdkn_recharge_gift_tv);
            holder.tysdkn_layout_item_gift_rv = convertView.findViewById(Ry.id.tysdkn_layout_item_gift_rv);
            holder.tysdkn_bt_gift_center = convertView.findViewById(Ry.id.tysdkn_bt_gift_center);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyGiftListBean.DatalistBean datalistBean = dataList.get(position);
        // The remaining-count view is reused here for the expiry date, so its colour is set on
        // every bind to replace whatever the layout or an earlier bind left.
        holder.tysdkn_gift_number_tv.setText("有效期: " + datalistBean.getEnd_time());
        holder.tysdkn_gift_number_tv.setTextColor(Color.parseColor("#111111"));
        // Hidden first on every bind, then shown again below only when isShowLable is true.
        holder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
        holder.tysdkn_tv_gift_name.setText(datalistBean.getTitle());
        holder.tysdkn_tv_gift_desc.setText(datalistBean.getContent());
        holder.tysdkn_bt_gift_center.setText("使用");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        // 屏幕参数
        float scale = mContext.getResources().getDisplayMetrics().density;//屏幕密度
        if (datalistBean.getIs_recharge_gift() == 1) {//1 充值礼包
            if (datalistBean.isShowLable()) {//充值礼包显示标签
                holder.tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                holder.tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_recharge_gift);
                myGiftAdapterIsRechargeGift = true;
                // Same dp-to-pixel rounding as the claim list. At density 3.0 the label is (int)
                // 210.5 = 210 by (int) 72.5 = 72 px.
                LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f), (int) (24 * scale + 0.5f));
                layoutParamsRechargeGift.topMargin = 20;
                layoutParamsRechargeGift.bottomMargin = 20;
                holder.tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);

            } else {
                holder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                layoutParams.topMargin = 20;
                layoutParams.bottomMargin = 20;
            }
        } else {
            if (datalistBean.isShowLable()) {
                holder.tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                holder.tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_ordinary_gift);
                // The test is the reverse of the claim list's: the fixed size and bottom margin
                // apply only while no labelled recharge row has been bound yet.
                if (!myGiftAdapterIsRechargeGift) {
                    LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f), (int) (24 * scale + 0.5f));
                    layoutParamsRechargeGift.bottomMargin=30;
                    holder.tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);
                }
            } else {
                holder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                layoutParams.topMargin = 20;
            }
        }
        // These margins go on the row container: 20 px on each side. The top margin is 20 only for
        // unlabelled rows, and the bottom margin is 20 only for unlabelled recharge rows. Labelled
        // rows keep 0 at top and bottom.
        holder.tysdkn_layout_item_gift_rv.setLayoutParams(layoutParams);
        holder.tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is read when the button is clicked, from the bean captured for this
                // bind, so a recycled row shows the code of the gift it now displays.
                final String code = datalistBean.getCode();
                Dialogs.showDialog_code(mContext, "礼包码", "", "复制礼包码", code, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        //跳转到礼包详情
        holder.tysdkn_ll_gift_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the details page address by appending the gift id, then posts it with the
                // title.
                String url = "http://sdk3.portal.example/gift/details.html?gift_id=";
                url += datalistBean.getGift_id();
                TYEvent.getDefault().post(new ReceiveEvent(url, datalistBean.getTitle()));
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tysdkn_gift_number_tv;
        Button tysdkn_bt_gift_center;
        TextView tysdkn_tv_gift_name;
        TextView tysdkn_tv_gift_desc, tysdkn_recharge_gift_tv;
        LinearLayout tysdkn_ll_gift_info;
        RelativeLayout tysdkn_layout_item_gift_rv;
    }

}

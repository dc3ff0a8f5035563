/*
 * Feeds a ListView of gift packs that can be claimed. Each row shows the title, the content and
 * the remaining stock, and tags recharge and ordinary packs with a label. The button then takes
 * one of four states: claimed, out of stock, platform-only or claim now. A pack counts as claimed
 * when the bean's hasgetgift is non-empty, or when a true preference flag exists under a key built
 * from the gift id and TYAppService.small_mem_id. getGift writes that flag after a successful
 * claim, so later binds show the row as claimed. Taps on the info area and on the out-of-stock
 * button post ReceiveEvent objects on TYEvent's default instance.
 */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.StartAppJson;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.NewGiftEvent;
import com.sdk.tysdk.event.ReceiveEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;

/**
 * 礼包领取 listview的adapter
 */
public class NewGiftAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so after the caller changes it the adapter needs
     * notifyDataSetChanged before the ListView shows the change.
     */
    private ArrayList<GiftListBean.DatalistBean> dataList;
    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Becomes true the first time a recharge pack with a visible label is bound, and it is never
     * reset. From then on, every labelled ordinary row bound afterwards also gets the fixed-size
     * label with a 30 px top margin. Because it follows bind order, scrolling can change which
     * rows get that spacing.
     */
    private boolean giftAdapterIsRechargeGift;

    /**
     * The Activity is kept for the dialogs, toasts, preference reads and writes, and the
     * platform-app launch done from click handlers.
     */
    public NewGiftAdapter(Activity mContext, ArrayList<GiftListBean.DatalistBean> dataList) {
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
        ViewHolder holder = null;
        // The first time a row is inflated, its child views are cached in a ViewHolder stored as
        // the view's tag. Recycled rows read the holder back instead of searching the layout
        // again.
        if (convertView == null) {
            convertView = View.inflate(mContext, Ry.layout.tysdkn_item_get_gift, null);
            holder = new ViewHolder();
            holder.tysdkn_gift_number_tv = convertView.findViewById(Ry.id.tysdkn_gift_number_tv);
            holder.tysdkn_bt_gift_center = convertView.findViewById(Ry.id.tysdkn_bt_gift_center);
            holder.tysdkn_tv_gift_name = convertView.findViewById(Ry.id.tysdkn_tv_gift_name);
            holder.tysdkn_tv_gift_desc = convertView.findViewById(Ry.id.tysdkn_tv_gift_desc);
            holder.tysdkn_ll_gift_info = convertView.findViewById(Ry.id.tysdkn_ll_gift_info);
            holder.tysdkn_layout_item_gift_rv = convertView.findViewById(Ry.id.tysdkn_layout_item_gift_rv);
            holder.tysdkn_recharge_gift_tv = convertView.findViewById(Ry.id.tysdkn_recharge_gift_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GiftListBean.DatalistBean datalistBean = dataList.get(position);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        holder.tysdkn_tv_gift_name.setText(datalistBean.getTitle());
        holder.tysdkn_tv_gift_desc.setText(datalistBean.getContent());
        // Html.fromHtml lets the fixed label and the remain count show in two colours inside one
        // TextView.
        holder.tysdkn_gift_number_tv.setText(Html.fromHtml("<font color='#666666'>剩余数量: </font><font color=\"#30B8FF\">" + datalistBean.getRemain() + "</font>"));
        // 屏幕参数
        float scale = mContext.getResources().getDisplayMetrics().density;//屏幕密度
        if (datalistBean.getIs_recharge_gift() == 1) {//1 充值礼包
            if (datalistBean.isShowLable()) {//充值礼包显示标签
                giftAdapterIsRechargeGift = true;
                holder.tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                holder.tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_recharge_gift);
                // Converts 70 x 24 dp to pixels by adding 0.5 before truncating. At density 1.5
                // that gives (int) 105.5 = 105 by (int) 36.5 = 36. At density 2.0 it gives 140 by
                // 48.
                LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f), (int) (24 * scale + 0.5f));
                layoutParamsRechargeGift.topMargin = 30;
                holder.tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);

            } else {
                holder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                layoutParams.topMargin = 20;
            }
        } else {
            if (datalistBean.isShowLable()) {
                holder.tysdkn_recharge_gift_tv.setVisibility(View.VISIBLE);
                holder.tysdkn_recharge_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_ordinary_gift);

                if (giftAdapterIsRechargeGift) {
                    //表示充值礼包和普通礼包交界处，加些屏顶间距
                    LinearLayout.LayoutParams layoutParamsRechargeGift = new LinearLayout.LayoutParams((int) (70 * scale + 0.5f), (int) (24 * scale + 0.5f));
                    layoutParamsRechargeGift.topMargin = 30;
                    holder.tysdkn_recharge_gift_tv.setLayoutParams(layoutParamsRechargeGift);
                }
            } else {
                holder.tysdkn_recharge_gift_tv.setVisibility(View.GONE);
                layoutParams.topMargin = 20;
            }
        }
        //已领取 或者 sp中存了记录
        if ((datalistBean.getHasgetgift() != null && !TextUtils.isEmpty(datalistBean.getHasgetgift())) || PreferencesUtils.getBoolean(mContext, datalistBean.getGift_id() + "&" + TYAppService.small_mem_id)) {
            holder.tysdkn_bt_gift_center.setText("已领取");
            holder.tysdkn_bt_gift_center.setEnabled(false);
        } else if (datalistBean.getRemain() <= 0) {//礼包库存为空
            holder.tysdkn_bt_gift_center.setText("淘号");
            holder.tysdkn_bt_gift_center.setEnabled(true);
            holder.tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);
            holder.tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://sdk3.portal.example/service/run.html";
                    TYEvent.getDefault().post(new ReceiveEvent(url, datalistBean.getTitle()));
                }
            });
        } else if (datalistBean.getApp_only() == 1) {//携带用户信息跳转到平台
            holder.tysdkn_bt_gift_center.setText("平台领取");
            holder.tysdkn_bt_gift_center.setEnabled(true);
            holder.tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_gift_platform_bg);
            holder.tysdkn_bt_gift_center.setTextColor(Color.parseColor("#30B8FF"));
            holder.tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartAppJson startAppJson = new StartAppJson();
                    startAppJson.setActivity("gamePackage");
                    // Integer.parseInt throws NumberFormatException if TYAppService.appid is not a
                    // decimal integer. TYAppService.tyuserinfo must be non-null by the time of the
                    // click.
                    startAppJson.setGame_id(Integer.parseInt(TYAppService.appid));
                    startAppJson.setUid(TYAppService.tyuserinfo.getUid() + "");
                    String gsonToString = JsonUtil.parseBeanToJson(startAppJson);
                    AppUtils.newOpenApp(mContext, gsonToString);
                }
            });
        } else {
            // Reached only for packs that are unclaimed, in stock and not platform-only. Tapping
            // the button sends the claim through getGift.
            holder.tysdkn_bt_gift_center.setEnabled(true);
            holder.tysdkn_bt_gift_center.setText("立即领取");
            holder.tysdkn_bt_gift_center.setTextColor(Color.parseColor("#ffffff"));
            holder.tysdkn_bt_gift_center.setBackgroundResource(Ry.drawable.tysdkn_gift_blue_bg);
            holder.tysdkn_bt_gift_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGift(datalistBean);
                }
            });
        }
        // The info area posts a ReceiveEvent carrying the details page address with this gift's id
        // appended as the gift_id value, along with the title.
        holder.tysdkn_ll_gift_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 获取礼包
     */
    private void getGift(final GiftListBean.DatalistBean datalistBean) {
        // Sends the gift id together with TYAppService.token, and the outcome arrives through the
        // NewNetCallBack methods below.
        NetHandler.getGift(datalistBean.getGift_id(), TYAppService.token, new NewNetCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                // The pack code is read from the response's "code" field and shown in a dialog
                // that offers to copy it.
                String code = JsonUtil.getFieldValue(response, "code");
                Dialogs.showDialog_code(mContext, "领取成功", "礼包码：", "复制礼包码", code, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                //通知礼包已领取
                TYEvent.getDefault().post(new NewGiftEvent());
                // Stores the claim under the same gift-and-member key that getView checks. The row
                // therefore renders as claimed on the next bind even if the server list is not
                // reloaded.
                PreferencesUtils.putBoolean(mContext, true, datalistBean.getGift_id() + "&" + TYAppService.small_mem_id);
            }

            @Override
            public void onFail(OnetError error) {
                // On failure only the error message is toasted. No flag is written, so the button
                // stays claimable.
                Toast.makeText(mContext, error.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

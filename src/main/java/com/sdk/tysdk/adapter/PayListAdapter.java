/*
 * Lists payment methods as single-choice rows. Each raw method string is matched by substring to a
 * display name and icon, and the row at pos gets the stroke background and the check image.
 * Tapping a row moves pos and maps the string to a channel name and a numeric type. It passes
 * those, with the raw string, to the registered IPayType, then calls notifyDataSetChanged so every
 * visible row redraws its highlight.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值类型
 */
public class PayListAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	protected List<String> list;
	/**
	 * An index into list, not a method value, so if the list shrinks to pos or fewer items no row
	 * is highlighted.
	 */
	private int pos=0;//用来保存用户选择的支付类型，默认选择第0项
	private IPayType payTypeListener;
	/**
	 * Written only inside the click handler and kept between clicks.
	 */
	private String payChannel,payWay;
	private int type;

	public PayListAdapter(Context context, List<String> list) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (list == null) {
			this.list = new ArrayList<String>();
		} else {
			this.list = list;
		}
	}

	public interface IPayType {	//单选列表项回调：传递用户选择的支付方式
		void payType(String payChannel,int type,String payWay);
	}

	public void setOnclickListener(IPayType payTypeListener) {
		this.payTypeListener=payTypeListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = inflater
					.inflate(Ry.layout.tysdkn_pay_item, null);
			vh = new ViewHolder();
			vh.tysdkn_pay_type_img = convertView
					.findViewById(Ry.id.tysdkn_pay_type_img);
			vh.tysdkn_pay_type_tv = convertView
					.findViewById(Ry.id.tysdkn_pay_type_tv);
			vh.tysdkn_pay_type_rl = convertView
					.findViewById(Ry.id.tysdkn_pay_type_rl);
			vh.tysdkn_pay_type_sel_img = convertView
					.findViewById(Ry.id.tysdkn_pay_type_sel_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

			// The checks run in this order and stop at the first match, so a string such as
			// "weixin" matches "wei" and shows the WeChat label. Strings containing "small" also
			// get the WeChat label and icon.
			if (list.get(position).contains("wei")){
				vh.tysdkn_pay_type_tv.setText("微信支付");
				vh.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_wechat);
			}else if (list.get(position).contains("ali")){
				vh.tysdkn_pay_type_tv.setText("支付宝支付");
				vh.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_zhifubao_img);
			}else if (list.get(position).contains("gamepay")){
				vh.tysdkn_pay_type_tv.setText("宇币支付");
				vh.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_yubi);
			}else if (list.get(position).contains("ptb")){
				vh.tysdkn_pay_type_tv.setText("余额支付");
				vh.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_yue);
			}else if (list.get(position).contains("small")){
				vh.tysdkn_pay_type_tv.setText("微信支付");
				vh.tysdkn_pay_type_img.setImageResource(Ry.drawable.tysdkn_recharge_wechat);
			}

		if(pos==position){//用来标记用户所选择的支付方式并把带颜色的被选中的背景突出
			vh.tysdkn_pay_type_rl.setBackgroundResource(Ry.drawable.tysdkn_recharge_choose_stroke);
			vh.tysdkn_pay_type_sel_img.setVisibility(View.VISIBLE);
		}else{
			vh.tysdkn_pay_type_rl.setBackgroundResource(Ry.drawable.tysdkn_recharge_choose_stroke_nor);
			vh.tysdkn_pay_type_sel_img.setVisibility(View.GONE);
		}

		vh.tysdkn_pay_type_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.w("TYYSDK", "payType : "+list.get(position));//支付方式在此处
				// pos changes even when no listener is registered, so the highlight moves either
				// way.
				pos = position;
				if(payTypeListener != null){
					// The type codes are ali 1, wei 2, and both ptb and gamepay 3. The "small"
					// case sets only the channel, so type keeps the value from the previous click,
					// which is 0 on the first.
					if (list.get(position).contains("wei")) {
						payChannel = "微信";
						type = 2;
					} else if (list.get(position).contains("ali")) {
						payChannel = "支付宝";
						type = 1;
					}else if (list.get(position).contains("ptb")){
						payChannel="余额";
						type =3;
					}else if (list.get(position).contains("gamepay")){
						payChannel="宇币支付";
						type =3;
					}else if (list.get(position).contains("small")){
						payChannel="未知";
					}
					payTypeListener.payType(payChannel,type,list.get(position));//点击时把选中的支付方式传给回调
				}
				notifyDataSetChanged();//自动刷新
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		ImageView tysdkn_pay_type_img; // 充值方式的图标
		TextView tysdkn_pay_type_tv; // 充值方式的说明
		RelativeLayout tysdkn_pay_type_rl; // 充值方式的布局（为了使用选中效果）
		ImageView tysdkn_pay_type_sel_img; // 充值方式的选中效果

	}
}

/*
 * Fills rows of quick-entry items, each showing an icon passed to HttpUtils.onNetAcition, a title
 * and an optional red dot. Whether the dot shows depends on three things: the entry's redDot
 * value, a value stored through TYRUtils under the key newMsgGift, and the flag
 * TYAppService.isShowGiftRed. When the dot qualifies, the gift flag on the NewMsgNotice singleton
 * is also set. Tapping a row passes the entry's type, url and title to the ItemClick from the
 * constructor.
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

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import java.util.List;

public class FloatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<QuickIconListBean.ListBean> datas;
    private Context context;
    private ItemClick click;

    public FloatAdapter(Context context, List<QuickIconListBean.ListBean> datas,ItemClick click) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
        this.click = click;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Row views are inflated once and then reused; their ViewHolder travels in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(Ry.layout.tysdkn_float_adapter_item, null);
            vh = new  ViewHolder();
            vh.tysdkn_float_item_tv = convertView.findViewById(Ry.id.tysdkn_float_item_tv);
            vh.tysdkn_float_item_iv = convertView.findViewById(Ry.id.tysdkn_float_item_iv);
            vh.tysdkn_tysdkn_float_item_red_iv = convertView.findViewById(Ry.id.tysdkn_tysdkn_float_item_red_iv);
            vh.tysdkn_float_item_rl = convertView.findViewById(Ry.id.tysdkn_float_item_rl);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        HttpUtils.onNetAcition(vh.tysdkn_float_item_iv,datas.get(position).getIcon(),1);
        vh.tysdkn_float_item_tv.setText(datas.get(position).getTitle());
        // A redDot of exactly 1 always shows the dot and sets the gift flag, without reading the
        // stored value.
        if (datas.get(position).getRedDot()==1){
            NewMsgNotice.getInstance().setGiftMsg(true);
            vh.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.VISIBLE);
        }
        
        else if (datas.get(position).getRedDot()>1){
            long newMsgGiftTime = TYRUtils.getIsBlockNewMsgTime(context, "newMsgGift");
            if (datas.get(position).getRedDot()>=newMsgGiftTime){
                TYRUtils.setIsBlockNewMsgTime(context,datas.get(position).getRedDot(),"newMsgGift");
                NewMsgNotice.getInstance().setGiftMsg(true);
                if (TYAppService.isShowGiftRed){
                    Log.w("isShowGiftRed","TYAppService.isShowGiftRed : "+position);
                    vh.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.VISIBLE);
                }else{
                    vh.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.GONE);
                }
            } else {
                vh.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.GONE);
            }

        }else{
            vh.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.GONE);
        }

        // Listener is reset on each bind so a recycled row reports its current entry.
        vh.tysdkn_float_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click!=null){click.onClick(datas.get(position).getType(),datas.get(position).getUrl(),datas.get(position).getTitle());}
            }
        });


        return convertView;
    }

    class ViewHolder{
         TextView tysdkn_float_item_tv;
         ImageView tysdkn_float_item_iv;
         ImageView tysdkn_tysdkn_float_item_red_iv;
         RelativeLayout tysdkn_float_item_rl;
    }

    public interface ItemClick{
        void onClick(int type,String url,String title);
    }

}

/*
 * Lists activity entries as rows. Each row shows a label, a title, a formatted creation time and a
 * status prompt chosen by the entry's rebate flag. Rows are recycled through a ViewHolder stored
 * as the view's tag. Tapping a row hands that entry's web URL to the ItemOnClick passed to the
 * constructor, if it is not null.
 */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.ActionListBean;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class ActionAdapter extends BaseAdapter {

    private List<ActionListBean.ListBean> dataList;
    private LayoutInflater mInflater;
    private Activity mContext;

    private ItemOnClick onClick;

    public ActionAdapter(Activity mContext, List<ActionListBean.ListBean> dataList,ItemOnClick onClick) {
        this.dataList = dataList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.onClick = onClick;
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
        ViewHolder vh = null;
        // convertView is null only for a newly created row; recycled rows carry their ViewHolder
        // in the tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, Ry.layout.tysdkn_action_adpter_item, null);
            vh = new ViewHolder();
            vh.tysdkn_action_item_ll = convertView.findViewById(Ry.id.tysdkn_action_item_ll);
            vh.tysdkn_action_item_tv = convertView.findViewById(Ry.id.tysdkn_action_item_tv);
            vh.tysdkn_action_item_title_tv = convertView.findViewById(Ry.id.tysdkn_action_item_title_tv);
            vh.tysdkn_action_item_time_tv = convertView.findViewById(Ry.id.tysdkn_action_item_time_tv);
            vh.tysdkn_action_status_tv = convertView.findViewById(Ry.id.tysdkn_action_status_tv);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // An is_rebate of 1 shows the apply prompt; any other value, including 0, shows the view
        // prompt.
        if (dataList.get(position).getIs_rebate() == 1){
            vh.tysdkn_action_status_tv.setText("申请 >");
        }else{
            vh.tysdkn_action_status_tv.setText("查看 >");
        }
        vh.tysdkn_action_item_tv.setText(dataList.get(position).getLabel());
        vh.tysdkn_action_item_title_tv.setText(dataList.get(position).getTitle());
        // create_time is appended to an empty string so DateUtil.getTimes receives it as text.
        vh.tysdkn_action_item_time_tv.setText(DateUtil.getTimes(dataList.get(position).getCreate_time()+""));
        // The listener is replaced on every bind, because a recycled row would otherwise keep the
        // URL of the entry it showed before.
        vh.tysdkn_action_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick!=null){onClick.onClick(dataList.get(position).getWeburl());}
            }
        });
        return convertView;
    }

    class ViewHolder{
        LinearLayout tysdkn_action_item_ll;
        TextView tysdkn_action_item_tv;
        TextView tysdkn_action_item_title_tv;
        TextView tysdkn_action_item_time_tv;
        TextView tysdkn_action_status_tv;
    }

    public interface ItemOnClick{
        void onClick(String url);
    }
}

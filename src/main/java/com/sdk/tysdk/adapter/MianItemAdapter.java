/*
 * Supplies the entries of the index configuration in TYAppService.sNewInitSdkBean.indexconfig, one
 * inflated view per entry. The count is zero whenever isNet finds the bean or its list null or
 * empty, so getView never runs against a missing list. Each view shows the entry's title and
 * image, and a red dot when the position equals TYAppService.redindex while
 * TYAppService.hasnewnotice is true. A tap posts a MainItemEvent carrying the entry's link and
 * title on the TYEvent bus.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.event.MainItemEvent;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class MianItemAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context mContext;

    public MianItemAdapter(LayoutInflater inflater, Context context) {
        inflate = inflater;
        mContext = context;
    }

    @Override
    public int getCount() {
        boolean iNet = isNet();
        return iNet ? TYAppService.sNewInitSdkBean.indexconfig.size() : 0;
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each call inflates a new view and reads the entry again, so it
        // always reflects the current indexconfig contents.
        View view = inflate.inflate(Ry.layout.tysdkn_main_f_adapter_item, null, false);
        ImageView ig = view.findViewById(Ry.id.tysdkn_main_f_item_iv);
        TextView name = view.findViewById(Ry.id.tysdkn_main_f_item_tv);

        final View red = view.findViewById(Ry.id.tysdkn_main_f_item_red);

        int redindex = TYAppService.redindex;
        boolean hasnewnotice = TYAppService.hasnewnotice;
        // Reads the shared index and flag on every bind. For example, with redindex 2 and the flag
        // true, only the view at position 2 shows the dot.
        if (redindex == position && hasnewnotice) {
            red.setVisibility(View.VISIBLE);
        }else {
            red.setVisibility(View.INVISIBLE);
        }

        final String title = TYAppService.sNewInitSdkBean.indexconfig.get(position).title;

        final String imgurl = TYAppService.sNewInitSdkBean.indexconfig.get(position).imgurl;

        final String httpurl = TYAppService.sNewInitSdkBean.indexconfig.get(position).httpurl;
        name.setText(title);

        HttpUtils.onNetAcition(ig,imgurl,1);

        Log.w("TYYSDK", "title : " + title);
        Log.w("TYYSDK", "imgurl : " + imgurl);
        Log.w("TYYSDK", "httpurl : " + httpurl);

        OnClick(view, title, httpurl, red);
        return view;
    }

    private void OnClick(View view, final String title, final String httpurl, final View red) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TYEvent.getDefault().post(new MainItemEvent(httpurl, title));
                // This hides the dot only in this view and leaves TYAppService.hasnewnotice as it
                // was. A later getView for the same position shows the dot again while the flag
                // stays true.
                red.setVisibility(View.INVISIBLE);
            }
        });
    }

    private boolean isNet() {
        NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
        if (sNewInitSdkBean == null) {
            return false;
        }
        List<NewInitSdkBean.IndexconfigBean> indexconfig = sNewInitSdkBean.indexconfig;
        return indexconfig != null && indexconfig.size() > 0;
    }
}

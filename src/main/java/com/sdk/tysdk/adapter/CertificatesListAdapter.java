/*
 * Shows selectable types, one row per RealTypeBean, each with its name and a selected or
 * unselected marker. The selected row is held in a static index. A row tap updates that index,
 * reports the type's name, id and position to the registered certificatesTypeOnclick, and then
 * redraws the list so the marker moves.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.RealTypeBean;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class CertificatesListAdapter extends BaseAdapter {
    private List<RealTypeBean> list;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Static, so the selection is shared by every instance and carries over to a new adapter. It
     * starts at 0, which marks the first row selected until a tap changes it.
     */
    private  static  int selectedPosition = 0;

    public CertificatesListAdapter(List<RealTypeBean>  realTypes, Context context) {
        list = realTypes;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(Ry.layout.tysdkn_real_name_dialog_id_list_item,
                    null, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCertificatesName = convertView.findViewById(Ry.id.tysdkn_real_name_dialog_certificates_tv);
            viewHolder.cbSel = convertView.findViewById(Ry.id.tysdkn_dialog_real_name_sel_iv);
            viewHolder.tysdkn_real_name_dialog_certificates_ll = convertView.findViewById(Ry.id.tysdkn_real_name_dialog_certificates_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvCertificatesName.setText(list.get(position).getName());
        viewHolder.tysdkn_real_name_dialog_certificates_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, a tap neither reports anything nor changes the
                // selection.
                if (mOnclick != null){
                    mOnclick.onClick(list.get(position).getName(),list.get(position).getId(),position);
                    CertificatesListAdapter.selectedPosition = position;
                    // Redraws all rows so the marker leaves the old row and appears on the tapped
                    // one.
                    notifyDataSetChanged();
                }
            }
        });

        // The marker is set on every bind because recycled rows keep the drawable of their
        // previous position. Example: after tapping position 2, positions 0 and 1 get the
        // unselected drawable and position 2 the selected one.
        if(CertificatesListAdapter.selectedPosition==position){
            viewHolder.cbSel.setBackgroundResource(Ry.drawable.tysdkn_real_name_sel);
        }else{
            viewHolder.cbSel.setBackgroundResource(Ry.drawable.tysdkn_real_name_no_sel);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvCertificatesName;
        ImageView cbSel;
        LinearLayout tysdkn_real_name_dialog_certificates_ll;
    }

    private certificatesTypeOnclick mOnclick;

    public void setOnclick(certificatesTypeOnclick onclick) {
        mOnclick = onclick;
    }

    public static interface certificatesTypeOnclick {
        public void onClick(String name, String id,int position);
    }
}

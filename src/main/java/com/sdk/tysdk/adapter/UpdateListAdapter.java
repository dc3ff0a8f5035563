/*
 * Shows update notes in a ListView, one string per row in a single TextView. The row's view is
 * cached in a ViewHolder tag, so recycled rows only receive new text.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;

public class UpdateListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference, so changes need notifyDataSetChanged to appear, and a null list makes
     * getCount throw NullPointerException.
     */
    ArrayList<String> mUpdateContent;

    public UpdateListAdapter(Context mContext, ArrayList<String> updateContentArrayList) {
        this.mContext = mContext;
        this.mUpdateContent = updateContentArrayList;
    }

    @Override
    public int getCount() {
        return mUpdateContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mUpdateContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, Ry.layout.tysdkn_up_notice_top_listview, null);
            holder = new ViewHolder();
            holder.tysdkn_update_content = convertView.findViewById(Ry.id.tysdkn_update_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding the text on every call overwrites the note a recycled row showed before.
        holder.tysdkn_update_content.setText(mUpdateContent.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView tysdkn_update_content;
    }
}

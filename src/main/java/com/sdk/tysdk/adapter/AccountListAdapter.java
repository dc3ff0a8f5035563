/*
 * Shows saved login accounts as rows with each username and a delete control. The constructor flag
 * shows or hides that control on every row. Taps on the name or on the control pass the row's
 * UserInfo to one registered Onclick listener; if none is set, taps do nothing.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

/**
 * 登录用户列表
 */
public class AccountListAdapter extends BaseAdapter {
    /**
     * Fixed for the adapter's lifetime: true shows the delete control on every row, false hides it
     * on every row.
     */
    private boolean isDel;
    List<UserInfo> mUserInfos;
    Context mContext;
    LayoutInflater mInflater;

    public AccountListAdapter(List<UserInfo> userInfos, Context context, boolean isDel) {
        this.isDel = isDel;
        mUserInfos = userInfos;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mUserInfos.size();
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

        convertView = mInflater.inflate(Ry.layout.tysdkn_login_dialog_account_list_item, null, false);
        TextView tv = convertView.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_account);
        View iv = convertView.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_delete);
        if(isDel)
            iv.setVisibility(View.VISIBLE);
        else
            iv.setVisibility(View.GONE);

        // Captured as final so both listeners report this row's entry rather than whatever
        // position is bound later.
        final  UserInfo userInfo = mUserInfos.get(position);
        String username = userInfo.username;

        tv.setText(username);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclick != null) mOnclick.onClick(userInfo);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclick != null) mOnclick.onDelete(userInfo);
            }
        });

        return convertView;
    }

    /**
     * mOnclick is read when a tap happens, not when a row is built, so the listener can be set or
     * replaced after rows exist.
     */
    public  void setOnclick(Onclick onclick) {
        mOnclick = onclick;
    }

    Onclick mOnclick;

    public static interface Onclick {
        public void onClick(UserInfo userInfo);

        public void onDelete(UserInfo userInfo);
    }
}

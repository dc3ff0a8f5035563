/*
 * Manages the current user's sub-accounts: one row per sub-account showing its nickname, followed
 * by a final row for adding a new one. Rows use two view types, and getItemViewType decides which
 * layout and ViewHolder a position gets. Renaming and adding both open a dialog through
 * Dialogs.showAddidLyaout and read the entered name from the tapped view's tag. The name is sent
 * with NetHandler.addNewmmId, and on success the code updates the data and calls
 * notifyDataSetChanged. The first row is marked as the current account.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class IdManagerAdapter extends BaseAdapter {
    Context mContext;
    TYUserInfo mUserInfo;
    LayoutInflater mInflater;
    List<Loginbean.Subaccount> subaccounts;

    @Override
    public int getViewTypeCount() {
        return 2; // 小号和“添加小号”两种行，列表从空加到有小号时也不变
    }

    /**
     * Row kinds returned by getItemViewType; Android requires them to lie between 0 and
     * getViewTypeCount() - 1.
     */
    private static final int DEFAULT_TYPE = 0;
    private static final int ADD_ID_TYPE = 1;

    @Override
    public int getItemViewType(int position) {

        // The add row sits at index subaccounts.size(), after all sub-accounts. Example: with 2
        // sub-accounts, positions 0 and 1 are DEFAULT_TYPE and 2 is ADD_ID_TYPE; with none,
        // position 0 is the add row.
        if (subaccounts!=null&&subaccounts.size()>0){
            if (position==subaccounts.size()){ // 最后一个添加小号
                return ADD_ID_TYPE;
            }else{
                return DEFAULT_TYPE;
            }
        }else{
            return ADD_ID_TYPE;
        }
    }

    public IdManagerAdapter(TYUserInfo userInfo, Context context) {
        mUserInfo = userInfo;
        // A missing user, login bean or sub-account list falls back to an empty list, so getCount
        // and getView never see a null list.
        if (userInfo == null
                || userInfo.getLoginbean() == null
                || mUserInfo.getLoginbean().getSubaccount() == null) {
            subaccounts = new ArrayList<>();
        } else {
            // Keeps the list returned by getSubaccount(); sub-accounts created through the add
            // dialog are appended to this list.
            subaccounts = mUserInfo.getLoginbean().getSubaccount();
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches give size + 1: the sub-accounts plus the add row, which is the only row
        // when the list is empty.
        if (subaccounts.size() == 0) {
            return 1;
        } else {
            return subaccounts.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        // getView reads subaccounts by position and does not go through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        ViewHolderAdd viewHolderAdd = null;
        // The type is computed before convertView is touched so the tag's cast matches the layout.
        // This relies on the list handing back only views of the same type, which a
        // getViewTypeCount of 2 allows.
        int type = getItemViewType(position);

        if (convertView == null) {  //首次遍历
            switch (type) {
                case DEFAULT_TYPE:
                    convertView = mInflater.inflate(Ry.layout.tysdkn_id_adapter_item,
                            null, false);
                    viewHolder = new ViewHolder();
                    viewHolder.nick = convertView.findViewById(Ry.id.tysdkn_id_nick);
                    viewHolder.current = convertView.findViewById(Ry.id.tysdkn_id_current);
                    viewHolder.currentIcon = convertView.findViewById(Ry.id.tysdkn_cb_current_user);
                    viewHolder.edit = convertView.findViewById(Ry.id.tysdkn_id_edit);
                    convertView.setTag(viewHolder);
                    break;
                case ADD_ID_TYPE:
                    convertView = mInflater.inflate(Ry.layout.tysdkn_id_adapter_add_item,
                            null, false);
                    viewHolderAdd = new ViewHolderAdd();
                    viewHolderAdd.addid = convertView.findViewById(Ry.id.tysdkn_add_id_add);
                    convertView.setTag(viewHolderAdd);
                    break;
            }

        } else {
            switch (type) {
                case DEFAULT_TYPE:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case ADD_ID_TYPE:
                    viewHolderAdd = (ViewHolderAdd) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case DEFAULT_TYPE:
                // Here position is below subaccounts.size(), because the add row's position is
                // classified as ADD_ID_TYPE.
                final Loginbean.Subaccount subaccount = subaccounts.get(position);
                viewHolder.nick.setText(subaccount.getNickname());
                // Both markers are hidden first because a recycled row may have been position 0;
                // only position 0 shows them.
                viewHolder.current.setVisibility(View.GONE);
                viewHolder.currentIcon.setVisibility(View.GONE);
                if (position == 0) {
                    viewHolder.current.setVisibility(View.VISIBLE);
                    viewHolder.currentIcon.setVisibility(View.VISIBLE);
                }
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Name and mem_id are read when the edit button is tapped, from the
                        // subaccount captured for this row.
                        final String oldname = subaccount.getNickname();
                        final String cpid = subaccount.getMem_id();
                        Dialogs.showAddidLyaout(
                                mContext,

                                "修改小号名称", oldname, "", 3, "修改", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog's confirm callback receives the entered name
                                        // as the view's tag.
                                        String newname = view.getTag().toString();
                                        // An empty name shows a hint and sends nothing; an
                                        // unchanged name returns silently without a network call.
                                        if (newname.equals("")) {
                                            AppUtils.show(mContext, "输入正确的名称");
                                            return;
                                        }

                                        if (newname.equals(oldname)) {
                                            return;
                                        }

                                        // The row's mem_id goes in the second argument to rename
                                        // that sub-account; the add dialog passes an empty string
                                        // there instead.
                                        NetHandler.addNewmmId(newname, cpid, new NewNetCallBack<String>() {
                                            @Override
                                            public void onSuccess(String response) {
                                                AppUtils.show(mContext, "修改成功");
                                                // The new nickname is written into
                                                // TYAppService.tyuserinfo's sub-account list,
                                                // matched by mem_id, stopping at the first match.
                                                // The redraw shows it for rows whose subaccount is
                                                // that same object. If tyuserinfo or its login bean
                                                // is null, the success toast still shows but nothing
                                                // is updated or redrawn.
                                                if (TYAppService.tyuserinfo == null) return;
                                                if (TYAppService.tyuserinfo.getLoginbean() == null) return;
                                                for (Loginbean.Subaccount existing : TYAppService.tyuserinfo.getLoginbean().getSubaccount()) {
                                                    if (existing.getMem_id().equals(subaccount.getMem_id())) {
                                                        existing.setNickname(newname);
                                                        break;
                                                    }
                                                }
                                                notifyDataSetChanged();

                                            }

                                            @Override
                                            public void onFail(OnetError error) {
                                                AppUtils.show(mContext, "修改失败" + error.getMsg());
                                            }
                                        });

                                    }
                                }
                        );


                    }
                });
                break;
            case ADD_ID_TYPE:

                viewHolderAdd.addid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialogs.showAddidLyaout(
                                mContext,
                                "添加新小号",
                                "",
                                "名称不能大于10个字符",
                                3
                                , "添加",


                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String newname = view.getTag().toString();
                                        if (newname.equals("")) {
                                            AppUtils.show(mContext, "输入正确的名称");
                                            return;
                                        }
                                        NetHandler.addNewmmId(newname, "", new NewNetCallBack<String>() {
                                            @Override
                                            public void onSuccess(String response) {


                                                // The created sub-account is read from the
                                                // response's subaccount field and parsed into a
                                                // Subaccount bean.
                                                String subaStr = JsonUtil.getFieldValue(response, "subaccount");


                                                Loginbean.Subaccount subaccountnew = JsonUtil.parseJsonToBean(subaStr, Loginbean.Subaccount.class);

                                                // Appending puts the new entry just before the add
                                                // row. Example: with 2 sub-accounts the count goes
                                                // from 3 to 4, and the add row moves from position 2
                                                // to position 3.
                                                subaccounts.add(subaccountnew);

                                                notifyDataSetChanged();
                                                AppUtils.show(mContext, "创建成功");
                                            }

                                            @Override
                                            public void onFail(OnetError error) {
                                                AppUtils.show(mContext, "创建失败" + error.getMsg());
                                            }
                                        });
                                    }
                                }
                        );
                    }
                });
                break;
        }

        return convertView;
    }


    /**
     * Holds a sub-account row's nickname, current label and icon, and edit button area, looked up
     * once per inflated row.
     */
    class ViewHolder {
        TextView nick, current;
        RelativeLayout edit;
        CheckBox currentIcon;
    }

    class ViewHolderAdd {
        TextView addid;
    }

}

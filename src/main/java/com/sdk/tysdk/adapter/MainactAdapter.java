/*
 * Builds the rows of the SDK's main menu from the item list held by
 * TYAppService.sNewInitSdkBean.mainitem, or from an empty list when that list is absent or empty.
 * Callers mark one row as selected with setSelect and pass red-dot positions with setRedMsgNotify;
 * both refresh the list. getView then draws each row from that state and from the shared
 * TYAppService.hasnewnotice flag, which it clears the first time the "消息" row is drawn. A selected
 * row gets its selected text color, its selected image and a short scale pulse. Row 0 always shows
 * its tag view and never a red dot.
 */
package com.sdk.tysdk.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRL;

import java.util.ArrayList;
import java.util.List;

public class MainactAdapter extends BaseAdapter {

    LayoutInflater mInflater;
    /**
     * Points at the same list object as TYAppService.sNewInitSdkBean.mainitem when that list was
     * used, so selection flags set here are visible through that shared list too.
     */
    List<MainItemBean> items;
    Context mContext;
    /**
     * Holds positions as strings, such as "2", because getView tests membership with contains(i +
     * ""); an Integer 2 in this list would never match.
     */
    private ArrayList newMsgRed = null;

    public List<MainItemBean> getItems() {
        return items;
    }
    private void clearSelect() {
        for (MainItemBean b : items) {
            b.setSelected(false);
        }
    }

    /**
     * With no items it returns before notifying anything. Otherwise it clears every flag and
     * refreshes first, so a null item leaves no row selected. Rows are matched by equal content,
     * and only the first match is selected.
     */
    public void setSelect(MainItemBean item) {
        if (items ==null||items.size()<1) {
            return;
        }
        clearSelect();
        notifyDataSetChanged();
        if (item == null) {
            return;
        }
        for (MainItemBean i : items) {
            if (i.getContent().equals(item.getContent())) {
                i.setSelected(true);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public MainactAdapter(Context context) {
        if(TYAppService.sNewInitSdkBean != null&&TYAppService.sNewInitSdkBean.mainitem != null&&TYAppService.sNewInitSdkBean.mainitem.size() >= 1) {
            items = TYAppService.sNewInitSdkBean.mainitem;
        }else {
            items = new ArrayList<>();
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setRedMsgNotify(ArrayList positions) {
        newMsgRed = positions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the MainItemBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                // The row's parent is not passed to inflate, so the root's own layout parameters
                // from the XML are not applied.
                view = mInflater.inflate(Ry.layout.tysdkn_main_f_adapter_item_2, null, false);
                vh = new ViewHolder();

                vh.itemig = view.findViewById(Ry.id.tysdkn_main_f_item_iv);
                vh.headbg = view.findViewById(Ry.id.tysdkn_title_img_heard_gb);

                vh.itemred = view.findViewById(Ry.id.tysdkn_main_f_item_red);
                vh.itemcontent = view.findViewById(Ry.id.tysdkn_main_f_item_tv);
                vh.tag = view.findViewById(Ry.id.tysdkn_main_f_item_tag);

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            // A recycled view still carries the last row's tag, dot and avatar-background
            // visibility, so all three are reset before this row's state is applied.
            vh.tag.setVisibility(View.INVISIBLE);
            vh.itemred.setVisibility(View.INVISIBLE);
            vh.headbg.setVisibility(View.GONE);

        if (i == 0) {
            vh.tag.setVisibility(View.VISIBLE);
        }
        final MainItemBean miBean = items.get(i);
        vh.itemcontent.setText(miBean.getContent());
        if (newMsgRed != null && newMsgRed.contains(i + "")) {
            vh.itemred.setVisibility(View.VISIBLE);
        } else {
            vh.itemred.setVisibility(View.GONE);
        }

        // The flag is cleared as soon as the dot is shown once. A later redraw of the same row
        // shows the dot only if its position is in newMsgRed.
        if (TYAppService.hasnewnotice){
            if (miBean.getContent().equals("消息")) {
                TYAppService.hasnewnotice = false;
                vh.itemred.setVisibility(View.VISIBLE);
            }
        }

        // Applied last, so row 0 stays without a dot even when its position is listed or it is the
        // "消息" row.
        if(i == 0){
            vh.itemred.setVisibility(View.GONE);
        }



        // The icon size is reset to 58×56 dp on every bind, because a recycled view may still hold
        // the 33×33 dp size set for the "我的1" row.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.itemig.getLayoutParams();
        lp.width=DimensionUtil.dip2px(mContext,58);
        lp.height=DimensionUtil.dip2px(mContext,56);
        vh.itemig.setLayoutParams(lp);

            if (miBean.getContent().equals("我的1")) {
                lp.width=DimensionUtil.dip2px(mContext,33);
                lp.height=DimensionUtil.dip2px(mContext,33);
                vh.itemig.setLayoutParams(lp);
            }
        // Any exception from this block is caught and logged, for example from Color.parseColor on
        // a color string it cannot parse. The row is then returned partly bound.
        try {
            if (miBean.isSelected()) {
                float transY = vh.itemig.getTranslationY();
                // Animates translationY from its current value to the same value, so the icon does
                // not move; it serves only as the step that both scale pairs start after.
                ObjectAnimator moveA = ObjectAnimator.ofFloat(vh.itemig, "translationY", transY, transY);
                ObjectAnimator scaleYA = ObjectAnimator.ofFloat(vh.itemig, "scaleY", 1f, 1.5f, 1f);
                ObjectAnimator scaleXA = ObjectAnimator.ofFloat(vh.itemig, "scaleX", 1f, 1.5f, 1f);
                ObjectAnimator scaleYA1 = ObjectAnimator.ofFloat(vh.itemcontent, "scaleY", 1f, 1.5f, 1f);
                ObjectAnimator scaleXA1 = ObjectAnimator.ofFloat(vh.itemcontent, "scaleX", 1f, 1.5f, 1f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleYA).with(scaleXA).after(moveA);
                set.play(scaleYA1).with(scaleXA1).after(moveA);
                // 1000 × 0.05 gives 50 ms, which the set applies to each child animation. Each
                // scale pulse therefore goes 1 → 1.5 → 1 within that time.
                set.setDuration((long) (1000 * 0.05));
                set.start();

                vh.itemcontent.setTextColor(Color.parseColor(miBean.getSeltextcolor()));

                    // The avatar background is shown only on this selected path and only when the
                    // avatar string is non-empty. On the unselected path the avatar is still set,
                    // but the background stays GONE from the reset above.
                    if (miBean.getContent().equals("我的1")) {
                        // the "mine" entry shows the user's avatar instead of the item icon
                        TYUserInfo userInfo = TYAppService.tyuserinfo;
                        String head = userInfo.getAvatar();
                        if (!TextUtils.isEmpty(head)){
                            HttpUtils.onNetAcition(vh.itemig, head, 1);
                            vh.headbg.setVisibility(View.VISIBLE);
                        }

                    }else {
                        if (!TextUtils.isEmpty(miBean.getSelectbg())) {
                            HttpUtils.onNetAcition(vh.itemig, miBean.getSelectbg(), 1);
                        }
                    }
            } else {

                vh.itemcontent.setTextColor(Color.parseColor(miBean.getNortextcolor()));
                    if (miBean.getContent().equals("我的1")) {
                        TYUserInfo userInfo = TYAppService.tyuserinfo;
                        String head = userInfo.getAvatar();
                        if (!TextUtils.isEmpty(head)){
                            HttpUtils.onNetAcition(vh.itemig, head, 1);
                        }

                    }else {
                        if (!TextUtils.isEmpty(miBean.getNormalbg())) {
                            HttpUtils.onNetAcition(vh.itemig, miBean.getNormalbg(), 1);
                        }
                    }
            }
        }catch(Exception e){
            TYRL.e("适配主页按钮出错");
        }
        return view;
    }


    /**
     * Caches the row's child views in the row's tag, so a recycled row skips repeated findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView itemig;
        TextView itemcontent;
        ImageView itemred;
        ImageView headbg;
        View tag;
    }
}

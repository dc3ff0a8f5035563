/*
 * Shows a grid of extra menu entries taken from the global TYAppService.sNewInitSdkBean.otheritem
 * list. The grid is filled only when SDK init has succeeded and that bean is present; otherwise a
 * message is shown and the grid stays without an adapter. Each cell loads its icon from a URL and
 * shows its name. Tapping a cell clears a "new" marker for positions 0 and 2, then parses the
 * entry's actionurl as JSON to open a WebViewFragment with its url and title.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.core.TRCore;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherFragment extends NewBaseF {
    public static  final String TAG = OtherFragment.class.getSimpleName();
    private ImageView tysdkn_img_other_news;

    public OtherFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    public static OtherFragment newInstance(OnFragJumpListener onFragJumpListener){
        Bundle args = new Bundle();
        OtherFragment fragment = new OtherFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_other,null,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both conditions guard the adapter below, which dereferences sNewInitSdkBean on every
        // count and bind.
        if (!TYAppService.sIsInitSuccess||TYAppService.sNewInitSdkBean==null) {
            show("请重新登录后尝试操作！");
            return;
        }

        GridView tysdkn_gv_other_menu = view.findViewById(Ry.id.tysdkn_gv_other_menu);

        tysdkn_gv_other_menu.setAdapter(new BaseAdapter() {
            @Override
            public boolean isEnabled(int position) {
                // Returning false turns off GridView item clicks, so taps reach only the listener
                // set on each cell's tysdkn_ll_other_item.
                return false;
            }

            @Override
            public int getCount() {
                // The count is read from the shared list on each call, so the grid mirrors
                // whatever otheritem holds when it lays out.
                return TYAppService.sNewInitSdkBean.otheritem.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Declared final so the click listener captures this position's entry.
                final MainItemBean itemBean = TYAppService.sNewInitSdkBean.otheritem.get(i);
                // Each cell is inflated anew; the recycled view is not reused
                View itemView = null;
                if (itemView == null){
                    itemView = View.inflate(getActivity(), Ry.layout.tysdkn_item_other_icon,null);
                }
                ImageView tysdkn_iv_other_icon = itemView.findViewById(Ry.id.tysdkn_iv_other_icon);
                final ImageView tysdkn_img_other_news = itemView.findViewById(Ry.id.tysdkn_img_other_news);
                if (i == 0) {
                    int gamecirclemessage = TRCore.gamecirclemessage;
                }
                // Loads the entry's normalbg image into the icon view.
                HttpUtils.onNetAcition(tysdkn_iv_other_icon, itemBean.getNormalbg(), 2);
                TextView tysdkn_tv_other_name = itemView.findViewById(Ry.id.tysdkn_tv_other_name);

                tysdkn_tv_other_name.setText(itemBean.getContent());
                LinearLayout tysdkn_ll_other_item = itemView.findViewById(Ry.id.tysdkn_ll_other_item);
                tysdkn_ll_other_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only positions 0 and 2 clear a marker: the cell's red dot is hidden
                        // locally and the named server flag is cleared with no callback. Every
                        // other position only opens the page.
                        if (i == 0) {
                            tysdkn_img_other_news.setVisibility(View.INVISIBLE);
                            NetHandler.ClearMsgNew("gamecirclenew", null);
                        } else if (i == 2) {
                            tysdkn_img_other_news.setVisibility(View.INVISIBLE);
                            NetHandler.ClearMsgNew("sdktestnew", null);
                        }
                        try {
                            // actionurl must be a JSON object with "url" and "title" strings. If
                            // it does not parse or a key is missing, the JSONException is caught
                            // and printed, and nothing opens, though a marker for position 0 or 2
                            // is already cleared.
                            JSONObject js = new JSONObject(itemBean.getActionurl());
                            onJump(WebViewFragment.newInstance(js.getString("url"), js.getString("title"), onFragJumpListener),WebViewFragment.TAG,"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                return itemView;
            }
        });
    }
}

/*
 * Shows one message in full. The message arrives as a Serializable under the "bean" key of the
 * arguments Bundle built by newInstance. initView reads it back and fills the title, a category
 * label taken from m_type, the formatted date and the content. It also wires the back image to
 * onBack.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Ry;

public class NewsInfoFragment extends NewBaseF {
    public static  final String TAG = NewsInfoFragment.class.getSimpleName();
    private NewsListBean.DatalistBean datalistBean;

    public NewsInfoFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static NewsInfoFragment newInstance(NewsListBean.DatalistBean datalistBean , OnFragJumpListener onFragJumpListener){
        Bundle args = new Bundle();
        NewsInfoFragment fragment = new NewsInfoFragment(onFragJumpListener);
        // Stored as Serializable, so DatalistBean must implement Serializable. initView reads it
        // back under the same "bean" key.
        args.putSerializable("bean",datalistBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_news_info,null,false);
        initView(view);
         return view;
    }

    private void initView(View view) {
        try {
            // If getArguments() returns null, the NullPointerException is caught, a message is
            // shown, and the inflated layout is returned with no text filled in.
            datalistBean = (NewsListBean.DatalistBean) getArguments().getSerializable("bean");
        }catch (NullPointerException e){
            show("数据是空的。");
            return;
        }
        TextView tysdkn_tv_news_title = view.findViewById(Ry.id.tysdkn_tv_news_title);
        TextView tysdkn_tv_news_class = view.findViewById(Ry.id.tysdkn_tv_news_class);
        TextView tysdkn_news_date = view.findViewById(Ry.id.tysdkn_news_date);
        TextView tysdkn_tv_news_content= view.findViewById(Ry.id.tysdkn_tv_news_content);
        ImageView tysdkn_news_info_back = view.findViewById(Ry.id.tysdkn_news_info_back);

        tysdkn_tv_news_title.setText(datalistBean.getM_title());
        // An m_type of 0 picks the first label, and any other value, such as 1 or 5, picks the
        // second.
        if(datalistBean.getM_type()==0){
            tysdkn_tv_news_class.setText("[ 系统 ]");
        }else{
            tysdkn_tv_news_class.setText("[ 活动 ]");
        }

        tysdkn_news_date.setText(DateUtil.newsDateFormat(datalistBean.getM_time()));
        tysdkn_tv_news_content.setText(datalistBean.getM_content());

        // The back control is wired last, so it is not attached when the arguments are missing and
        // initView returns early.
        tysdkn_news_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }
}

/*
 * Full-screen image pager built in code: a black FrameLayout holds a ViewPager over the address
 * list taken from the arguments, plus a white counter text pinned bottom-centre. newInstance puts
 * the list and the start index into the argument Bundle and onCreateView reads them back. The
 * adapter and the page listener close over that same list and counter, so the counter's total is
 * always the list size.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;

import java.util.ArrayList;

/**
 * 图片浏览: 左右滑动切换, 底部显示 当前/总数, 点击图片返回
 */
public class ImgeBrowseFragment extends NewBaseF {
    public static final String TAG = ImgeBrowseFragment.class.getSimpleName();

    public ImgeBrowseFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * onCreateView reads both argument keys, so build instances through this factory rather than
     * the bare constructor.
     */
    public static ImgeBrowseFragment newInstance(ArrayList<String> imags, int position, OnFragJumpListener onFragJumpListener) {
        ImgeBrowseFragment fragment = new ImgeBrowseFragment(onFragJumpListener);
        Bundle args = new Bundle();
        args.putStringArrayList("imags", imags);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing to rearrange on rotation: both children are sized by match-parent or wrap-content
     * layout params.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<String> imags = getArguments().getStringArrayList("imags");
        int position = getArguments().getInt("position");
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        ViewPager vp = new ViewPager(getActivity());
        root.addView(vp, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView tv = new TextView(getActivity());
        tv.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = DimensionUtil.dip2px(getActivity(), 20);
        root.addView(tv, lp);

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imags.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is its ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Image loading is delegated to HttpUtils with this page's address.
                HttpUtils.onNetAcition(iv, imags.get(position), 2);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBack();
                    }
                });
                // PagerAdapter leaves adding the page to the adapter; ViewPager only keeps the
                // returned key.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the offscreen window are removed, so only a few ImageViews exist
                // at any time.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based: the third of five pages shows 3/5.
                tv.setText((position + 1) + "/" + imags.size());
            }
        });
        vp.setCurrentItem(position);
        // Reads the pager back because setCurrentItem clamps out-of-range indices: a start of 7
        // with 3 images shows 3/3. Setting the text here also covers the first page without
        // depending on a selection callback.
        tv.setText((vp.getCurrentItem() + 1) + "/" + imags.size());
        return root;
    }
}

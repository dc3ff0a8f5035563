/*
 * Shows the backconfig entries from TYAppService.sNewInitSdkBean as a paged image strip that
 * advances every three seconds. When attached it reads the list, hides itself if there is none,
 * builds an adapter with one clickable ImageView per entry and starts the mNext timer; detaching
 * removes the timer. A click opens the entry's httpurl through TYActivity using the mActivity
 * field.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;

import java.util.List;

/**
 * 退出对话框里自动轮播的图片广告 (初始化下发的 backconfig), 点击打开对应网页
 */
public class SlideShowView extends FrameLayout {

    private static final long INTERVAL = 3000;

    /**
     * Passed to TYActivity.newInstance on click; it is not set inside this class.
     */
    public Activity mActivity;
    private ViewPager mPager;
    private List<NewInitSdkBean.IndexconfigBean> mItems;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 items, page 2 goes to 0. It reposts
            // itself, so it keeps running until removeCallbacks in onDetachedFromWindow.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size());
            postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Items are read on every attach, so the strip reflects whatever the init response holds
        // at that time.
        mItems = TYAppService.sNewInitSdkBean == null ? null : TYAppService.sNewInitSdkBean.backconfig;
        if (mItems == null || mItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final NewInitSdkBean.IndexconfigBean item = mItems.get(position);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                HttpUtils.onNetAcition(iv, item.imgurl, 1);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TYActivity.newInstance(mActivity, item.httpurl, item.title);
                    }
                });
                // The ImageView itself is the page key returned here, which isViewFromObject
                // compares by identity and destroyItem removes.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A single page is never scrolled, so no timer is posted for it.
        if (mItems.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}

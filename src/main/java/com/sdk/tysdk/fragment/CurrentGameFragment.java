/*
 * Builds a three-tab pager whose pages are a gift list, an action list and a recharge discount
 * page, all sharing this fragment's OnFragJumpListener. onCreateView finds the views first and
 * then fills the pager, because initData uses the pager and tab views that initView stores.
 * Tapping a tab only moves the pager. The page-change listener then restyles the tabs, so the
 * highlight is handled in one place. The "action" argument decides which page opens first.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentGameFragment extends NewBaseF {
    public static final String TAG = CurrentGameFragment.class.getSimpleName();
    private ViewPager viewPager;
    private TextView tysdkn_welfare_gift_tv;
    private TextView tysdkn_welfare_action_tv;
    private TextView tysdkn_welfare_coupon_tv;
    private ImageView tysdkn_welfare_tab_line_iv;
    private ImageView tysdkn_welfare_tab_line_iv1;
    private ImageView tysdkn_welfare_tab_line_iv2;
    private int screenWidth;
    private int currentIndex;
    private boolean isLand;
    private String action;

    /**
     * The action string is read back in initData. RechargeDiscountFra.TAG opens page 2,
     * ActionFragment.TAG opens page 1, and any other value leaves page 0.
     */
    public static CurrentGameFragment newInstance(OnFragJumpListener onFragJumpListener, String action) {
        Bundle args = new Bundle();
        args.putString("action", action);
        CurrentGameFragment fragment = new CurrentGameFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    public CurrentGameFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout params are not resolved against the
        // container; the view is returned and attached by the fragment system.
        View view = inflater.inflate(Ry.layout.tysdkn_welfare_center_fragment, null, false);
        // This order is required: initData calls setAdapter and setCurrentItem on viewPager, and
        // the listener touches the tab views, all of which initView assigns.
        initView(view);
        initData();
        return view;
    }

    private List<Fragment> fragmentList;

    /**
     * 初始数据
     */
    private void initData() {
        action = getArguments().getString("action");
        isLand = TYRUtils.isLand(getActivity());
        // The list order fixes the page indexes used in onPageSelected, the tab clicks and the
        // action switch: 0 is gifts, 1 is actions, 2 is recharge discount. The adapter returns
        // these same instances instead of creating new ones.
        fragmentList = new ArrayList<>();
        fragmentList.add(GiftFragment.newInstance(onFragJumpListener));
        fragmentList.add(ActionFragment.newInstance(onFragJumpListener));
        fragmentList.add(RechargeDiscountFra.newInstance(onFragJumpListener));
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is first returned to its plain look, so only the selected tab ends up
                // blue with its underline shown. For example, moving from page 2 to page 0 hides
                // the coupon underline and shows the gift underline.
                resetTextView();
                switch (position) {
                    case 0:
                        tysdkn_welfare_gift_tv.setTextColor(Color.parseColor("#30B8FF"));
                        tysdkn_welfare_gift_tv.setTextSize(13);
                        tysdkn_welfare_tab_line_iv.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tysdkn_welfare_action_tv.setTextColor(Color.parseColor("#30B8FF"));
                        tysdkn_welfare_action_tv.setTextSize(13);
                        tysdkn_welfare_tab_line_iv1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tysdkn_welfare_coupon_tv.setTextColor(Color.parseColor("#30B8FF"));
                        tysdkn_welfare_coupon_tv.setTextSize(13);
                        tysdkn_welfare_tab_line_iv2.setVisibility(View.VISIBLE);
                        break;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached before these calls, so jumping to page 1 or 2 fires
        // onPageSelected and highlights that tab. For any other action the pager stays on 0 and no
        // selection callback runs, so the tabs keep the look they had when inflated.
        if (action.equals(RechargeDiscountFra.TAG)) {
            viewPager.setCurrentItem(2);
        } else if (action.equals(ActionFragment.TAG)) {
            viewPager.setCurrentItem(1);
        }
    }

    private void initView(View view) {
        viewPager = view.findViewById(Ry.id.tysdkn_welfare_center_vp);
        RelativeLayout tysdkn_welfare_back_rl = view.findViewById(Ry.id.tysdkn_welfare_back_rl);
        tysdkn_welfare_tab_line_iv = view.findViewById(Ry.id.tysdkn_welfare_tab_line_iv);
        tysdkn_welfare_tab_line_iv1 = view.findViewById(Ry.id.tysdkn_welfare_tab_line_iv1);
        tysdkn_welfare_tab_line_iv2 = view.findViewById(Ry.id.tysdkn_welfare_tab_line_iv2);
        tysdkn_welfare_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tysdkn_welfare_gift_tv = view.findViewById(Ry.id.tysdkn_welfare_gift_tv);
        // Each tab click only sets the pager item; the colour, size and underline are changed by
        // onPageSelected.
        tysdkn_welfare_gift_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tysdkn_welfare_action_tv = view.findViewById(Ry.id.tysdkn_welfare_action_tv);
        tysdkn_welfare_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem( 1);
            }
        });
        tysdkn_welfare_coupon_tv = view.findViewById(Ry.id.tysdkn_welfare_coupon_tv);
        tysdkn_welfare_coupon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * 底部游标宽度设为16dp
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tysdkn_welfare_tab_line_iv
                .getLayoutParams();
        lp.width = DimensionUtil.dip2px(getActivity(), 16);
        tysdkn_welfare_tab_line_iv.setLayoutParams(lp);
    }

    /**
     * Sets black text at size 13 on all three tabs and hides all three underline images;
     * onPageSelected then restyles just one tab.
     */
    private void resetTextView() {
        tysdkn_welfare_gift_tv.setTextColor(Color.BLACK);
        tysdkn_welfare_action_tv.setTextColor(Color.BLACK);
        tysdkn_welfare_coupon_tv.setTextColor(Color.BLACK);
        tysdkn_welfare_gift_tv.setTextSize(13);
        tysdkn_welfare_action_tv.setTextSize(13);
        tysdkn_welfare_coupon_tv.setTextSize(13);
        tysdkn_welfare_tab_line_iv.setVisibility(View.GONE);
        tysdkn_welfare_tab_line_iv1.setVisibility(View.GONE);
        tysdkn_welfare_tab_line_iv2.setVisibility(View.GONE);
    }
}

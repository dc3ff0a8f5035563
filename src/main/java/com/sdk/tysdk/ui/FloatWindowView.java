/*
 * Provides the floating-window widget. The constructor inflates a layout into this FrameLayout,
 * caches its icon, secondary icon and text views, and looks up every drawable id once. The three
 * icon setters each pick a plain or a red-marked drawable depending on whether NewMsgNotice
 * reports any gift, coupon or system message, so they must be called again whenever that notice
 * state changes. getInstance keeps one shared view in a static field, and setMargin reuses a
 * single layout-params object for the icon.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.utils.Ry;

/**
 * @Description 悬浮窗view
 */

public final class FloatWindowView extends FrameLayout {
    /**
     * Each drawable id field is assigned once in the three-argument constructor, which every other
     * constructor reaches through this(...).
     */
    private final int tvRightBg;
    private final int tvLeftBg;
    private Context mContext;
    private TextView tvRightFloat;

    private final int mLeftIconResId;
    private final int mRightIconResId;
    private final int mIconResId;
    private final int leftRedIcon;
    private final int rightRedIcon;
    private final int msgIconResId;
    private ImageView mFloatIcon;
    private ImageView mYyyIcon;

    /**
     * Holds the instance built by the first getInstance call; later calls return it unchanged even
     * when given a different context.
     */
    private static FloatWindowView windowView;
    /**
     * Shared by every setMargin call, so each call updates and reapplies this same object instead
     * of building new params.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    private boolean isShowLayout;
    private String textContent;

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        int resId = Ry.layout.tysdkn_customview_float_window;
        int iconResId = Ry.id.tysdkn_customview_float_window_icon;

        tvRightBg = Ry.drawable.tysdkn_tv_righte_bg;
        tvLeftBg = Ry.drawable.tysdkn_tv_left_bg;

        mLeftIconResId = Ry.drawable.tysdkn_pull_left_;
        mRightIconResId = Ry.drawable.tysdkn_pull_right_;
        mIconResId = Ry.drawable.tysdkn_floating_view_icon_norma;

        leftRedIcon = Ry.drawable.tysdkn_pull_left_red;
        rightRedIcon = Ry.drawable.tysdkn_pull_right_red;
        msgIconResId = Ry.drawable.tysdkn_floating_view_icon_norma_red;

        // Passing this as the root attaches the inflated layout to the view, so the findViewById
        // calls below search that layout; an id not found there leaves its field null.
        View view = LayoutInflater.from(context).inflate(resId, this);
        mFloatIcon = view.findViewById(iconResId);
        mYyyIcon = view.findViewById(Ry.id.tysdkn_yyy_icon);
        tvRightFloat = view.findViewById(Ry.id.tysdkn_float_right_tv_text);
    }

    private FloatWindowView(Context context) {
        this(context, null);
    }

    public static FloatWindowView getInstance(Context context) {
        if (windowView == null) {
            windowView = new FloatWindowView(context);
        }
        return windowView;
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setImageResource() {
        if (mFloatIcon != null) {
            // Any one of the three flags is enough to choose the red icon; for example, a coupon
            // message alone, with the gift and system flags false, shows msgIconResId.
            if (NewMsgNotice.getInstance().isGiftMsg() ||
                    NewMsgNotice.getInstance().isCouponMsg() ||
                    NewMsgNotice.getInstance().isSystemMsg()) {
                mFloatIcon.setImageResource(msgIconResId);
            } else {
                mFloatIcon.setImageResource(mIconResId);
            }
            // Only this setter restores full opacity; the left and right setters leave the current
            // alpha as it is.
            setAlpha(1);
        }
    }

    public void setLeftImageResource() {
        if (mFloatIcon != null) {
            // Same rule as setImageResource, applied to the edge-docked drawables.
            if (NewMsgNotice.getInstance().isGiftMsg() ||
                    NewMsgNotice.getInstance().isCouponMsg() ||
                    NewMsgNotice.getInstance().isSystemMsg()) {
                mFloatIcon.setImageResource(leftRedIcon);
            } else {
                mFloatIcon.setImageResource(mLeftIconResId);
            }
        }
    }

    public void setRightImageResource() {
        if (mFloatIcon != null) {
            if (NewMsgNotice.getInstance().isGiftMsg() ||
                    NewMsgNotice.getInstance().isCouponMsg() ||
                    NewMsgNotice.getInstance().isSystemMsg()) {
                mFloatIcon.setImageResource(rightRedIcon);
            } else {
                mFloatIcon.setImageResource(mRightIconResId);
            }
        }
    }

    public void showOrCloseYyyIcon() {
        if (PreferencesUtils.isFirst(mContext)) {
            mYyyIcon.setVisibility(GONE);
        } else {
            mYyyIcon.setVisibility(GONE);
        }
    }

    public void showNewMsgTip(String content) {

    }

    public void hideNewMsgTip() {

    }

    /**
     * Unlike the icon setters, this does not check mFloatIcon for null, so the inflated layout
     * must have supplied that view.
     */
    public void setMargin(int margin) {
        params.leftMargin = margin;
        mFloatIcon.setLayoutParams(params);
    }

    public void showLeftStyle() {
        showLeftOrRightStyle(VISIBLE, GONE, 0);
    }

    public void showRightStyle() {
        showLeftOrRightStyle(GONE, VISIBLE, 180);
    }

    private void showLeftOrRightStyle(int leftVisibility, int rightVisibility, int marginLeft) {

    }

    public boolean isShowLayout() {
        return isShowLayout;
    }

    public void setShowLayout(boolean showLayout) {
        isShowLayout = showLayout;
    }
}

/*
 * Provides a title item for a main pager. It inflates an icon-and-text layout into itself and
 * restyles both parts when focus changes: on gaining focus it marks the icon selected and switches
 * the text to a highlight colour, and on losing focus it reverses both.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.utils.Ry;

public class MainPagerItemView extends FrameLayout {
    private TextView tysdkn_mainapger_img_text;
    private ImageView tysdkn_mainapger_img_icon;

    public MainPagerItemView(Context context) {
        super(context);
        init(context, null);
    }

    public MainPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainPagerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * All three constructors end here, so the child views exist however the item is created,
     * including from XML with attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        //1. 加载布局
        View view = LayoutInflater.from(context).inflate(Ry.layout.tysdkn_mainpager_title_item, this);
        tysdkn_mainapger_img_icon = view.findViewById(Ry.id.tysdkn_mainapger_img_icon);
        tysdkn_mainapger_img_text = view.findViewById(Ry.id.tysdkn_mainapger_img_text);

        //2. 获取自定义属性
        context.obtainStyledAttributes(attrs, Ry.styleable.mainText);
    }

    /**
     * setSelected lets a state-list drawable on the icon switch images, while the text colour is
     * set directly. The item must be focusable for this method to run at all.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            tysdkn_mainapger_img_icon.setSelected(true);
            tysdkn_mainapger_img_text.setTextColor(Color.parseColor("#4366FF"));
        } else {
            tysdkn_mainapger_img_icon.setSelected(false);
            tysdkn_mainapger_img_text.setTextColor(Color.parseColor("#878787"));
        }
    }

    /**
     * Sets the icon's background, not its image, so a selector passed here follows the selected
     * state set in onFocusChanged.
     */
    public void setMyBackGround(int iconResId) {
        tysdkn_mainapger_img_icon.setBackgroundDrawable(getResources().getDrawable(iconResId));
    }
}

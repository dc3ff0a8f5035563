/*
 * Dialog whose content view is inflated and installed by its Builder. The Builder collects theme,
 * layout, size, gravity, cancelability, title and animation settings and applies them to the
 * window in create(). The private constructor leaves creation to the Builder, so mView is set
 * before any getView call.
 */
package com.sdk.tysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sdk.tysdk.utils.Ry;

/**
 * SDK 通用对话框: 布局在 create() 时就已设置好, 调用方可在 show() 之前查找控件
 */
public class CommonDialog extends Dialog {

    private View mView;

    private CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Searches only within the inflated layout and returns null for ids it does not contain.
     */
    public View getView(int id) {
        return mView.findViewById(id);
    }

    public static class Builder {
        private Context context;
        private int themeResId;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private boolean noTitle;
        /**
         * 0 keeps the theme's window animations; see create().
         */
        private int animStyle;

        public Builder(Context context) {
            // Theme 0 selects the SDK default theme and forces no title in create().
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Must be called before create(), which inflates this id.
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNoTitle(boolean noTitle) {
            this.noTitle = noTitle;
            return this;
        }

        public Builder showAnimation(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public CommonDialog create() {
            // 未指定主题时: SDK 的浅色对话框主题 (白底、深色文字), 无标题
            CommonDialog dialog = new CommonDialog(context, themeResId == 0 ? Ry.style.tysdkn_dialog2 : themeResId);
            Window window = dialog.getWindow();
            // requestWindowFeature must precede setContentView, which is why it runs before the
            // layout is set.
            if (noTitle || themeResId == 0) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // Inflated with no parent, so the root's own layout_width and layout_height are
            // dropped; window.setLayout below decides the size.
            dialog.mView = LayoutInflater.from(dialog.getContext()).inflate(layoutResId, null);
            // 布局自己画背景的 (透明的加载提示、登录横幅): 窗口透明
            if (themeResId == 0 && dialog.mView.getBackground() != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(dialog.mView);
            dialog.setCancelable(cancelable);
            // Applied after setContentView so the builder's width and height override the theme's
            // window size; for example MATCH_PARENT by WRAP_CONTENT gives a full-width strip.
            window.setLayout(width, height);
            window.setGravity(gravity);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            return dialog;
        }
    }
}

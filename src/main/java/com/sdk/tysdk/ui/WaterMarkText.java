/*
 * TextView that rotates all of its drawing by degree around the view centre, reading degree from
 * an attribute found by name at runtime.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 水印文字: 按 degree 属性旋转绘制
 */
public class WaterMarkText extends TextView {

    /**
     * Used when the attribute is absent or the one-argument constructor is used; a negative value
     * turns counter-clockwise.
     */
    private int degree = -30;

    public WaterMarkText(Context context) {
        super(context);
    }

    public WaterMarkText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attr id is looked up by name in the app package instead of through a generated R
        // field.
        int attr = context.getResources().getIdentifier("degree", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        degree = a.getInt(0, degree);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the rotation to this view's text.
        canvas.save();
        canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a six-cell payment PIN box over a numeric password field: the constructor limits input to
 * six digits and hides the cursor, background and long-press menu, and onDraw paints a grey grid
 * with one black dot per entered character instead of the text. Because super.onDraw is never
 * called, the digits themselves never appear.
 */
package com.sdk.tysdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框: 6 个格子, 每输入一位显示一个圆点
 */
public class PasswordEditText extends EditText {

    private static final int LENGTH = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is one sixth of the width; e.g. a 600×100 view gives w=100, so the third dot
        // sits at x=250, y=50 with radius min(100,100)/8 = 12.5.
        float w = getWidth() / (float) LENGTH;
        float h = getHeight();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(1, 1, getWidth() - 1, h - 1, mPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(w * i, 0, w * i, h, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        for (int i = 0; i < getText().length(); i++) {
            canvas.drawCircle(w * i + w / 2, h / 2, Math.min(w, h) / 8, mPaint);
        }
    }
}

/*
 * Draws a grey X centred in a transparent button. init must run before the first draw, because
 * onDraw reads only the width, height and side length that init stores.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Button;

/**
 * 画一个 X 的关闭按钮
 */
class CloseButton extends Button {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int width, height, length;

	public CloseButton(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		paint.setColor(Color.parseColor("#909090"));
	}

	/**
	 * @param width  按钮宽
	 * @param height 按钮高
	 * @param length X 的边长
	 */
	public void init(int width, int height, int length) {
		this.width = width;
		this.height = height;
		this.length = length;
		// The stroke is a sixth of the side but at least 2 px, so a 30-px X gets width 5 and a
		// 9-px X gets 2 instead of 1.5.
		paint.setStrokeWidth(Math.max(2, length / 6f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// These offsets centre the X square in the button; for example, width 60 and length 30
		// give left 15.
		float left = (width - length) / 2f, top = (height - length) / 2f;
		canvas.drawLine(left, top, left + length, top + length, paint);
		canvas.drawLine(left + length, top, left, top + length, paint);
	}
}

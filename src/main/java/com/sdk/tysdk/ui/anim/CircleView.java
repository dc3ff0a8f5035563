/*
 * Draws a white circle that grows from a chosen point inside a rounded-rectangle clip, driven by a
 * Handler that redraws and enlarges the radius until it passes a limit. startAnim records the
 * centre as fractions of the view's size, starts the Handler loop and notifies the listener.
 * onDraw reads the current radius on each frame, and the listener's end callback fires once the
 * loop stops.
 */
package com.sdk.tysdk.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sdk.tysdk.utils.Ry;

public final class CircleView extends View {

    //外部接收的动画监听
	CircleAnimatorListener circleanimatorlistener;
    private Path path;
    private RectF rect;
    private BitmapShader shader;
    private Bitmap bitmap;
	private boolean started = false;
	private float radius = 100;
	private float maxRadius = 700;
	private Paint colorPaint = null;
	private int mCornerSize = 15;
	private float centerY = 0;
	private float centerX = 0;
	private long rate = 1;
	/**
	 * Each message redraws, then adds 50 to radius and reposts itself after rate ms. From the
	 * initial 100 the loop runs 13 times; when radius reaches 750 (above maxRadius + 10 = 710) it
	 * stops and calls onAnimationEnd if a listener was stored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
				radius+=50;
				if (radius <= maxRadius + 10)
					mHandler.sendEmptyMessageDelayed(1, rate);
				else if (circleanimatorlistener != null) {
					circleanimatorlistener.onAnimationEnd();
				}
			}
		};
	};
	
	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
		this.setTag("CircleView");
	}

	@Override
    protected void onDraw(Canvas canvas) {
        if (rect == null) {
            rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (path == null) {
            path = new Path();
        }
        path.addRoundRect(rect, mCornerSize, mCornerSize, Path.Direction.CW);
        canvas.clipPath(path);
        // centerX and centerY are fractions of the view's size, shifted by fixed offsets and made
        // positive: with x 0.5 and width 400, the centre x is |200 - 60| = 140.
        canvas.drawCircle(Math.abs(centerX * getWidth() - 60), Math.abs(centerY * getHeight() - 10), radius, colorPaint);
    }
	
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
	
    /**
     * 动画开始
     * @param y
     * @param x
     * @param circleanimatorlistener
     */
	public void startAnim(float y, float x,
			final CircleAnimatorListener circleanimatorlistener) {
		// started is never cleared, so only the first call starts the loop and later calls are
		// ignored.
		if (!started ) {
			getMeasuredHeight();

			centerX = x;
			centerY = y;

			started = true;
			mHandler.sendEmptyMessage(1);

			if (circleanimatorlistener != null) {
				this.circleanimatorlistener = circleanimatorlistener;
				circleanimatorlistener.onAnimationStart();
			}
		}
	}
	public void setLocation() {
	}
	/**
	 * 创建与背景图同尺寸的bitmap
	 */
	public Bitmap setBackground() {
		Drawable drawable = getResources().getDrawable(Ry.drawable.tysdk_anim_bg);
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
		return bitmap;
	}

	
	private void initData(Context context) {
		colorPaint = new Paint();
		colorPaint.setAlpha(255);
		if (context != null) {
			colorPaint.setColor(Color.parseColor("#ffffff"));
		}
	}

    /**
     * animation listener
     */

    public interface CircleAnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();
    }
}

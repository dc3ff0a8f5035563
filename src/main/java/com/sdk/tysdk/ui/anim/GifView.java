/*
 * View that decodes a raw resource into a Movie and draws it scaled to fit and centred. It picks
 * the frame from the time since the first draw and schedules the next frame while visible.
 */
package com.sdk.tysdk.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 res/raw 里的 GIF 动画
 */
public class GifView extends View {

    private Movie mMovie;
    private long mStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie 不能画在硬件加速的画布上
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int rawResId) {
        InputStream in = getResources().openRawResource(rawResId);
        // decodeStream can return null for unreadable data; measuring and drawing then fall back
        // to an empty view.
        mMovie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (IOException ignored) {
        }
        // Zero marks the movie as not started, so the next draw restarts at the first frame;
        // requestLayout is needed because the intrinsic size changes.
        mStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) return;
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) mStart = now;
        int duration = mMovie.duration();
        // Loops by elapsed time: with a 1200 ms movie, 2500 ms in gives frame time 100, and a
        // duration of 0 shows time 0.
        mMovie.setTime(duration > 0 ? (int) ((now - mStart) % duration) : 0);
        // Fits inside while keeping the aspect ratio: a 100x100 movie in a 300x200 view gives
        // scale 2, drawn at 200x200 and shifted 50 px right.
        float scale = Math.min(getWidth() / (float) mMovie.width(), getHeight() / (float) mMovie.height());
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Redraws only while visible, so a hidden view stops requesting frames.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}

/*
 * Wraps one Pullable content view with a text header above and a footer below, and moves all three
 * by a pull offset taken from touch moves. dispatchTouchEvent updates pullDownY or pullUpY and a
 * small state machine, and onLayout places the views from those offsets. On release it calls the
 * listener's onRefresh or onLoadMore. The caller must then call refreshFinish or loadmoreFinish,
 * which shows the result for a second and animates the views back through hide.
 */
package com.sdk.tysdk.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.utils.DimensionUtil;

/**
 * 下拉刷新、上拉加载更多. 布局里只放一个实现 Pullable 的内容视图, 头部和底部由本类添加
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private int state = INIT;
    private OnRefreshListener mListener;
    private View pullableView;
    private TextView headView;
    private TextView footView;
    private int headHeight;
    private float lastY;
    /**
     * pullDownY is kept at 0 or above and pullUpY at 0 or below, and the move branches only let
     * one of them be non-zero at a time, so their sum in onLayout is the single content offset.
     */
    private float pullDownY;
    private float pullUpY;
    private boolean multiTouch;
    private ValueAnimator backAnim;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // headHeight must be set before stateView runs, because each header and footer takes it as
        // its layout height; it is also the pull distance that arms a release.
        headHeight = DimensionUtil.dip2px(context, 60);
        headView = stateView(context);
        footView = stateView(context);
        changeState(INIT);
    }

    private TextView stateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated content must be child 0 and implement Pullable, or the cast in
        // dispatchTouchEvent throws; head and foot are appended after it.
        pullableView = getChildAt(0);
        addView(headView);
        addView(footView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void refreshFinish(int result) {
        headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        finishLater();
    }

    public void loadmoreFinish(int result) {
        footView.setText(result == SUCCEED ? "加载成功" : "加载失败");
        finishLater();
    }

    /**
     * Keeps the result text visible for 1000 ms, then moves to DONE, whose case leaves the texts
     * untouched, and animates the offset back to 0.
     */
    private void finishLater() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                changeState(DONE);
                hide();
            }
        }, 1000);
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    // 回弹: 刷新/加载中停在头部/底部高度, 否则收起
    private void hide() {
        final boolean down = pullDownY > 0;
        // Nothing to animate when neither side is pulled. While REFRESHING the head is held open
        // at headHeight, while LOADING the foot at -headHeight; any other state collapses to 0.
        if (!down && pullUpY >= 0) return;
        float target = state == REFRESHING ? headHeight : state == LOADING ? -headHeight : 0;
        backAnim = ValueAnimator.ofFloat(down ? pullDownY : pullUpY, target).setDuration(200);
        backAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                if (down) pullDownY = v;
                else pullUpY = v;
                requestLayout();
            }
        });
        backAnim.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = (Pullable) pullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                multiTouch = false;
                // Stopping a running bounce lets a new drag continue from wherever the content
                // currently sits.
                if (backAnim != null) backAnim.cancel();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // ev.getY() follows the first pointer, so after a pointer change the next move
                // only resets lastY and its jump is ignored.
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving gives the drag resistance: a 100 px finger move shifts the content 50
                // px.
                float dy = (ev.getY() - lastY) / 2; // 拉动阻力
                lastY = ev.getY();
                if (multiTouch) {
                    multiTouch = false;
                } else if (pullUpY == 0 && state != LOADING && pullable.canPullDown() && (pullDownY > 0 || dy > 0)) {
                    // Clamped to [0, measured height]; the (pullDownY > 0 || dy > 0) test also
                    // lets an open header be pushed back with an upward move.
                    pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
                } else if (pullDownY == 0 && state != REFRESHING && pullable.canPullUp() && (pullUpY < 0 || dy < 0)) {
                    pullUpY = Math.min(0, Math.max(pullUpY + dy, -getMeasuredHeight()));
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    // Release states are only chosen outside REFRESHING and LOADING, so a running
                    // refresh keeps its text while dragged. Example: at density 1.5 headHeight is
                    // 90 px, so pullDownY 95 gives RELEASE_TO_REFRESH and dropping to 80 goes back
                    // to INIT.
                    if (state == INIT || state == DONE || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                        if (pullDownY >= headHeight) changeState(RELEASE_TO_REFRESH);
                        else if (-pullUpY >= headHeight) changeState(RELEASE_TO_LOAD);
                        else changeState(INIT);
                    }
                    requestLayout();
                    // 拉动时不让列表自己滚动或响应点击
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release starts the armed action; hide() then keeps the header or footer open
                // because the state is now REFRESHING or LOADING.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) mListener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) mListener.onLoadMore(this);
                }
                hide();
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: pullDownY 30 with headHeight 90 puts the header at -60..30, the content from
        // 30, and the footer just below the content.
        int offset = (int) (pullDownY + pullUpY);
        int w = r - l;
        int bottom = offset + pullableView.getMeasuredHeight();
        headView.layout(0, offset - headHeight, w, offset);
        pullableView.layout(0, offset, w, bottom);
        footView.layout(0, bottom, w, bottom + headHeight);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}

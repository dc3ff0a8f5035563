/*
 * Keeps one floating view in the window manager and drives its dragging, edge snapping and fading
 * through touch events and a main-looper Handler. A press must last 100 ms before
 * MSG_START_MOVE_WINDOW allows dragging. On release the view snaps to the left or right edge.
 * MSG_ADSORB_FLOAT_WINDOW then applies that side's style and schedules MSG_HIDE_FLOAT_WINDOW,
 * which fades the view to 70% opacity three seconds later. One shared mLayoutParams holds the
 * position for every update. Call addWindowView before setOnClickListener, since the latter needs
 * the view.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sdk.tysdk.interfaces.NotifyFloatListener;

public final class FloatWindowManager
        implements View.OnTouchListener, Handler.Callback {
    /**
     * 移动偏移阈值（像素）
     */
    private static final int MAX_OFFSET = 5;
    /**
     * Delay in milliseconds between a press and the point where dragging is allowed, so a quick
     * tap cannot move the view. The edge timeout below is computed once, from
     * TYAppService.float_shake_time seconds, when this class is initialized, so later changes to
     * that value are not seen.
     */
    private static final int MAX_START_MOVE_TIMEOUT = 100;
    /**
     * 贴边超时
     */
    private static final int MAX_ADSORB_EDGE_TIMEOUT = TYAppService.float_shake_time * 1000;

    /**
     * 显示超时
     */
    private static final int MAX_SHOW_TIMEOUT = 3000;

    /**
     * Message codes handled in handleMessage: fade, dock to the edge, and allow dragging.
     */
    private static final int MSG_HIDE_FLOAT_WINDOW = 0;
    private static final int MSG_ADSORB_FLOAT_WINDOW = 1;
    private static final int MSG_START_MOVE_WINDOW = 2;

    private static final String TAG = FloatWindowManager.class.getSimpleName();
    private final WindowManager.LayoutParams mLayoutParams;
    private final WindowManager mWindowManager;
    private final Handler mHandler;
    /**
     * Layout position at the last press, compared on release to decide whether the gesture moved
     * the view.
     */
    private Point mOldPoint = new Point();
    /**
     * isActivated is cleared by docking and fading, and set again by a drag or by reading it
     * through isActivated().
     */
    private volatile boolean isActivated = true;
    private volatile boolean isAddedWindow = false;
    private volatile boolean isCanMove = false;
    private boolean isLeftOrRight = true;
    /**
     * Empty array used only as the monitor that serializes adding and removing the view.
     */
    private byte[] mLock = new byte[0];
    private FloatWindowView mWindowView;
    private float downX, downY;
    private float upX, upY;
    private Context mContext;


    public NotifyFloatListener floatListener;


    public FloatWindowManager(Context context,
                              WindowManager windowManager) {
        mContext = context;
        mWindowManager = windowManager;
        mLayoutParams = new WindowManager.LayoutParams();
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread built
        // this manager.
        mHandler = new Handler(Looper.getMainLooper(), this);
        initWindowManagerValues();
    }


    void initWindowManagerValues() {
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // Non-focusable, so key input keeps going to the app window; LEFT|TOP gravity makes x and
        // y offsets from the top-left corner.
        mLayoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        // Starts on the left edge a quarter of the way down, e.g. y = 480 on a display 1920 pixels
        // high.
        mLayoutParams.y = screenHeight / 4;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 优先设置好监听器
     *
     * @param listener
     */
    public void setOnClickListener(View.OnClickListener listener,
                                   NotifyFloatListener floatListener) {
        // Does nothing until addWindowView has set the view, or when floatListener is null; in
        // those cases neither listener is stored.
        if (mWindowView != null && floatListener != null) {
            this.floatListener = floatListener;
            this.mWindowView.setOnClickListener(listener);

            mWindowView.showOrCloseYyyIcon();
        }
    }

    /**
     * 添加view
     */
    public void addWindowView(FloatWindowView windowView) {
        addWindowView(windowView, MAX_ADSORB_EDGE_TIMEOUT);
    }

    /**
     * 添加view、并延迟delay_time毫秒执行贴边
     *
     * @param windowView
     * @param delay_time
     */
    public void addWindowView(FloatWindowView windowView, long delay_time) {
        synchronized (mLock) {
            this.mWindowView = windowView;
            this.mWindowView.setOnTouchListener(this);

            // Each call adds the view again with the shared layout; the dock message is sent
            // outside the lock.
            mWindowManager.addView(mWindowView, mLayoutParams);
            isAddedWindow = true;
        }

        Message msg = this.mHandler.obtainMessage(MSG_ADSORB_FLOAT_WINDOW);
        this.mHandler.sendMessageDelayed(msg, delay_time);
    }

    /**
     * 移除view
     */
    public void removeWindowView(View windowView) {
        synchronized (mLock) {
            mWindowManager.removeView(windowView);
            isAddedWindow = false;
        }
    }

    /**
     * 当前window是否已添加
     */
    public boolean isAddedWindow() {
        return isAddedWindow;
    }

    /**
     * 返回当前激活状态，并重置为激活
     */
    public final boolean isActivated() {
        // Read-and-reset: after a false result, an immediate second call returns true.
        boolean result = isActivated;
        isActivated = true;
        return result;
    }

    /**
     * Leaves any pending MSG_START_MOVE_WINDOW in place, so a press already in progress can still
     * start dragging.
     */
    public void clearAllMessage() {
        mHandler.removeMessages(MSG_ADSORB_FLOAT_WINDOW);
        mHandler.removeMessages(MSG_HIDE_FLOAT_WINDOW);
    }

    /**
     * 触摸处理两种：①贴边 ②半透明
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press cancels pending docking, fading and drag start, then restarts the
                // 100 ms countdown before moving is allowed.
                mHandler.removeMessages(MSG_ADSORB_FLOAT_WINDOW);
                mHandler.removeMessages(MSG_HIDE_FLOAT_WINDOW);
                mHandler.removeMessages(MSG_START_MOVE_WINDOW);
                mHandler.sendEmptyMessageDelayed(MSG_START_MOVE_WINDOW, MAX_START_MOVE_TIMEOUT);
                mOldPoint.x = mLayoutParams.x;
                mOldPoint.y = mLayoutParams.y;
                mWindowView.setImageResource();
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                // Any nonzero finger displacement schedules docking again; a tap with no movement
                // does not.
                if (Math.abs(upX - downX) != 0 || Math.abs(upY - downY) != 0) {
                    Message msg = mHandler.obtainMessage(MSG_ADSORB_FLOAT_WINDOW);
                    mHandler.sendMessageDelayed(msg, MAX_ADSORB_EDGE_TIMEOUT);
                }
                mHandler.removeMessages(MSG_START_MOVE_WINDOW);
                isCanMove = false;

                DisplayMetrics metrics = new DisplayMetrics();
                mWindowManager.getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int windowWidth = v.getMeasuredWidth();
                // The side is chosen by the view's center: on a 1080-wide screen with a 100-wide
                // view, x = 480 gives center 530 and snaps left, while x = 500 gives 550 and snaps
                // right.
                int windowCenterX = (mLayoutParams.x + windowWidth / 2);
                if (windowCenterX <= screenWidth / 2) {
                    mLayoutParams.x = 0;
                } else {
                    int screenHeight = metrics.heightPixels;
                    // The right edge uses the larger screen dimension as x, which is at least the
                    // screen width in either orientation.
                    mLayoutParams.x = Math.max(screenWidth, screenHeight);
                }
                mWindowManager.updateViewLayout(mWindowView, mLayoutParams);

                int offsetOldX = Math.abs(mOldPoint.x - mLayoutParams.x);
                int offsetOldY = Math.abs(mOldPoint.y - mLayoutParams.y);
                // Returning true consumes the release, so the view's click listener does not fire.
                // A tap on a docked view snaps back to the same x, gives offset 0 and returns
                // false, so the click is delivered.
                if (offsetOldX >= MAX_OFFSET || offsetOldY >= MAX_OFFSET) {
                    isActivated = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until MSG_START_MOVE_WINDOW sets isCanMove, 100 ms after the
                // press.
                if (isCanMove) {
                    windowWidth = v.getMeasuredWidth();
                    int windowHeight = v.getMeasuredHeight();
                    int windowHalfWidth = windowWidth / 2;
                    int windowHalfHeight = windowHeight / 2;
                    // Centers the view on the finger: with a view width of 100 and a raw x of 500,
                    // x becomes 450.
                    mLayoutParams.x = (int) event.getRawX() - windowHalfWidth;
                    mLayoutParams.y = (int) event.getRawY() - windowHalfHeight;
                    mWindowManager.updateViewLayout(mWindowView, mLayoutParams);

                    metrics = new DisplayMetrics();
                    mWindowManager.getDefaultDisplay().getMetrics(metrics);
                    screenWidth = metrics.widthPixels;
                    // This side test uses x plus a quarter of the width, not the center used on
                    // release.
                    int windowLeftWidth = mLayoutParams.x + windowHalfWidth / 2;
                    if (windowLeftWidth <= screenWidth / 2) {
                        isLeftOrRight = true; // left
                    } else {
                        isLeftOrRight = false;// right
                    }


                    if (mWindowView != null) {
                        mWindowView.showOrCloseYyyIcon();
                    }
                }

                break;
            default:


                break;
        }
        return false;
    }

    /**
     * 通过Handler机制，消息  ：贴边/半透明
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_FLOAT_WINDOW://0->半透明
                mWindowView.setAlpha(0.7f);
                isActivated = false;
                break;

            case MSG_START_MOVE_WINDOW:
                this.isCanMove = true;
                break;

            case MSG_ADSORB_FLOAT_WINDOW://1->贴边
                isActivated = false;
                // A positive x means the last release snapped the view to the right edge. Each
                // docking removes any pending fade and schedules a single new one three seconds
                // later.
                if (mLayoutParams.x > 0) {//边框在屏幕右侧
                    mWindowView.setRightImageResource();//更新右侧图标
                    FloatWindowView.getInstance(mContext).showRightStyle();
                    isLeftOrRight = false;
                } else {
                    FloatWindowView.getInstance(mContext).showLeftStyle();
                    mWindowView.setLeftImageResource();
                    isLeftOrRight = true;
                }

                this.mHandler.removeMessages(MSG_ADSORB_FLOAT_WINDOW);//1->移除消息
                this.mHandler.removeMessages(MSG_HIDE_FLOAT_WINDOW);//0->移除消息

                Message newMsg = this.mHandler.obtainMessage(MSG_HIDE_FLOAT_WINDOW);//0->发送消息
                this.mHandler.sendMessageDelayed(newMsg, MAX_SHOW_TIMEOUT);//3000毫秒
                break;
            default:
                break;
        }
        // Returning true marks every message as handled here.
        return true;
    }


    public boolean isLeftOrRight() {
        return isLeftOrRight;
    }

    /**
     * Schedules another docking without clearing earlier ones, so repeated calls queue several.
     */
    public void notifyFloat() {
        Message msg = this.mHandler.obtainMessage(MSG_ADSORB_FLOAT_WINDOW);
        this.mHandler.sendMessageDelayed(msg, MAX_ADSORB_EDGE_TIMEOUT);
    }

}

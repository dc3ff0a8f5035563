/*
 * Shows a draggable floating icon in a window over the current activity, snaps it to the nearer
 * side after each drag and, three seconds later, tucks half of it past the screen edge with a
 * dimmed image. One shared instance holds the Activity, while the window manager, layout and
 * layout params are static. create builds them only when the layout and window manager are both
 * null, and removeFloat nulls them so the next showFloat rebuilds. Touch handling tells drags from
 * clicks, and a shake listener toggles visibility.
 */
package com.sdk.tysdk.ui.buoy;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.OnFloatViewClickListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.Ry;

import java.lang.reflect.Field;

public final class FloatViewImpl {

	private Activity context;
	/**
	 * Lazily created by getInstance; later calls return it and ignore their Activity argument, so
	 * showFloat is how a new Activity gets stored.
	 */
	private static FloatViewImpl instance = null;
	private boolean mFirst;
	/**
	 * 浮标相关控件
	 */
	private View mFirstIcon;
	private static RelativeLayout mFloatLayout;
	private static WindowManager mWindowManager;
	private ImageView mFloatView;
	private OnFloatViewClickListener mOnFloatViewClickListener;
	private static WindowManager.LayoutParams wmParams;
	protected static final String TAG = "FloatActivity";
	/**
	 * Raw touch positions minus half the icon's measured size. upX and upY start at 0, so the
	 * first pullOver places the icon at the top-left.
	 */
	private int downX;
	private int downY;
	private int moveX;
	private int moveY;
	private int upX;
	private int upY;
	private TextView tysdkn_float_tv_text;
	private final int MSG_ADSORB_EDGE = 1;
	private final int M_SHOW = 2;
	private boolean isleft = true;
	private ShakeListener shake = null;

	private boolean ishow = false;
	/**
	 * 记录窗口是否在显示状态
	 */
	private boolean isWindowShow = true;

	private FloatViewImpl(Activity context) {
		this.context = context;
	}

	/**
	 * 设置浮标监听
	 *
	 * @param onFloatViewClickListener
	 */
	public void setOnFloatViewClickListener(OnFloatViewClickListener onFloatViewClickListener) {
		mOnFloatViewClickListener = onFloatViewClickListener;
	}

	public static synchronized FloatViewImpl getInstance(Activity context) {
		if (instance == null) {
			instance = new FloatViewImpl(context);
		}
		return instance;
	}

	public void create() {
		// When no token exists yet, trigger data initialisation and check again; if it is still
		// empty the icon is not shown.
		if (TextUtils.isEmpty(TYAppService.token)) {
			NetHandler.InitAllData(context);
		}
		if (TextUtils.isEmpty(TYAppService.token)) {
			LG.d(TAG, "浮标当前不允许显示302");
			return;
		}
		// Build the window only when both static references are null, which holds on the first
		// call and after removeFloat.
		if (mFloatLayout == null && context!= null && mWindowManager == null) {
			// 获取WindowManager窗口管理器
			wmParams = new WindowManager.LayoutParams();
			wmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			context.getPackageName();
			context.getPackageManager();
			// 设置图片格式，效果为背景透明
			wmParams.format = PixelFormat.RGBA_8888;
			// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
			wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			// With top-left gravity, x and y are pixel offsets from the screen's top-left corner,
			// which pullOver and the touch listener set directly.
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.x = 0;
			wmParams.y = 0;
			wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			LayoutInflater.from(context);
			LayoutInflater inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFloatLayout = (RelativeLayout) inflater.inflate(Ry.layout.tysdkn_float_view, null);
			addViewToWindow(mWindowManager, mFloatLayout, wmParams);
			ishow = true;
			// 测量的方法
			// 设置listener，监听滑动事件
			floatInit();
		}

	}

	/**
	 * Around addView, the static IS_INTERNATIONAL_BUILD field of miui.os.Build is set to true and
	 * then back to false by reflection.
	 */
	public static void addViewToWindow(WindowManager wm, View view, WindowManager.LayoutParams params) {
		beforeAddToWindow(params);
		wm.addView(view, params);
		afterAddToWindow();
	}

	private static void beforeAddToWindow(WindowManager.LayoutParams params) {
		setMiUI_International(true);
	}

	private static void afterAddToWindow() {
		setMiUI_International(false);
	}

	private static void setMiUI_International(boolean flag) {
		// Any failure, such as the class not existing on the device, is caught and printed, so the
		// view is still added.
		try {
			// 注意：是IS_INTERNATIONAL_BUILD
			Field isInternational = Class.forName("miui.os.Build").getDeclaredField("IS_INTERNATIONAL_BUILD");
			isInternational.setAccessible(true);
			// 注意：第一个参数是null
			isInternational.setBoolean(null, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showHidden(boolean showCase) { // true 有消息 false 无消息
		if (showCase == true)
			mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma_red);
		else
			mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma);
	}

	/**
	 * 显示消息的文字通知
	 *
	 * @param content
	 */
	public void showNewMsgText(String content) {
		// tysdkn_float_tv_text is looked up in floatInit, so this method and disHiddenMsgTip need
		// create to have built the view first.
		tysdkn_float_tv_text.setText(content);
		tysdkn_float_tv_text.setVisibility(View.VISIBLE);
	}

	public void disHiddenMsgTip(boolean show) {
		if (show == true) {
			tysdkn_float_tv_text.setVisibility(View.VISIBLE);
		} else {
			tysdkn_float_tv_text.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置监听
	 */
	private void floatInit() {
		mFloatView = mFloatLayout.findViewById(Ry.id.tysdkn_iv_float);
		tysdkn_float_tv_text = mFloatLayout.findViewById(Ry.id.tysdkn_float_tv_text);
		mFirstIcon = mFloatLayout.findViewById(Ry.id.tysdkn_yyy_icon);
		mFirst = PreferencesUtils.isFirst(context);
		if (mFirst) {
			mFirstIcon.setVisibility(View.VISIBLE);
		} else {
			mFirstIcon.setVisibility(View.GONE);
		}
		if (TYAppService.hasnewnotice)
			mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma_red);
		else
			mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma);
		// 测量浮标尺寸
		View view = mFloatLayout;
		// Measuring with unspecified specs gives the icon a measured size before any layout pass,
		// which the touch offsets and the edge tucking read.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		view.measure(w, h);

		// Dock the icon right after creation so the tuck timer starts.
		pullOver();

		// 悬浮球 拖动事件
		mFloatView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mFirst = false;
				if (mFirstIcon != null)
					mFirstIcon.setVisibility(View.GONE);
				if (TYAppService.hasnewnotice)
					mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma_red);
				else
					mFloatView.setImageResource(Ry.drawable.tysdkn_floating_view_icon_norma);
				// Each touch event recomputes a position that centres the icon under the finger,
				// 25 pixels higher. The window only moves to it on a move past the threshold.
				wmParams.alpha = 10;
				wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
				// 25 是系统状态栏的高度
				wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 25;
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					downX = (int) (event.getRawX() - mFloatView.getMeasuredWidth() / 2);
					downY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
					return false;

				case MotionEvent.ACTION_MOVE:
					moveX = (int) (event.getRawX() - mFloatView.getMeasuredWidth() / 2);
					moveY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
					// Movement of more than 20 pixels from the down point on either axis counts as
					// a drag; smaller jitter leaves the window where it is.
					if (Math.abs(downX - moveX) > 20 || Math.abs(downY - moveY) > 20)
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					return false;

				case MotionEvent.ACTION_UP:

					upX = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
					upY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
					pullOver();

					// Returning true after a drag consumes the up event so no click follows. For
					// example, down at x 100 and up at x 115 differ by 15, so this returns false
					// and the touch counts as a click.
					if (Math.abs(downX - upX) > 20 || Math.abs(downY - upY) > 20) {
						return true;

					}
					return false;
				}
				return false;

			}
		});

		mFloatView.setOnClickListener(onclick);
		
		if(shake == null) {
			shake = new ShakeListener(context);
		}

		// A shake hides a visible icon or shows a hidden one, but only while
		// TYAppService.iscanshake is true.
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				mFirst = false;
				if (!TYAppService.iscanshake)
					return;
				if (ishow)
					removeFloat();
				else
					showFloat(context);
			}
		});

	}
	/**
	 * 靠边 展示
	 */
	private void pullOver() {
		if (mWindowManager != null) {
			// Snap horizontally to the nearer side based on the last up position: on a
			// 1080-pixel-wide screen, upX 600 is past 540, so x becomes 1080 and isleft false.
			int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
			mWindowManager.getDefaultDisplay().getHeight();
			wmParams.x = 0;
			wmParams.y = upY;
			isleft = true;
			if (upX > screenWidth / 2) {
				wmParams.x = screenWidth;
				isleft = false;
			}
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
			// Removing pending messages first restarts the 3-second countdown, so the icon tucks
			// away 3 seconds after the latest drag.
			mHandler.removeMessages(MSG_ADSORB_EDGE);
			Message msg = mHandler.obtainMessage(MSG_ADSORB_EDGE);
			mHandler.sendMessageDelayed(msg, 3000);
		}
	}

	/**
	 * 自动靠边漂浮
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message hides the text tip; only MSG_ADSORB_EDGE moves the icon.
			disHiddenMsgTip(false);
			isWindowShow = false;
			if (msg.what == MSG_ADSORB_EDGE && mWindowManager != null) {
				if (isleft) {
					// Shift half of the icon past the edge: with a measured width of 120, x
					// becomes -60 on the left, or the screen width plus 60 on the right.
					wmParams.x = -(mFloatView.getMeasuredWidth() / 2);
					disHiddenMsgTip(false);
					if (TYAppService.hasnewnotice)
						mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_red);
					else
						mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_);
					// After 1.5 seconds the edge image changes to a dark variant, or to a red one
					// while a new notice is pending.
					mFloatView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (TYAppService.hasnewnotice)
								mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_red);
							else
								mFloatView.setImageResource(Ry.drawable.tysdkn_pull_left_dark);
						}
					}, 1500);
				} else {
					wmParams.x = mWindowManager.getDefaultDisplay().getWidth() + mFloatView.getMeasuredWidth() / 2;
					disHiddenMsgTip(false);
					if (TYAppService.hasnewnotice)
						mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_red);
					else
						mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_);
					mFloatView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (TYAppService.hasnewnotice)
								mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_red_dark);
							else
								mFloatView.setImageResource(Ry.drawable.tysdkn_pull_right_dark);
						}
					}, 1500);
				}
				if (mWindowManager != null && mFloatLayout != null)
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
			}
		}
	};

	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks only arrive here when the touch listener returned false for the up event.
			if (v.getId() == mFloatView.getId() && mOnFloatViewClickListener != null) {
				mOnFloatViewClickListener.onClick();
			}
		}
	};

	/**
	 * 显示浮标
	 */
	public void showFloat(Activity context) {
		Log.e("TAG", "showFloat");
		// Nothing is shown until the SDK reports it is initialised; a non-null Activity replaces
		// the stored one before create runs.
		if (!TYSDKManager.getInstance().isInit())
            return;
		if (context != null)
			this.context = context;
		create();
	}

	/**
	 * 隐藏浮标
	 */
	public void removeFloat() {
		Log.e("TAG", "removeFloat");
		// Nulling both static references lets the next create rebuild the window from scratch.
		ishow = false;
		if (mFloatLayout != null) {
			mFloatLayout.clearAnimation();
			mFloatLayout.removeAllViews();
		}
		if (mWindowManager != null)
			mWindowManager.removeView(mFloatLayout);
		mFloatLayout = null;
		mWindowManager = null;
	}
}

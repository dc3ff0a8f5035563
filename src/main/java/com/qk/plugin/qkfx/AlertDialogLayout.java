/*
 * Builds the notice dialog's view: a vertical LinearLayout with a white, rounded background. The
 * title row holds a centred title and a close button at the top right with id close_btn, and a
 * grey message line sits below it. Every size goes through dip2px. getMyLayoutParams gives the 300
 * dp wide, wrap-content params that AlertDialog passes to setContentView.
 */
package com.qk.plugin.qkfx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AlertDialogLayout extends LinearLayout {
	private Context context;

	public TextView titleTextView, contentTextView;
	public CloseButton closeButton;
	private TextView content;

	/**
	 * AlertDialog finds the close button by this id, so no other view in the dialog may use it.
	 */
	public static final int close_btn = 10004;
	
	@SuppressLint("NewApi")
	public AlertDialogLayout(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		int matchParent = LinearLayout.LayoutParams.MATCH_PARENT;
		int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				matchParent, wrapContent);
		setLayoutParams(lp);
		
		// The corner radius is 5 dp, converted to pixels.
		setBackgroundDrawable(getContentBackground());//圆角背景
		
		//title
		RelativeLayout titleLayout = getTitle("公告");
		addView(titleLayout);

		//content
		content = getContent(
				"由于游戏运营调整,新角色暂时无法进行游戏,给您带来不便敬请见谅。");
		// Adds 1 px to each line and scales line height by 1.2.
		content.setLineSpacing(1, 1.2f);//设置行距
		// Replaces the params set in getContent, giving margins of 20, 6, 20 and 16 dp instead of
		// 20, 0, 20 and 0.
		content.setLayoutParams(createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 6, 20, 16));
		addView(content);
	}

	@SuppressLint("NewApi")
	private Drawable getContentBackground() {
		int round = dip2px(5);
		int color = Color.parseColor("#FFFFFF");
		
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(round);
		return bg;
	}

	public LinearLayout.LayoutParams createLayoutParams(int width, int height,
			int left, int top, int right, int bottom) {

		// Width and height also pass through dip2px, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
		// come back unchanged, while 300 becomes pixels.
		LayoutParams lp = new LinearLayout.LayoutParams(dip2px(width),
				dip2px(height));
		lp.setMargins(dip2px(left), dip2px(top), dip2px(right), dip2px(bottom));

		return lp;
	}

	public int dip2px(float dipValue) {
		// Zero and negative values are returned as they are, which keeps layout constants intact.
		if (dipValue <= 0) {
			return (int) dipValue;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds half up: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 获取内容
	 * 
	 * @return
	 */
	public TextView getContent(String text) {
		// Also stores the view in contentTextView, replacing it on each call.
		contentTextView = new TextView(context);
		LinearLayout.LayoutParams lp = createLayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 20, 0, 20, 0);
		contentTextView.setLayoutParams(lp);
		contentTextView.setTextColor(android.graphics.Color.parseColor("#757575"));
		contentTextView.setTextSize(12);
		contentTextView.setText(text);
		return contentTextView;
	}

	public LinearLayout.LayoutParams getMyLayoutParams() {

		return createLayoutParams(300,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
	}

	/**
	 * 获取标题栏和关闭按钮
	 * 
	 * @param title
	 *            String
	 * @return RelativeLayout
	 */
	public RelativeLayout getTitle(String title) {

		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		titleTextView = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title fills the width and setGravity centres its text, so the close button, added
		// after it, sits over the title's right end.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.setMargins(0, dip2px(10), 0, dip2px(10));
		titleTextView.setLayoutParams(lp);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextColor(android.graphics.Color.parseColor("#303030"));
		titleTextView.setTextSize(14);
		titleTextView.setText(title);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.rightMargin = dip2px(8);
		closeButton = new CloseButton(context);
		closeButton.init(dip2px(20), dip2px(20), dip2px(10));
		closeButton.setLayoutParams(lp2);
		// This setId is what lets AlertDialog's findViewById(close_btn) find the button.
		closeButton.setId(close_btn);

		layout.addView(titleTextView);
		layout.addView(closeButton);
		return layout;
	}


}

/*
 * A modal notice dialog whose content is an AlertDialogLayout, using the qk_game_style_loading
 * style. Back presses and outside taps do not close it. Only the close button dismisses it, and it
 * then either calls the SDK's exit notifier or finishes the activity and ends the process.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.quicksdk.QuickSDK;

public class AlertDialog extends Dialog {

	private Activity mActivity;
	private Button closeButton;

	public AlertDialog(Activity context) {
		super(context, context.getResources().getIdentifier("qk_game_style_loading",
				"style", context.getPackageName()));
		mActivity = context;
		// With cancelable false, neither back nor a tap outside dismisses the dialog.
		setCancelable(false);

		// 点击空白不让关闭
		this.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		// 点击back不让关闭,回到游戏中
		this.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false leaves keys to the default handling, which does not dismiss
				// because the dialog is not cancelable.
				return false;
			}
		});

		/**
		 * 设置弹窗布局
		 */
		AlertDialogLayout myLayout = new AlertDialogLayout(context);
		this.setContentView(myLayout, myLayout.getMyLayoutParams());
		// Looks up the id that AlertDialogLayout.getTitle gives the close button; if it is not
		// found, no click listener is set.
		closeButton = findViewById(AlertDialogLayout.close_btn);
		if (closeButton == null) {
			return;
		}
		// 为关闭按钮设置点击事件监听器
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
				// The exit notifier is used when one is registered; otherwise the activity is
				// finished and the process exits with status 0.
				if (QuickSDK.getInstance().getExitNotifier() != null) {
					QuickSDK.getInstance().getExitNotifier().onSuccess();
				} else {
					mActivity.finish();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * 显示弹窗
	 */
	@Override
	public void show() {
		super.show();
	}

}

/*
 * Plays a full-screen slideshow of numbered drawable resources and then opens MainActivity.
 * onCreate hides the system bars. startSplash makes an ImageView the content view and fills ids
 * through collectDrawables. It then starts a Timer that fires every 500 ms and hands each tick to
 * the UI thread, which shows the next image. After the last image the timer is cancelled, and
 * start() passes the final image id to MainActivity and finishes this activity. Back presses do
 * nothing while it runs.
 */
package com.qk.plugin.js.shell;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quicksdk.QuickSdkSplashActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends QuickSdkSplashActivity {

	private static final String TAG = "jsShell.sa";
	
	private ImageView mSplashView;
	private String name = "splash_img_";
	/**
	 * Drawable ids in suffix order; written by collectDrawables, read by the timer callbacks and
	 * by start().
	 */
	private ArrayList<Integer> ids = new ArrayList<Integer>();

	/**
	 * 按序号收集 splash_img_N 图片资源
	 */
	public void collectDrawables(){
		// Probing stops at the first missing suffix, because getIdentifier returns 0 when nothing
		// matches; with splash_img_0..2 present and splash_img_3 absent, three ids are stored, and
		// any image after a gap is never found.
		String resName = name + 0;
		int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
		int index = 0;
		while(resId > 0){
			ids.add(resId);
			resName = name + (++index);
			resId = getResources().getIdentifier(resName, "drawable", getPackageName());
		}
	}
	
	/**
	 * 设置启动界面背景颜色
	 */
	@Override
	public int getBackgroundColor() {
		Log.d(TAG, "getBackgroundColor");
		return Color.WHITE;
	}

	@Override
	public void onBackPressed() {
		// 复写此函数，但不在函数中添加返回代码，可达到禁止返回的目的
	}

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setHideVirtualKey(getWindow());
	}

	/**
	 * 当启动界面停止时
	 */
	@Override
	public void onSplashStop() {
		Log.d(TAG, "onSplashStop");
	}

	/**
	 * 隐藏home与back键
	 * 
	 * @param window
	 */
	public void setHideVirtualKey(Window window) {
		// sticky immersive mode needs version 4.4 and higher
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On API 19 and above, IMMERSIVE_STICKY lets a swipe show the bars briefly before they
			// hide again; older versions get LOW_PROFILE instead.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			window.getDecorView().setSystemUiVisibility(uiOptions);
		} else {
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LOW_PROFILE;
			window.getDecorView().setSystemUiVisibility(uiOptions);
		}

	}

	/**
	 * 进入游戏
	 */
	public void start() {

		// When no images were found, the intent carries no "id" extra.
		Intent intent = new Intent(this, MainActivity.class);
		if(ids.size() > 0){
			intent.putExtra("id", ids.get(ids.size() - 1));
		}
		ids.clear();

		startActivity(intent);
		// Zero resources turn off the transition animation between the two activities.
		overridePendingTransition(0, 0);
		finish();
	}
	
	@Override
	public void startSplash() {
		mSplashView = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mSplashView.setLayoutParams(lp);
		setContentView(mSplashView);
		collectDrawables();
		// Timer runs on its own thread, so view changes go through runOnUiThread. With three ids,
		// the ticks at 0, 500 and 1000 ms show images 0 to 2, and the tick at 1500 ms calls
		// start(); with no ids, the first tick calls start() at once.
		final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
			int count = 0;
            @Override
            public void run() {
            	runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Ticks already queued after cancel() would see count reset to 0 and show
						// an image again.
						if(count >= ids.size()){
			            	timer.cancel();
			            	count = 0;
			            	start();
			            }else{
			            	mSplashView.setBackground(getResources().getDrawable(ids.get(count++)));
			            }
					}
				});
            }             
        }, 0, 500);
	}
}

/*
 * A WebView that never scrolls away from the origin and ignores overscroll. Every constructor
 * calls init, which adds a transparent 1×1 EditText child, except in layout-editor preview
 * (isInEditMode).
 */
package com.qk.plugin.js.shell.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;

@SuppressLint("NewApi")
public class GameWebView extends WebView {

	public Context mContext;
	public EditText mFocusDistraction;
	
	public GameWebView(Context context) {
		super(context);
		init(context);
	}

	public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
    public void init(Context aContext) {
	    if (!(isInEditMode())) {
	        mContext = aContext;
	        
	        mFocusDistraction = new EditText(aContext);
	        mFocusDistraction.setBackgroundResource(android.R.color.transparent);
	        addView(mFocusDistraction);
	        // getLayoutParams is not null here because addView gives default params to a child
	        // that has none.
	        mFocusDistraction.getLayoutParams().width = 1;
	        mFocusDistraction.getLayoutParams().height = 1;

	    }
	}

    @Override
    protected void onMeasure(int aWidthMeasureSpec, int aHeightMeasureSpec) {
        // Asks for a redraw on every measure pass before measuring.
        invalidate();
        super.onMeasure(aWidthMeasureSpec, aHeightMeasureSpec);
    }
    
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
            int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // Does not call super, so overscroll from drags or flings never moves the view.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll request, whatever its target, is forced back to (0, 0).
        super.scrollTo(0, 0);
    }
}

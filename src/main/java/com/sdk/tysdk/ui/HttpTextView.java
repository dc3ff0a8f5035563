/*
 * TextView that scans its text with Patterns.WEB_URL and, for each match, adds a ClickableSpan and
 * an AbsoluteSizeSpan over the same range; clicks pass the matched address to a UrlClickListener.
 */
package com.sdk.tysdk.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 文本中的网址可点击, 点击时回调网址
 */
public class HttpTextView extends TextView {

    /**
     * Read at click time, so it may be set before or after setUrlText; null means clicks do
     * nothing.
     */
    private UrlClickListener mUrlClickListener;

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlClickListener(UrlClickListener listener) {
        mUrlClickListener = listener;
    }

    /**
     * @param size 网址文字的大小(px)
     */
    public void setUrlText(String text, int size) {
        SpannableString sp = new SpannableString(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            final String url = m.group();
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mUrlClickListener != null)
                        mUrlClickListener.urlClick(url.contains("://") ? url : "http://" + url);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(size), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sp);
        // Without LinkMovementMethod the ClickableSpans receive no touch events.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface UrlClickListener {
        void urlClick(String url);
    }
}

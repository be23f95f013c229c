/*
 * A WebView that passes each scroll change to one optional listener, as a type flag and the new
 * vertical offset.
 */
package www.mzg.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports scrolling: type 1 while the page is scrolled away from the top, 0 at the
 * top.
 */
public class MyWebView extends WebView {

    private OnScrollChangeListener onScrollChangeListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener, and null stops reporting.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            // t is the new vertical position. An offset of 0 gives type 0, and 120 gives type 1
            // with top 120. A horizontal scroll reports too, carrying the unchanged t.
            onScrollChangeListener.onChange(t > 0 ? 1 : 0, t);
        }
    }

    public interface OnScrollChangeListener {
        void onChange(int type, int top);
    }
}

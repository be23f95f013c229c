/*
 * A centred footer text view whose state number picks its text from TEXTS, starting in state 0. It
 * has no click handler of its own, and LoadMoreListener is only declared here.
 */
package www.mzg.com.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import www.mzg.com.R;

/**
 * 列表底部加载更多：0 无需加载，1 加载中，2 可加载（点击或滑到底部时加载），3 没有更多。
 */
public class LoadMoreView extends TextView {
    private static final String[] TEXTS = {"已全部显示", "正在加载...", "点击加载更多", "没有更多了"};

    private int state;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated, so density 2.0 gives 24 px at the top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setTextColor(getResources().getColor(R.color.text_grey));
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // An out-of-range state is stored but leaves the text unchanged.
        if (state >= 0 && state < TEXTS.length) {
            setText(TEXTS[state]);
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }
}

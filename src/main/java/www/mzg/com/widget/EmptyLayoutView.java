/*
 * A centred text view that shows one message per empty-state number and hides itself for 0. A
 * click calls the reload listener only in the two retry states, 2 and 4.
 */
package www.mzg.com.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import www.mzg.com.R;

/**
 * 空布局：0 隐藏，1 暂无数据，2 加载失败，3 加载中，4 网络不可用。2 和 4 点击后重新加载。
 */
public class EmptyLayoutView extends TextView {
    /**
     * Indexed by emptyType. Entry 0 is empty because type 0 hides the view.
     */
    private static final String[] TEXTS = {"", "暂无数据", "加载失败，点击重新加载", "正在加载...", "网络不可用，点击重新加载"};

    private int emptyType;
    private EmptyLayoutListener emptyLayoutListener;

    public EmptyLayoutView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(16);
        setTextColor(getResources().getColor(R.color.text_dark));
        setBackgroundColor(getResources().getColor(R.color.page_bg));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click in any other state, or with no listener set, does nothing.
                if ((emptyType == 2 || emptyType == 4) && emptyLayoutListener != null) {
                    emptyLayoutListener.reload();
                }
            }
        });
    }

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
        setVisibility(emptyType == 0 ? GONE : VISIBLE);
        // A type outside 0 to 4 is still stored and makes the view visible, but it keeps the
        // previous text.
        if (emptyType >= 0 && emptyType < TEXTS.length) {
            setText(TEXTS[emptyType]);
        }
    }

    public void setEmptyLayoutListener(EmptyLayoutListener emptyLayoutListener) {
        this.emptyLayoutListener = emptyLayoutListener;
    }

    public interface EmptyLayoutListener {
        void reload();
    }
}

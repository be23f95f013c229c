/*
 * Paging variant of RecyclerAdapter that keeps a load-more footer as the last row. It starts the
 * next page load when the user scrolls to the bottom or taps the footer. The footer is pinned
 * under the key TYPE_FOOTER, and position2type maps the last position to that key, so the footer
 * shows at the end whatever the data size. bindRecyclerView attaches the adapter with its scroll
 * and layout listeners. The caller's LoadMoreListener then fetches data and reports back through
 * setLoadMoreState, which re-arms loading only for state 2.
 */
package www.mzg.com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import www.mzg.com.widget.LoadMoreView;

/**
 * 分页基础RecyclerAdapter
 */

public abstract class RecyclerMoreAdapter<T> extends RecyclerAdapter<T> {

    private LoadMoreView footerView;

    private LoadMoreView.LoadMoreListener loadMoreListener;

    public static final String TAG = "RecyclerMoreAdapter";

    private boolean loadEnable;

    //在列表底部使用的type
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * Set true only by setLoadMoreState(2); the scroll trigger and the footer tap clear it before
     * loading, so one gesture starts one load.
     */
    private boolean isLoading = true;

    public RecyclerMoreAdapter(Context context) {
        super(context);
        footerView = new LoadMoreView(context);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(clickListener);
        // Pinning under Integer.MAX_VALUE keeps the footer out of getDataPosition's arithmetic,
        // since no position is ever greater than that key.
        insertView(TYPE_FOOTER, footerView);
    }

    /**
     * 监听滚动事件
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Fires when extent plus offset comes within 20 units of the full scroll range, i.e.
            // near the bottom. It needs a listener, enabled loading, a footer in state 2 and
            // isLoading still set.
            if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange() - 20
                    && null != loadMoreListener && loadEnable
                    && footerView.getState() == 2 && isLoading) {
                isLoading = false;
                //正在加载中
                footerView.setState(1);
                loadMoreListener.loadMoreData();
            }
        }
    };

    /**
     * 点击事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the scroll path, a tap checks neither loadEnable nor isLoading; a footer in
            // state 2 with a listener is enough.
            if (footerView.getState() == 2 && null != loadMoreListener) {
                isLoading = false;
                footerView.setState(1);
                loadMoreListener.loadMoreData();
            }
        }
    };

    public void bindRecyclerView(RecyclerView issueListView, LoadMoreView.LoadMoreListener loadMoreListener) {
        footerView.setVisibility(View.VISIBLE);
        loadEnable = true;
        issueListView.setAdapter(this);
        // Clearing first drops every scroll listener already on the view, including one from an
        // earlier bind, so only this adapter's listener triggers loads.
        issueListView.clearOnScrollListeners();
        issueListView.addOnScrollListener(onScrollListener);
        this.loadMoreListener = loadMoreListener;
        issueListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                RecyclerView rv = ((RecyclerView) v);
                // When all content fits without scrolling, the footer goes to state 0 because the
                // scroll trigger could never fire; otherwise it returns to state 2 only while
                // loading is armed.
                if (rv.computeVerticalScrollRange() <= rv.computeVerticalScrollExtent()) {
                    footerView.setState(0);
                } else {
                    if (isLoading) footerView.setState(2);
                }
            }
        });

    }

    private int findMax(int[] lastVisibleItemPositions) {
        int max = lastVisibleItemPositions[0];
        for (int value : lastVisibleItemPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void clearViews() {
        super.clearViews();
        // The base class drops every pinned view, so the footer is pinned again to keep it as the
        // last row.
        insertView(TYPE_FOOTER, footerView);
    }

    @Override
    public void clearAll() {
        super.clearAll();
        insertView(TYPE_FOOTER, footerView);
    }

    @Override
    public void addView(View itemView) {
        int pos = getItemCount();
        // New views go just before the footer: with 3 data rows and the footer the count is 4, so
        // the view is pinned at 3.
        pos = pos == 0 ? 0 : pos - 1;
        insertView(pos, itemView);
    }

    @Override
    public int position2type(int pos) {
        int totalSize = super.getItemCount();
        if (pos == totalSize - 1) {
            return TYPE_FOOTER;
        } else {
            return super.position2type(pos);
        }
    }

    @Override
    public int getItemCount() {
        int insertViewsSize = getInsertViewsSize();
        int superCount = super.getItemCount();
        // With no data rows, the count leaves out the footer, so a footer alone gives 0 rows.
        if (superCount - insertViewsSize == 0) {
            return insertViewsSize - 1;
        } else {
            return superCount;
        }
    }

    /**
     * 设置加载状态
     */
    public void setLoadMoreState(int state) {
        if (footerView != null) {
            // Only state 2 re-arms isLoading; every other state disarms it until the caller
            // reports 2 again.
            if (2 == state) {
                isLoading = true;
            } else {
                isLoading = false;
            }
            footerView.setState(state);
        }
    }

    public void setLoadViewBackgroundColor(int backgroundColor) {
        if (footerView != null) {
            footerView.setBackgroundColor(backgroundColor);
        }
    }
}

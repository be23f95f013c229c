/*
 * Wraps the fragment's content in a SwipeRefreshLayout by overriding baseContentView, so the
 * parent stores the refresh layout as contentView. A pull calls onRefresh, which sets state to
 * STATE_REFRESH, shows the spinner and calls refreshData. A subclass calls setRefreshCompleted
 * when loading ends, which resets state and hides the spinner. While state is STATE_REFRESH,
 * further onRefresh calls are dropped.
 */
package www.mzg.com.base.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.mzg.com.R;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.base.inter.ISwipeRefreshInter;

/**
 * fragment刷新页面基类
 *
 * @param <P> presenter请求子类
 */
public abstract class SwipeBaseFragment<P extends IPresenter> extends BaseToolbarFragment<P> implements SwipeRefreshLayout
        .OnRefreshListener, ISwipeRefreshInter {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected int state = STATE_NONE;

    /**
     * Returns the refresh layout, not the inner content, so contentView.findViewById in subclasses
     * searches through it into the content. isEnableRefresh is read once here, at view creation.
     */
    protected View baseContentView(LayoutInflater inflater) {
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // The same colour is passed twice, so the spinner shows a single colour.
        swipeRefreshLayout.setColorSchemeResources(R.color.global_red, R.color.global_red);

        if (isEnableRefresh()) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(this);
        } else {
            swipeRefreshLayout.setEnabled(false);
            // Disabling also clears any spinner that is showing.
            swipeRefreshLayout.setRefreshing(false);
        }

        // Needs either getRefreshContentView() or a non-zero getContentId(), or this throws.
        if (getContentId() == 0 && getRefreshContentView() == null) {
            throw new IllegalArgumentException("IllegalArgumentException,swipeContend view is null");
        }
        View contentView;
        if (getRefreshContentView() != null) {
            contentView = getRefreshContentView();
        } else {
            contentView = inflater.inflate(getContentId(), null);
        }
        // Both exceptions are thrown from onCreateView, before any view exists.
        if (!(contentView instanceof ViewGroup)) {
            throw new IllegalArgumentException("IllegalArgumentException,swipeContend view is not ViewGroup");
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT);
        swipeRefreshLayout.addView(contentView, params);

        return swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // Stops a second refresh while one is running; only setRefreshCompleted lets the next pull
        // through.
        if (state == STATE_REFRESH) {
            return;
        }
        // state is set before refreshData runs, so a nested onRefresh during that call is already
        // gated.
        setSwipeRefreshLoadingState();
        //设置刷新数据
        refreshData();
    }

    private void setSwipeRefreshLoadingState() {
        this.state = STATE_REFRESH;
        // Before the view exists the layout is null; state still changes, but no spinner is shown.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void setSwipeRefreshLoadedState() {
        this.state = STATE_NONE;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 修改swipe刷新开关状态,默认开启
     *
     * @param enable
     */
    public void setEnableRefresh(boolean enable) {
        // swipeRefreshLayout is used without a null check, so this may only be called once the
        // view has been created.
        if (enable) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(this);
        } else {
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 设置刷新开始
     */
    public void setRefreshStart() {
        // Shows the spinner and blocks pulls, but it does not call refreshData.
        setSwipeRefreshLoadingState();
    }

    /**
     * 设置刷新完成
     */
    public void setRefreshCompleted() {
        setSwipeRefreshLoadedState();
    }

    @Override
    public View getRefreshContentView() {
        // Null means the content is inflated from getContentId().
        return null;
    }

    @Override
    public boolean isEnableRefresh() {
        return true;
    }
}

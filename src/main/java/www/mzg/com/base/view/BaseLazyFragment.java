/*
 * Fragment base that wraps the subclass layout in a FrameLayout with an optional empty-state view
 * layered over it, and can hold back its first data load until the fragment is both created and
 * visible. With isLazyLoad false, onActivityCreated runs initView, initListener and initData
 * straight away. With it true, onActivityCreated and the first setUserVisibleHint(true) each call
 * initPrepare, and only the second of those two calls runs onFirstUserVisible and initData. Later
 * resume, pause and visibility-hint changes become onUserVisible and onUserInvisible callbacks.
 */
package www.mzg.com.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import www.mzg.com.base.inter.IBaseToolbarVIew;
import www.mzg.com.base.inter.ILazyFragmentInter;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.utils.LogUtils;
import www.mzg.com.widget.EmptyLayoutView;

public abstract class BaseLazyFragment<P extends IPresenter> extends BasePresentFragment<P> implements ILazyFragmentInter, IBaseToolbarVIew {
    private static final String TAG = "BaseLazyFragment";
    //whether first loadData
    private boolean isPrepared;
    //whether first resume
    private boolean isFirstResume = true;
    //whether first visible
    private boolean isFirstVisible = true;
    //whether first invisible
    private boolean isFirstInvisible = true;

    /**
     * Built by initEmpty; null when isShowEmptyLayout is false, after the view is destroyed, or
     * when the empty layout's root is not an EmptyLayoutView.
     */
    private EmptyLayoutView emptyLayoutView;

    /**
     * Inflates getContentId() without a parent; an id of 0 throws instead of leaving the fragment
     * with no content.
     */
    protected View baseContentView(LayoutInflater inflater) {
        if (getContentId() == 0) {
            throw new IllegalArgumentException("IllegalArgumentException,getContentId is null");
        }
        return inflater.inflate(getContentId(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content goes in first, so it is child 0 of frameContent and any empty view is
        // layered over it as child 1.
        contentView = baseContentView(inflater);
        frameContent = new FrameLayout(getContext());
        frameContent.addView(contentView, LAYOUT_PARAMS);
        initEmpty();
        return frameContent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "onActivityCreated");
        // super.onActivityCreated has already set presenter, so initView, initListener and
        // initData can use it.
        initView();
        initListener();
        if (isLazyLoad()) {
            initPrepare();
        } else {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        if (!isLazyLoad()) {
            return;
        }
        // The first resume is ignored because the first visible state goes through initPrepare;
        // later resumes report onUserVisible only while the visibility hint is true.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
        if (!isLazyLoad()) {
            return;
        }
        // A pause counts as leaving the user only when this fragment's visibility hint is true.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i(TAG, "setUserVisibleHint:" + isVisibleToUser);
        if (!isLazyLoad()) {
            return;
        }
        initVisible(isVisibleToUser);

    }

    /**
     * Example: hints true, false, true give initPrepare, onFirstUserInvisible, onUserVisible; a
     * false that comes before any true still takes the onFirstUserInvisible branch.
     */
    private void initVisible(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * Two-step latch: the first call only sets isPrepared, and the next call runs
     * onFirstUserVisible and then initData. synchronized keeps two calls from both seeing
     * isPrepared false.
     */
    @Override
    public synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
            initData();
        } else {
            isPrepared = true;
        }
    }


    /**
     * Uses the inflater from onAttach to build either the getEmptyViewId() layout or a default
     * EmptyLayoutView. Only an EmptyLayoutView is kept and gets type 3 plus a reload listener that
     * resets type 3 and reruns initData. Any other inflated view is still added over the content.
     */
    private void initEmpty() {
        if (isShowEmptyLayout()) {
            View view = null;
            if (emptyLayoutView == null) {
                view = (getEmptyViewId() != 0 ? inflater.inflate(getEmptyViewId(), null) : new EmptyLayoutView(getContext()));
            }
            if (view != null && view instanceof EmptyLayoutView) {
                emptyLayoutView = (EmptyLayoutView) view;
                emptyLayoutView.setEmptyType(3);
                emptyLayoutView.setLayoutParams(LAYOUT_PARAMS);
                emptyLayoutView.setEmptyLayoutListener(new EmptyLayoutView.EmptyLayoutListener() {
                    @Override
                    public void reload() {
                        emptyLayoutView.setEmptyType(3);
                        initData();
                    }
                });
            }
            if (view != null) {
                frameContent.addView(view);
            }
        }
    }

    /**
     * set empty status, 0 removes the empty view
     * @param type
     */
    protected void setEmptyLayoutView(int type) {
        // Nothing happens without an empty view, or when frameContent holds only the content
        // child. That includes the state after type 0 has removed the empty view, which this
        // method never adds back.
        if (emptyLayoutView == null || frameContent.getChildCount() == 1) {
            return;
        }
        // Type 0 removes the empty view from the frame; 1 to 4 go straight to setEmptyType, and
        // any other value is ignored.
        switch (type) {
            case 0: {
                if (emptyLayoutView != null && frameContent.getChildCount() > 1) {
                    frameContent.removeView(emptyLayoutView);
                }
            }
            break;
            case 1: {
                emptyLayoutView.setEmptyType(1);
            }
            break;
            case 2: {
                emptyLayoutView.setEmptyType(2);

            }
            break;
            case 3: {
                emptyLayoutView.setEmptyType(3);
            }
            break;
            case 4: {
                emptyLayoutView.setEmptyType(4);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public EmptyLayoutView getEmptyView() {
        return emptyLayoutView;
    }

    /**
     * lazy Load, if you want load data lazy,return true
     *
     * @return
     */
    protected boolean isLazyLoad() {
        // Default false: data loads in onActivityCreated, and the resume, pause and visibility
        // hooks do nothing.
        return false;
    }

    @Override
    public void onFirstUserVisible() {
        LogUtils.i(getClass().getSimpleName(), "onFirstUserVisible");
    }

    @Override
    public void onUserVisible() {
        LogUtils.i(getClass().getSimpleName(), "onUserVisible");
    }

    @Override
    public void onFirstUserInvisible() {
        LogUtils.i(getClass().getSimpleName(), "onFirstUserInvisible");
    }

    @Override
    public void onUserInvisible() {
        LogUtils.i(getClass().getSimpleName(), "onUserInvisible");
    }

    /**
     * if you want add EmptyLayoutView, return true, return false not showing.
     *
     * @return
     */
    protected boolean isShowEmptyLayout() {
        // When true, initEmpty adds an empty view during onCreateView.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view builds its own empty view.
        emptyLayoutView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the host activity's loading dialog, which this fragment's showProgress also uses.
        dismissProgress();
        emptyLayoutView = null;
    }

    /**
     * Layout id for a custom empty view; 0 means a default EmptyLayoutView.
     */
    public int getEmptyViewId() {
        return 0;
    }
}

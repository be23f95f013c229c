/*
 * Builds the fragment's view as a FrameLayout that holds the subclass layout and, optionally, an
 * empty view stacked over it. onCreateView gets the content from baseContentView, which subclasses
 * may override to wrap it, and stores it in contentView. It then wraps that in frameContent and
 * calls initEmpty. onActivityCreated then calls initView, initListener and initData in that order,
 * so views are looked up before listeners are attached and before data loads. Subclasses switch
 * the empty view's type, or remove it, through setEmptyLayoutView.
 */
package www.mzg.com.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import www.mzg.com.base.inter.IBaseToolbarVIew;
import www.mzg.com.base.inter.IBaseViewControlnter;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.widget.EmptyLayoutView;

/**
 * fragment基类
 */
public abstract class BaseToolbarFragment<P extends IPresenter> extends BasePresentFragment<P> implements IBaseViewControlnter,
        IBaseToolbarVIew {

    /**
     * Set only when the empty view's root is an EmptyLayoutView; while null, setEmptyLayoutView
     * does nothing and getEmptyView returns null.
     */
    private EmptyLayoutView emptyLayoutView;

    /**
     * A getContentId() of 0 throws because there is no layout to inflate. The null parent leaves
     * the root without layout params; onCreateView gives it LAYOUT_PARAMS when adding it.
     */
    protected View baseContentView(LayoutInflater inflater) {

        if (getContentId() == 0) {
            throw new IllegalArgumentException("IllegalArgumentException,getContentId is null");
        } else {
            return inflater.inflate(getContentId(), null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result becomes contentView, which is what initView looks up views in. It is
        // wrapped in frameContent, which this method returns.
        contentView = baseContentView(inflater);

        // contentView is added before initEmpty runs, so the empty view, added later, is drawn
        // above the content.
        frameContent = new FrameLayout(getContext());
        frameContent.addView(contentView, LAYOUT_PARAMS);

        initEmpty();
        return frameContent;

    }

    /**
     * Runs after onCreateView, so contentView already exists when initView searches it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    /**
     * 判断空布局是否允许显示
     */
    protected boolean isShowEmptyLayout() {
        // With false, initEmpty adds nothing; a subclass must override this to get an empty view.
        return false;
    }

    /**
     * 初始化空布局，即重新加载布局
     */
    private void initEmpty() {
        if (isShowEmptyLayout()) {

            View emptyView = null;
            if (emptyLayoutView == null) {
                // An id of 0 selects the built-in EmptyLayoutView; any other id is inflated as a
                // custom layout.
                if (getEmptyViewId() == 0) {
                    emptyView = new EmptyLayoutView(getContext());
                } else {
                    emptyView = inflater.inflate(getEmptyViewId(), null);
                }
            }

            // A custom layout whose root is not an EmptyLayoutView is still added to the frame,
            // but it gets no reload listener and setEmptyLayoutView cannot change it.
            if ((emptyView != null) && (emptyView instanceof EmptyLayoutView)) {
                emptyLayoutView = (EmptyLayoutView) emptyView;
                emptyLayoutView.setEmptyType(3);
                emptyLayoutView.setLayoutParams(LAYOUT_PARAMS);
                emptyLayoutView.setEmptyLayoutListener(new EmptyLayoutView.EmptyLayoutListener() {
                    @Override
                    public void reload() {
                        // Reload returns the view to type 3 and then re-runs the subclass's
                        // initData.
                        emptyLayoutView.setEmptyType(3);
                        initData();
                    }
                });

            }

            frameContent.addView(emptyView);


        }
    }


    /**
     * 设置空布局显示类型
     *
     * @param emptyType 0 移除空布局，1-4 为空布局的显示类型
     */
    protected void setEmptyLayoutView(int emptyType) {
        // Without an EmptyLayoutView every type, including 0, is ignored.
        if (emptyLayoutView == null) {
            return;
        }
        switch (emptyType) {
            case 0:
                // A child count above 1 means the empty view is still stacked on the content. Once
                // it is removed, only a new onCreateView adds it again.
                if (emptyLayoutView != null && frameContent.getChildCount() > 1) {
                    frameContent.removeView(emptyLayoutView);
                }
                break;
            case 1:
                emptyLayoutView.setEmptyType(1);
                break;
            case 2:
                emptyLayoutView.setEmptyType(2);
                break;
            case 3:
                emptyLayoutView.setEmptyType(3);
                break;
            case 4:
                emptyLayoutView.setEmptyType(4);
                break;
            // Values outside 0 to 4 change nothing.
            default:
                break;
        }
    }

    /**
     * 获取空布局
     */
    @Override
    public EmptyLayoutView getEmptyView() {
        return emptyLayoutView;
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
        dismissProgress();
    }
    /**
     * Default 0 selects the built-in EmptyLayoutView; override it to return a layout resource.
     */
    public int getEmptyViewId() {
        return 0;
    }
}

/*
 * Fragment base for presenter-driven screens that passes dialog, toast and message calls to its
 * host when the host is a BasePresentActivity, and drops them otherwise. The presenter is created
 * in onActivityCreated and released in onDestroyView, so it lives only as long as the fragment's
 * view. View lookups go through frameContent, which subclasses must assign when they build their
 * view.
 */
package www.mzg.com.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import www.mzg.com.base.inter.IBaseView;
import www.mzg.com.base.inter.IPresenter;

public abstract class BasePresentFragment<P extends IPresenter> extends Fragment implements IBaseView {

    protected LayoutInflater inflater;
    protected P presenter;
    protected BasePresentActivity activity;
    protected FrameLayout frameContent;
    /**
     * Full-size params that subclasses reuse for the children they add to frameContent.
     */
    protected ViewGroup.LayoutParams LAYOUT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    protected View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.inflater = LayoutInflater.from(context);
        // activity stays null under any other host, which turns the progress, toast and dialog
        // methods into no-ops.
        if (context instanceof BasePresentActivity) {
            activity = (BasePresentActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = getPresenter();
    }

    @Override
    public Context getPresentContext() {
        // Falls back to getContext when the host is not a BasePresentActivity, and that returns
        // null once the fragment is detached.
        return null == activity ? getContext() : activity;
    }

    @Override
    public View getViewById(int viewId) {
        // frameContent is only assigned by subclasses, such as BaseLazyFragment in onCreateView,
        // so calling this before the view exists throws.
        if (null == frameContent) {
            throw new NullPointerException("NullPointerException:frameContent is null");
        }
        return frameContent.findViewById(viewId);
    }

    @Override
    public void toActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        // Starting through the context sends no result back to this fragment; toActivityForResult
        // uses the fragment's own startActivityForResult, so its result reaches this fragment's
        // onActivityResult.
        getContext().startActivity(intent);
    }

    @Override
    public void toActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showProgress(String loadMsg) {
        if (null != activity) {
            activity.showProgress(loadMsg);
        }
    }

    @Override
    public void showProgress(String loadMsg, boolean cancelable) {
        if (null != activity) {
            activity.showProgress(loadMsg, cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (null != activity) {
            activity.dismissProgress();
        }
    }

    @Override
    public void showText(String msg) {
        // The isAdded check means no toast or dialog appears once the fragment has left its
        // activity.
        if (null != activity && isAdded()) {
            activity.showText(msg);
        }
    }

    @Override
    public void showDialog(String msg) {
        if (null != activity && isAdded()) {
            activity.showDialog(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the presenter here keeps it from outliving the view it updates.
        if (null != presenter) {
            presenter.onDestory();
            presenter = null;
        }
    }

    protected abstract P getPresenter();
}

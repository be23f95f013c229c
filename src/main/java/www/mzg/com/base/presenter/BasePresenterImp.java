/*
 * Holds the view a presenter drives until onDestory clears it; from then on, or if constructed
 * with a null view, onInterceptResponse returns true.
 */
package www.mzg.com.base.presenter;

import www.mzg.com.base.inter.IBaseView;
import www.mzg.com.base.inter.IPresenter;

public abstract class BasePresenterImp<V extends IBaseView> implements IPresenter {

    protected V view;

    public BasePresenterImp(V view) {
        this.view = view;
    }

    public boolean onInterceptResponse(){
        return !isAttachedView();
    }

    @Override
    public boolean isAttachedView() {
        return view != null;
    }

    @Override
    public void onDestory() {
        view = null;
    }
}

package www.mzg.com.base.inter;

/**
 * A presenter view that is told when a pull-to-refresh finishes.
 */
public interface IRefreshView<T> extends IPresenterView<T> {

    //set refresh ui
    void refreshComplete();

}

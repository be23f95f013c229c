/*
 * Presenter contract that adds one data-loading entry point to IPresenter.
 */
package www.mzg.com.base.inter;

public interface IApiPresenter extends IPresenter{
    /**
     * load data
     */
    void loadData();
}

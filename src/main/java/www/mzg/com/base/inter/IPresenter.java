/*
 * Presenter contract: report whether a view is attached, and release it when destroyed.
 */
package www.mzg.com.base.inter;

public interface IPresenter {

    boolean isAttachedView();

    void onDestory();
}

package www.mzg.com.base.inter;

/**
 * Setup hooks; the shown implementations call initView, initListener and initData in that order.
 */
public interface IBaseViewControlnter {
    /**
     * init view
     */
    void initView();
    /**
     * init listener
     */
    void initListener();
    /**
     * init data
     */
    void initData();
    /**
     * content view layout
     * @return
     */
    int getContentId();
}

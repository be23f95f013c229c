package www.mzg.com.base.inter;

/**
 * Page setup hooks; getContentViewId returns the layout resource to inflate.
 */
public interface IBasePage {
    /**
     * init toolbar title naviagte
     */
    void initTitleNavigate();
    /**
     * init view
     */
    void initViews();
    /**
     * load data
     */
    void loadData();
    /**
     * update ui
     */
    void updateUI();
    /**
     * content layoutId
     */
    int getContentViewId();
}

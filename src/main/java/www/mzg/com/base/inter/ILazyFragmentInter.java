package www.mzg.com.base.inter;

/**
 * These visibility callbacks fire only for fragments that opt into lazy loading.
 */
public interface ILazyFragmentInter extends IBaseViewControlnter {
    /**
     * you must call initPrepare method before loadData
     */
    void initPrepare();

    /**
     * first visible
     */
    void onFirstUserVisible();

    /**
     * visible
     */
    void onUserVisible();

    /**
     * first invisible
     */
    void onFirstUserInvisible();

    /**
     * invisible
     */
    void onUserInvisible();
}

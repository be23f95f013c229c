package www.mzg.com.base.inter;

import android.view.View;

/**
 * Pull-to-refresh hooks; getRefreshContentView is the view that reacts to the pull.
 */
public interface ISwipeRefreshInter {
    /**
     * is enable pull list refresh
     * @return
     */
    boolean isEnableRefresh();

    /**
     * return actual view to pull up or pull down
     * @return
     */
    View getRefreshContentView();

    /**
     * refresh data
     */
    void refreshData();
}

package www.mzg.com.base.inter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Operations a presenter can ask of its screen: navigation, view lookup, the progress dialog,
 * toasts and message dialogs.
 */
public interface IBaseView {
    //starts an activity
    void toActivity(Intent intent);

    /**
     * The requestCode comes back with the result in the caller's onActivityResult.
     */
    void toActivityForResult(Intent intent, int requestCode);

    View getViewById(int viewId);

    /**
     * show progress dialog
     */
    void showProgress(String loadMsg);

    /**
     * show progress dialog, cancelable sets whether it can be cancelled
     * @param loadMsg
     * @param cancelable
     */
    void showProgress(String loadMsg, boolean cancelable);

    /**
     * dismiss dialog
     */
    void dismissProgress();

    /**
     * show text toast
     * @param msg
     */
    void showText(String msg);

    /**
     * show dialog.default button content is OK
     * @param msg
     */
    void showDialog(String msg);

    /**
     * get present context,return activity
     * @return
     */
    Context getPresentContext();
}

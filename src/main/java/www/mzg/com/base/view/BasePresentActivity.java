/*
 * Activity base that carries out the IBaseView calls a presenter makes: navigation, one reusable
 * loading dialog, toasts and message dialogs. onCreate sets up the inflater and gets the presenter
 * from the subclass through getPresenter. onDestroy closes the dialog and calls the presenter's
 * onDestory so it lets go of the activity. getResources also holds the font scale at the default
 * whenever the configuration carries another one.
 */
package www.mzg.com.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import www.mzg.com.base.inter.IBaseView;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.utils.CommonShowUtils;
import www.mzg.com.utils.StatusBarUtils;
import www.mzg.com.widget.dialog.LoadingDialog;

public abstract class BasePresentActivity<P extends IPresenter> extends FragmentActivity implements IBaseView {
    protected static final String TAG = "BasePresentActivity";
    protected LayoutInflater inflater;
    protected P presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // getPresenter runs after super.onCreate but before any content view is set, so it must
        // not look up views.
        presenter = getPresenter();
    }

    private void setTranslucentStatusEnable() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
    }

    @Override
    public View getViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void toActivity(Intent intent) {
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        startActivity(intent);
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
        showProgress(loadMsg, false);
    }

    /**
     * Reuses a single LoadingDialog. If the dialog has no window it is dropped and nothing shows.
     * Otherwise it can't be closed by an outside touch, cancelable only governs cancelling by
     * other means such as the back key, and show is skipped when the dialog is already up or the
     * activity is finishing.
     */
    @Override
    public void showProgress(String loadMsg, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog.getWindow() == null) {
            loadingDialog = null;
            return;
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        if (null != loadingDialog) {
            loadingDialog.setCancelable(cancelable);
        }
        if (loadingDialog.isShowing() || isFinishing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * loadMsg must not be null, since toString is called on it.
     */
    public void showProgress(CharSequence loadMsg) {
        showProgress(loadMsg.toString());
    }

    @Override
    public void dismissProgress() {
        if (!isFinishing() && null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    @Override
    public void showText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Empty or null text shows no toast; the toast uses the application context, not the
        // activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String msg) {
        CommonShowUtils.showDialog(this, msg, "确定");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //禁止字体响应系统大小设置，始终以默认字体大小显示
        if (newConfig.fontScale != 1f)
            getResources();
        // Runs after getResources above has reset any non-default font scale.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each call checks the current configuration. A font scale other than 1 is replaced by a new
     * default Configuration, whose font scale is 1, and the same Resources object is returned
     * either way. For example, at a system scale of 1.3 the first call resets it to 1, and later
     * calls find 1 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale!=1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismissProgress skips while finishing, so the dialog is dismissed here directly.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // onDestory clears the presenter's view reference, so BasePresenterImp's isAttachedView
        // then returns false.
        if (null != presenter) {
            presenter.onDestory();
            presenter = null;
        }
    }

    @Override
    public Context getPresentContext() {
        return this;
    }

    /**
     * Called once from onCreate; it may return null, which onDestroy tolerates.
     */
    protected abstract P getPresenter();
}

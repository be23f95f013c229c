/*
 * Binds one ShareData and an optional callback to a sharing platform, so the dialog can start a
 * share with a no-argument call. Each share method forwards the stored callback, which may be
 * null, to that platform. The platform is always UMShareUtils, whatever type is passed. The class
 * can also check whether the WeChat package is installed, showing an alert when it is not, and can
 * launch that app.
 */
package www.mzg.com.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import www.mzg.com.widget.AlertDialog;

/**
 * 代理 策略
 */
public class QggShareProxy implements IQggShareProxy {

    private IQggSharePlatform mPlatform;
    private IQggShare mOutShare;
    private Activity mActivity;

    public QggShareProxy(int sharePlatformType, @NonNull Activity activity,
                         @NonNull ShareData shareData, @Nullable IQggShare outShare) {
        mActivity = activity;
        mOutShare = outShare;
        mPlatform = getSharePlatform(sharePlatformType, activity, shareData);
    }

    /**
     * Same as the four-argument form but with no callback, so share results are not reported.
     */
    public QggShareProxy(int sharePlatformType, @NonNull Activity activity,
                         @NonNull ShareData shareData) {
        mActivity = activity;
        mOutShare = null;
        mPlatform = getSharePlatform(sharePlatformType, activity, shareData);
    }

    /**
     * sharePlatformType is not consulted; every proxy shares through the Umeng-backed
     * implementation.
     */
    private IQggSharePlatform getSharePlatform(
            int sharePlatformType, Activity activity, ShareData shareData) {
        return new UMShareUtils(activity, shareData);
    }

    @Override
    public void shareWxFriend() {
        mPlatform.shareWxFriend(mOutShare);
    }

    @Override
    public void shareWxCircle() {
        mPlatform.shareWxCircle(mOutShare);
    }

    @Override
    public void shareSinaWb() {
        mPlatform.shareSinaWb(mOutShare);
    }


    public boolean checkWXInstalled() {
        // Starts true and becomes false only when the package lookup throws NameNotFoundException,
        // after an alert has told the user.
        boolean installed = true;
        try {
            PackageManager packageManager = mActivity.getPackageManager();// 获取packagemanager
            packageManager.getPackageInfo("com.tencent.mm", 0);// 获取微信的包信息
        } catch (PackageManager.NameNotFoundException e) {
            new AlertDialog.Builder(mActivity).setMessage("你还没有安装微信").setNegativeButton(
                    "确定", null).show();
            installed = false;
            e.printStackTrace();
        }
        return installed;
    }

    public void openWX() {
        // Nothing is launched when the install check fails; that check has already shown its
        // alert.
        if (!checkWXInstalled()) {
            return;
        }
        Intent intent = new Intent();
        // Launching the app's launcher activity with NEW_TASK starts it in its own task, as if
        // opened from the home screen.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        mActivity.startActivity(intent);
    }
}

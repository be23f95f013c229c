/*
 * Robolectric tests of the share flow. Each test opens the share dialog through
 * ShareDialogManager, clicks one target icon and checks which IQggShare callbacks arrived, in what
 * order, and which intent was started. A WeChat package is installed in the shadow PackageManager,
 * and Weibo is left uninstalled to drive the error path.
 */
package www.mzg.com.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import www.mzg.com.R;
import www.mzg.com.WBShareActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit builds a new ShareTest for each test method, so events starts empty in each; within
     * one test it must be cleared between shares.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the ShareData of the latest onStart, so a test can read the fields the dialog passed
     * on.
     */
    private ShareData started;
    private final IQggShare recorder = new IQggShare() {
        @Override
        public void onStart(ShareData shareData) {
            started = shareData;
            events.add("start " + shareData.title);
        }

        @Override
        public void onResult(ShareData shareData) {
            events.add("result");
        }

        @Override
        public void onError(ShareData shareData, Throwable throwable) {
            events.add("error");
        }

        @Override
        public void onCancel(ShareData shareData) {
            events.add("cancel");
        }
    };

    /**
     * Opens a fresh dialog on each call and clicks the view with the given id; the dialog is
     * returned so the caller can check that the click dismissed it.
     */
    private ShareBottomDialog tap(Activity activity, int target) {
        new ShareDialogManager(activity, "好物", "描述", "http://shop.example/g/1", recorder).show();
        // getLatestDialog returns the dialog shown most recently, which is the one show() just
        // opened.
        ShareBottomDialog dialog = (ShareBottomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        return dialog;
    }

    private Activity withWeChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only the package name is set, which is enough for a package lookup of com.tencent.mm to
        // succeed while com.sina.weibo stays unknown.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        return activity;
    }

    @Test
    public void wechatShareGoesToWeChatAndWeiboWithoutWeiboReportsAnError() {
        Activity activity = withWeChat();

        assertFalse(tap(activity, R.id.iv_weixinhaoyou).isShowing());
        assertEquals(List.of("start 好物", "result"), events);
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // share's intent is read once.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://shop.example/g/1"));

        // Without this, the second share's events would follow the first share's and the list
        // comparison would fail.
        events.clear();
        assertFalse(tap(activity, R.id.iv_weibo).isShowing());
        // Weibo is not installed, so the share reports error instead of result, yet the dialog
        // still closes.
        assertEquals(List.of("start 好物", "error"), events);
    }

    @Test
    public void linkWithIconAndCallbackSharesTheCallersAddresses() {
        Activity activity = withWeChat();
        new ShareDialogManager(activity, "好物", "描述", "http://shop.example/g/2", "http://127.0.0.1/i.png",
                "http://shop.example/cb", recorder).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pengyouquan).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("http://shop.example/g/2"));
        assertEquals("http://127.0.0.1/i.png", started.iconNetUrl);
        assertEquals("http://shop.example/cb", started.callbackUrl);
    }

    @Test
    public void weiboCallbackScreenIsRegisteredAndClosesAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getActivityInfo throws NameNotFoundException when the screen is missing from the
        // manifest, which fails the test through its throws clause.
        assertTrue(activity.getPackageManager().getActivityInfo(new ComponentName(activity, WBShareActivity.class), 0).exported);
        // setup() runs create, start and resume, so isFinishing shows that the screen called
        // finish while starting.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}

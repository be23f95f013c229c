/*
 * Tests the web fragment hosted by WebActivity: loading the page from the web_url extra, the error
 * panel, pull-to-refresh, the JavaScript bridges named BSL and java_obj, sharing, file picking and
 * the package download. Setup builds the activity with a goods page URL and idles the main looper
 * so the fragment in line_web exists. Helpers read the WebView's last loaded URL and its
 * registered JavaScript objects through its shadow, and pull() fakes a vertical drag. Teardown
 * resets PayTask's paid flag so the success path does not leak into other tests.
 */
package www.mzg.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.sdk.app.PayTask;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import www.mzg.com.Idle;
import www.mzg.com.R;
import www.mzg.com.WebActivity;
import www.mzg.com.share.ShareBottomDialog;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    private static final String PAGE = "http://shop.example/app/index.php?r=goods.detail&id=7";
    private WebActivity activity;
    private WebFragment fragment;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra("web_url", PAGE);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.line_web);
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    private String lastUrl() {
        // Many checks compare this URL to tell whether a reload happened.
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    private Object bridge(String name) {
        return shadowOf(fragment.webView).getJavascriptInterface(name);
    }

    /**
     * All events share one timestamp and x=100. For 50 to 600 it sends a down at 50, moves at 70,
     * 90 and so on up to 590 (27 moves), then an up at 600.
     */
    private void pull(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int y = fromY + 20; y <= toY; y += 20) {
            fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void downloadedPackageOpensTheInstallerAndAFailedOneSaysSo() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Responses are served in queue order: the first download gets 10000 zero bytes and the
        // second gets a 404.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[10000])));
        server.enqueue(new MockResponse().setResponseCode(404));
        // downloadBySystem is private in BaseBykFragment, so it is reached through reflection.
        Method download = BaseBykFragment.class.getDeclaredMethod("downloadBySystem", String.class);
        download.setAccessible(true);
        // Clearing first makes the only started activity the installer intent.
        shadowOf(activity).clearNextStartedActivities();
        download.invoke(fragment, server.url("/byk.apk").toString());
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download progress view must be hidden again once the download ends.
        assertEquals(View.GONE, activity.findViewById(R.id.line_progress).getVisibility());

        download.invoke(fragment, server.url("/byk.apk").toString());
        Idle.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download shows its toast and must start no installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.shutdown();
    }

    @Test
    public void showsThePageInItsExtra() {
        assertEquals(PAGE, lastUrl());
    }

    @Test
    public void loadErrorShowsThePanelWhoseTapReloads() {
        // A finished page followed by an error must switch to the error panel and hide the
        // WebView.
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, PAGE);
        shadowOf(fragment.webView).getWebViewClient().onReceivedError(fragment.webView, -2, "offline", PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.lineError.getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());
        assertEquals("点击刷新", fragment.tvGo.getText().toString());
        // Tapping the panel restores the WebView and loads the original page again.
        fragment.tvGo.performClick();
        assertEquals(View.GONE, fragment.lineError.getVisibility());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(PAGE, lastUrl());
    }

    @Test
    public void pullToRefreshReloadsOnlyAtTheTopAndWhenOnline() {
        // Loading a javascript: URL marks the last URL, so a later reload is visible as PAGE.
        fragment.webView.loadUrl("javascript:void(0)");
        fragment.webView.scrollTo(0, 300);
        // Scrolled away from the top, isCanRefresh is false and a pull must not reload.
        assertFalse(fragment.isCanRefresh);
        pull(50, 600);
        assertEquals("javascript:void(0)", lastUrl());

        fragment.webView.scrollTo(0, 0);
        assertTrue(fragment.isCanRefresh);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: the pull only shows the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(50, 600);
        assertEquals("暂无可用网络，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:void(0)", lastUrl());
    }

    @Test
    public void pullAtTheTopReloadsThePage() {
        fragment.webView.loadUrl("javascript:void(0)");
        fragment.webView.scrollTo(0, 300);
        // Scrolling away and back updates isCanRefresh to true before the pull.
        fragment.webView.scrollTo(0, 0);
        pull(50, 600);
        assertEquals(PAGE, lastUrl());
    }

    @Test
    public void alipayUnpaidSaysFailedAndPaidCallsThePageBack() throws Exception {
        BaseBykFragment.JSBridger bsl = (BaseBykFragment.JSBridger) bridge("BSL");
        // Unpaid, the bridge shows the failure toast and does not call back, so the last URL is
        // still PAGE.
        bsl.Pay("order=1", "ALIPAY", "payDone");
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, lastUrl());

        PayTask.setPaidForTest(true);
        bsl.Pay("order=2", "ALIPAY", "payDone");
        Idle.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Paid, it calls the named JavaScript function with the order string as its argument.
        assertEquals("javascript:payDone('order=2')", lastUrl());
    }

    @Test
    public void bridgeLoginBackIconAndGoBack() {
        BaseBykFragment.JSBridger bsl = (BaseBykFragment.JSBridger) bridge("BSL");
        // A WeChat login without WeChat installed must only show the install prompt.
        bsl.Login("WEIXIN", "http://shop.example/after", "cb");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // isShowBackIcon toggles the back area, and goBack here finishes the activity.
        bsl.isShowBackIcon(false);
        assertEquals(View.GONE, fragment.lineBack.getVisibility());
        bsl.isShowBackIcon(true);
        assertEquals(View.VISIBLE, fragment.lineBack.getVisibility());
        bsl.goBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageShareTextShowsTheEntryWhoseWeChatTargetNeedsWeChat() {
        View entry = activity.findViewById(R.id.line_one);
        // The share entry stays hidden until the page hands over share text.
        assertEquals(View.GONE, entry.getVisibility());
        ((BaseBykFragment.InJavaScriptLocalObj) bridge("java_obj")).shareText("好物推荐");
        // Idling lets the entry's visibility change take effect before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        ShareBottomDialog dialog = (ShareBottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without WeChat, the WeChat-friend target shows an alert and leaves the share dialog
        // open.
        dialog.findViewById(R.id.iv_weixinhaoyou).performClick();
        assertEquals("你还没有安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pageImageShowsTheEntryWhichLoadsTheImageThenOffersTheShare() throws Exception {
        View entry = activity.findViewById(R.id.line_two);
        ((BaseBykFragment.InJavaScriptLocalObj) bridge("java_obj")).showDescription("<img>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, entry.getVisibility());
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable/icon_fail.png")))));
            server.start(InetAddress.getLoopbackAddress(), 0);
            ((BaseBykFragment.InJavaScriptLocalObj) bridge("java_obj")).showDescription(server.url("/a.png?w=1").toString());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            Idle.until(() -> ShadowDialog.getLatestDialog() instanceof ShareBottomDialog);
            assertEquals("/a.png", server.takeRequest().getPath());
        }
    }

    @Test
    public void pickedFileReachesThePageAndCancelHandsNull() {
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        // The chooser result is passed to the page's callback: OK with data yields a one-element
        // array, and cancel yields null.
        shadowOf(fragment.webView).getWebChromeClient().onShowFileChooser(fragment.webView, callback, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0][0]);

        shadowOf(fragment.webView).getWebChromeClient().onShowFileChooser(fragment.webView, callback, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }
}

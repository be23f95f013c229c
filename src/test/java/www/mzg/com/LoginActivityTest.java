/*
 * Drives LoginActivity through its phone and password fields and OK button against a
 * MockWebServer, whose address is passed through the mzg.api.url system property. The tests cover
 * the empty-input prompts and a successful login, which sets MyApplication.isLogin, starts
 * MainActivity, finishes the activity and logs a cookie check. They also cover a refused login and
 * the offline path, which fails without sending a request.
 */
package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private MockWebServer server;
    private LoginActivity activity;

    @Before
    public void open() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Set before the activity is built, and cleared in close so that later tests are
        // unaffected.
        System.setProperty("mzg.api.url", "http://127.0.0.1:" + server.getPort());
        // isLogin is static, so each test starts from logged out.
        MyApplication.isLogin = false;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void close() throws Exception {
        System.clearProperty("mzg.api.url");
        server.shutdown();
    }

    private void login(String phone, String pass) {
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_pass)).setText(pass);
        // Clicking OK runs validation and the request through the activity's own click handler.
        activity.findViewById(R.id.btn_ok).performClick();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi info means online, and a null active network means offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast goes to any registered receivers, and idling the main looper
        // delivers it before the test continues.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyPhoneOrPasswordIsAskedFor() {
        // A phone of one space counts as empty, and validation stops before any request, so the
        // server count stays 0.
        login(" ", "secret1");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        login("13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void successOpensMainScreenAndHandsTheCookiesOn() throws Exception {
        // Two Set-Cookie headers, one for each session cookie, after which the log line checked
        // below reads "true:true".
        server.enqueue(new MockResponse().setBody("{\"status\":1}")
                .addHeader("Set-Cookie", "PHPSESSID=a1; path=/; HttpOnly")
                .addHeader("Set-Cookie", "0c57___ewei_shopv2_member_session_1=b2; path=/"));
        login("13800138000", "secret1");
        Idle.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        RecordedRequest request = server.takeRequest();
        // Only the end of the path is checked, because the app builds the rest of the query.
        assertTrue(request.getPath().endsWith("r=account.login"));
        String form = request.getBody().readUtf8();
        assertTrue(form.contains("mobile=13800138000") && form.contains("pwd=secret1"));
        assertTrue(MyApplication.isLogin);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The first log entry under that tag, whose message is two true values joined by a colon.
        assertEquals("true:true", ShadowLog.getLogsForTag("Login cookie url:").get(0).msg);
    }

    @Test
    public void refusalShowsTheFailure() throws Exception {
        // A 401 with a JSON body still shows the generic failure text, not anything taken from the
        // body.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"status\":0}"));
        login("13800138000", "wrong");
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isLogin);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineRequestsFailAtOnceUntilBackOnline() throws Exception {
        setOnline(false);
        // The finally block brings the network back even when an assertion fails, because the rest
        // of the test needs it online.
        try {
            login("13800138000", "secret1");
            Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络不可用,请检查网络", ShadowToast.getTextOfLatestToast());
            // The offline failure is reported without contacting the server.
            assertEquals(0, server.getRequestCount());
        } finally {
            setOnline(true);
        }
        // Back online, an empty JSON object is enough for the success toast.
        server.enqueue(new MockResponse().setBody("{}"));
        login("13800138000", "secret1");
        Idle.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

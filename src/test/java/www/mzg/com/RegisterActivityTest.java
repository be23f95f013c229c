/*
 * Drives the registration screen under Robolectric against a loopback MockWebServer. Each test
 * types into the form fields, taps a button, reads the latest toast, and then checks which
 * request, if any, reached the server. Setup starts the server before building the activity, so
 * the mzg.api.url property already names the server's port when the activity is created. Teardown
 * clears that property so later test classes do not inherit a dead address.
 */
package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private MockWebServer server;
    private RegisterActivity activity;

    @Before
    public void open() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free loopback port, which getPort reads back on the next
        // line.
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("mzg.api.url", "http://127.0.0.1:" + server.getPort());
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void close() throws Exception {
        System.clearProperty("mzg.api.url");
        server.shutdown();
    }

    /**
     * Only EditText ids may be passed, or the cast throws.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every check reads the newest toast right after the tap. A failed validation is expected to
     * show one, so the returned string is what each assertion compares.
     */
    private String tapOk() {
        activity.findViewById(R.id.btn_ok).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachFieldIsAskedForAndBothPasswordsMustMatch() {
        // Fields are checked in form order: phone, code, password, confirmation, then equality.
        // Each step fills only the field just reported, so the prompt moves on by one field per
        // tap.
        assertEquals("请输入手机号码", tapOk());
        type(R.id.edit_phone, "13800138000");
        assertEquals("请输入验证码", tapOk());
        type(R.id.edit_sms_code, "123456");
        assertEquals("请输入密码", tapOk());
        type(R.id.edit_pass, "secret1");
        assertEquals("请输入确认密码", tapOk());
        type(R.id.edit_pass_again, "secret2");
        assertEquals("二次输入的密码不一致，请重新输入", tapOk());
        // Zero recorded requests shows that every validation failure stops before anything is
        // sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void sentSmsCodeStartsTheCountdown() throws Exception {
        Button sms = activity.findViewById(R.id.btn_sms);
        sms.performClick();
        // The empty-phone tap must not send, which is why the response is queued only after it.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        type(R.id.edit_phone, "13800138000");
        sms.performClick();
        // The reply arrives off the main thread, so the toast check is handed to Idle.until
        // instead of being asserted at once.
        Idle.until(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath().endsWith("r=account.verifycode"));
        assertTrue(request.getBody().readUtf8().contains("mobile=13800138000"));
        Idle.until(() -> "59秒后重发".equals(sms.getText().toString()));

        ShadowToast.reset();
        server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        sms.performClick();
        Idle.until(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping again while counting down restarts the send. After about 3.3 real seconds, one
        // tick per second leaves 59 - 3 = 56. A lower value means the count fell faster than once
        // a second.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        int left = Integer.parseInt(sms.getText().toString().replace("秒后重发", ""));
        assertTrue("one tick a second: " + left, left >= 56);
    }

    @Test
    public void registerSendsTheInviteCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        type(R.id.edit_phone, "13800138000");
        type(R.id.edit_sms_code, "123456");
        type(R.id.edit_pass, "secret1");
        type(R.id.edit_pass_again, "secret1");
        // The optional invite field is filled here so the form can be checked for it.
        type(R.id.edit_invest, "INV7");
        tapOk();
        Idle.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath().endsWith("r=account.register"));
        String form = request.getBody().readUtf8();
        // The failing form is used as the assertion message, so a mismatch prints exactly what was
        // posted.
        assertTrue(form, form.contains("inviter_id=INV7") && form.contains("verifycode=123456"));
    }
}

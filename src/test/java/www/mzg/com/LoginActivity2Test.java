/*
 * Checks that LoginActivity2 shows a WebFragment loading the login page. A TO_MINE_CNL_LOGIN
 * message must make that page run wx_login with the sent id, and only the first time.
 */
package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.mzg.com.bean.DealCtrl;
import www.mzg.com.bean.DealEnum;
import www.mzg.com.fragment.WebFragment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity2Test {

    @Test
    public void showsTheLoginPageAndCallsWxLoginOnce() {
        // The flag is static and survives earlier tests, so it is reset to start from the
        // not-yet-handled state.
        MyApplication.isWxLogin = false;
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment page = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.line_web);
        assertEquals("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.login",
                shadowOf(page.webView).getLastLoadedUrl());

        DealCtrl.send(DealEnum.TO_HOME_LOGIN, "other");
        DealCtrl.send(DealEnum.TO_MINE_CNL_LOGIN, "u123");
        assertEquals("javascript:wx_login(\"u123\")", shadowOf(page.webView).getLastLoadedUrl());
        // After another URL has loaded, a repeat of the same message must not call wx_login again,
        // so the last URL stays the one just loaded.
        page.webView.loadUrl("http://shop.example/next");
        DealCtrl.send(DealEnum.TO_MINE_CNL_LOGIN, "u123");
        assertEquals("http://shop.example/next", shadowOf(page.webView).getLastLoadedUrl());
    }
}

/*
 * Exercises the settings screen: the push-notification switch and its saved value, the
 * cache-clearing confirmation, the links to the protocol and about pages, and logout. Every test
 * builds a fresh activity through open(). This lets the push test reopen the screen and see what
 * the first instance saved in shared preferences.
 */
package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void pushSwitchShowsTheSavedStateAndAChangeIsSavedAndPushed() {
        SwitchButton push = open().findViewById(R.id.sb_default);
        // On a clean install the switch starts checked, matching the true fallback used when
        // reading the preference below.
        assertTrue(push.isChecked());
        push.setChecked(false);
        // A single toggle must both write pushSwitch=false into the BYK preferences and disable
        // the push agent.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("BYK", 0).getBoolean("pushSwitch", true));
        assertFalse(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isEnabled());

        // A second, independent activity must read back the saved false rather than the default.
        push = open().findViewById(R.id.sb_default);
        assertFalse(push.isChecked());
        push.setChecked(true);
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
    }

    @Test
    public void clearCacheAsksThenDeletesAllCacheFiles() throws Exception {
        SettingActivity activity = open();
        File old = new File(activity.getCacheDir(), "old.tmp");
        File recent = new File(activity.getCacheDir(), "recent.tmp");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // One file is 31 days old and one is 1 second old. Both must be gone afterwards, which
        // shows clearing does not filter by age.
        old.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        recent.setLastModified(System.currentTimeMillis() - 1000);
        activity.findViewById(R.id.line_delete_cache).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除全部缓存？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted to the main looper run before the files and the toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.exists());
        assertFalse(recent.exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protocolAndAboutOpenTheirPages() {
        SettingActivity activity = open();
        activity.findViewById(R.id.line_protocet).performClick();
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), protocol.getComponent().getClassName());
        // Each row opens WebActivity with a web_url extra ending in a diypage id: 28 for the
        // protocol, 27 for about.
        assertTrue(protocol.getStringExtra("web_url").endsWith("r=diypage&id=28"));
        activity.findViewById(R.id.line_about).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("web_url").endsWith("r=diypage&id=27"));
    }

    @Test
    public void logoutClearsCookiesAndReturnsOk() {
        // The cookie is set before the activity exists, so only the logout tap can remove it.
        CookieManager.getInstance().setCookie("http://shop.example", "PHPSESSID=a1");
        SettingActivity activity = open();
        activity.findViewById(R.id.btn_out).performClick();
        assertNull(CookieManager.getInstance().getCookie("http://shop.example"));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK plus finishing is what tells the calling screen that logout happened.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests for MainActivity. They cover the seven tabs, tab and page syncing, back
 * handling through web history, and the home page's buttons. They also cover links intercepted by
 * the page web views and both refresh paths: a login-ok link that comes back as a new intent, and
 * a RESULT_OK from settings. Helpers find an attached fragment by class, read the last URL loaded
 * into a page's web view, and take the next started intent.
 */
package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.mzg.com.fragment.BaseBykFragment;
import www.mzg.com.fragment.HomeFragment;
import www.mzg.com.fragment.MeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup takes the activity through create, start and resume, and idling the main looper
        // then lets the pager attach its fragments.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given class held by the fragment manager, and fails the
     * test if there is none.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private String lastUrl(BaseBykFragment page) {
        // The cast selects the shadowOf overload for WebView.
        return shadowOf((WebView) page.webView).getLastLoadedUrl();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls see successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsSevenTabsAndEachPageLoadsItsUrl() {
        CommonTabLayout tabs = activity.findViewById(R.id.common_tablayout);
        // Seven tabs, matching the seven titles and pages.
        assertEquals(7, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals(BaseBykFragment.HOME_URL, lastUrl(page(HomeFragment.class)));
        assertEquals(BaseBykFragment.ME_URL, lastUrl(page(MeFragment.class)));
    }

    @Test
    public void tabTapAndPageSwipeFollowEachOther() {
        CommonTabLayout tabs = activity.findViewById(R.id.common_tablayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(6).performClick();
        // The tap on the seventh tab view must have moved the pager to page 6, and moving the
        // pager must then select tab 2.
        assertEquals(6, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void backGoesBackInWebHistoryElseLeaves() {
        WebView home = page(HomeFragment.class).webView;
        // Two history entries let the first back press step back in the page instead of finishing
        // the activity.
        shadowOf(home).pushEntryToHistory(BaseBykFragment.HOME_URL);
        shadowOf(home).pushEntryToHistory("http://shop.example/second");
        activity.onBackPressed();
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeSearchBarAndIconsOpenTheirPages() {
        // The search bar opens WebActivity with the search URL in the web_url extra.
        activity.findViewById(R.id.home_search_layout).performClick();
        Intent search = nextStarted();
        assertEquals(WebActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(BaseBykFragment.SEARCH_URL, search.getStringExtra("web_url"));
        // The two home icons do the same with HOME_LEFT and HOME_RIGHT.
        page(HomeFragment.class).getView().findViewById(R.id.image_left).performClick();
        assertEquals(BaseBykFragment.HOME_LEFT, nextStarted().getStringExtra("web_url"));
        page(HomeFragment.class).getView().findViewById(R.id.msg_image_btn).performClick();
        assertEquals(BaseBykFragment.HOME_RIGHT, nextStarted().getStringExtra("web_url"));
    }

    @Test
    public void pageLinksOpenTheirScreens() {
        WebView home = page(HomeFragment.class).webView;
        // Calls the page's WebViewClient directly, as a link tap would, and checks which screen
        // each URL starts.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, BaseBykFragment.LOGIN_URL);
        assertEquals(LoginActivity2.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, BaseBykFragment.GO_HOME);
        Intent goHome = nextStarted();
        assertEquals(MainActivity.class.getName(), goHome.getComponent().getClassName());
        // GO_HOME returns here without isRefresh, so onNewIntent would leave the pages as they
        // are.
        assertFalse(goHome.hasExtra("isRefresh"));
        // Any other URL opens in WebActivity with that URL passed on.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "http://shop.example/goods/1");
        Intent other = nextStarted();
        assertEquals(WebActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("http://shop.example/goods/1", other.getStringExtra("web_url"));
    }

    @Test
    public void loginOkLinkReturnsHereAndReloadsThePages() {
        MeFragment me = page(MeFragment.class);
        // Moving away first makes the reload visible: after the refresh, the page is back on
        // ME_URL.
        me.webView.loadUrl("http://shop.example/elsewhere");
        shadowOf(me.webView).getWebViewClient().shouldOverrideUrlLoading(me.webView, BaseBykFragment.LOGIN_OK);
        Intent loginOk = nextStarted();
        assertEquals(MainActivity.class.getName(), loginOk.getComponent().getClassName());
        // Handing the started intent back as a new intent runs onNewIntent, so it must carry
        // isRefresh=true for this test to pass.
        controller.newIntent(loginOk);
        assertEquals(BaseBykFragment.ME_URL, lastUrl(me));
    }

    @Test
    public void logoutInSettingsReloadsThePages() {
        MeFragment me = page(MeFragment.class);
        // The settings icon starts SettingActivity, and the result below is delivered as if it
        // came from that start.
        me.getView().findViewById(R.id.image_set).performClick();
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        me.webView.loadUrl("http://shop.example/elsewhere");
        // receiveResult matches the original start, so onActivityResult sees its request code,
        // which must be 100 for the refresh to run.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(BaseBykFragment.ME_URL, lastUrl(me));
    }
}

/*
 * Checks the tabbed web screen: its tab strip and view pager follow each other in both directions,
 * and the first page's WebView feeds titles to the toolbar and shows a loading dialog while a page
 * loads. Setup idles the main looper after building the activity so the pager's pages exist before
 * a test looks them up.
 */
package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.GifDrawable;
import www.mzg.com.widget.dialog.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class SalePlanActivityTest {
    private SalePlanActivity activity;
    private ViewPager pager;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SalePlanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pager = activity.findViewById(R.id.viewpager);
    }

    @Test
    public void tabTapsAndPageSwipesFollowEachOther() {
        assertEquals("飞星体育", activity.tvTitle.getText().toString());
        CommonTabLayout tabs = activity.findViewById(R.id.common_tablayout);
        assertEquals(4, tabs.getTabCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        // This is the reverse direction: a page change must move the tab selection.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void pageTitleGoesToTheToolbarAndLoadingShowsWhilePageLoads() {
        // Page 0 is the only one fetched directly, so its WebView is the one whose clients are
        // invoked.
        WebView web = pager.getChildAt(0).findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "竞彩足球推荐");
        assertEquals("竞彩足球推荐", activity.tvTitle.getText().toString());
        // A title that looks like a file name (a.png) is expected to be ignored, so the previous
        // title stays.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "a.png");
        assertEquals("竞彩足球推荐", activity.tvTitle.getText().toString());

        // The favicon argument is null because only the start and finish of loading matter here.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://shop.example/p", null);
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog's image is expected to hold a GifDrawable that plays while loading and stops
        // once the page has finished.
        GifDrawable gif = (GifDrawable) ((ImageView) loading.findViewById(R.id.gif)).getDrawable();
        assertTrue(gif.isPlaying());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://shop.example/p");
        assertFalse(loading.isShowing());
        assertFalse(gif.isPlaying());
    }
}

package www.mzg.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsSevenTabsAndLoadsHomePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonTabLayout tabs = activity.findViewById(R.id.common_tablayout);
        assertEquals(7, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        WebView web = pager.getChildAt(0).findViewById(R.id.webview);
        assertEquals("http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile", shadowOf(web).getLastLoadedUrl());
    }
}

/*
 * Boots the app the way a launcher would and reports on the main screen. It resolves the launcher
 * activity from the manifest, builds it, and prints the API base URL, the tab titles with the
 * selected one in brackets, and the URL loaded in the current page. It then renders the window
 * into a PNG. Native graphics mode and fixed qualifiers make the bitmap a real image of a fixed
 * size: 360x640 dp at xhdpi's 2x density is 720x1280 pixels.
 */
package www.mzg.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches the manifest's launcher activity, prints what the main
 * screen shows and saves target/main-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("www.mzg.com");
        // get(0) takes the first match and throws if the manifest declares no launcher for the
        // package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<?> activityClass = Class.forName(launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the launcher activity is not a MainActivity, so
        // the tab lookups below can rely on its layout.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(activityClass.asSubclass(MainActivity.class)).setup().get();
        // Idling runs posted work, such as page setup, before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("API base URL: " + new www.mzg.com.api.MApi().getBaseUrl());
        System.out.println("launcher: " + activityClass.getName());
        CommonTabLayout tabs = activity.findViewById(R.id.common_tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // With tabs A, B and C and index 1 selected, the loop builds "A [B] C " and trim drops
            // the trailing space.
            titles.append(i == tabs.getCurrentTab() ? "[" + tabs.getTitleView(i).getText() + "]" : tabs.getTitleView(i).getText()).append(' ');
        }
        System.out.println("tabs: " + titles.toString().trim());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // getChildAt(getCurrentItem()) treats the pager's child order as item order, which holds
        // for the page that is selected at start.
        WebView web = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.webview);
        System.out.println("current page loaded: " + shadowOf(web).getLastLoadedUrl());

        View root = activity.getWindow().getDecorView();
        // The decor view has already been measured during setup, so its width and height give a
        // non-empty bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if
        // target does not exist there.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}

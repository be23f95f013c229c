/*
 * Covers the base screen classes by subclassing each with the smallest possible screen and driving
 * it through Robolectric: the toolbar activity with the empty-state overlay, the pull-to-refresh
 * activity, the lazily loaded fragment and the swipe-refresh fragment. The nested classes record
 * what the base classes call on them in counters or a call list, and the tests compare those
 * records with the expected order. Existing layouts (login, web) are reused only to give the base
 * classes some content to inflate.
 */
package www.mzg.com.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import www.mzg.com.R;
import www.mzg.com.base.inter.IBaseView;
import www.mzg.com.base.presenter.BasePresenterImp;
import www.mzg.com.widget.EmptyLayoutView;
import www.mzg.com.widget.dialog.ProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {

    /**
     * A do-nothing presenter whose onInterceptResponse result is checked before and after the
     * screen is destroyed.
     */
    public static class Presenter extends BasePresenterImp<IBaseView> {
        public Presenter(IBaseView view) {
            super(view);
        }
    }

    /** A toolbar screen with the empty-state overlay, as a subclass turns it on. */
    public static class EmptyScreen extends BaseToolbarActivity<Presenter> {
        /**
         * loads counts initData runs; rightClicks counts taps on the right toolbar button.
         */
        int loads;
        int rightClicks;

        @Override
        public void initView() {
            // The text overload of initToolbar makes the right button visible with this label; a
            // later test uses the drawable overload.
            initToolbar("订单", "更多", v -> rightClicks++);
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
            loads++;
        }

        @Override
        public int getContentId() {
            return R.layout.activity_login;
        }

        @Override
        protected Presenter getPresenter() {
            return new Presenter(this);
        }

        @Override
        protected boolean isShowEmptyLayout() {
            // Returning true makes the base class add the empty-state overlay, which is visible
            // right after setup.
            return true;
        }
    }

    public static class SwipeScreen extends SwipeBaseActivity<Presenter> {
        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void refreshData() {
        }

        @Override
        public int getContentId() {
            return R.layout.activity_login;
        }

        @Override
        protected Presenter getPresenter() {
            // Returning null checks that the base class also works with no presenter at all.
            return null;
        }
    }

    public static class LazyPage extends BaseLazyFragment<Presenter> {
        /**
         * Each lifecycle callback appends its name, so the list keeps the exact call order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected boolean isLazyLoad() {
            // Returning true defers initData until the page is first shown to the user.
            return true;
        }

        @Override
        public void onFirstUserVisible() {
            calls.add("firstVisible");
        }

        @Override
        public void onUserVisible() {
            calls.add("visible");
        }

        @Override
        public void onFirstUserInvisible() {
            calls.add("firstInvisible");
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public int getContentId() {
            return R.layout.activity_web;
        }

        @Override
        protected Presenter getPresenter() {
            return null;
        }
    }

    public static class SwipePage extends SwipeBaseFragment<Presenter> {
        int refreshes;

        @Override
        public void refreshData() {
            refreshes++;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
        }

        @Override
        public int getContentId() {
            return R.layout.activity_web;
        }

        @Override
        protected Presenter getPresenter() {
            return null;
        }

        @Override
        protected boolean isShowEmptyLayout() {
            return true;
        }
    }

    @Test
    public void emptyViewReloadRerunsInitDataOnlyFromAFailedState() {
        EmptyScreen screen = Robolectric.buildActivity(EmptyScreen.class).setup().get();
        EmptyLayoutView empty = screen.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Setup already ran initData once, so loads staying at 1 shows that a click in the
        // starting state does not reload.
        empty.performClick();
        assertEquals(1, screen.loads);
        // State 2 is the one where a tap reruns initData and switches the text to the loading
        // message.
        screen.setEmptyLayoutView(2);
        empty.performClick();
        assertEquals(2, screen.loads);
        assertEquals("正在加载...", empty.getText().toString());
        // State 0 hides the overlay entirely.
        screen.setEmptyLayoutView(0);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void toolbarShowsTitleAndItsButtonsWork() {
        EmptyScreen screen = Robolectric.buildActivity(EmptyScreen.class).setup().get();
        assertEquals("订单", screen.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.btnRight.getVisibility());
        screen.btnRight.performClick();
        assertEquals(1, screen.rightClicks);
        Drawable more = new ColorDrawable(Color.RED);
        // The drawable overload must put that same drawable object on the right button, replacing
        // the text.
        screen.initToolbar("订单", more, v -> screen.rightClicks++);
        assertSame(more, screen.btnRight.getDrawable());
        // The left button finishes the activity.
        screen.btnLeft.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void toolbarPageShowsItsEmptyViewAlsoAfterItsViewIsRebuilt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwipePage page = new SwipePage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The overlay's parent must be the fragment's root view. After detach and attach the view
        // is rebuilt, and the overlay must be attached to the new root too.
        assertSame(page.getView(), page.getEmptyView().getParent());
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertSame(page.getView(), page.getEmptyView().getParent());
    }

    @Test
    public void presentScreenToastsDialogsKeepsFontScaleAndDetachesItsPresenter() {
        ActivityController<EmptyScreen> controller = Robolectric.buildActivity(EmptyScreen.class).setup();
        EmptyScreen screen = controller.get();
        screen.showText("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        screen.showDialog("库存不足");
        assertEquals("库存不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Font scale 1.3 is pushed into the resources, yet the screen must still report 1, so the
        // system text size cannot change its layout.
        Configuration large = new Configuration(screen.getResources().getConfiguration());
        large.fontScale = 1.3f;
        screen.getResources().updateConfiguration(large, screen.getResources().getDisplayMetrics());
        assertEquals(1f, screen.getResources().getConfiguration().fontScale, 0f);

        Presenter presenter = screen.presenter;
        // The result is false while the view is alive and true once the activity has been
        // destroyed.
        assertFalse(presenter.onInterceptResponse());
        controller.destroy();
        assertTrue(presenter.onInterceptResponse());
    }

    @Test
    public void progressDialogShowsItsSpinnerAndCanBeCancelled() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog.Builder(host).create();
        dialog.show();
        assertTrue(dialog.findViewById(android.R.id.content) != null);
        // The dialog's content must start with a ProgressBar, and back must dismiss it.
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void swipeScreenWrapsItsContentInThePullFrame() {
        SwipeScreen screen = Robolectric.buildActivity(SwipeScreen.class).setup().get();
        // The inflated layout sits two levels under ptrFrame, so the base class wraps the content
        // in a container inside the pull frame.
        assertSame(screen.ptrFrame, screen.findViewById(R.id.edit_phone).getParent().getParent());
        assertEquals(1.7f, screen.ptrFrame.getResistance(), 0f);
    }

    @Test
    public void lazyPageLoadsWhenFirstShownAndReportsLaterVisibility() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyPage page = new LazyPage();
        // The hint is set before the fragment is added, so it is visible from creation. The
        // expected order is initView, then the first-visible callback, then initData.
        page.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(List.of("initView", "firstVisible", "initData"), page.calls);
        // Hiding for the first time gives firstInvisible; showing again gives visible, not
        // firstVisible.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(List.of("initView", "firstVisible", "initData", "firstInvisible", "visible"), page.calls);
    }

    @Test
    public void swipePageRefreshesOnceUntilCompleted() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwipePage page = new SwipePage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SwipeRefreshLayout swipe = page.swipeRefreshLayout;
        page.onRefresh();
        // The second onRefresh arrives while still refreshing and is ignored, so refreshes stays 1
        // until setRefreshCompleted clears the spinner.
        page.onRefresh();
        assertEquals(1, page.refreshes);
        assertTrue(swipe.isRefreshing());
        page.setRefreshCompleted();
        assertFalse(swipe.isRefreshing());
        page.onRefresh();
        assertEquals(2, page.refreshes);
    }
}

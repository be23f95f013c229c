/*
 * Wraps the activity's content in a pull-to-refresh frame by overriding setContentView(int). The
 * content comes from getRefreshContentView() when that is non-null; otherwise getContentId() is
 * inflated, and the layoutResID argument is not used. The content must be a ViewGroup. The frame,
 * with a classic header, becomes the activity's content and stays in ptrFrame for subclasses.
 */
package www.mzg.com.base.view;

import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.base.inter.ISwipeRefreshInter;

/**
 * Activity刷新页面基类
 *
 * @param <P> presenter请求子类
 */
public abstract class SwipeBaseActivity<P extends IPresenter> extends BaseToolbarActivity<P> implements ISwipeRefreshInter {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;

    protected PtrClassicFrameLayout ptrFrame;
    /**
     * Starts at STATE_NONE; this class never reassigns it.
     */
    protected int state = STATE_NONE;

    @Override
    public void setContentView(int layoutResID) {

        // At least one content source is required, or this throws.
        if (getContentId() == 0 && getRefreshContentView() == null) {
            throw new IllegalArgumentException("IllegalArgumentException,swipeContend view is null");
        }
        View view;
        if (getRefreshContentView() != null) {
            view = getRefreshContentView();
        } else {
            view = inflater.inflate(getContentId(), null);
        }
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("IllegalArgumentException,swipeContend view is not ViewGroup");
        }

        ptrFrame = new PtrClassicFrameLayout(this);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // Puts 15 dp of space above the header content.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPinContent(false);
        ptrFrame.setDurationToClose(300);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.addPtrUIHandler(header);
        // A resistance of 1.7 makes the content move less than the finger. The 1.2 ratio means a
        // pull must reach 1.2 header heights to start a refresh.
        ptrFrame.setResistance(1.7f);
        //下拉响应高度
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // A mainly horizontal drag does not start a pull, so horizontal scrollers inside the
        // content keep working.
        ptrFrame.disableWhenHorizontalMove(true);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ptrFrame.addView(view, params);
        // Calls the View overload rather than this int overload, so it does not recurse.
        setContentView(ptrFrame);


    }

    @Override
    public View getRefreshContentView() {
        return null;
    }

    @Override
    public boolean isEnableRefresh() {
        return true;
    }
}

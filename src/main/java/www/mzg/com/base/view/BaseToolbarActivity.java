/*
 * Activity base that builds a screen from a shared frame layout: a toolbar row on top, the
 * subclass content in a FrameLayout, and an optional empty-state view layered over that content.
 * onCreate sends the subclass layout through the overridden setContentView, or straight to the
 * platform when isCustomContentView is true. It then calls initView, initListener and initData in
 * that order. The toolbar's title, back and right buttons are found by id in the toolbar layout
 * and driven by the initToolbar overloads and helpers, which skip any button that layout lacks.
 */
package www.mzg.com.base.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.mzg.com.R;
import www.mzg.com.base.inter.IBaseToolbarVIew;
import www.mzg.com.base.inter.IBaseViewControlnter;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.utils.UIUtils;
import www.mzg.com.widget.EmptyLayoutView;

public abstract class BaseToolbarActivity<P extends IPresenter> extends BasePresentActivity<P> implements IBaseViewControlnter, IBaseToolbarVIew {
    private static final String TAG = "BaseToolbarActivity";
    protected View toolBarView;
    //back button
    protected ImageView btnLeft;
    //right button
    protected ImageView btnRight;
    //title
    public TextView tvTitle;

    /**
     * Shared by the content view and the empty view, so both fill the frame.
     */
    protected FrameLayout.LayoutParams LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private FrameLayout frameContent;
    private RelativeLayout realToolbar;

    /** set empty layout*/
    private EmptyLayoutView emptyLayoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Custom content bypasses this class's setContentView overrides, so no toolbar, frame or
        // empty view is built and the toolbar fields stay null.
        if (isCustomContentView()) {//subclass custom content view
            super.setContentView(getContentId());
        } else {
            setContentView(getContentId());
        }
        // Runs after the content is in place, so initView can find views by id.
        initView();
        initListener();
        initData();
    }

    /**
     * subclass do not override setContentView(int)
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The layout comes from getContentId(); an id of 0 gives a null view, and the frame then
        // gets no content child.
        View contentView = null;
        if(getContentId()!=0){
            contentView = inflater.inflate(getContentId(),null);
        }
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // The base layout supplies the real_toolbar and frame_content containers that initBaseView
        // fills.
        super.setContentView(R.layout.activity_base_present);
        initBaseView(view);
        initEmpty();
    }

    private void initBaseView(View view) {
        realToolbar = (RelativeLayout) findViewById(R.id.real_toolbar);
        frameContent = (FrameLayout) findViewById(R.id.frame_content);

        //add toolbar
        if (isShowToolbar()) {
            // Without custom content, a toolbar id of 0 throws, since there is no layout to
            // inflate.
            if(!isCustomContentView() && getToolbarId() == 0){
                throw new IllegalArgumentException("IllegalArgumentException,toolbar view is null");
            }
            // A toolbar layout without one of these ids leaves tvTitle, btnLeft or btnRight null,
            // and the toolbar methods below check each for null.
            toolBarView = inflater.inflate(getToolbarId(), null);
            if (getToolbarId() != 0 || getToolbarId() == R.layout.layout_base_default_toobar){//subclass extends toolbar
                try {
                    tvTitle = (TextView) toolBarView.findViewById(R.id.tv_title);
                    btnLeft = (ImageView) toolBarView.findViewById(R.id.btn_left);
                    btnRight = (ImageView) toolBarView.findViewById(R.id.btn_right);
                }catch (Exception e){
                    e.toString();
                }
            }
            // The toolbar row is full width and fixed at 45 dp high.
            realToolbar.addView(toolBarView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(this, 45)));
        } else {
            // Without a toolbar the row is hidden, and frameContent gets new full-size params with
            // a zero top margin that replace those from the base layout.
            realToolbar.setVisibility(View.GONE);
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            linearParams.topMargin = 0;
            frameContent.setLayoutParams(linearParams);
        }

        // The content is added before initEmpty runs, so it is child 0 and the empty view is drawn
        // over it.
        if (view != null) {
            frameContent.addView(view, LAYOUT_PARAMS);
        }
    }

    /**
     * Builds the empty view once, from getEmptyViewId() or as a default EmptyLayoutView. It starts
     * at type 3 with a reload listener that resets type 3 and reruns initData, and is added to
     * frameContent. Once emptyLayoutView is set, a second call adds nothing.
     */
    protected void initEmpty(){
        if (isShowEmptyLayout()) {
            View view = null;
            if (emptyLayoutView == null) {
                view = (getEmptyViewId() != 0 ? inflater.inflate(getEmptyViewId(), null) : new EmptyLayoutView(this));
            }
            if (view != null && view instanceof EmptyLayoutView) {
                emptyLayoutView = (EmptyLayoutView) view;
                emptyLayoutView.setEmptyType(3);
                emptyLayoutView.setLayoutParams(LAYOUT_PARAMS);
                emptyLayoutView.setEmptyLayoutListener(new EmptyLayoutView.EmptyLayoutListener() {
                    @Override
                    public void reload() {
                        emptyLayoutView.setEmptyType(3);
                        initData();
                    }
                });
            }
            if(view!=null && frameContent!=null){
                frameContent.addView(view);
            }
        }
    }

    /**
     * init toolbar
     * @param title title content
     */
    public void initToolbar(String title) {
        // An empty or null title keeps the current text. The back button is shown and calls
        // onBackPressed, and the right button is made INVISIBLE, so it keeps its space.
        if (!TextUtils.isEmpty(title) && null != tvTitle) {
            tvTitle.setText(title);
        }
        if (null != btnLeft) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseToolbarActivity.this.onBackPressed();
                }
            });
        }
        if (null != btnRight) {
            btnRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * init toolbar
     * @param title
     * @param rightTitle
     * @param listener
     */
    public void initToolbar(String title, String rightTitle, final RightClick listener) {
        // The right button becomes visible only for a non-empty rightTitle. Its click listener is
        // set whenever the button exists, and a null listener makes clicks do nothing.
        initToolbar(title);
        if (!TextUtils.isEmpty(rightTitle) && null != btnRight) {
            btnRight.setVisibility(View.VISIBLE);
        }
        if (null != btnRight) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.rightClick(v);
                    }
                }
            });
        }
    }

    /**
     * The empty rightTitle keeps the right button hidden unless a drawable is given; the
     * drawable's bounds are set to its minimum width and height before it goes on the button.
     */
    public void initToolbar(String title, Drawable rightImg, final RightClick listener) {
        initToolbar(title, "", listener);
        if (null != rightImg && null != btnRight) {
            btnRight.setVisibility(View.VISIBLE);
            rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
            btnRight.setImageDrawable(rightImg);
        }
    }

    /**
     * Unlike initToolbar, this sets any text, including empty or null.
     */
    public void changeTitle(String title) {
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    public void setRightListener(final RightClick listener) {
        // Always makes the right button visible, even with a null listener.
        if (btnRight == null) return;
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.rightClick(v);
                }
            }
        });
    }

    public void hideToolbarBackBtn() {
        // Only a VISIBLE button is changed, so a GONE one stays GONE and a hidden one keeps its
        // layout space.
        if (null != btnLeft && btnLeft.getVisibility() == View.VISIBLE) {
            btnLeft.setVisibility(View.INVISIBLE);
        }
    }

    public void hideToolbarRightBtn() {
        if (null != btnRight && btnRight.getVisibility() == View.VISIBLE) {
            btnRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * set empty status
     * @param type
     */
    protected void setEmptyLayoutView(int type) {
        // Unlike BaseLazyFragment, type 0 does not remove the view: it passes 0 to setEmptyType,
        // and only when frameContent has more than one child. Types 1 to 4 pass straight through,
        // and any other value is ignored.
        if (emptyLayoutView == null ) {
            return;
        }
        switch (type) {
            case 0: {
                if (emptyLayoutView != null && frameContent.getChildCount()>1) {
                    emptyLayoutView.setEmptyType(0);
                }
            }
            break;
            case 1: {

                emptyLayoutView.setEmptyType(1);
            }
            break;
            case 2: {
                emptyLayoutView.setEmptyType(2);

            }
            break;
            case 3: {
                emptyLayoutView.setEmptyType(3);
            }
            break;
            case 4: {
                emptyLayoutView.setEmptyType(4);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public EmptyLayoutView getEmptyView() {
        return null==emptyLayoutView?null:emptyLayoutView;
    }

    public int getEmptyViewId() {
        return 0;
    }

    /**
     * custom toolbar
     * @return
     */
    public int getToolbarId() {
        // Default toolbar layout; returning 0 while isShowToolbar is true and content is not
        // custom makes setContentView throw.
        return R.layout.layout_base_default_toobar;
    }

    /**
     * toolbar right button listener
     *
     */
    public interface RightClick {
        void rightClick(View v);
    }

    public ImageView getToolbarLeftButton() {
        return btnLeft;
    }

    /**
     * custom activity content view
     * @return
     */
    protected boolean isCustomContentView() {
        // When true, onCreate hands getContentId() straight to the platform setContentView.
        return false;
    }

    /**
     * whether show toolbar
     * @return
     */
    protected boolean isShowToolbar() {
        // When false, the toolbar row is hidden and the content fills the frame from the top.
        return true;
    }

    /**
     * isShowEmptyLayout
     * if this return true, an EmptyLayoutView is added to the content
     *
     * @return
     */
    protected boolean isShowEmptyLayout(){
        // When true, setContentView adds the empty view after the content.
        return false;
    }
}

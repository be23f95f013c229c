/*
 * Exposes PtrClassicFrameLayout under this name through its three constructors, which pass every
 * argument to the superclass and add no behaviour.
 */
package www.mzg.com.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新布局，唯一的子 view 为内容
 */
public class RefreshView extends PtrClassicFrameLayout {

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package www.mzg.com.base.inter;

import www.mzg.com.widget.EmptyLayoutView;

/**
 * A view whose content may carry an EmptyLayoutView overlay.
 */
public interface IBaseToolbarVIew extends IBaseView{

    /**
     * return empty view, you can set empty view status
     * @return
     */
    EmptyLayoutView getEmptyView();
}

/*
 * View contract with a toolbar empty view that receives presenter results through updateUi.
 */
package www.mzg.com.base.inter;

public interface IPresenterView<T> extends IBaseToolbarVIew {

    //update ui
    void updateUi(T... data);
}

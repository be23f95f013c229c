package www.mzg.com.base.inter;

/**
 * A refresh view that also pages: either load-more finished or no more data.
 */
public interface IMoreView<T> extends IRefreshView<T> {

//Set load more complete ui
    void setLoadMoreComplete();
    //set load no more ui
    void setLoadNoMore();
}

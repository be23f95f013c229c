/*
 * Callbacks a share caller receives, each given the ShareData that was shared.
 */
package www.mzg.com.share;

public interface IQggShare {

    void onStart(ShareData shareData);

    void onResult(ShareData shareData);

    void onError(ShareData shareData, Throwable throwable);

    void onCancel(ShareData shareData);
}

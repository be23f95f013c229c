/*
 * Per-platform sharing operations, each reporting progress to the given callback.
 */
package www.mzg.com.share;

public interface IQggSharePlatform {

    void shareWxFriend(IQggShare outShare);

    void shareWxCircle(IQggShare outShare);

    void shareSinaWb(IQggShare outShare);

}

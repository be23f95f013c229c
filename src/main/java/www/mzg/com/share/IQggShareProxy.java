/*
 * Sharing actions for the three targets, taking no callback argument.
 */
package www.mzg.com.share;

public interface IQggShareProxy {

    void shareWxFriend();

    void shareWxCircle();

    void shareSinaWb();

}

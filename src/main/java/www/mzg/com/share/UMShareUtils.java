/*
 * Carries out shares through the Umeng social library for WeChat friends, WeChat moments and Sina
 * Weibo, reading everything from the ShareData given at construction. WeChat targets send the
 * prepared umImage when it is present and a web card otherwise, while Weibo always sends the web
 * card. Each share attaches a UMListener that relays the library's start, result, error and cancel
 * events to the caller's IQggShare, and skips them when no callback was given.
 */
package www.mzg.com.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class UMShareUtils implements IQggSharePlatform {

    private ShareData mShareData;
    private Activity mActivity;

    UMShareUtils(Activity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;
    }

    @Override
    public void shareWxFriend(IQggShare outShare) {
        ShareAction action = new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMListener(outShare, mShareData));
        // A non-null umImage takes priority, so title, content and webUrl are ignored for this
        // share.
        if(mShareData.umImage != null){
            action.withMedia(mShareData.umImage);
        }else{
            action.withMedia(getUMWeb(mActivity, mShareData));
        }
        action.share();
    }

    @Override
    public void shareWxCircle(IQggShare outShare) {
        ShareAction action = new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMListener(outShare, mShareData));
        if(mShareData.umImage != null){
            action.withMedia(mShareData.umImage);
        }else{
            action.withMedia(getUMWeb(mActivity, mShareData));
        }
        action.share();
    }

    @Override
    public void shareSinaWb(IQggShare outShare) {
        // Unlike the WeChat methods, this one never consults umImage.
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(getUMWeb(mActivity, mShareData))
                .setCallback(new UMListener(outShare, mShareData))
                .share();
    }


    private UMWeb getUMWeb(Activity activity, ShareData shareData) {
        // The web card combines webUrl, title and content with a thumbnail from getUMImage.
        UMWeb umWeb = new UMWeb(shareData.webUrl);
        umWeb.setTitle(shareData.title);
        umWeb.setThumb(getUMImage(activity, shareData));
        umWeb.setDescription(shareData.content);
        return umWeb;
    }

    private UMImage getUMImage(Activity activity, ShareData shareData) {
        // Thumbnail sources are tried in a fixed order: a non-empty iconNetUrl, then iconBitmap,
        // then a non-empty iconByteArray, and otherwise the icon resource. That resource defaults
        // to the launcher icon, so a thumbnail is always produced.
        UMImage image = null;
        if(!TextUtils.isEmpty(shareData.iconNetUrl)){
            image = new UMImage(activity,shareData.iconNetUrl);
        }else if (shareData.iconBitmap != null) {
            image = new UMImage(activity,shareData.iconBitmap);
        } else if (shareData.iconByteArray != null && shareData.iconByteArray.length > 0){
            image = new UMImage(activity,shareData.iconByteArray);
        }else{
            image = new UMImage(activity,shareData.icon);
        }
        return image;
    }

    /**
     * Every callback forwards the ShareData captured at creation, so the caller sees the same
     * object it shared; the platform argument is dropped.
     */
    private class UMListener implements UMShareListener{
        private ShareData mShareData;
        private IQggShare mQggShareListener;

        UMListener(IQggShare qggShareListener, ShareData shareData){
            mQggShareListener = qggShareListener;
            mShareData = shareData;
        }
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if(mQggShareListener != null){
                mQggShareListener.onStart(mShareData);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(mQggShareListener != null){
                mQggShareListener.onResult(mShareData);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(mQggShareListener != null){
                mQggShareListener.onError(mShareData,t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if(mQggShareListener != null){
                mQggShareListener.onCancel(mShareData);
            }
        }
    }
}

/*
 * Builds the ShareData for a share from several input shapes, wraps it in a QggShareProxy with an
 * optional callback, and creates the bottom dialog that show() displays. Every constructor passes
 * platform type 0, which the proxy does not use. The image constructor fills only umImage, so
 * WeChat targets share the picture, while Weibo falls back to a link card built from the default
 * empty fields.
 */
package www.mzg.com.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.umeng.socialize.media.UMImage;

public class ShareDialogManager {

    private ShareBottomDialog mDialog;
    private QggShareProxy mPlatform;
    private ShareData mData;
    public ShareDialogManager(@NonNull Activity activity, String dataStr, IQggShare outShare){
        mData = new ShareData();
        try {
            // dataStr is split on a literal '$' into title, webUrl and content, in that order.
            // With fewer parts, the index error is caught and the remaining fields keep their
            // empty defaults: "A$B" gives title "A", webUrl "B" and content "". A null dataStr is
            // caught the same way and leaves all three fields empty.
            String[] data = dataStr.split("\\$");
            mData.title = data[0];
            mData.webUrl = data[1];
            mData.content = data[2];
        }catch (Exception e){
            e.printStackTrace();
        }


        mPlatform = new QggShareProxy(0,activity,mData,outShare);
        mDialog =  new ShareBottomDialog(activity, mPlatform);
    }
    public ShareDialogManager(@NonNull Activity activity, String imgurl, Bitmap bitmap) {
        mData= new ShareData();
        // The remote imgurl becomes the main image and the downloaded bitmap its thumbnail.
        UMImage thumb = new UMImage(activity, imgurl);
        UMImage image = new UMImage(activity, bitmap);
        thumb.setThumb(image);
        mData.umImage = thumb;
        mPlatform = new QggShareProxy(0, activity, mData,null);
        mDialog = new ShareBottomDialog(activity, mPlatform);


    }

    public ShareDialogManager(@NonNull Activity activity, String title, String content, String webUrl, IQggShare outShare) {
        mData = new ShareData();
        mData.title = title;
        mData.content = content;
        mData.webUrl = webUrl;
        mPlatform = new QggShareProxy(0, activity, mData, outShare);
        mDialog = new ShareBottomDialog(activity, mPlatform);
    }

    public ShareDialogManager(@NonNull Activity activity, String title, String content,
                              String webUrl, String iconUrl) {
        // These shorter forms set callbackUrl to an empty string and outShare to null, then
        // delegate to the seven-argument constructor.
        this(activity, title, content, webUrl, iconUrl, "", null);
    }

    public ShareDialogManager(@NonNull Activity activity, String title, String content,
                              String webUrl, String iconUrl,String callbackUrl
    ) {
        this(activity, title, content, webUrl, iconUrl,callbackUrl,null);

    }

    public ShareDialogManager(@NonNull Activity activity, String title, String content,
                              String webUrl, String iconUrl, IQggShare outShare) {
        this(activity, title, content, webUrl, iconUrl, "",outShare);
    }

    public ShareDialogManager(@NonNull Activity activity, String title, String content,
                              String webUrl, String iconUrl,String callbackUrl, IQggShare outShare) {
        mData = getShareData(title, content, webUrl, iconUrl,callbackUrl);
        mPlatform = new QggShareProxy(0, activity, mData, outShare);
        mDialog = new ShareBottomDialog(activity, mPlatform);
    }

    private ShareData getShareData(String title, String content, String webUrl, String iconUrl,String callbackUrl) {
        ShareData data = new ShareData();
        data.title = title;
        data.content = content;
        data.webUrl = webUrl;
        data.iconNetUrl = iconUrl;
        data.callbackUrl = callbackUrl;
        return data;
    }


    public ShareDialogManager(@NonNull Activity activity, @NonNull ShareData data) {
        this(activity, data, null);
    }

    public ShareDialogManager(@NonNull Activity activity, @NonNull ShareData data, IQggShare outShare) {
        // The caller's ShareData object goes to the proxy without being copied. Changes made to it
        // before a target is tapped are therefore seen by the share, and mData stays unset in
        // these constructors.
        mPlatform = new QggShareProxy(0, activity, data, outShare);
        mDialog =  new ShareBottomDialog(activity, mPlatform);
    }

    public ShareDialogManager(@NonNull Activity activity, @NonNull ShareData data, IQggShare outShare,
                              boolean wxCircle, boolean wxFriends, boolean weibo) {
        mPlatform = new QggShareProxy(0, activity, data, outShare);
        mDialog =  new ShareBottomDialog(activity, mPlatform, wxCircle,wxFriends,weibo);
    }

    public void show(){
        mDialog.show();
    }

}

/*
 * Mutable, serializable bundle of what to share: a link title, description and target URL,
 * thumbnail sources in several forms, and an optional prepared image that replaces the link for
 * WeChat targets.
 */
package www.mzg.com.share;

import android.graphics.Bitmap;

import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

import www.mzg.com.R;

public class ShareData implements Serializable {
    public String title = "";
    public String content = "";
    public String webUrl = "";
    public int icon = R.mipmap.ic_launcher;
    public String iconNetUrl;
    public Bitmap iconBitmap;
    public byte[] iconByteArray;
    public String callbackUrl = "";

    public UMImage umImage;
}

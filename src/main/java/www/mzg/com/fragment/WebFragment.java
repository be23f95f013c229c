/*
 * Hosts a web page in the base fragment using the fragment_web_share layout, taking its address
 * from the arguments that newInstance sets and always showing the loading indicator. initView
 * looks up the toolbar, back area and two share entries, so it must run before showBackIcon,
 * shareDate or shareText touch those views. shareText opens a link-sharing dialog directly.
 * shareDate instead routes its text through initBitmap, which downloads the picture with Glide and
 * only then opens an image-sharing dialog.
 */
package www.mzg.com.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import www.mzg.com.R;
import www.mzg.com.share.IQggShare;
import www.mzg.com.share.ShareData;
import www.mzg.com.share.ShareDialogManager;
import www.mzg.com.utils.StringUtils;

public class WebFragment extends BaseBykFragment {
    protected LinearLayout lineBack;
    private ImageView imageLeft;
    private ImageView imageShareImage;
    private ImageView imageShareTxt;
    /**
     * Each share entry keeps the visibility the layout gives it until shareText or shareDate
     * switches it to VISIBLE.
     */
    protected LinearLayout lineShareImage, lineShareText;


    /**
     * Stores url under the "web_url" key that getUrl reads back. A null url is stored as is, and
     * getUrl then returns null.
     */
    public static WebFragment newInstance(String url) {
        WebFragment webFragment = new WebFragment();
        Bundle arg = new Bundle();
        arg.putString("web_url", url);
        webFragment.setArguments(arg);
        return webFragment;
    }


    @Override
    public void initView() {
        super.initView();
        // lineToolbar is an inherited field; it is assigned here and then forced visible.
        lineToolbar = (LinearLayout) contentView.findViewById(R.id.line_toolbar);
        imageLeft = (ImageView) contentView.findViewById(R.id.btn_left);
        lineShareText = (LinearLayout) contentView.findViewById(R.id.line_one);
        lineShareImage = (LinearLayout) contentView.findViewById(R.id.line_two);
        lineBack = (LinearLayout) contentView.findViewById(R.id.line_back);

        lineToolbar.setVisibility(View.VISIBLE);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        super.initListener();
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_web_share;
    }


    @Override
    public boolean isShowLoading() {
        return true;
    }

    @Override
    public String getUrl() {
        // Returns null when the fragment was created without newInstance and so has no arguments.
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getString("web_url");
    }


    @Override
    public void showBackIcon(boolean isShow) {
        if (isShow) {
            lineBack.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden back area takes no space.
            lineBack.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the image entry only when text is non-empty, does not start with "<" and url is
     * non-empty; otherwise the entry is left as it was. On click, text is what initBitmap receives
     * as the image address.
     */
    @Override
    public void shareDate(final String text, final String url) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.startsWith("<")) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The listener is replaced on every qualifying call, so a click always shares the text
        // from the most recent one.
        lineShareImage.setVisibility(View.VISIBLE);
        lineShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initBitmap(text);

            }
        });

    }


    @Override
    public void shareText(final String text, final String url) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // As with the image entry, each qualifying call replaces the listener, so the last text
        // and url win.
        lineShareText.setVisibility(View.VISIBLE);
        lineShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享的标题，分享的内容，分享的url
                new ShareDialogManager(getActivity(),text,"好物集，一个不花钱的化妆品平台",url,new IQggShare() {
                    @Override
                    public void onStart(ShareData data) {
                    }

                    @Override
                    public void onResult(ShareData data) {
                    }

                    @Override
                    public void onError(ShareData data, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(ShareData data) {
                    }
                }).show();
            }
        });

    }


    private void initBitmap(final String imgUrl) {
        // Returns without any download when the address is empty or names neither a .png nor a
        // .jpg file.
        if (StringUtils.isNull(imgUrl)) {
            return;
        }
        if (!(imgUrl.contains(".png") || imgUrl.contains(".jpg"))) {
            return;
        }
        String url = "";
        // .png wins when both extensions appear. The address is cut just after the last match,
        // dropping any trailing query: for "a/b.png?x=1", lastIndexOf gives 3, plus 4 gives 7, and
        // substring(0, 7) is "a/b.png".
        if (imgUrl.contains(".png")) {
            int lastImg = imgUrl.lastIndexOf(".png") + 4;
            url = imgUrl.substring(0, lastImg);
        } else {
            int lastImg = imgUrl.lastIndexOf(".jpg") + 4;
            url = imgUrl.substring(0, lastImg);
        }
        // SIZE_ORIGINAL asks Glide for the full-size bitmap instead of one scaled to a view.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);

            }

            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                dismissProgress();

                WXImageObject imageObject = new WXImageObject(resource);


                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                // The dialog receives the untrimmed imgUrl as its image source, together with the
                // decoded bitmap.
                new ShareDialogManager(getActivity(), imgUrl, resource).show();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);

            }
        });


    }
}

/*
 * Shows a full-screen, non-cancelable dialog holding an animated GIF and an optional caption.
 * Every constructor passes through initView, which sets up the window, inflates the layout and
 * loads the GIF. The overridden show and dismiss then start and pause that GIF, so it only
 * animates while the dialog is on screen.
 */
package www.mzg.com.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import www.mzg.com.R;
import www.mzg.com.utils.UIUtils;

public class LoadingDialog extends Dialog {
    private GifImageView gifImageView;
    private GifDrawable  gifDrawable;
    private TextView     tvLoadText;

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Title removal has to be requested before setContentView below, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A ColorDrawable with no color is transparent, so it replaces the default dialog frame
        // and only the layout's own content is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setCancelable(false);
        setContentView(R.layout.loading_dialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Setting width and height to the screen size makes the dialog cover the whole screen.
        attributes.width = UIUtils.getScreenWidth(context);
        attributes.height = UIUtils.getScreenHeight(context);
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        tvLoadText = (TextView) findViewById(R.id.tv_load_text);
        gifImageView = (GifImageView) findViewById(R.id.gif);
        // If decoding fails, the error is only printed, and the image view is left without a
        // drawable.
        try {
            gifDrawable = new GifDrawable(getContext().getResources(), R.drawable.mzgloading);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public void setLoadText(String loadText) {
        // Null or empty text is ignored, so the caption keeps whatever the layout or an earlier
        // call set.
        if (TextUtils.isEmpty(loadText)) {
            return;
        }
        tvLoadText.setText(loadText);
    }

    @Override
    public void show() {
        super.show();
        // Starting only when not already playing means a repeated show does not restart the
        // animation.
        if (!gifDrawable.isPlaying()) {
            gifDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pausing rather than stopping keeps the current frame, so the next show resumes from
        // there.
        if (gifDrawable.isPlaying()) {
            gifDrawable.pause();
        }
    }
}

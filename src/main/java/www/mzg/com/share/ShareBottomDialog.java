/*
 * Bottom dialog offering WeChat friends, WeChat moments and Weibo targets plus cancel, and passing
 * each choice to a QggShareProxy. Constructor flags decide which targets are visible. onCreate
 * inflates the layout, sizes the window, then looks up views and wires listeners, in that order.
 * WeChat targets first ask the proxy whether the app is installed and leave the dialog open when
 * it is not, while Weibo shares without that check. Every completed choice dismisses the dialog.
 */
package www.mzg.com.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import www.mzg.com.R;

/**
 * 分享的过渡 dialog
 */
public class ShareBottomDialog extends Dialog {

    /**
     * All three targets show by default; only the five-argument constructor can hide them.
     */
    private boolean showWxCircle = true;
    private boolean showWxFriends = true;
    private boolean showWeibo = true;

    private Activity mActivity;
    private QggShareProxy mProxy;

    private ImageView mWxFriendsIV;
    private ImageView mWxCircleIV;
    private ImageView mSinaWbIV;
    private TextView mCancelTV;



    public ShareBottomDialog(@NonNull Activity activity, @NonNull QggShareProxy proxy) {
        super(activity, R.style.SecurityQuitdialog);
        mActivity = activity;
        mProxy = proxy;
    }
    public ShareBottomDialog(@NonNull Activity activity, @NonNull QggShareProxy proxy,
                             boolean wxCircle, boolean wxFriends, boolean weibo) {
        super(activity, R.style.SecurityQuitdialog);
        mActivity = activity;
        mProxy = proxy;
        showWxCircle = wxCircle;
        showWxFriends = wxFriends;
        showWeibo = weibo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);

        // Reads the activity's display size so the window layout width can match the full screen
        // width, with the window placed at the bottom.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setGravity(Gravity.BOTTOM);

        // initView must come before setListener, which uses the views it looks up. Hidden views
        // still get listeners but cannot be tapped.
        initView();
        setListener();
    }

    private void initView(){
        mWxFriendsIV = (ImageView)findViewById(R.id.iv_weixinhaoyou);
        mWxCircleIV = (ImageView)findViewById(R.id.iv_pengyouquan);
        mSinaWbIV = (ImageView)findViewById(R.id.iv_weibo);
        mCancelTV = (TextView)findViewById(R.id.tv_cancel);

        if (!showWxCircle) {
            mWxCircleIV.setVisibility(View.GONE);
        }
        if (!showWxFriends) {
            mWxFriendsIV.setVisibility(View.GONE);
        }
        if (!showWeibo) {
            mSinaWbIV.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        mWxFriendsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app is missing, checkWXInstalled has already shown an alert, and this
                // dialog stays open so another target can be picked.
                if(mProxy.checkWXInstalled()){
                    mProxy.shareWxFriend();
                    ShareBottomDialog.this.dismiss();
                }
            }
        });
        mWxCircleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mProxy.checkWXInstalled()){
                    mProxy.shareWxCircle();
                    ShareBottomDialog.this.dismiss();
                }
            }
        });
        mSinaWbIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No install check is made for Weibo.
                mProxy.shareSinaWb();
                ShareBottomDialog.this.dismiss();
            }
        });
        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBottomDialog.this.dismiss();
            }
        });

    }


}

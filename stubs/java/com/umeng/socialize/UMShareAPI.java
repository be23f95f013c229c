package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Umeng share SDK. ShareAction reports each share's result as soon as it has
 * handed the share to the target app, so no activity result is waited for here.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Activity activity) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Shows a single WebFragment for the URL passed in the "web_url" extra. It also forwards activity
 * results to UMShareAPI, so results from share screens reach the share SDK.
 */
package www.mzg.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.umeng.socialize.UMShareAPI;

import www.mzg.com.fragment.WebFragment;

public class WebActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Without the extra, null goes to newInstance.
        WebFragment fragment=WebFragment.newInstance(getIntent().getStringExtra("web_url"));
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // On every onCreate, including after recreation, a new fragment replaces whatever is in
        // the container.
        transaction.replace(R.id.line_web,fragment);
        transaction.commit();
    }

    /**
     * 分享返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK only learns the outcome of a share if it receives this forwarded result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Login screen built on a web page. onCreate registers with EventBus and puts a WebFragment with
 * the login page into line_web. When a DealMsg aimed at TO_MINE_CNL_LOGIN arrives, it passes the
 * carried unionid to the page's wx_login script, once per process.
 */
package www.mzg.com;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import www.mzg.com.bean.DealEnum;
import www.mzg.com.bean.DealMsg;
import www.mzg.com.fragment.WebFragment;

public class LoginActivity2 extends FragmentActivity {

    WebFragment fragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is paired with the unregister in onDestroy. Without it, the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_web);

        fragment = WebFragment.newInstance("http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.login");
        // The flag is set before the transaction commits, so the fragment already has it when
        // attached.
        fragment.defaultRefresh=false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.line_web, fragment);
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe
    public void completeADeal(DealMsg dealMsg) {

        if (dealMsg.toWhere == DealEnum.TO_MINE_CNL_LOGIN) {
            // The process-wide flag lets only the first matching event call the page. Nothing here
            // resets it.
            if (!MyApplication.isWxLogin) {
                MyApplication.isWxLogin = true;
                String unionid = dealMsg.arg1;
                // JSONObject.quote wraps the unionid in double quotes and escapes it, so the call
                // becomes wx_login("abc") for unionid abc.
                if (fragment != null)
                    fragment.webView.loadUrl("javascript:wx_login(" + JSONObject.quote(unionid) + ")");

            }

        }

    }

}

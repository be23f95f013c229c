/*
 * Base activity whose onCreate runs the framework setup first and then reports the app start to
 * the push agent.
 */
package www.mzg.com;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.umeng.message.PushAgent;

/**
 * 公共基类
 */

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();         //友盟推送统计应用启动数据
    }
}

package www.mzg.com;

import android.app.Application;

/**
 * 应用入口，保存登录状态
 */
public class MyApplication extends Application {
    //是否已登录
    public static boolean isLogin = false;
    //微信登录是否已处理
    public static boolean isWxLogin = false;
}

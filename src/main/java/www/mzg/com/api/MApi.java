/*
 * Wraps the server's account calls (register, SMS verification code, login) and a plain GET for
 * the URL given to getWxOpenId. Each public method builds a parameter map, sends it through the
 * inherited HTTP helpers, and wraps the caller's ApiListener in an anonymous listener. Successful
 * String bodies are logged and then forwarded unchanged, and failures pass straight through. Login
 * also reads the response headers to log whether the session cookies arrived.
 */
package www.mzg.com.api;

import com.elsalin.net.http.ApiListener;
import com.elsalin.net.http.QLogUtils;
import com.elsalin.net.http.bean.ApiResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * 基础接口
 */
public class MApi extends ZBaseApi {
    /**
     * Relative routes that share one path and differ only in the r query parameter.
     */
    String REGISTER_URL = "/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register";
    String SEND_SMS = "/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.verifycode";

    String LOGIN_URL = "/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.login";


    /**
     * 注册
     */
    public void register(String mobile, String verifycode, String pwd, String inviter_id, ApiListener listener) {
        // Arguments go in as given, so a null argument is still put into the map as a key with a
        // null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifycode", verifycode);
        params.put("pwd", pwd);
        params.put("inviter_id", inviter_id);
        postHttp2(REGISTER_URL, params, this, new ApiListener() {
            @Override
            public void onSuccess(Object response) {
                // Only a non-null String body is logged and forwarded; any other response reaches
                // neither callback of the caller's listener.
                if (null != response && response instanceof String) {
                    String str = (String) response;
                    QLogUtils.i("register", str);
                    listener.onSuccess(str);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                listener.onFailure(apiResponse);
            }
        });
    }

    /**
     * 短信验证码
     */
    public void sendSms(String mobile, String verifycode, ApiListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The code argument is sent under the name imgcode, and temp is always sms_reg.
        params.put("imgcode", verifycode);
        params.put("temp", "sms_reg");
        postHttp2(SEND_SMS, params, this, new ApiListener() {
            @Override
            public void onSuccess(Object response) {
                if (null != response && response instanceof String) {
                    String str = (String) response;
                    QLogUtils.i("sms", str);
                    listener.onSuccess(str);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                listener.onFailure(apiResponse);
            }
        });
    }

    /**
     * 登录
     */
    public void login(String mobile, String pwd, ApiListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        postHttp2(LOGIN_URL, params, this, new ApiListener() {
            @Override
            public void onHeaders(Headers headers) {
                super.onHeaders(headers);
                // Every Set-Cookie header is split on ';' and each piece on '=', all into one flat
                // map: "PHPSESSID=abc; path=/" yields PHPSESSID→abc and " path"→"/" (that key
                // keeps its leading space). A later header with the same key overwrites an earlier
                // one, and only the text between the first and second '=' is kept as the value.
                List<String> cookies = headers.values("Set-Cookie");
                HashMap<String, String> result = new HashMap<String, String>();
                StringBuilder url = new StringBuilder();
                for (String s : cookies) {
                    String kv[] = s.split(";");
                    for (int i = 0; i < kv.length; i++) {
                        String k[] = kv[i].split("=");
                        // 跳过没有值的属性（如 HttpOnly）
                        if (k.length > 1) {
                            result.put(k[0], k[1]);
                        }
                    }
                }
                // Both session cookies are looked up by exact name and are null when absent, so
                // the log reads e.g. "true:false" when only PHPSESSID arrived.
                String phpSessId = result.get("PHPSESSID");
                String memSes = result.get("0c57___ewei_shopv2_member_session_1");
                // 只记录会话 cookie 是否存在，不输出其值
                url.append(phpSessId != null).append(":").append(memSes != null);
                QLogUtils.i("Login cookie url:", url.toString());
            }

            @Override
            public void onSuccess(Object response) {
                if (null != response && response instanceof String) {
                    String str = (String) response;
                    QLogUtils.i("login", str);
                    listener.onSuccess(str);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                listener.onFailure(apiResponse);
            }
        });
    }

    /**
     * wx authrize转换OpenID
     */
    public void getWxOpenId(String url, ApiListener listener) {
        // The URL is used as given, with no parameters, and the response is forwarded whatever its
        // type, unlike the String-only forwarding in the calls above.
        getHttp(url, null, this, new ApiListener() {
            @Override
            public void onSuccess(Object response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                listener.onFailure(apiResponse);
            }
        });
    }

}

package www.mzg.com.api;

import com.elsalin.net.http.BaseApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * This adds no common parameters or headers, and a relogin request does nothing; only the base
 * host is set.
 */
public class ZBaseApi extends BaseApi {
    @Override
    protected Map<String, Object> getCommontParams() {
        return new HashMap<>();
    }

    @Override
    protected void reLogin(String e) {

    }

    @Override
    public String getBaseUrl() {
        // The system property mzg.api.url points the app at another server, such as the stub shop server.
        return System.getProperty("mzg.api.url", "https://api.shop.example");
    }

    @Override
    public void addHead(Request.Builder builder, String method) {

    }
}

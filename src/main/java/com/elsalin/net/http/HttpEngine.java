/*
 * Wraps one shared OkHttpClient to send GET, form-post, JSON-post, multipart file and raw-stream
 * requests, and hands each outcome back on the main thread. Static entry points fetch the
 * singleton, build a Request, and pass it to deliveryResult or deliveryInputStreamResult. An
 * optional IHeadListener adds headers in the GET, map-form and JSON builders. The two delivery
 * methods first read the static isConnected flag, which NetWorkChangeBroadRecriver updates and
 * which starts true. They then enqueue the call and turn its outcome into an ApiResponse error
 * code or a success callback. Tags set on requests let cancelTag stop queued or running calls.
 */
package com.elsalin.net.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;
import com.elsalin.net.LogUtils;
import com.elsalin.net.http.bean.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络入口类
 */

public class HttpEngine implements Cloneable {

    /**
     * Charset joinParams uses when URL-encoding query values.
     */
    public static final String CHARSET = "utf-8";
    private static final String TAG = "QGGFLAG";
    /**
     * Timeouts are in seconds and are read only by the constructor when it builds the client.
     */
    public final int WRITE_TIME_OUT = 10;
    public final int CONNECT_TIMIE_OUT = 10;
    public static final int READ_TIME_OUT = 15;
    private OkHttpClient mOkHttpClient;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");//媒体类型（json 格式）
    public static final MediaType MEDIA_TYPE_IMG = MediaType.parse("image");//媒体类型（图片格式）
    public static final MediaType FILE_MEDIA_TYPE = MediaType.parse("application/octet-stream; charset=utf-8");//媒体类型（文件格式）
    /**
     * Handler on the main looper: every callback is posted through it, so onSuccess and onFailure
     * run on the UI thread even though OkHttp calls back on its own worker threads.
     */
    private Handler mDelivery;
    private IHeadListener headListener;

    private HttpEngine() {
        //连接超时时间
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(CONNECT_TIMIE_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient = okHttpClientBuilder.build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * engine to other threads.
     */
    public static volatile HttpEngine instance = null;

    public static HttpEngine getInstance() {
        // The outer check skips locking once the engine exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating an engine.
        if(instance == null) {
            synchronized(HttpEngine.class) {
                if(instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }


    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 设置头部监听器
     * @param headListener
     */
    public void setHeadrListener(IHeadListener headListener){
        // The listener is read while each request is built, so setting it affects only requests
        // built afterwards.
        this.headListener = headListener;
    }

    //一堆的静态方法
    public static void getAsync(String url,Object tag, ResultCallback callback) {
        HttpEngine.getInstance().getRequest(url, callback,null,tag);
    }

    /**
     * Params go into the URL's query string through joinParams; a null or empty list leaves the
     * URL unchanged.
     */
    public static void getAsync(String url,List<Param> list,Object tag, ResultCallback callback) {
        HttpEngine.getInstance().getRequest(url, callback,list,tag);
    }

    /**
     * The stream GET is built with a null tag, so the caller has no tag of its own to pass to
     * cancelTag for it.
     */
    public static void getAsyncInputStream(String url, InputStreamCall callback) {
        HttpEngine.getInstance().getRequestInputStream(url, callback);
    }

    /**
     * Each map entry becomes a form field; unlike buildPostRequest, entries with empty values are
     * kept.
     */
    public static void postAsync(String url,Map<String,String> parms,Object tag, ResultCallback callback) {
        Request request = HttpEngine.getInstance().buildRequest(url, tag,parms);
        HttpEngine.getInstance().deliveryResult(callback, request);
    }

    /**
     * The JSON text is sent as the body, and its "method" field, if present, is passed to the
     * header listener.
     */
    public static void postAsync(String url, String json,Object tag, ResultCallback callback) {
        HttpEngine.getInstance().postRequestWithJson(url, callback, json,tag);
    }

    private void postRequestWithJson(String url, ResultCallback callback, String paramsJson, Object tag) {
        Request request = buildPostRequestWithJson(url, paramsJson, tag);
        deliveryResult(callback, request);
    }

    private void getRequest(String url, ResultCallback callback, List<Param> list,Object tag) {
        final Request request = buildGetRequest(joinParams(url, list),tag);
        deliveryResult(callback, request);
    }

    private void getRequestInputStream(String url, InputStreamCall callback) {
        final Request request = buildGetRequest(url,null);
        deliveryInputStreamResult(callback, request);
    }


    /**
     * A null file returns before anything is posted, so the callback is never called.
     */
    private void upLoadFileRequest(String url, final ResultCallback callback,
                               File files, Object tag) {
        if (files == null) {
            return;
        }
        Request request = buildFileRequest(url, files,tag);
        deliveryResult(callback, request);
    }

    /**
     * Sends the request and routes every result through sendFailCallback or sendSuccessCallBack:
     * code "2" when offline, "3" on timeout, "1" for other failures.
     */
    private void deliveryResult(final ResultCallback callback, Request request) {
        // Logging errors are swallowed so they cannot stop the request.
        try {
            QLogUtils.i(TAG, "request:url-->" + request.url());
            QLogUtils.i(TAG, "request:params-->" + request.toString());
        } catch (Exception e) {
        }
        // The offline check reads the cached broadcast flag rather than querying the system; when
        // it is false no call is created and code "2" is posted at once.
        if (!hasInternet()){
            QLogUtils.i(TAG, "没有网络啦");
            sendFailCallback(callback, new ApiResponse("2","网络不可用,请检查网络"));
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                QLogUtils.i(TAG, e.toString());
                // Code "3" is used when the IOException or its cause is a
                // SocketTimeoutException; every other failure reports code "1".
                if (isTimeout(e)){
                    ApiResponse errorApiResponse = new ApiResponse("3","网络超时，请重试");
                    sendFailCallback(callback, errorApiResponse);
                    return;
                }
                ApiResponse errorApiResponse = new ApiResponse("1","请求失败,请稍后再试");
                sendFailCallback(callback, errorApiResponse);
            }
            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // The body is read in full before the status is checked, so error responses
                    // also have their body consumed.
                    String result = response.body().string();
                    Headers headers = response.headers();
                    QLogUtils.i(TAG, "response:url-->" + call.request().url());
                    QLogUtils.i(TAG, "header:data-->" + headers.toString());
                    QLogUtils.i(TAG, "response:data-->" + result);
                    // Only statuses 200 to 299 count as success; a 404, for example, reports code
                    // "1" and the body text is dropped.
                    if (response.isSuccessful()) {//回调的方法执行在子线程
                        sendSuccessCallBack(callback, headers, result);
                    } else {
                        ApiResponse errorApiResponse = new ApiResponse("1","请求失败");
                        sendFailCallback(callback, errorApiResponse);
                    }
                } 
                catch (Exception e) {
                    QLogUtils.i(TAG, e.toString());
                    // Exceptions whose text contains "Canceled", such as a call cancelled through
                    // cancelTag while its body is read, end with no callback at all; any other
                    // exception reports code "1".
                    if (e.toString().contains("Canceled")) {
                        LogUtils.i(TAG, "取消正在请求的网络时报出的IOException,不用处理");
                    } else {
                        ApiResponse errorApiResponse = new ApiResponse("1","请求失败,请稍后再试");
                        sendFailCallback(callback, errorApiResponse);
                    }
                }
            }
        });
    }

    /**
     * Works like deliveryResult, but on success it hands over the open Response instead of a
     * string, and it logs no request details. The outer try turns exceptions thrown while
     * enqueueing into code "1".
     */
    private void deliveryInputStreamResult(final InputStreamCall callback, Request request) {
        try {
            if (!hasInternet()){
                QLogUtils.i(TAG, "没有网络啦");
                sendFailCallback(callback, new ApiResponse("2","网络不可用,请检查网络"));
                return;
            }
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    QLogUtils.i(TAG, e.toString());
                    if (isTimeout(e)){
                        ApiResponse errorApiResponse = new ApiResponse("3","网络超时，请重试");
                        sendFailCallback(callback, errorApiResponse);
                        return;
                    }
                    ApiResponse errorApiResponse = new ApiResponse("1","请求失败,请稍后再试");
                    sendFailCallback(callback, errorApiResponse);
                }
                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        if (response.isSuccessful()) {//回调的方法执行在子线程
                            // The response is passed on unread and unclosed, and this path never
                            // closes it, so InputStreamCall.onSuccess must read and close it.
                            sendInputStreamSuccessCallBack(callback, response);
                        } else {
                            // Closing here releases the connection, since no callback receives
                            // this response.
                            response.close();
                            ApiResponse errorApiResponse = new ApiResponse("1","请求失败");
                            sendFailCallback(callback, errorApiResponse);
                        }
                    } catch (Exception e) {
                        QLogUtils.i(TAG, e.toString());
                        if (e.toString().contains("Canceled")) {
                            LogUtils.i(TAG, "取消正在请求的网络时报出的IOException,不用处理");
                        } else {
                            ApiResponse errorApiResponse = new ApiResponse("1","请求失败");
                            sendFailCallback(callback, errorApiResponse);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ApiResponse errorApiResponse = new ApiResponse("1","请求失败");
            sendFailCallback(callback, errorApiResponse);
        }
    }

    /**
     * Also used for InputStreamCall callbacks, since that class extends ResultCallback; a null
     * callback makes the posted runnable do nothing.
     */
    private void sendFailCallback(final ResultCallback callback, final ApiResponse errorApiResponse) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(errorApiResponse);
                }
            }
        });
    }

    /**
     * The headers and body text are captured now and delivered later on the main thread.
     */
    private void sendSuccessCallBack(final ResultCallback callback, final Headers headers, final String result) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onSuccess(headers, result);
                }
            }
        });
    }

    private void sendInputStreamSuccessCallBack(final InputStreamCall callback, final Response response) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Callbacks that receive the raw body text; mType records the first type argument of the
     * subclass's generic superclass, for code that parses that text.
     */
    public static abstract class ResultCallback {

        Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Returns null when the direct superclass has no type argument. Otherwise it returns the
         * first argument, canonicalized by Gson; for class A extends B<List<User>>, that is
         * List<User>.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                QLogUtils.i(TAG, "getSuperclassTypeParameter:" + "Missing type parameter.");
                return null;
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onSuccess(Headers headers, String result);
        public abstract void onFailure(ApiResponse errorApiResponse);
    }

    public static abstract class InputStreamCall extends ResultCallback {

        /**
         * deliveryInputStreamResult calls only this overload. The inherited onSuccess(Headers,
         * String) must still be implemented but is not called for stream requests.
         */
        public abstract void onSuccess(Response response);
    }


    private Request buildGetRequest(String url, Object tag) {
        final Request.Builder builder = new Request.Builder();
        if(headListener != null){
            headListener.addHead(builder, "");
        }
        return builder.url(url).tag(tag).build();
    }


    /**
     * The first tag(url) call is replaced by the later tag(tag), so cancelTag matches the caller's
     * tag. Headers are added after the form body is set.
     */
    private Request buildRequest(String url, Object tag, Map<String, String> params){
        final Request.Builder builder = new Request.Builder();
        builder.tag(url).url(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        FormBody body = bodyBuilder.build();
        builder.post(body);
        if(headListener != null){
            headListener.addHead(builder, "");
        }
        return builder.tag(tag).build();
    }

    /**
     * Pairs with an empty key or value are skipped, unlike in buildRequest.
     */
    private Request buildPostRequest(String url, List<Param> params, Object tag) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            if (!TextUtils.isEmpty(param.key) && !TextUtils.isEmpty(param.value)) {
                builder.add(param.key, param.value);
                QLogUtils.i(TAG, "request:params:" + param.key + ":" + param.value);
            }
        }
        FormBody formBody = builder.build();
        return new Request.Builder().url(url).post(formBody).tag(tag).build();
    }

    private Request buildPostRequestWithJson(String url, String paramsJson, Object tag) {
        final Request.Builder builder = new Request.Builder();
        builder.tag(url).url(url);
        // A null JSON string produces a post with a null body.
        builder.post(paramsJson != null ? RequestBody.create(JSON, paramsJson) : null);
        if(headListener != null){
            // The header method is the JSON's "method" string; if the text is not a JSON object or
            // lacks that key, JSONException leads to "" instead.
            try {
                JSONObject jsonObject = new JSONObject(paramsJson);
                headListener.addHead(builder, jsonObject.getString("method"));
            } catch (JSONException e) {
                headListener.addHead(builder, "");
            }
        }
        QLogUtils.i(TAG, "request params json:" + paramsJson.toString());
        return builder.tag(tag).build();
    }

    /**
     * Sends the file as one multipart part named "file" under its own file name, typed
     * application/octet-stream; the header listener is not called here.
     */
    private Request buildFileRequest(String url, File file, Object tag) {
        if (file == null) {
            throw new RuntimeException("post file is null");
        }
        RequestBody fileBody = RequestBody.create(FILE_MEDIA_TYPE, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file",file.getName(), fileBody)
                .build();
        return new Request.Builder().url(url).post(requestBody).tag(tag).build();
    }


    /**
     * The second argument is the JSON "method" value for JSON posts and an empty string everywhere
     * else.
     */
    public interface IHeadListener {
        public void addHead(Request.Builder builder,String method);
    }

    /**
     * Builds url?k1=v1&k2=v2 with values URL-encoded in UTF-8 and keys left as given. For url "/p"
     * with params (a,"x y") and (b,""), b is skipped and the result is "/p?a=x+y".
     */
    private String joinParams(String url,List<Param> paramsList) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if(paramsList == null || paramsList.size() == 0){
            return url;
        }
        // Avoids doubling "?" when the URL already ends with it; a query that starts earlier in
        // the URL is not detected.
        if (!url.endsWith("?")) {
            stringBuilder.append("?");
        }
        for (Param param : paramsList) {
            if(param == null || TextUtils.isEmpty(param.key) || TextUtils.isEmpty(param.value)){
                continue;
            }
            stringBuilder.append(param.getKey());
            stringBuilder.append("=");
            try {
                stringBuilder.append(URLEncoder.encode(param.getValue(), CHARSET));
            } catch (UnsupportedEncodingException e) {
                QLogUtils.i("Encoding not supported: " + CHARSET, e.toString());
            }
            stringBuilder.append("&");
        }
        QLogUtils.i(TAG, "request:get:params:" + stringBuilder.toString());

        // Drops the last character: the trailing "&", or the "?" itself when every param was
        // skipped.
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }



    /**
     * On each connectivity broadcast, recomputes the static isConnected flag that hasInternet
     * reads; until a registered receiver gets a broadcast, the flag keeps its initial true.
     */
    public static class NetWorkChangeBroadRecriver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLogUtils.i(TAG, "网络变化啦");

            // A missing context or connectivity service counts as offline.
            if (context == null || context.getSystemService(Context.CONNECTIVITY_SERVICE) == null) {
                isConnected = false;
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // Online only when an active network exists and its state is CONNECTED; CONNECTING
                // counts as offline.
                isConnected = (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED);
            }
            QLogUtils.i(TAG, "isConnected:" + isConnected);
        }
    }

    /**
     * Starts true so requests go out before the first broadcast arrives.
     */
    private static boolean isConnected = true;

    public  Handler getDelivery() {
        return mDelivery;
    }

    /**
     * Checks queued calls first, then running ones, and cancels each whose request tag equals the
     * given tag; cancelled calls still end through their enqueued Callback.
     */
    public  void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            QLogUtils.i(TAG, "queue tag:" + call.request().tag());
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            QLogUtils.i(TAG, "run tag:" +  call.request().tag());
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * True when the IOException or its cause is a SocketTimeoutException; both callbacks report
     * that as code "3".
     */
    private static boolean isTimeout(IOException e) {
        return e instanceof SocketTimeoutException || e != null && e.getCause() instanceof SocketTimeoutException;
    }

    /**
     * Returns the cached broadcast flag, not a live network query.
     */
    public boolean hasInternet(){
        return isConnected;
    }

    /**
     * One key/value pair for query strings or form bodies; joinParams and buildPostRequest skip a
     * pair whose key or value is empty.
     */
    public static class Param{

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Package-private, so the engine reads them directly as well as through the getters.
         */
        String key;
        String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

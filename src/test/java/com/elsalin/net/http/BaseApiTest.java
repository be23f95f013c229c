/*
 * Robolectric tests for BaseApi against a local MockWebServer. Each test starts a fresh server on
 * a free loopback port and builds an Api whose base URL points at it. The tests wait with
 * Idle.until because the callbacks are posted to the main looper. Together they pin down how
 * parameters are serialised, which calls send JSON, form or query data, the failure codes and
 * messages, cancelling by the api argument, and how ApiListenerImp unwraps an ApiResponse.
 */
package com.elsalin.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elsalin.net.http.bean.ApiResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import www.mzg.com.Idle;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {
    private MockWebServer server;
    private Api api;
    private Recorder listener;

    /** An API with common params and a header taken from the JSON body's method. */
    private class Api extends BaseApi {
        /**
         * These params are merged into each postHttp JSON body. The first test shows the caller's
         * own v overriding the common v=1.
         */
        @Override
        protected Map<String, Object> getCommontParams() {
            Map<String, Object> common = new HashMap<>();
            common.put("token", "t1");
            common.put("v", 1);
            return common;
        }

        @Override
        protected void reLogin(String body) {
        }

        @Override
        public String getBaseUrl() {
            return "http://127.0.0.1:" + server.getPort();
        }

        /**
         * Receives the method entry of the params, which the first test checks arrives as an
         * X-Method header.
         */
        @Override
        public void addHead(Request.Builder builder, String method) {
            builder.header("X-Method", method);
        }
    }

    /**
     * Keeps the latest success body, failure and response headers so the tests can poll them.
     */
    private static class Recorder extends ApiListener<Object> {
        Object success;
        ApiResponse failure;
        Headers headers;

        @Override
        public void onSuccess(Object body) {
            success = body;
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            failure = apiResponse;
        }

        @Override
        public void onHeaders(Headers headers) {
            this.headers = headers;
        }
    }

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, which getBaseUrl reads back through
        // server.getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        api = new Api();
        listener = new Recorder();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void postHttpMergesCommonParamsAsStringsAndHandsHeadersAndBodyOn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}").addHeader("X-Reply", "yes"));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("method", "goods.list");
        params.put("page", 2);
        params.put("price", 1.5d);
        params.put("name", null);
        params.put("v", "2");
        params.put("id", 7L);
        // The api is also passed as the third argument, and the cancel test relies on that
        // argument to stop requests.
        api.postHttp("/api", params, api, listener);
        Idle.until(() -> listener.success != null);

        RecordedRequest request = server.takeRequest();
        assertEquals("/api", request.getPath());
        assertEquals("goods.list", request.getHeader("X-Method"));
        // Gson reads the body back as a map. Numbers sent as Integer or Double arrive as strings
        // ("2", "1.5"), and null arrives as "". The Long 7 stays a JSON number, which Gson reads
        // as the double 7.0.
        Map<?, ?> sent = new Gson().fromJson(request.getBody().readUtf8(), Map.class);
        assertEquals("t1", sent.get("token"));
        // The caller's v of "2" wins over the common v of 1.
        assertEquals("2", sent.get("v"));
        assertEquals("2", sent.get("page"));
        assertEquals("1.5", sent.get("price"));
        assertEquals("", sent.get("name"));
        assertEquals(7.0, sent.get("id"));
        assertEquals("{\"ok\":1}", listener.success);
        assertEquals("yes", listener.headers.get("X-Reply"));
    }

    @Test
    public void postHttp2SendsAFormAndPostHttpWithUrlAndGetHttpUseTheWholeUrl() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("ok"));
        }
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("mobile", "13800138000");
        api.postHttp2("/form", form, api, listener);
        Idle.until(() -> listener.success != null);
        RecordedRequest request = server.takeRequest();
        assertEquals("/form", request.getPath());
        // The form body holds only the caller's field, so no common token is sent by postHttp2
        // here.
        assertEquals("mobile=13800138000", request.getBody().readUtf8());

        // These two calls take a whole URL instead of a path under getBaseUrl, and a null param
        // map is accepted.
        api.postHttpWithUrl(server.url("/full").toString(), null, api, listener);
        // takeRequest with a timeout checks only that the request reached the server, not that a
        // callback ran.
        assertEquals("/full", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("a", 1);
        query.put("q", "红 茶");
        api.getHttp(server.url("/get").toString(), query, api, listener);
        request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // Parameters follow insertion order, a then q. The space becomes + and the non-ASCII
        // characters become UTF-8 percent escapes.
        assertEquals("/get?a=1&q=%E7%BA%A2+%E8%8C%B6", request.getPath());
    }

    @Test
    public void failuresReportCodeOne() throws Exception {
        // An HTTP 500 reports code "1" with the short failure message.
        server.enqueue(new MockResponse().setResponseCode(500));
        api.postHttp2("/e", new HashMap<>(), api, listener);
        Idle.until(() -> listener.failure != null);
        assertEquals("1", listener.failure.getCode());
        assertEquals("请求失败", listener.failure.getMsg());

        server.enqueue(new MockResponse().setBody("not an ApiResponse"));
        Recorder inner = new Recorder();
        // Through ApiListenerImp, a 200 body that is not ApiResponse JSON reaches inner as a
        // failure with the unknown-error message.
        api.postHttp2("/e", new HashMap<>(), api, new ApiListenerImp(inner));
        Idle.until(() -> inner.failure != null);
        assertEquals("未知错误，请稍后再试", inner.failure.getMsg());

        // With the server down the connection itself fails, which gives code "1" but a different
        // message from the 500 case.
        server.shutdown();
        // Clearing the old failure makes the next wait see only the new callback.
        listener.failure = null;
        api.postHttp2("/e", new HashMap<>(), api, listener);
        Idle.until(() -> listener.failure != null);
        assertEquals("1", listener.failure.getCode());
        assertEquals("请求失败,请稍后再试", listener.failure.getMsg());
    }

    @Test
    public void cancleStopsTheRequestsTaggedWithTheApi() throws Exception {
        // Three-second body delays keep both calls in flight until cancle runs.
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(3, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(3, TimeUnit.SECONDS));
        Recorder get = new Recorder();
        api.postHttp2("/slow", new HashMap<>(), api, listener);
        api.getHttp(server.url("/slow").toString(), null, api, get);
        // Taking both requests proves each one reached the server before cancelling.
        server.takeRequest();
        server.takeRequest();
        api.cancle();
        // Both the POST and the GET must report failure, with code "1" for the POST, and neither
        // may deliver the late body.
        Idle.until(() -> listener.failure != null && get.failure != null);
        assertEquals("1", listener.failure.getCode());
        assertNull(listener.success);
        assertNull(get.success);
    }

    @Test
    public void apiListenerImpHandsOnTheResponseData() throws Exception {
        // ApiListenerImp passes on only the data field of the parsed response, so the listener
        // receives "payload" and not the whole JSON.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"ok\",\"data\":\"payload\"}"));
        api.postHttp2("/bean", new HashMap<>(), api, new ApiListenerImp<>(listener));
        Idle.until(() -> listener.success != null || listener.failure != null);
        assertEquals("payload", listener.success);
    }
}

/*
 * Contract for an API client that issues GET and POST calls by method name or full URL, reports
 * through an ApiListener, and can cancel them.
 */
package com.elsalin.net.http;

import java.util.Map;

/**
 * 请求接口相关接口
 */
public interface IApi {

    /**
     * 网络API 的基本地址
     */
    String getBaseUrl();

    void getHttp(final String method,Map parms,Object tag, ApiListener listener);

    void postHttpWithUrl(String url, Map params,Object tag,ApiListener listener);

    void postHttp(String method,Map parms,Object tag,ApiListener listener);

    void postHttp2(String method,Map parms,Object tag,ApiListener listener);

    /**
     * 取消网络请求
     */
    void cancle();
}

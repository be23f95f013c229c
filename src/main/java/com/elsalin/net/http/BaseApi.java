/*
 * Sends HTTP requests through the shared HttpEngine and hands the results to ApiListener
 * callbacks. postHttp and postHttpWithUrl merge the subclass's common parameters with the call's
 * and send them as JSON, while getHttp turns its parameters into a query list. Each text response
 * goes through parseData, which uses the listener's mType to pass on either the raw body or a
 * deserialized object; engine failures go straight to onFailure.
 */
package com.elsalin.net.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elsalin.net.http.bean.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class BaseApi implements IApi, HttpEngine.IHeadListener {
	protected HttpEngine httpEngine;

	public BaseApi() {
		httpEngine = HttpEngine.getInstance();
		// Registers this instance with the shared engine as its header listener.
		httpEngine.setHeadrListener(this);
	}

	protected abstract Map<String, Object> getCommontParams();

	/**
	 * Merges params into froms, the map from getCommontParams, in place, so call values override
	 * common ones with the same key; null values become "" and Integer, Float or Double values
	 * become strings, e.g. 3 becomes "3", before the map is written as a JSON object.
	 */
	private String getAndCheckParams(Map<String, Object> froms, Map<String, Object> params) {
		if (null != params && params.size() > 0) {
			froms.putAll(params);
		}

		Iterator<Entry<String, Object>> iterator = froms.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, Object> itor = iterator.next();
			if (null == itor.getValue()) {
				froms.put(itor.getKey(), "");
			}
			if (itor.getValue() instanceof Integer || itor.getValue() instanceof Float || itor.getValue() instanceof Double) {
				froms.put(itor.getKey(), "" + itor.getValue());
			}
		}
        return new Gson().toJson(froms);
	}

	@Override
	public void postHttp(String url, Map params, Object tag, final ApiListener listener) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("error,http url is null");
		}
		// The path is appended to getBaseUrl() with no separator added, so the base or the path
		// must supply the slash.
		String fullUrl = getBaseUrl() + url;
		String postParams = getAndCheckParams(getCommontParams(), params);
		try {
			httpEngine.postAsync(fullUrl, postParams, tag, new HttpEngine.ResultCallback() {
				@Override
				public void onSuccess(Headers headers, String body) {
					parseData(headers, body, listener);
				}

				@Override
				public void onFailure(ApiResponse response) {
					listener.onFailure(response);
				}
			});
		} catch (NullPointerException e) {
			// Only a NullPointerException thrown while starting the request is caught; it is
			// printed and the listener is not called.
			e.printStackTrace();
		}
	}

	@Override
	public void postHttp2(String url, Map params, Object tag, final ApiListener listener) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("error,http url is null");
		}
		String fullUrl = getBaseUrl() + url;
		try {
			// Unlike postHttp, the call's map goes to the engine as given, without the common
			// parameters or the value conversion.
			httpEngine.postAsync(fullUrl, params, tag, new HttpEngine.ResultCallback() {
				@Override
				public void onSuccess(Headers headers, String body) {
					parseData(headers, body, listener);
				}

				@Override
				public void onFailure(ApiResponse response) {
					listener.onFailure(response);
				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void postHttpWithUrl(String url, Map params, Object tag, final ApiListener listener) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("error,http url is null");
		}
		String postParams = getAndCheckParams(getCommontParams(), params);
		httpEngine.postAsync(url, postParams, tag, new HttpEngine.ResultCallback() {
			@Override
			public void onSuccess(Headers headers, String body) {
				parseData(headers, body, listener);
			}

			@Override
			public void onFailure(ApiResponse response) {
				listener.onFailure(response);
			}
		});
	}

	@Override
	public void getHttp(String url, Map params, Object tag, final ApiListener listener) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("error,http url is null");
		}
		List<HttpEngine.Param> list = new ArrayList<>();
		if (null != params) {
			for (Object key : params.keySet()) {
				// Keys and values go through String.valueOf, with a null value sent as an empty
				// string; no common parameters or base URL are added.
				list.add(new HttpEngine.Param(String.valueOf(key), null == params.get(key) ? "" : String.valueOf(params.get(key))));
			}
		}
		httpEngine.getAsync(url, list, tag, new HttpEngine.ResultCallback() {
			@Override
			public void onSuccess(Headers headers, String body) {
				parseData(headers, body, listener);
			}

			@Override
			public void onFailure(ApiResponse response) {
				listener.onFailure(response);
			}
		});
	}

	/**
	 * 对服务端返回的数据进行处理
	 * 
	 * @param headers
	 * @param body
	 * @param listener
	 */
	private void parseData(Headers headers, String body, final ApiListener listener) {
		// A listener typed with a bean class gets the body parsed into that type; an untyped,
		// String or Object listener gets the raw body. Any exception from onHeaders, the parse
		// or onSuccess is reported as a failure with code "1".
		try {
			listener.onHeaders(headers);
			// For example, an ApiListenerImp has mType ApiResponse.class, so the body is
			// deserialized into an ApiResponse and its getData() reaches the wrapped listener.
			listener.onSuccess(null == listener.mType || String.class == listener.mType || Object.class == listener.mType ? body : JsonUtils.deserialize(body, listener.mType));
		} catch (Exception e) {
			e.printStackTrace();
			ApiResponse apiResponse = new ApiResponse("1", "未知错误，请稍后再试");
			listener.onFailure(apiResponse);
		}
	}

	protected abstract void reLogin(String body);

	/**
	 * 获得下载文件流
	 * 
	 * @param url
	 * @param listener
	 */
	protected void getInputStreamWithUrl(String url, final ApiListener listener) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("error,http url is null");
		}
		httpEngine.getAsyncInputStream(url, new HttpEngine.InputStreamCall() {
			@Override
			public void onSuccess(Response response) {
				// The whole OkHttp Response reaches listener.onSuccess, so the listener's type
				// must accept a Response; the text onSuccess of this callback does nothing.
				listener.onSuccess(response);
			}

			@Override
			public void onFailure(ApiResponse response) {
				listener.onFailure(response);
			}

			@Override
			public void onSuccess(Headers headers, String body) {

			}
		});
	}

	/**
	 * 取消网络请求
	 */
	@Override
	public void cancle() {
		// Uses this object as the tag; the request methods pass their tag argument to the engine
		// unchanged.
		httpEngine.cancelTag(this);
	}

}

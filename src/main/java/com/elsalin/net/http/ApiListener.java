/*
 * Base for response callbacks: its constructor captures the subclass's generic argument as a
 * canonical Gson Type in mType, which callers use to decide what object onSuccess receives.
 */
package com.elsalin.net.http;

import com.google.gson.internal.$Gson$Types;
import com.elsalin.net.http.bean.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;

public abstract class ApiListener<T> {

	public Type mType;

	public ApiListener() {
		mType = getSuperclassTypeParameter(getClass());
	}

	static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		// A subclass that extends ApiListener raw, without a type argument, gets a null mType.
		if (superclass instanceof Class) {
			return null;
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(ApiResponse apiResponse);
	public void onHeaders(Headers headers){};
}

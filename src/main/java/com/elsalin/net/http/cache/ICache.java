/*
 * Cache contract where reads report through an ApiListener rather than returning a value, and
 * writes accept any Serializable result.
 */
package com.elsalin.net.http.cache;

import com.elsalin.net.http.ApiListener;

import java.io.Serializable;

public interface ICache {

	public <T> void readObjectFromCache(String args, ApiListener<T> listener);

	public void writeObjectToCache(String args, Serializable result);

}

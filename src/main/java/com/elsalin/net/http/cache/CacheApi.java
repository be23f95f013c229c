/*
 * Abstract BaseApi subclass holding a private ICache reference and a log tag.
 */
package com.elsalin.net.http.cache;

import com.elsalin.net.http.BaseApi;

public abstract class CacheApi extends BaseApi{

	private static final String TAG = "CacheApi";
	
	private ICache cacheManager;
	
}

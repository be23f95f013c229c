/*
 * Static Gson helpers that turn objects into JSON and parse JSON strings or trees into a given
 * class or generic Type.
 */
package com.elsalin.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class JsonUtils {

	/**
	 * One shared Gson instance is reused by the methods below, since Gson is thread-safe.
	 */
	private static Gson mGson;
	static {
		mGson = new Gson();
	}

	public static <T> String serialize(T src) {
		return mGson.toJson(src);
	}

	public static <T> T deserialize(String json, Class<T> classType) throws JsonSyntaxException {
		return mGson.fromJson(json, classType);
	}

	public static <T> T deserialize(JsonObject json, Class<T> classType) throws JsonSyntaxException {
		return mGson.fromJson(json, classType);
	}

	public static <T> T deserialize(String json, Type typeOfT) throws JsonSyntaxException {
		return mGson.fromJson(json, typeOfT);
	}

    /**
     * Parses with a new Gson rather than the shared one; Arrays.asList returns a fixed-size list
     * backed by the array, so add or remove on it throws UnsupportedOperationException.
     */
    public static <T> List<T> stringToArray(String s, Class<T[]> clazz) {
        T[] array = new Gson().fromJson(s, clazz);
        return Arrays.asList(array);
    }

}

package com.elsalin.net.http;

import com.elsalin.net.http.bean.ApiResponse;

import java.lang.reflect.TypeVariable;

public class ApiListenerImp<T extends ApiResponse> extends ApiListener<T> {

    private ApiListener listener;


    public ApiListenerImp(ApiListener listener) {
        this.listener = listener;
        // Used without a subclass, T is still a type variable here; its bound is ApiResponse.
        if (mType instanceof TypeVariable) {
            mType = ApiResponse.class;
        }
    }

    /**
     * Passes only the response's data payload on; with a null wrapped listener both callbacks are
     * dropped.
     */
    @Override
    public void onSuccess(T t) {
        if (listener != null) {
            listener.onSuccess(t.getData());
        }
    }


    @Override
    public void onFailure(ApiResponse apiResponse) {
        if (listener != null)
            listener.onFailure(apiResponse);
    }
}

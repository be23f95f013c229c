package com.elsalin.net.http.bean;

import java.io.Serializable;

/**
 * A response or failure from the HTTP library: a code ("1" failed, "2" offline, "3" timed out),
 * its message and, for parsed responses, the data payload.
 */
public class ApiResponse implements Serializable {

    private String code;
    private String msg;
    private Object data;

    public ApiResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}

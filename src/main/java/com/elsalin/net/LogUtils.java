/*
 * Logs at info level, writing a null message as the text "null".
 */
package com.elsalin.net;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

/*
 * Adds a one-argument i that logs under the fixed tag MZG.
 */
package www.mzg.com.utils;

/**
 * 日志输出，i(msg) 使用默认 tag
 */
public class LogUtils extends com.elsalin.net.LogUtils {
    private static final String TAG = "MZG";

    public static void i(String msg) {
        i(TAG, msg);
    }
}

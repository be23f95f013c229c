package com.elsalin.net.http;

import com.elsalin.net.LogUtils;

/**
 * 网络库日志，同 LogUtils
 */
public class QLogUtils extends LogUtils {
}

/*
 * Sends the library's log calls to a single static IMediaLogCallback, which
 * MediaThreadManager.configure installs through setCallback. Until a callback is set, isDebug
 * returns false and every log call is dropped. Both d and e go to the same onAlog method, so the
 * callback receives no level. ensureNotReachHere passes on the error and message but not the code.
 */
package com.calvimex.amjet.threadpool;

class MediaLogger {

    private static IMediaLogCallback callback;

    public static void setCallback(IMediaLogCallback callback) {
        MediaLogger.callback = callback;
    }


    public static boolean isDebug() {
        if (null != callback) {
            return callback.isDebug();
        }
        return false;
    }

    public static void d(String code, String log) {
        if (null != callback) {
            callback.onAlog(code, log);
        }
    }

    public static void e(String code, String log) {
        if (null != callback) {
            callback.onAlog(code, log);
        }
    }

    // 带异常的错误日志目前不做任何处理
    public static void e(String code, String log, Throwable e) {
    }

    /**
     * 检测到了一个逻辑上不可能的分支代码.
     *
     * @param code
     * @param error
     * @param message
     */
    public static void ensureNotReachHere(String code, Throwable error, String message) {
        if (null != callback) {
            callback.ensureNotReachHere(error, message);
        }
    }
}

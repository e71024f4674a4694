/*
 * Sends each crypto outcome to two event sinks that it gets from the context: an indicator tracker
 * and a monitor. reportCryptoEvent looks up this side's and the peer's crypto versions through the
 * strategy manager and puts them in front of the caller's content. It then maps the action code to
 * a separate event name for each sink and sends the same result, content and error to both.
 * generateUuid supplies a hex id without dashes.
 */
package com.ss.cast.crypto;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.ContextManager.CastContext;
import com.ss.cast.crypto.bdle.CryptoStrategyManager;

import java.util.UUID;

public final class CryptoEventReporter {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String generateUuid() {
        // A random UUID is 36 characters with four dashes, so the result is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Maps the four known action codes to the indicator-style name when isIndicator is true and to
     * the monitor-style name otherwise. Any other code falls through to "invalid action" rather
     * than throwing.
     */
    private static String getActionName(String action, boolean isIndicator) {
        switch (action) {
            case "CRYPTO_ACTION_FILL_DEVICE_INFO":
                return isIndicator ? "bytecastsdk_indicator_crypto_fill_deviceinfo" : "ByteCast_Crypto_Fill_DeviceInfo";
            case "CRYPTO_ACTION_PARSE_DEVICE_INFO":
                return isIndicator ? "bytecastsdk_indicator_crypto_parse_deviceinfo" : "ByteCast_Crypto_Parse_DeviceInfo";
            case "CRYPTO_ACTION_ENCRYPT":
                return isIndicator ? "bytecastsdk_indicator_crypto_encrypt" : "ByteCast_Crypto_Encrypt";
            case "CRYPTO_ACTION_DECRYPT":
                return isIndicator ? "bytecastsdk_indicator_crypto_decrypt" : "ByteCast_Crypto_Decrypt";

        }
        return "invalid action";
    }

    /**
     * 上报加解密相关埋点
     */
    public static void reportCryptoEvent(CastContext context, String deviceUniqueKey, String action, String result, String content, int errCode, String errMsg) {
        // Both lookups call back into the synchronized manager; a call from inside one of its
        // synchronized methods on the same thread re-enters the monitor instead of blocking. With
        // a non-empty key, the peer lookup also creates and caches a strategy for that key if none
        // exists yet.
        String selfCryptoVersion = CryptoStrategyManager.INSTANCE.getCryptoVersion(context, deviceUniqueKey);
        String peerCryptoVersion = CryptoStrategyManager.INSTANCE.getPeerCryptoVersion(context, deviceUniqueKey);
        // For example, versions "1.0" and "1" with content "x" give "selfCryptoVer: 1.0,
        // peerCryptoVer: 1, content: x".
        String content_final = "selfCryptoVer: " + selfCryptoVersion + ", peerCryptoVer: " + peerCryptoVersion + ", content: " + content;
        String indicator_action = getActionName(action, true);
        String ls_action = getActionName(action, false);
        ContextManager.getTeaEventTrack(context).trackCastCryptoEvent(indicator_action, result, content_final, errCode, errMsg);
        ContextManager.getMonitor(context).sendByteCastCryptoEvent(ls_action, result, content_final, errCode, errMsg);
    }
}

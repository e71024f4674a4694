/*
 * Static helpers that set up and apply command encryption between this device and a peer, each
 * reporting start and outcome events through CryptoEventReporter with numeric codes.
 * fillDeviceInfoWithFeatureInfo advertises local support by setting bit 0 of DeviceInfo.bitmap
 * together with the crypto version and pre-shared key. parsePeerFeatureStatus reads the peer's bit
 * 0, stores the per-platform crypto state in CryptoStrategyManager and, when both sides support
 * crypto, starts the strategy with the peer key. tryEncryptCmdIfNeed and
 * tryDecryptCmdContentIfNeed pass data to the manager only while it reports that platform as in
 * crypto, and otherwise return the sentinel DEFAULT_CRYPTO_RESULT_ERROR.
 */
package com.ss.cast.command.crypto;

import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.bean.DeviceInfo;
import com.ss.cast.crypto.CryptoEventReporter;
import com.ss.cast.crypto.bdle.CryptoStrategyManager;

import org.json.JSONObject;

public class CryptoCommandUtils {
    private static final String LOG_TAG = "a";

    /**
     * Returns 0 when the local device supports crypto and 100 otherwise, including for null input;
     * after the null check, deviceInfo is changed in place in both cases.
     */
    public static int fillDeviceInfoWithFeatureInfo(ContextManager.CastContext castContext, DeviceInfo deviceInfo) {
        CastLogger logger = ContextManager.getLogger(castContext);

        logger.d(LOG_TAG, "fillDeviceInfoWithFeatureInfo: deviceInfo: " + deviceInfo);
        // The start event is sent before the null guard, so it appears even for input that is then
        // rejected.
        CryptoEventReporter.reportCryptoEvent(castContext, null,
                "CRYPTO_ACTION_FILL_DEVICE_INFO", "start", "", -1, "");

        if (castContext == null || deviceInfo == null) {
            CryptoEventReporter.reportCryptoEvent(castContext, null, "CRYPTO_ACTION_FILL_DEVICE_INFO",
                    "failure", "", 101, "castcontext or deviceInfo is null");
            // Returns the general failure code 100, while the reported event carries the more
            // specific code 101.
            return 100;
        }
        // Support requires both a nonzero configured crypto mode and the strategy manager
        // reporting that crypto is supported.
        boolean isSupport = CryptoModeChecker.isCryptoEnabled(castContext)
                && CryptoStrategyManager.INSTANCE.isSupportCrypto(castContext);
        // Sets or clears bit 0 and keeps the other bits; for example, bitmap 6 becomes 7 when
        // supported, and 7 becomes 6 when not.
        deviceInfo.bitmap = DeviceCryptoBits.withCryptoFlag(deviceInfo, 1L,  isSupport);
        // Unsupported devices advertise an empty version and an empty key, which replaces whatever
        // values deviceInfo held before.
        deviceInfo.encryptVersion =
                isSupport ? CryptoStrategyManager.INSTANCE.getCryptoVersion(castContext, null) : "";
        deviceInfo.preSharedKey =
                isSupport ? CryptoStrategyManager.INSTANCE.getSelfPSK(castContext, null) : "";
        if (isSupport) {
            CryptoEventReporter.reportCryptoEvent(castContext, null, "CRYPTO_ACTION_FILL_DEVICE_INFO",
                    "success", "", -1, "");
            return 0;
        } else {
            // The detail text queries both checks again, so the event shows which one was false;
            // it reports code 102 while the method returns 100.
            CryptoEventReporter.reportCryptoEvent(castContext, null, "CRYPTO_ACTION_FILL_DEVICE_INFO",
                    "failure",
                    "configSupport crypto: " + CryptoModeChecker.isCryptoEnabled(castContext) + ", module support crypto: " + CryptoStrategyManager.INSTANCE.isSupportCrypto(castContext),
                    102, "self device not support crypto feature");
            return 100;
        }
    }

    /**
     * 解析对端设备信息中的加密能力
     */
    public static int parsePeerFeatureStatus(ContextManager.CastContext castContext,
                                             String platform,
                                             DeviceInfo peerDeviceInfo) {
        CastLogger logger = ContextManager.getLogger(castContext);
        logger.d(LOG_TAG, "parsePeerFeatureStatus: deviceInfo: " + peerDeviceInfo
                + ", deviceUniqueKey: " + platform);
        CryptoEventReporter.reportCryptoEvent(castContext, null,
                "CRYPTO_ACTION_PARSE_DEVICE_INFO", "start", "", -1, "");
        // An empty platform counts as missing; this path returns 200, reports 201 and stores no
        // crypto state.
        if (castContext == null || TextUtils.isEmpty(platform) || peerDeviceInfo == null) {
            CryptoEventReporter.reportCryptoEvent(castContext, platform, "CRYPTO_ACTION_PARSE_DEVICE_INFO",
                    "failure", "", 201, "castcontext or deviceUniqueKey or deviceInfo is null");
            return 200;
        }
        // Crypto is used only when the local config, the local module and bit 0 of the peer's
        // bitmap all agree; for example, a peer bitmap of 2 has bit 0 clear, so the result is
        // false.
        boolean isNeedSupport =
                // self device must support crypto mode
                CryptoModeChecker.isCryptoEnabled(castContext)
                && CryptoStrategyManager.INSTANCE.isSupportCrypto(castContext)
                && DeviceCryptoBits.isCryptoFlagSet(peerDeviceInfo, 1L);
        ContextManager.getLogger(castContext).d(LOG_TAG,
                "parsePeerFeatureStatus: needSupportCrypto: " + isNeedSupport);
        // The state is stored for this platform whether it is true or false, and it is stored
        // before any key setup runs.
        CryptoStrategyManager.INSTANCE.setCryptoState(castContext, platform, isNeedSupport);
        if (isNeedSupport) {
            // On the supported path, the return code comes from the manager's key setup rather
            // than from this class.
            return CryptoStrategyManager.INSTANCE.initCryptoStrategyWithPeerPSK(castContext,
                    platform, peerDeviceInfo);
        } else {
            CryptoEventReporter.reportCryptoEvent(castContext, platform, "CRYPTO_ACTION_PARSE_DEVICE_INFO",
                    "failure",
                    "configSupport crypto: " + CryptoModeChecker.isCryptoEnabled(castContext)
                            + ", module support crypto: " + CryptoStrategyManager.INSTANCE.isSupportCrypto(castContext)
                            + ", peer support crypto: " + DeviceCryptoBits.isCryptoFlagSet(peerDeviceInfo, 1L),
                    202, "self device or peer device not support crypto feature");
            return 200;
        }
    }

    /**
     * Repeats the caller's guard so it can fail on its own with the sentinel; the guard passes
     * only for a non-null context, a non-empty platform and a platform the manager reports as in
     * crypto.
     */
    private static String encryptContent(ContextManager.CastContext castContext,
                                         String platform,
                                         String content) {
        if (castContext == null || TextUtils.isEmpty(platform)
                || !CryptoStrategyManager.INSTANCE.isInCrypto(platform)) {
            boolean inCrypto = CryptoStrategyManager.INSTANCE.isInCrypto(platform);
            CryptoEventReporter.reportCryptoEvent(castContext, platform, "CRYPTO_ACTION_ENCRYPT",
                    "failure",
                    "castcontext: " + castContext +
                            ", isInCrypto: " + inCrypto,
                    inCrypto ? 301 : 302,
                    "castcontext or deviceUniqueKey is null, or not in crypto");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
        return CryptoStrategyManager.INSTANCE.encrypt(castContext, platform, content);
    }

    /**
     * Parses originCmdText as a JSON object, encrypts only its content field and writes the
     * ciphertext back with an encrypt flag; every failure returns the sentinel, never the original
     * text.
     */
    public static String tryEncryptCmdIfNeed(ContextManager.CastContext castContext, String platform, String originCmdText) {
        ContextManager.getLogger(castContext).d(LOG_TAG, "tryEncryptCmdIfNeed: deviceUniqueKey: " + platform
                + ", originCmdText: " + originCmdText);
        CryptoEventReporter.reportCryptoEvent(castContext, platform,
                "CRYPTO_ACTION_ENCRYPT", "start", "", -1, "");
        // Remains the sentinel unless encryption succeeds, which lets every failure path share
        // this value.
        String result = "DEFAULT_CRYPTO_RESULT_ERROR";
        if (castContext == null || TextUtils.isEmpty(platform)
                || !CryptoStrategyManager.INSTANCE.isInCrypto(platform)) {
            // isInCrypto is queried again only to pick the code: 301 means the platform is in
            // crypto, so a null context or empty platform caused the failure, and 302 means it is
            // not in crypto.
            boolean inCrypto = CryptoStrategyManager.INSTANCE.isInCrypto(platform);
            CryptoEventReporter.reportCryptoEvent(castContext, platform, "CRYPTO_ACTION_ENCRYPT",
                    "failure",
                    "castcontext: " + castContext +
                            ", isInCrypto: " + inCrypto,
                    inCrypto ? 301 : 302,
                    "castcontext or deviceUniqueKey is null, or not in crypto");
            return result;
        }
        try {
            JSONObject originCmdContent = new JSONObject(originCmdText);
            // A missing content key falls back to the empty string, which is then encrypted.
            String originContent = originCmdContent.optString("content", "");
            String encryptContent = encryptContent(castContext, platform, originContent);
            // When the manager itself returns the sentinel, result stays the sentinel and this
            // method sends no extra failure event.
            if (!"DEFAULT_CRYPTO_RESULT_ERROR".equals(encryptContent)) {
                originCmdContent.putOpt("content", encryptContent);
                // encrypt is 1 only when the ciphertext differs from the plaintext; if the manager
                // returns its input unchanged, the flag is 0.
                originCmdContent.putOpt("encrypt", TextUtils.equals(originContent, encryptContent) ? 0 : 1);
                result = originCmdContent.toString();
            }
        } catch (Throwable throwable) {
            CryptoEventReporter.reportCryptoEvent(castContext, platform, "CRYPTO_ACTION_ENCRYPT",
                    "failure", "", 303,
                    "json error: " + throwable.getLocalizedMessage());
            ContextManager.getLogger(castContext).d(
                    LOG_TAG, "tryEncryptCmdIfNeed error: " + throwable.getLocalizedMessage());
        }
        ContextManager.getLogger(castContext).d(LOG_TAG, "tryEncryptCmdIfNeed: deviceUniqueKey: " + platform
                + ", result: " + result);
        return result;
    }

    /**
     * Mirrors encryptContent, using event codes 401 when the platform is in crypto and 402 when it
     * is not.
     */
    private static String decryptContent(ContextManager.CastContext castContext,
                                         String platform,
                                         String content) {
        if (castContext == null || TextUtils.isEmpty(platform)
                || !CryptoStrategyManager.INSTANCE.isInCrypto(platform)) {
            boolean inCrypto = CryptoStrategyManager.INSTANCE.isInCrypto(platform);
            CryptoEventReporter.reportCryptoEvent(castContext, platform, "CRYPTO_ACTION_DECRYPT",
                    "failure",
                    "castcontext: " + castContext +
                            ", isInCrypto: " + inCrypto,
                    inCrypto ? 401 : 402,
                    "castcontext or deviceUniqueKey is null, or not in crypto");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
        return CryptoStrategyManager.INSTANCE.decrypt(castContext, platform, content);
    }

    /**
     * Unlike encryption, the whole text goes to the manager without any JSON parsing, so the given
     * string is decrypted as one unit.
     */
    public static String tryDecryptCmdContentIfNeed(ContextManager.CastContext castContext,
                                                    String platform,
                                                    String originCmdText) {
        ContextManager.getLogger(castContext).d(LOG_TAG, "tryDecryptCmdContentIfNeed: deviceUniqueKey: " + platform
                + ", originCmdText: " + originCmdText);
        CryptoEventReporter.reportCryptoEvent(castContext, platform,
                "CRYPTO_ACTION_DECRYPT", "start", "", -1, "");
        return decryptContent(castContext, platform, originCmdText);
    }

    /**
     * Returns the raw mode from the init config, where any nonzero value counts as enabled for the
     * crypto checks.
     */
    public static int getCryptoMode(ContextManager.CastContext castContext) {
        return ContextManager.getConfigManager(castContext).getInitConfig().getCryptoMode();
    }
}

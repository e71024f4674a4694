/*
 * Process-wide registry that keeps one crypto strategy and one on/off crypto flag per device key
 * and fronts every encrypt, decrypt and peer-setup call. The public entry points validate their
 * arguments and fetch or lazily create the device's strategy through getStrategy. On failure they
 * report through CryptoEventReporter before returning a sentinel string or code. Every method that
 * touches the two concurrent maps runs under the enum's monitor, and resetCryptoStatus drops both
 * entries for a device so the next call starts a fresh strategy. A peer's key must come in through
 * initCryptoStrategyWithPeerPSK before encrypt or decrypt can produce a usable result for that
 * device.
 */
package com.ss.cast.crypto.bdle;

import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.ContextManager.CastContext;
import com.byted.cast.common.bean.DeviceInfo;
import com.ss.cast.crypto.CryptoEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public enum CryptoStrategyManager {
    // single instance
    INSTANCE;

    private static final String TAG = CryptoStrategyManager.class.getSimpleName();

    /**
     * Only one version is listed, so getDefaultVersion always yields "1" and isSupportCrypto is
     * always true. Adding a version here also needs a matching branch in createStrategy, which
     * returns null for unknown versions.
     */
    private static final List<String> SUPPORTED_VERSIONS = new ArrayList<String>() {{
        add("1");
    }};

    /**
     * Per-device flag set by callers through setCryptoState. It is independent of whether a
     * strategy exists, and a missing entry reads as false.
     */
    private final ConcurrentHashMap<String, Boolean> cryptoStates = new ConcurrentHashMap<>();
    /**
     * Per-device strategy cache filled lazily by getStrategy; entries live until resetCryptoStatus
     * or clear removes them.
     */
    private final ConcurrentHashMap<String, CryptoStrategy> strategies = new ConcurrentHashMap<>();

    public synchronized boolean isSupportCrypto(CastContext context) {
        return !TextUtils.isEmpty(getDefaultVersion(context));
    }

    /**
     * Returns the first entry of SUPPORTED_VERSIONS regardless of the context passed in.
     */
    synchronized private String getDefaultVersion(CastContext context) {
        return SUPPORTED_VERSIONS.get(0);
    }

    synchronized private CryptoStrategy getStrategy(CastContext context, String deviceUniqueKey) {
        // An empty key gets a new strategy on every call and that strategy is never cached, so any
        // peer key or AES key set on it is lost once the call returns.
        if (TextUtils.isEmpty(deviceUniqueKey)) {
            ContextManager.getLogger(context).d(TAG, "getBDLEStrategy: deviceUniqueKey is null");
            return createStrategy(context, getDefaultVersion(context));
        }
        CryptoStrategy cs = strategies.get(deviceUniqueKey);
        // The get and the put act as one step only because this method is synchronized;
        // ConcurrentHashMap by itself does not make the pair atomic.
        if (cs == null) {
            cs = createStrategy(context, getDefaultVersion(context));
            strategies.put(deviceUniqueKey, cs);
        }
        return cs;
    }

    public synchronized boolean isInCrypto(String deviceUniqueKey) {
        // Boolean.TRUE.equals treats both a missing entry and a stored false as not in crypto.
        return !TextUtils.isEmpty(deviceUniqueKey) && Boolean.TRUE.equals(cryptoStates.get(deviceUniqueKey));
    }

    public synchronized void setCryptoState(CastContext context, String deviceUniqueKey, boolean cryptoState) {
        CastLogger logger = ContextManager.getLogger(context);
        logger.d(TAG, "setCryptoState: deviceUniqueKey: " + deviceUniqueKey + ", cryptoState: " + cryptoState);
        // Null and empty keys are logged but not stored; a null key would make the map throw.
        if (TextUtils.isEmpty(deviceUniqueKey)) return;
        cryptoStates.put(deviceUniqueKey, cryptoState);
    }

    synchronized private CryptoStrategy createStrategy(CastContext context, String version) {
        CryptoStrategy cs = null;
        // Only version "1" maps to a strategy. Any other version yields null, which
        // initCryptoStrategyWithPeerPSK, encrypt and decrypt report as a missing strategy.
        if (TextUtils.equals("1", version)) {
            cs = new Curve25519Strategy(context);
        }
        return cs;
    }

    /**
     * 重置密码学相关状态
     */
    public synchronized void resetCryptoStatus(CastContext context, String deviceUniqueKey) {
        CastLogger logger = ContextManager.getLogger(context);
        logger.d(TAG, "resetCryptoStatus: deviceUniqueKey: " + deviceUniqueKey);
        // The self key pair and uuid sit in static fields of Curve25519Strategy and AesKeyUtil, so
        // they survive the reset. Only the peer key, the peer version and the AES key are rebuilt
        // for the next session.
        if (!TextUtils.isEmpty(deviceUniqueKey)) {
            cryptoStates.remove(deviceUniqueKey);
            strategies.remove(deviceUniqueKey);
        }
    }

    public synchronized void clear() {
        cryptoStates.clear();
        strategies.clear();
    }

    public synchronized String getCryptoVersion(CastContext context, String deviceUniqueKey) {
        // The process-wide version takes priority. The strategy's CryptoInfo is consulted only
        // before that value exists, and consulting it runs ensureCryptoInfo, which sets the static
        // value to "1.0" if it is still empty.
        if (!TextUtils.isEmpty(AesKeyUtil.cryptoVersion)) {
            return AesKeyUtil.cryptoVersion;
        } else {
            return getStrategy(context, deviceUniqueKey).getCryptoInfo().getSelfCryptoVersion();
        }
    }

    public synchronized String getSelfPSK(CastContext context, String deviceUniqueKey) {
        // Returns this side's base64 public key. As in getCryptoVersion, the static copy wins, and
        // the fallback path generates the key pair on first use.
        if (!TextUtils.isEmpty(AesKeyUtil.selfPsk)) {
            return AesKeyUtil.selfPsk;
        } else {
            return getStrategy(context, deviceUniqueKey).getCryptoInfo().getSelfPubKey();
        }
    }

    public synchronized String getPeerCryptoVersion(CastContext context, String deviceUniqueKey) {
        // An empty key returns "" without creating a strategy. Otherwise a strategy is created and
        // cached for the key if needed, and the result stays null until updateCryptoInfo records a
        // peer version.
        if (TextUtils.isEmpty(deviceUniqueKey)) {
            return "";
        }
        return getStrategy(context, deviceUniqueKey).getCryptoInfo().getPeerCryptoVersion();
    }

    /**
     * Feeds the peer's published key and version into the device's strategy and returns its result
     * code: 0 when an AES key is ready, 200 otherwise.
     */
    public synchronized int initCryptoStrategyWithPeerPSK(CastContext context, String deviceUniqueKey, DeviceInfo deviceInfo) {
        CryptoStrategy ibdleStrategy = getStrategy(context, deviceUniqueKey);
        CastLogger logger = ContextManager.getLogger(context);
        logger.d(TAG, "initCryptoStrategyWithPeerPSK: ibdleStrategy: " + ibdleStrategy + ", deviceUniqueKey: " + deviceUniqueKey);
        // The strategy is fetched before the key is checked, so an empty key still builds a
        // throwaway strategy before the failure is reported.
        if (ibdleStrategy == null || TextUtils.isEmpty(deviceUniqueKey)) {
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_PARSE_DEVICE_INFO", "failure",
                    "ibdleStrategy: " + ibdleStrategy, 203, "ibdleStrategy or deviceUniqueKey is null");
            return 200;
        }
        // The anonymous HashMap subclass captures deviceInfo. The strategy reads only these two
        // entries and treats a non-String value as absent.
        return ibdleStrategy.updateCryptoInfo(deviceUniqueKey, new HashMap<String, Object>() {{
            put("BDLE_PARAM_PEER_PUBLIC_KEY", deviceInfo.preSharedKey);
            put("BDLE_PARAM_PEER_CRYPTO_VERSION", deviceInfo.encryptVersion);
        }});
    }

    public synchronized String encrypt(CastContext context, String deviceUniqueKey, String originContent) {
        // Failures return the sentinel "DEFAULT_CRYPTO_RESULT_ERROR" in place of ciphertext, so
        // callers must compare against that string rather than expect an exception or null.
        if (TextUtils.isEmpty(deviceUniqueKey) || TextUtils.isEmpty(originContent)) {
            CastLogger logger = ContextManager.getLogger(context);
            logger.d(TAG, "encrypt error: deviceUniqueKey: " + deviceUniqueKey + ", originText: " + originContent);
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_ENCRYPT", "failure",
                    "", 304, "deviceUniqueKey is null, or originText is empty");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
        CryptoStrategy ibdleStrategy = getStrategy(context, deviceUniqueKey);
        if (ibdleStrategy == null) {
            ContextManager.getLogger(context).d(TAG, "encrypt error: ibdleStrategy is null");
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_ENCRYPT", "failure",
                    "", 305, "ibdleStrategy is null");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
        // The strategy repeats the empty-content check and reports success or failure itself.
        return ibdleStrategy.encrypt(deviceUniqueKey, originContent);
    }

    public synchronized String decrypt(CastContext context, String deviceUniqueKey, String encodedContent) {
        // Same checks as encrypt, with their own error codes; the sentinel string is returned in
        // place of plaintext.
        if (TextUtils.isEmpty(deviceUniqueKey) || TextUtils.isEmpty(encodedContent)) {
            ContextManager.getLogger(context).d(TAG, "decrypt error: deviceUniqueKey: " + deviceUniqueKey + ", cipherText: " + encodedContent);
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_DECRYPT", "failure",
                    "", 405, "deviceUniqueKey is null, or cipherText is empty");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
        CryptoStrategy ibdleStrategy = getStrategy(context, deviceUniqueKey);
        if (ibdleStrategy == null) {
            ContextManager.getLogger(context).d(TAG, "decrypt error: ibdleStrategy is null");
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_DECRYPT", "failure",
                    "", 406, "ibdleStrategy is null");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
        return ibdleStrategy.decrypt(deviceUniqueKey, encodedContent);
    }
}

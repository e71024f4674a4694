/*
 * Per-device crypto session built on Curve25519 key agreement and AES-GCM. ensureCryptoInfo gives
 * each CryptoInfo a session uuid and this side's key pair, reusing process-wide statics so that
 * instances share one key pair and uuid once generated. updateCryptoInfo records the peer's base64
 * public key and version and derives a 16-byte AES key from the shared secret. encrypt and decrypt
 * use that key with a random 16-byte IV and frame the output as base64 of a two-byte header, the
 * IV, and the ciphertext with its tag. Curve operations run through the native library when it
 * loaded and through Curve25519Java otherwise.
 */
package com.ss.cast.crypto.bdle;

import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.ContextManager.CastContext;
import com.byted.cast.common.crypto.JavaCryptoUtil;
import com.ss.cast.crypto.CryptoEventReporter;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Curve25519Strategy implements CryptoStrategy {
    private static final String TAG = Curve25519Strategy.class.getSimpleName();
    // 千位分割大小
    private static final int SEGMENTATION = 1000;

    /**
     * Static, so the uuid and private key outlive any single instance and are reused after the
     * manager resets or clears its strategies; the matching public key lives in
     * AesKeyUtil.selfPsk.
     */
    private static String cachedUuid;
    private static String cachedPriKey;

    /**
     * One Cipher per thread, created on first use; each encrypt or decrypt re-initialises it with
     * the current key and a fresh IV.
     */
    private final ThreadLocal<Cipher> cipherHolder = new ThreadLocal<>();
    private final SecureRandom secureRandom = new SecureRandom();
    private final CastContext context;
    private final CastLogger logger;
    /**
     * Created lazily by ensureCryptoInfo. encrypt and decrypt read it directly, so getCryptoInfo
     * or updateCryptoInfo must have run first.
     */
    private CryptoInfo cryptoInfo;

    // Where the native library is missing (e.g. on a JVM host) the same curve runs in Java.
    private static boolean nativeLoaded;

    static {
        // The library is loaded once, when the class loads. A link failure is caught and only sets
        // nativeLoaded to false, which selects the Java routines at each curve call.
        try {
            System.loadLibrary("Curve25519Donna");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLoaded = false;
        }
    }

    public Curve25519Strategy(CastContext sdkContext) {
        context = sdkContext;
        logger = ContextManager.getLogger(sdkContext);
    }

    /**
     * If Cipher.getInstance throws, null is stored and returned, and the caller's later
     * cipher.init throws inside its try block, ending in the error sentinel. Because null is
     * stored, creation is retried on the next call on that thread.
     */
    private Cipher getCipher() {
        Cipher cipher = cipherHolder.get();
        if (cipher == null) {
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
            } catch (Throwable t) {
                logger.d(TAG, "create cipher error: " + t.getMessage());
            }
            cipherHolder.set(cipher);
            cipher = cipherHolder.get();
        }
        return cipher;
    }

    /**
     * Updates the peer public key and peer crypto version from the params and rebuilds
     * the AES key when needed. Returns 0, or 200 on failure.
     */
    @Override
    public final int updateCryptoInfo(String deviceUniqueKey, final Map<String, Object> params) {
        logger.d(TAG, "updateBDLECryptoInfo");
        // Makes sure cryptoInfo and this side's keys exist before any peer data is compared or
        // used.
        ensureCryptoInfo();
        boolean isPeerPublicKeyChange = false;
        int errorCode = 0;
        // result stays 200 unless a usable AES key is confirmed below, in which case it takes
        // errorCode. errorCode becomes 200 when the peer key is missing or parsing throws.
        int result = 200;
        try {
            // 更新peerPublicKey (peerPSK)
            Object object = params.get("BDLE_PARAM_PEER_PUBLIC_KEY");
            if (object instanceof String) {
                String peerPublicKey = (String) object;
                // An unchanged key keeps the existing AES key; TextUtils.equals treats two nulls
                // as equal.
                if (!TextUtils.equals(peerPublicKey, cryptoInfo.getPeerPubKey())) {
                    isPeerPublicKeyChange = true;
                    cryptoInfo.setPeerPubKey(peerPublicKey);
                }
            } else {
                // a missing peer key also forces the AES key to be rebuilt
                isPeerPublicKeyChange = true;
                cryptoInfo.setPeerPubKey(null);
                CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_PARSE_DEVICE_INFO", "failure",
                        "", 204, "psk is not available");
                errorCode = 200;
            }
            // 更新peerCryptoVersion
            Object versionObject = params.get("BDLE_PARAM_PEER_CRYPTO_VERSION");
            // A missing or non-String version clears any earlier value instead of keeping it.
            if (versionObject instanceof String) {
                String peerCryptoVersion = (String) versionObject;
                cryptoInfo.setPeerCryptoVersion(peerCryptoVersion);
            } else {
                cryptoInfo.setPeerCryptoVersion(null);
            }
        } catch (Throwable t) {
            logger.e(TAG, "updateBDLECryptoInfo error: " + t.getMessage());
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_PARSE_DEVICE_INFO", "failure",
                    "", 205, "parse peer deviceInfo params error");
            errorCode = 200;
        }

        // Rebuilds when the peer key changed or the stored key is missing or not 16 bytes. The old
        // key is dropped first, so a failed rebuild leaves no stale key for encrypt. For example,
        // a missing peer key sets the change flag and a null peer key, so this branch reports 206
        // and result stays 200.
        if (isPeerPublicKeyChange || cryptoInfo.getAesKey() == null || cryptoInfo.getAesKey().length != 16) {
            cryptoInfo.setAesKey((byte[]) null);
            if (TextUtils.isEmpty(cryptoInfo.getPeerPubKey())) {
                CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_PARSE_DEVICE_INFO", "failure",
                        "", 206, "generate crypto key error");
            } else {
                try {
                    byte[] peerPublicKey = JavaCryptoUtil.base64DecodeWithNoWrap(cryptoInfo.getPeerPubKey());
                    byte[] selfPrivateKey = JavaCryptoUtil.base64DecodeWithNoWrap(cryptoInfo.getSelfPriKey());
                    // Both keys are base64 text decoded to raw bytes, and the native or Java
                    // routine is chosen by whether the library loaded. deriveAesKey then folds the
                    // secret to 16 bytes; a 32-byte secret gives its even-indexed bytes.
                    byte[] sharedSecret = nativeLoaded ? makeSharedSecret(selfPrivateKey, peerPublicKey) : Curve25519Java.makeSharedSecret(selfPrivateKey, peerPublicKey);
                    byte[] derivedAesKey = AesKeyUtil.deriveAesKey(sharedSecret);
                    cryptoInfo.setAesKey(derivedAesKey);
                    // A derived key alone does not mean success: if parsing threw earlier,
                    // errorCode is 200, and that is what is returned.
                    result = errorCode;
                } catch (Throwable t) {
                    logger.e(TAG, "generate crypto key error: " + t.getMessage());
                    CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_PARSE_DEVICE_INFO", "failure",
                            "", 206, "generate crypto key error");
                }
            }
        } else {
            // No rebuild is needed, so the existing 16-byte key is kept and result is 0 unless
            // parsing failed.
            result = errorCode;
        }

        logger.d(TAG, "updateBDLECryptoInfo: UUID: " + cryptoInfo.getUuid()
                + ", selfPubKey: " + cryptoInfo.getSelfPubKey()
                + ", peerPubKey: " + cryptoInfo.getPeerPubKey());
        // Success is reported only for result 0, since each failure path has already reported its
        // own error code.
        if (result == 0) {
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_PARSE_DEVICE_INFO", "success",
                    "", -1, "");
        }
        return result;
    }

    /**
     * Fills missing fields in order: self version, uuid, then the key pair. Values already set on
     * this CryptoInfo are kept; otherwise the process-wide statics are reused. A new pair is
     * generated and published to those statics only when neither holds one.
     */
    private void ensureCryptoInfo() {
        if (cryptoInfo == null) {
            cryptoInfo = new CryptoInfo();
        }
        // set self crypto version
        if (TextUtils.isEmpty(cryptoInfo.getSelfCryptoVersion())) {
            if (TextUtils.isEmpty(AesKeyUtil.cryptoVersion)) {
                // The first instance fixes the process-wide self version to "1.0"; later instances
                // and the manager's getCryptoVersion read that same value.
                AesKeyUtil.cryptoVersion = "1.0";
            }
            cryptoInfo.setSelfCryptoVersion(AesKeyUtil.cryptoVersion);
        }
        // set session-level uuid
        if (TextUtils.isEmpty(cryptoInfo.getUuid())) {
            if (TextUtils.isEmpty(cachedUuid)) {
                cachedUuid = CryptoEventReporter.generateUuid();
            }
            cryptoInfo.setUuid(cachedUuid);
        }

        if (!TextUtils.isEmpty(cryptoInfo.getSelfPriKey()) && !TextUtils.isEmpty(cryptoInfo.getSelfPubKey())) {
            return;
        }
        // The cached private key is paired with AesKeyUtil.selfPsk. Both must be present;
        // otherwise a fresh pair replaces both.
        if (!TextUtils.isEmpty(cachedPriKey) && !TextUtils.isEmpty(AesKeyUtil.selfPsk)) {
            cryptoInfo.setSelfPriKey(cachedPriKey);
            cryptoInfo.setSelfPubKey(AesKeyUtil.selfPsk);
            return;
        }

        // generate both keys
        byte[] seed = new byte[32];
        // 32 random bytes seed the private key, and the public key is computed from the private
        // key bytes. Both are stored base64-encoded without line wraps.
        secureRandom.nextBytes(seed);
        byte[] priKeyBytes = nativeLoaded ? makePrivate(seed) : Curve25519Java.makePrivate(seed);
        cachedPriKey = JavaCryptoUtil.base64EncodeWithNoWrap(priKeyBytes);
        byte[] psk = nativeLoaded ? getPublic(priKeyBytes) : Curve25519Java.getPublic(priKeyBytes);
        AesKeyUtil.selfPsk = JavaCryptoUtil.base64EncodeWithNoWrap(psk);
        cryptoInfo.setSelfPriKey(cachedPriKey);
        cryptoInfo.setSelfPubKey(AesKeyUtil.selfPsk);
    }

    @Override
    public final CryptoInfo getCryptoInfo() {
        ensureCryptoInfo();
        return cryptoInfo;
    }

    @Override
    public final String encrypt(String deviceUniqueKey, String originContent) {
        // Empty input returns the sentinel with error 304, and anything thrown inside the try
        // block returns the same sentinel with 306.
        if (TextUtils.isEmpty(originContent)) {
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_ENCRYPT", "failure", "",
                    304, "originContent is empty");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }

        logger.d(TAG, "encrypt: UUID: " + cryptoInfo.getUuid()
                + ", selfPubKey: " + cryptoInfo.getSelfPubKey()
                + ", peerPubKey: " + cryptoInfo.getPeerPubKey());
        // Long texts are logged in 1000-character slices labelled total/index. For example, 2500
        // characters give slices [0,1000), [1000,2000) and [2000,2500), labelled 3/1, 3/2 and 3/3.
        int len = SEGMENTATION;
        for (int i = 0; len * i < originContent.length(); i++) {
            int start = len * i;
            int end = start + len;
            end = end > originContent.length() ? originContent.length() : end;
            logger.d(TAG, "originContent[" + (originContent.length() / len + 1) + "/" + (i + 1) + "]: " + originContent.substring(start, end));
        }
        try {
            byte[] originBytes = originContent.getBytes("utf-8");
            // A new random IV is drawn for every call, because GCM must not reuse an IV with the
            // same key. The IV travels with the ciphertext so decrypt can read it back.
            byte[] iv = new byte[16];
            secureRandom.nextBytes(iv);

            Cipher cipher = getCipher();
            // Needs the AES key derived by updateCryptoInfo; a null key makes SecretKeySpec throw,
            // which ends in error 306.
            SecretKeySpec secretKeySpec = new SecretKeySpec(cryptoInfo.getAesKey(), "AES");
            // A 128-bit authentication tag, with the whole 16-byte iv array as the GCM IV.
            GCMParameterSpec ivParameterSpec = new GCMParameterSpec(128, iv, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // In GCM, doFinal returns the ciphertext followed by the 16-byte tag, so a 5-byte
            // UTF-8 input yields 21 bytes.
            byte[] result = cipher.doFinal(originBytes);

            // 0xBC | 0x10 | iv | result
            ByteBuffer buf = ByteBuffer.allocate(2 + 16 + result.length);
            buf.put((byte) 0xBC);
            buf.put((byte) 16);
            buf.put(iv);
            buf.put(result);
            String str = JavaCryptoUtil.base64EncodeWithNoWrap(buf.array());
            for (int i = 0; len * i < str.length(); i++) {
                int start = len * i;
                int end = start + len;
                end = end > str.length() ? str.length() : end;
                logger.d(TAG, "encrypt result[" + (str.length() / len + 1) + "/" + (i + 1) + "]: " + str.substring(start, end));
            }
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_ENCRYPT", "success", "",
                    -1, "");
            return str;
        } catch (Throwable t) {
            logger.e(TAG, "encrypt error: " + t.getLocalizedMessage());
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_ENCRYPT", "failure",
                    "", 306, "encrypt algorithm error: " + t.getLocalizedMessage());
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
    }

    @Override
    public final String decrypt(String deviceUniqueKey, String encodedContent) {
        // Failures return the sentinel: 405 for empty input, and 407 for anything thrown during
        // decoding or decryption.
        if (TextUtils.isEmpty(encodedContent)) {
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_DECRYPT", "failure",
                    "", 405, "encodedContent is empty");
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }

        logger.d(TAG, "decrypt: UUID: " + cryptoInfo.getUuid()
                + ", selfPubKey: " + cryptoInfo.getSelfPubKey()
                + ", peerPubKey: " + cryptoInfo.getPeerPubKey());
        int len = SEGMENTATION;
        for (int i = 0; len * i < encodedContent.length(); i++) {
            int start = len * i;
            int end = start + len;
            end = end > encodedContent.length() ? encodedContent.length() : end;
            logger.d(TAG, "encodedContent[" + (encodedContent.length() / len + 1) + "/" + (i + 1) + "]: " + encodedContent.substring(start, end));
        }
        try {
            // Input shorter than 18 bytes makes the IV copy throw, and a wrong key or altered data
            // makes doFinal throw on tag mismatch; both end in the 407 path.
            byte[] encodedBytes = JavaCryptoUtil.base64DecodeWithNoWrap(encodedContent);

            byte[] iv = new byte[16];

            // parse iv
            System.arraycopy(encodedBytes, 2, iv, 0, 16);

            Cipher cipher = getCipher();
            SecretKeySpec secretKeySpec = new SecretKeySpec(cryptoInfo.getAesKey(), "AES");
            GCMParameterSpec ivParameterSpec = new GCMParameterSpec(128, iv, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // Ciphertext plus tag begins at offset 18, and GCM verifies the tag before returning
            // any plaintext.
            byte[] result = cipher.doFinal(encodedBytes, 18, encodedBytes.length - 18);

            String str = new String(result, "utf-8");
            for (int i = 0; len * i < str.length(); i++) {
                int start = len * i;
                int end = start + len;
                end = end > str.length() ? str.length() : end;
                logger.d(TAG, "decrypt result[" + (str.length() / len + 1) + "/" + (i + 1) + "]: " + str.substring(start, end));
            }
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_DECRYPT", "success",
                    "", -1, "");
            return str;
        } catch (Throwable t) {
            logger.e(TAG, "decrypt error: " + t.getLocalizedMessage());
            CryptoEventReporter.reportCryptoEvent(context, deviceUniqueKey, "CRYPTO_ACTION_DECRYPT", "failure",
                    "", 407, "decrypt algorithm error: " + t.getLocalizedMessage());
            return "DEFAULT_CRYPTO_RESULT_ERROR";
        }
    }

    /**
     * Native entry points bound to the library loaded in the static block. The code above calls
     * makePrivate, getPublic and makeSharedSecret only when nativeLoaded is true.
     */
    public native static byte[] makePrivate(byte[] publicKey);

    public native static byte[] curve25519Donna(byte[] mypublic, byte[] secret);

    public native static byte[] getPublic(byte[] privateKey);

    public native static byte[] makeSharedSecret(byte[] mypublic, byte[] secret);
}

/*
 * Turns a shared secret into a 16-byte AES key and holds two process-wide strings that the
 * strategies fill in and the manager reads before any per-strategy value.
 */
package com.ss.cast.crypto.bdle;

/**
 * 共享密码推导工具
 */
public final class AesKeyUtil {
    public static String selfPsk;
    public static String cryptoVersion;

    public static byte[] deriveAesKey(byte[] sharedSecret) {
        byte[] aesKey = new byte[16];
        if (sharedSecret != null) {
            // A secret of 32 or more bytes yields the bytes at indices 0, 2, …, 30; a shorter one
            // is copied from the start, and the remaining key bytes stay zero.
            if (sharedSecret.length >= 32) {
                for (int i = 0; i < 16; i++) {
                    aesKey[i] = sharedSecret[i * 2];
                }
            } else {
                System.arraycopy(sharedSecret, 0, aesKey, 0, sharedSecret.length);
            }
        } else {
            throw new IllegalArgumentException("no shared secret");
        }
        return aesKey;
    }
}

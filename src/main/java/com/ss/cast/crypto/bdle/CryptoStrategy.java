/*
 * Contract for one peer's crypto session: expose its state, take in the peer's parameters, and
 * encrypt or decrypt strings.
 */
package com.ss.cast.crypto.bdle;

import java.util.Map;

public interface CryptoStrategy {
    CryptoInfo getCryptoInfo();

    int updateCryptoInfo(String deviceUniqueKey, Map<String, Object> bdleParams);

    String encrypt(String deviceUniqueKey, String originContent);

    String decrypt(String deviceUniqueKey, String encodedContent);
}

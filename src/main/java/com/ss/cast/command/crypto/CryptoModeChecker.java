/*
 * Reads the crypto mode from the init config and treats any nonzero value as meaning crypto is
 * enabled.
 */
package com.ss.cast.command.crypto;

import com.byted.cast.common.ContextManager;

public class CryptoModeChecker {
    private static final String LOG_TAG = "c";

    /**
     * 是否启用加密功能
     */
    public static boolean isCryptoEnabled(ContextManager.CastContext castContext) {
        return ContextManager.getConfigManager(castContext).getInitConfig().getCryptoMode() != 0;
    }

}

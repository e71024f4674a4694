/*
 * Reads and updates bit 0 of a DeviceInfo bitmap, the bit this code uses to mark crypto support; a
 * null DeviceInfo gives false or 0.
 */
package com.ss.cast.command.crypto;

import com.byted.cast.common.bean.DeviceInfo;

public final class DeviceCryptoBits {

    private static final long CRYPTO_SUPPORT_FLAG = 1L;

    /**
     * 判断设备bitmap中的加密位是否置位
     *
     * @param info
     * @return 是否支持加密
     */
    @SuppressWarnings("RedundantIfStatement")
    public static boolean isCryptoFlagSet(DeviceInfo info, long flag) {
        if (info == null) {
            return false;
        } else if ((info.bitmap & 0x1L) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static long withCryptoFlag(DeviceInfo info, long flag, boolean value) {
        if (info == null) {
            // A null info gives 0 rather than an unchanged bitmap.
            return 0;
        }
        return value ? (info.bitmap | CRYPTO_SUPPORT_FLAG) :
                (info.bitmap & (~CRYPTO_SUPPORT_FLAG));
    }
}

/*
 * Reports whether an int codec id is supported: ids 1 to 3 on any device, id 4 only on KitKat (API
 * 19) or later.
 */
package com.ss.android.ugc.aweme.player.sdk.audio;

import android.os.Build;

public final class CodecSupport {
    private static int defaultCodec = 3;

    public static boolean isCodecSupported(int codecId) {
        if (codecId == 1 || codecId == 2 || codecId == 3) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && codecId == 4) {
            return true;
        }
        return false;
    }
}

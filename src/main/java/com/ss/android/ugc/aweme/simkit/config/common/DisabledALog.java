/*
 * Reports the ALog reporter as disabled by always returning false.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;

public class DisabledALog implements IALog {

    @Override
    public boolean isEnabled() {
        return false;
    }
}

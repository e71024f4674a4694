/*
 * Declares int options 1 to 3 under "delay_init_wschannel", with DISABLE (1) marked a = true; no
 * option uses 0.
 */
package com.ss.android.ugc.aweme.notice.api.ab;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "delay_init_wschannel")
public interface DelayInitExperiment {
    @b_2(a = true)
    public static final int DISABLE = 1;
    @b_2
    public static final int ENABLE_FOR_ALL = 3;
    @b_2
    public static final int ENABLE_FOR_POOR = 2;
}

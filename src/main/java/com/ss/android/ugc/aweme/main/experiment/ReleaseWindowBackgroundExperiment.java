/*
 * Declares boolean options under "is_release_window_background"; ENABLE (true) is the one marked a
 * = true.
 */
package com.ss.android.ugc.aweme.main.experiment;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "is_release_window_background")
public interface ReleaseWindowBackgroundExperiment {
    @b_2
    public static final boolean DISABLE = false;
    @b_2(a = true)
    public static final boolean ENABLE = true;
}

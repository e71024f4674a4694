/*
 * Declares one int constant, DEFAULT = 0, marked a = true, under "share_guide_threshold".
 */
package com.ss.android.ugc.aweme.feed.experiment;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "share_guide_threshold")
public interface ShareGuideThresholdExperiment {
    @b_2(a = true)
    public static final int DEFAULT = 0;
}

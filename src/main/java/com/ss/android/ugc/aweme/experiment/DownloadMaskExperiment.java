/*
 * Boolean pair tied to downloading_no_mask: OLD is false and tagged a = true, and NO_MASK is true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;
import com.bytedance.ies.abmock.a.c_2;

@com.bytedance.ies.abmock.a.a_2(a = "downloading_no_mask")
@c_2
public interface DownloadMaskExperiment {

    @b_2(a = true)
    boolean OLD = false;

    @b_2
    boolean NO_MASK = true;
}

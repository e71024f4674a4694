/*
 * Boolean pair for share_useNotifySingle: ON is false and tagged a = true, while OFF is true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "share_useNotifySingle")
public interface UseRecyclerPartialUpdateExperiment {

    @b_2(a = true)
    boolean ON = false;

    @b_2
    boolean OFF = true;
}

/*
 * Declares boolean options under "is_performance_poor"; ENABLE (true) is marked a = true.
 */
package com.ss.android.ugc.aweme.optimize;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "is_performance_poor")
public interface PerformanceAB {
    @b_2
    public static final boolean DISABLE = false;
    @b_2(a = true)
    public static final boolean ENABLE = true;
}

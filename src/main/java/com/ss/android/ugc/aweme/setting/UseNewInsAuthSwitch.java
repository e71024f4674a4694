/*
 * Declares boolean options under "use_new_ins_client_id"; here DISABLE (false) is marked a = true.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "use_new_ins_client_id")
public interface UseNewInsAuthSwitch {
    @b_2(a = true)
    public static final boolean DISABLE = false;
    @b_2
    public static final boolean ENABLE = true;
}

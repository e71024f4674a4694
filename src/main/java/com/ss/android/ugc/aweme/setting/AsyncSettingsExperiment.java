/*
 * Declares boolean options under "is_async_setting"; YES (true) is marked a = true.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "is_async_setting")
public interface AsyncSettingsExperiment {
    @b_2
    public static final boolean NO = false;
    @b_2(a = true)
    public static final boolean YES = true;
}

/*
 * Integer choices 0 to 3 tied to show_remark_icon_style; NONE, the 0 value, is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "show_remark_icon_style")
public interface ShowRemarkIconStyleExperiemnt {

    @b_2(a = true)
    int NONE = 0;

    @b_2
    int A = 1;

    @b_2
    int B = 2;

    @b_2
    int C = 3;
}

/*
 * Integer choices 0 and 1 tied to commerce_hybrid_use_bullet, with BEFORE tagged a = true.
 */
package com.ss.android.ugc.aweme.commerce.service.ab;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "commerce_hybrid_use_bullet")
public interface CommerceBulletExperiment {
    @b_2(a = true)
    int BEFORE = 0;
    @b_2
    int BULLET = 1;
}

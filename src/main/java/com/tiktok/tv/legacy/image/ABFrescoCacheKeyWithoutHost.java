/*
 * Declares boolean options under "fresco_cache_key_without_host"; DISABLE (false) is the one
 * marked a = true.
 */
package com.tiktok.tv.legacy.image;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "fresco_cache_key_without_host")
public interface ABFrescoCacheKeyWithoutHost {
    @b_2(a = true)
    public static final boolean DISABLE = false;
    @b_2
    public static final boolean ENABLED = true;
}

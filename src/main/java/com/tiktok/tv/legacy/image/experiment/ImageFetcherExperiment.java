/*
 * Declares int options 1 and 2 under "image_fetcher"; TTNET_IMAGE_FETCHER (1) is marked a = true.
 */
package com.tiktok.tv.legacy.image.experiment;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "image_fetcher")
public interface ImageFetcherExperiment {
    @b_2
    public static final int OKHTTP3_IMAGE_FETCHER = 2;
    @b_2(a = true)
    public static final int TTNET_IMAGE_FETCHER = 1;
}

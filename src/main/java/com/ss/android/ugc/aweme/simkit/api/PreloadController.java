/*
 * Narrows PreloadCallback by redeclaring onStart and onStop without bodies, which makes both
 * abstract here, so every implementation must supply them.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.video.preload.PreloadCallback;

public interface PreloadController extends PreloadCallback {
    @Override
    void onStart();

    @Override
    void onStop();
}

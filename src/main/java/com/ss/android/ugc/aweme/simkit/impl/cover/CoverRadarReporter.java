/*
 * Reports a cover view's visibility change to SimRadar as a "showCover" or "hideCover" trace and
 * scan event. When the event carries a view key, it also feeds that key's visibility into the
 * analyzer.
 */
package com.ss.android.ugc.aweme.simkit.impl.cover;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.ugc.aweme.simkit.api.ViewEventListener;
import com.ss.android.ugc.playerkit.radar.SimRadar;

/**
 * Traces cover visibility changes to SimRadar.
 */
public final class CoverRadarReporter implements ViewEventListener {

    @Override
    public final void onViewEvent(String eventName, View view, boolean fromWindowVisibility, String text, String viewKey) {
        boolean coverVisible = view.getVisibility() == View.VISIBLE;
        String event = coverVisible ? "showCover" : "hideCover";
        SimRadar.traceGroup("Cover").log("Cover:" + event);
        SimRadar.analyzer().onViewChanged(viewKey, view, fromWindowVisibility);
        // Keeps at most the first six characters of the view text as a short tag, so "Hello world"
        // becomes "Hello ". Null or empty text becomes "".
        String viewText = TextUtils.isEmpty(text) ? "" : text.substring(0, Math.min(6, text.length()));
        if (TextUtils.isEmpty(viewKey)) {
            SimRadar.keyScan("ISimRadar(" + eventName + ")", event, viewText);
        } else {
            SimRadar.analyzer().onVisibilityChanged(viewKey, coverVisible);
            SimRadar.keyScan("ISimRadar(" + eventName + ")", event, viewText, viewKey);

        }
    }
}

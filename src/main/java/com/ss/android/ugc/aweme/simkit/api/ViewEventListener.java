/*
 * Single callback that reports, for an id, a view, whether it is visible, and two extra strings.
 */
package com.ss.android.ugc.aweme.simkit.api;

import android.view.View;

public interface ViewEventListener {
    void onViewEvent(String id, View view, boolean visible, String extraParams, String eventInfo);
}

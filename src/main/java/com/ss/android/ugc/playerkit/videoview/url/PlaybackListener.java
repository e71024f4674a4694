/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.ss.android.ugc.playerkit.videoview.url;

public interface PlaybackListener {
}

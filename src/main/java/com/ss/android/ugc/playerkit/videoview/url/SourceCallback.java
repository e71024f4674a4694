/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.ss.android.ugc.playerkit.videoview.url;

public interface SourceCallback {
}

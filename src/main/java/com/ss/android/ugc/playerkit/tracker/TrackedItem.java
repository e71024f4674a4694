/*
 * Empty marker type that CodeTracker stores as its listener.
 */
package com.ss.android.ugc.playerkit.tracker;

public interface TrackedItem {
}

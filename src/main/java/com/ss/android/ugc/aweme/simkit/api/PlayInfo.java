/*
 * Pairs a play id with a list of Gson JSON objects for tracks.
 */
package com.ss.android.ugc.aweme.simkit.api;

import java.util.List;

public interface PlayInfo {
    String getPlayId();
    List<com.google.gson.JsonObject> getTrackList();
}

/*
 * Lookup contract for play requests grouped by key, with a current key and a selected source;
 * getSourceForUrl searches starting from the current key.
 */
package com.ss.android.ugc.playerkit.source;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

import java.util.List;

public interface SourceRegistry {
    PlayRequest getSelectedSource();

    PlayRequest findSource(String key, String url);

    default PlayRequest getSourceForUrl(String url) {
        return findSource(getCurrentKey(), url);
    }

    void setCurrentKey(String key);

    boolean isDefaultKey();

    String getCurrentKey();

    List<PlayRequest> getSourcesForKey(String key);
}

/*
 * Named group of play requests holding a source list plus lookup maps by URL and by name; EMPTY is
 * a shared instance with an empty name. Only the URL map is read here, and empty URLs always miss.
 */
package com.ss.android.ugc.playerkit.source;

import android.text.TextUtils;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class SourceGroup {

    public static final SourceGroup EMPTY = new SourceGroup("");

    private final String name;

    private final List<PlayRequest> sources = new CopyOnWriteArrayList<>();

    private final Map<String, PlayRequest> sourceByUrlCache = new ConcurrentHashMap<>();

    private final Map<String, PlayRequest> sourceByNameCache = new ConcurrentHashMap<>();

    private SourceGroup(String name) {
        this.name = name;
    }

    PlayRequest getSource(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return sourceByUrlCache.get(url);
    }

    /**
     * Returns a snapshot copy, so callers cannot alter the group's list and later changes to the
     * group do not show in it.
     */
    List<PlayRequest> getSources() {
        return new ArrayList<>(sources);
    }

    boolean containsSource(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return sourceByUrlCache.containsKey(url);
    }

}

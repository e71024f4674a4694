/*
 * Each chain object is one step. proceed hands the next hook a fresh chain one index further, and
 * that chain carries the source the current hook passes on.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import java.util.List;

/**
 * Runs the URL hooks in order from index.
 */
public final class UrlHookChain implements UrlHook.Input {
    private final List<UrlHook> hooks;
    private final UrlSource source;
    private final int index;

    public UrlHookChain(List<UrlHook> hooks, UrlSource source, int index) {
        this.hooks = hooks;
        this.source = source;
        this.index = index;
    }

    @Override
    public UrlHook.VideoInfo getVideoInfo() {
        // The id is the request's sourceId when present, else the source key, and null when there
        // is no source.
        String id = source == null ? null
                : source.getSource() != null && source.getSource().getSourceId() != null
                ? source.getSource().getSourceId() : source.getKey();
        return new UrlHook.VideoInfo(id, null);
    }

    @Override
    public UrlSource getSource() {
        return source;
    }

    @Override
    public ProcessOutput proceed(UrlSource next) {
        // With hooks [A, B], proceed at index 0 runs A, A's proceed runs B, and B's proceed
        // returns null.
        if (hooks == null || index >= hooks.size()) {
            return null;
        }
        return hooks.get(index).process(new UrlHookChain(hooks, next, index + 1));
    }
}

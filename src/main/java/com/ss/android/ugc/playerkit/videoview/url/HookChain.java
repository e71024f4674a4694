/*
 * Runs a list of VideoUrlHook objects as a chain, giving each hook an input that points at the
 * next position. A process call at index i hands hooks[i] a new HookChain at i + 1 carrying the
 * argument. A hook that delegates through that input therefore reaches the next hook, and past the
 * end the chain returns null. Each instance carries only the one input kind it was built with, and
 * its other getters return null.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import java.util.List;

public final class HookChain implements VideoUrlHook.HookInput {

    private List<VideoUrlHook> hooks;
    private OptionClickListener option;
    private UrlSource source;
    private PreloadUrls preload;
    private int index;

    public HookChain(List<VideoUrlHook> hooks, OptionClickListener option, int index) {
        this.hooks = hooks;
        this.option = option;
        this.index = index;
    }

    public HookChain(List<VideoUrlHook> hooks, UrlSource source, int index) {
        this.hooks = hooks;
        this.index = index;
        this.source = source;
    }

    public HookChain(List<VideoUrlHook> hooks, PreloadUrls preload, int index) {
        this.hooks = hooks;
        this.index = index;
        this.preload = preload;
    }

    @Override
    public OptionClickListener getOption() {
        return option;
    }

    @Override
    public UrlSource getSource() {
        return source;
    }

    @Override
    public PreloadUrls getPreload() {
        return preload;
    }

    @Override
    public ProcessOutput processOption(OptionClickListener option) {
        // With an empty list, or an index past the end, no hook runs and the caller gets null.
        if (index >= hooks.size()) return null;
        return hooks.get(index).process(new HookChain(hooks, option, index + 1));
    }

    @Override
    public ProcessOutput processSource(UrlSource source) {
        if (index >= hooks.size()) return null;
        return hooks.get(index).hookSource(new HookChain(hooks, source, index + 1));
    }

    @Override
    public ProcessOutput processPreload(PreloadUrls preload) {
        if (index >= hooks.size()) return null;
        return hooks.get(index).hookPreload(new HookChain(hooks, preload, index + 1));
    }

}

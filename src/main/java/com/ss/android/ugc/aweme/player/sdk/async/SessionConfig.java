package com.ss.android.ugc.aweme.player.sdk.async;

/**
 * Settings of a play session: whether it plays in an inner (embedded) player and whether it uses
 * the media data loader.
 */
public class SessionConfig {
    public boolean innerPlayer;
    public boolean useDataLoader;
    /** No looping: the session plays its video once (the feed moves on at the end). */
    public boolean e;
    /** Two engine session options handed on as they are (the feed sets both to 1). */
    public int g;
    public int h;
    /** Whether the session's player is prepared ahead for the feed (preload for feed). */
    public boolean u;

    public SessionConfig() {
    }

    public SessionConfig(boolean innerPlayer, boolean useDataLoader) {
        this.innerPlayer = innerPlayer;
        this.useDataLoader = useDataLoader;
    }
}

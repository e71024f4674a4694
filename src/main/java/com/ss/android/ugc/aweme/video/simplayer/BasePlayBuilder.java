/*
 * Abstract fluent base for building a SimPlayer; setters store a flag and return this, and
 * subclasses turn the flags into a player in build.
 */
package com.ss.android.ugc.aweme.video.simplayer;

public abstract class BasePlayBuilder {
    protected boolean autoPlay;
    protected boolean muted;
    protected boolean looping;

    public final BasePlayBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public final BasePlayBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public abstract SimPlayer build();
}

/*
 * Mutable holder of play parameters, filled through chained setters and read back through getters.
 * It has no build step, so a reader sees each field as it was last set. Unset fields keep Java
 * defaults: false flags, priority 0, and null model, scene id, tag, listener and data source.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.video.FeedbackSubmitListener;
import com.ss.android.ugc.aweme.video.VideoPlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayModel;

public final class PlayParamsBuilder {
    private PlayModel playModel;
    private boolean autoPlay;
    private boolean looping;
    private int priority;
    private String sceneId;
    private String tag;
    private boolean muted;
    private FeedbackSubmitListener listener;
    private VideoPlayerConfig dataSource;


    /**
     * Every setter stores its argument as given, with no null or range check, and returns this. A
     * repeated call replaces the earlier value.
     */
    public PlayParamsBuilder setPlayModel(PlayModel playModel) {
        this.playModel = playModel;
        return this;
    }

    public PlayParamsBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public PlayParamsBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public PlayParamsBuilder setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public PlayParamsBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public PlayParamsBuilder setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public PlayParamsBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PlayParamsBuilder setListener(FeedbackSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public PlayParamsBuilder setDataSource(VideoPlayerConfig dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    /**
     * Getters return the stored references themselves, so a holder of the same PlayModel or config
     * object sees any change made to it elsewhere.
     */
    public PlayModel getPlayModel() {
        return playModel;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLooping() {
        return looping;
    }

    public int getPriority() {
        return priority;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMuted() {
        return muted;
    }

    public FeedbackSubmitListener getListener() {
        return listener;
    }

    public VideoPlayerConfig getDataSource() {
        return dataSource;
    }
}

/*
 * Mutable bean of playback-control settings: mute, loop mode, shuffle, speed, danmaku, stretch,
 * skip and inherit-config values. Each field has a plain getter and setter with no validation, so
 * any int or float is stored as given. A fresh instance holds false, 0, 0.0f and a null danmaku.
 */
package com.ss.cast.command.bean.api;

import com.byted.cast.common.bean.DanmakuBean;

public class PlayControlInfo {
    private boolean mute;
    private int loopMode;
    private int shuffle;
    /**
     * Defaults to 0.0f, so callers must set it before the value means anything.
     */
    private float speed;
    /**
     * Null until setDanmaku is called.
     */
    private DanmakuBean danmaku;
    private int stretch;
    private int skip;
    private int inheritConfig;

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getLoopMode() {
        return loopMode;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public int getShuffle() {
        return shuffle;
    }

    public void setShuffle(int shuffle) {
        this.shuffle = shuffle;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public DanmakuBean getDanmaku() {
        return danmaku;
    }

    public void setDanmaku(DanmakuBean danmaku) {
        this.danmaku = danmaku;
    }

    public int getStretch() {
        return stretch;
    }

    public void setStretch(int stretch) {
        this.stretch = stretch;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getInheritConfig() {
        return inheritConfig;
    }

    public void setInheritConfig(int inheritConfig) {
        this.inheritConfig = inheritConfig;
    }
}

/*
 * Keeps the state shared by the concrete media sources: a video id, a current resolution and a
 * parameter map, stored as plain fields behind the MediaSource accessors. Subclasses add the URL
 * and the type flag.
 */
package com.ss.ttvideoengine.mediasource;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;

import java.util.Map;

public class BaseMediaSource implements MediaSource {
    protected String mVideoId;
    private Resolution mCurrentResolution;
    private Map<Integer, String> mCurrentParameter;

    /**
     * Starts at Resolution.Standard, the same value the interface default returns.
     */
    public BaseMediaSource() {
        mCurrentResolution = Resolution.Standard;
    }

    @Override
    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    @Override
    public String getVideoId() {
        return mVideoId;
    }

    @Override
    public void setCurrentResolution(Resolution resolution) {
        this.mCurrentResolution = resolution;
    }

    @Override
    public Resolution getCurrentResolution() {
        return mCurrentResolution;
    }

    @Override
    public void setCurrentParameter(Map<Integer, String> currentParameter) {
        this.mCurrentParameter = currentParameter;
    }

    @Override
    public Map<Integer, String> getCurrentParameter() {
        return mCurrentParameter;
    }

    /**
     * Null here; VideoModelMediaSource returns its stored model instead.
     */
    public IVideoModel getVideoModel() {
        return null;
    }
}

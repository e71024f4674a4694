/*
 * Wraps a video model and caches values read from it at construction: key seed, fallback API,
 * model version and video id. It also holds a resolution map handed to the model whenever it is
 * set, a current video info and a per-resolution map of default keys. VidMediaSource builds on the
 * protected no-argument constructor, starting with no model.
 */
package com.ss.ttvideoengine.mediasource;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.HashMap;
import java.util.Map;

public class VideoModelMediaSource extends BaseMediaSource {

    protected IVideoModel mVideoModel;
    protected String mKeyseed;
    protected String mFallbackAPI;
    protected int mVideoModelVersion;
    protected VideoInfo currentVideoInfo;
    protected HashMap<String, Resolution> mResolutionMap;
    protected HashMap<String, String> mBashDashDefaultMDLKeys = new HashMap<>();

    protected VideoModelMediaSource() {
    }

    /**
     * Requires a non-null model, since it is read straight away; the cached values are not
     * refreshed by updateVideoModel.
     */
    public VideoModelMediaSource(IVideoModel model) {
        mVideoModel = model;
        // 218: key seed, 217: fallback api, 9: video model version, 2: video id
        mKeyseed = mVideoModel.getVideoRefStr(218);
        mFallbackAPI = mVideoModel.getVideoRefStr(217);
        mVideoModelVersion = mVideoModel.getVideoRefInt(9);

        mVideoModel.setUpResolution(mResolutionMap);
        mVideoId = mVideoModel.getVideoRefStr(2);
        TTVideoEngineLog.i("VideoModelMediaSource", "set video model, fallback api:" + mFallbackAPI + ",keyseed:" + mKeyseed);
    }

    @Override
    public IVideoModel getVideoModel() {
        return mVideoModel;
    }

    public int getVideoModelVersion() {
        return mVideoModelVersion;
    }

    public void setFallbackApi(String fallbackAPI) {
        mFallbackAPI = fallbackAPI;
    }

    public String getFallbackApi() {
        return mFallbackAPI;
    }

    public String getKeySeed() {
        return mKeyseed;
    }

    /**
     * A repeated resolution key overwrites its earlier value; the getter returns this same map,
     * not a copy.
     */
    public void setBashDashDefaultMDLKeys(String resolution, String value) {
        mBashDashDefaultMDLKeys.put(resolution, value);
    }

    public Map<String, String> getBashDashDefaultMDLKeys() {
        return mBashDashDefaultMDLKeys;
    }

    public void setCurrentVideoInfo(VideoInfo info) {
        currentVideoInfo = info;
    }

    public VideoInfo getCurrentVideoInfo() {
        return currentVideoInfo;
    }

    /**
     * Replaces only the model; key seed, fallback API, version, video id and the resolution map
     * are not reapplied, so setUpResolution passes the current map to the new model.
     */
    public void updateVideoModel(IVideoModel model) {
        mVideoModel = model;
    }

    /**
     * Example: a fallback URL whose format_type TTHelper.getParam reports as dash gets format_type
     * set to mp4, and every non-null fallback URL gets codec_type set to 0; a null fallback API
     * stays null.
     */
    public void resetFallbackApi() {
        if (mFallbackAPI != null && "dash".equals(TTHelper.getParam(mFallbackAPI, "format_type"))) {
            mFallbackAPI = TTHelper.overrideUrlParam(mFallbackAPI, "format_type", "mp4");
        }
        if (mFallbackAPI != null) {
            mFallbackAPI = TTHelper.overrideUrlParam(mFallbackAPI, "codec_type", "0");
        }
    }

    public void setResolutionMap(HashMap<String, Resolution> resolutionMap) {
        mResolutionMap = resolutionMap;
        if (mVideoModel != null)
            mVideoModel.setUpResolution(mResolutionMap);
    }

    public HashMap<String, Resolution> getResolutionMap() {
        return mResolutionMap;
    }

    public void setUpResolution() {
        if (mVideoModel != null)
            mVideoModel.setUpResolution(mResolutionMap);
    }

    @Override
    public boolean isVideoModel() {
        return true;
    }
}

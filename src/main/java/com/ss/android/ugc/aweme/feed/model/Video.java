/*
 * Gson fills a post's video from the annotated keys: three play addresses for different codecs,
 * several covers and download addresses, the bit-rate list, the size, lengths and flags. Most
 * members only read or write a public field. The logic lies in the last few methods:
 * setRationAndSourceId stamps the ratio and a source id onto each non-null play address, two
 * getters pick a play address by fixed fallback orders, and the shape checks compare width with
 * height. Fields default to null, 0 or false when their keys are absent.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.discover.model.VideoTag;
import com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth;
import java.io.Serializable;
import java.util.List;

/**
 * A post's video: play addresses per codec, covers, size and length ("duration", ms).
 */
public class Video implements Serializable {
    /**
     * The first choice of getProperPlayAddr, but only the fallback of getPlayAddrH264.
     */
    @SerializedName("play_addr")
    public VideoUrlModel playAddr;

    /**
     * Height and width default to 0, which makes both shape checks false.
     */
    @SerializedName("height")
    public int height;

    /**
     * One of several covers (cover, originCover, animatedCover, dynamicCover, webpCover,
     * webpOriginCover, cachedOuterCoverUrl); no method here chooses among them, and each is null
     * when absent.
     */
    @SerializedName("cover")
    public UrlModel cover;

    @SerializedName("width")
    public int width;

    /**
     * Copied into every non-null play address by setRationAndSourceId; changing it later leaves
     * the addresses with the old value until that method runs again.
     */
    @SerializedName("ratio")
    public String ratio;

    /**
     * Gson binds by the annotation, so the JSON key stays duration whatever the field is called;
     * getDuration and getVideoLength both return it.
     */
    @SerializedName("duration")
    public int videoLength;

    @SerializedName("animated_cover")
    public UrlModel animatedCover;

    @SerializedName("video_model")
    public String dVideoModel;

    /**
     * The download addresses (this one, newDownloadAddr, suffixLogoAddr, uiAlikeAddr,
     * captionDownloadAddr) are separate fields, and none takes part in the play-address fallbacks
     * below.
     */
    @SerializedName("download_addr")
    public UrlModel downloadAddr;

    @SerializedName("origin_cover")
    public UrlModel originCover;

    /**
     * Each entry carries its own play address; the list is null when bit_rate is absent, and
     * nothing here sorts or picks among the entries.
     */
    @SerializedName("bit_rate")
    public List<BitRate> bitRate;

    @SerializedName("dynamic_cover")
    public UrlModel dynamicCover;

    @SerializedName("cachedOuterCoverUrl")
    public UrlModel cachedOuterCoverUrl;

    /**
     * A raw int array, stored and handed out by reference with no length check.
     */
    @SerializedName("cachedOuterCoverSize")
    public int[] cachedOuterCoverSize;

    /**
     * Preferred by getPlayAddrH264, and the second choice of getProperPlayAddr.
     */
    @SerializedName("play_addr_h264")
    public VideoUrlModel h264PlayAddr;

    @SerializedName("download_suffix_logo_addr")
    public UrlModel suffixLogoAddr;

    @SerializedName("has_download_suffix_logo_addr")
    public boolean hasSuffixWaterMark;

    @SerializedName("need_set_token")
    public boolean needSetCookie;

    @SerializedName("token_auth")
    public PlayTokenAuth drmTokenAuth;

    /**
     * Read from real_duration and kept apart from videoLength; no method here falls back from one
     * to the other.
     */
    @SerializedName("real_duration")
    public int pilotLength;

    @SerializedName("ui_alike_download_addr")
    public UrlModel uiAlikeAddr;

    /**
     * The last choice of getProperPlayAddr, and never returned by getPlayAddrH264.
     */
    @SerializedName("play_addr_bytevc1")
    public VideoUrlModel playAddrBytevc1;

    @SerializedName("caption_download_addr")
    public UrlModel captionDownloadAddr;

    @SerializedName("has_watermark")
    public boolean hasWaterMark;

    @SerializedName("new_download_addr")
    public UrlModel newDownloadAddr;

    @SerializedName("is_callback")
    public boolean isCallback;

    @SerializedName("tag")
    public VideoTag videoTag;

    /**
     * A list beside the single videoTag; the two are stored independently, and either may be null.
     */
    @SerializedName("tags")
    public List<VideoTag> videoTags;

    @SerializedName("meta")
    public String meta;

    @SerializedName("is_drm_source")
    public boolean enableIntertrustDrm;

    @SerializedName("webp_cover")
    public UrlModel webpCover;

    @SerializedName("webp_origin_cover")
    public UrlModel webpOriginCover;

    @SerializedName("misc_download_addrs")
    public String miscDownloadAddrs;

    public VideoUrlModel getPlayAddr() {
        return playAddr;
    }

    public void setPlayAddr(VideoUrlModel playAddr) {
        this.playAddr = playAddr;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public UrlModel getCover() {
        return cover;
    }

    public void setCover(UrlModel cover) {
        this.cover = cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public UrlModel getAnimatedCover() {
        return animatedCover;
    }

    public void setAnimatedCover(UrlModel animatedCover) {
        this.animatedCover = animatedCover;
    }

    public String getDVideoModel() {
        return dVideoModel;
    }

    public void setDVideoModel(String dVideoModel) {
        this.dVideoModel = dVideoModel;
    }

    public UrlModel getDownloadAddr() {
        return downloadAddr;
    }

    public void setDownloadAddr(UrlModel downloadAddr) {
        this.downloadAddr = downloadAddr;
    }

    public UrlModel getOriginCover() {
        return originCover;
    }

    public void setOriginCover(UrlModel originCover) {
        this.originCover = originCover;
    }

    public List<BitRate> getBitRate() {
        return bitRate;
    }

    public void setBitRate(List<BitRate> bitRate) {
        this.bitRate = bitRate;
    }

    public UrlModel getDynamicCover() {
        return dynamicCover;
    }

    public void setDynamicCover(UrlModel dynamicCover) {
        this.dynamicCover = dynamicCover;
    }

    public UrlModel getCachedOuterCoverUrl() {
        return cachedOuterCoverUrl;
    }

    public void setCachedOuterCoverUrl(UrlModel cachedOuterCoverUrl) {
        this.cachedOuterCoverUrl = cachedOuterCoverUrl;
    }

    public int[] getCachedOuterCoverSize() {
        return cachedOuterCoverSize;
    }

    public void setCachedOuterCoverSize(int[] cachedOuterCoverSize) {
        this.cachedOuterCoverSize = cachedOuterCoverSize;
    }

    public VideoUrlModel getH264PlayAddr() {
        return h264PlayAddr;
    }

    public void setH264PlayAddr(VideoUrlModel h264PlayAddr) {
        this.h264PlayAddr = h264PlayAddr;
    }

    public UrlModel getSuffixLogoAddr() {
        return suffixLogoAddr;
    }

    public void setSuffixLogoAddr(UrlModel suffixLogoAddr) {
        this.suffixLogoAddr = suffixLogoAddr;
    }

    public boolean isHasSuffixWaterMark() {
        return hasSuffixWaterMark;
    }

    public void setHasSuffixWaterMark(boolean hasSuffixWaterMark) {
        this.hasSuffixWaterMark = hasSuffixWaterMark;
    }

    public boolean isNeedSetCookie() {
        return needSetCookie;
    }

    public void setNeedSetCookie(boolean needSetCookie) {
        this.needSetCookie = needSetCookie;
    }

    public PlayTokenAuth getDrmTokenAuth() {
        return drmTokenAuth;
    }

    public void setDrmTokenAuth(PlayTokenAuth drmTokenAuth) {
        this.drmTokenAuth = drmTokenAuth;
    }

    public int getPilotLength() {
        return pilotLength;
    }

    public void setPilotLength(int pilotLength) {
        this.pilotLength = pilotLength;
    }

    public UrlModel getUiAlikeAddr() {
        return uiAlikeAddr;
    }

    public void setUiAlikeAddr(UrlModel uiAlikeAddr) {
        this.uiAlikeAddr = uiAlikeAddr;
    }

    public VideoUrlModel getPlayAddrBytevc1() {
        return playAddrBytevc1;
    }

    public void setPlayAddrBytevc1(VideoUrlModel playAddrBytevc1) {
        this.playAddrBytevc1 = playAddrBytevc1;
    }

    public UrlModel getCaptionDownloadAddr() {
        return captionDownloadAddr;
    }

    public void setCaptionDownloadAddr(UrlModel captionDownloadAddr) {
        this.captionDownloadAddr = captionDownloadAddr;
    }

    public boolean isHasWaterMark() {
        return hasWaterMark;
    }

    public void setHasWaterMark(boolean hasWaterMark) {
        this.hasWaterMark = hasWaterMark;
    }

    public UrlModel getNewDownloadAddr() {
        return newDownloadAddr;
    }

    public void setNewDownloadAddr(UrlModel newDownloadAddr) {
        this.newDownloadAddr = newDownloadAddr;
    }

    public boolean isCallback() {
        return isCallback;
    }

    public void setCallback(boolean isCallback) {
        this.isCallback = isCallback;
    }

    public VideoTag getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(VideoTag videoTag) {
        this.videoTag = videoTag;
    }

    public List<VideoTag> getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(List<VideoTag> videoTags) {
        this.videoTags = videoTags;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public boolean isEnableIntertrustDrm() {
        return enableIntertrustDrm;
    }

    public void setEnableIntertrustDrm(boolean enableIntertrustDrm) {
        this.enableIntertrustDrm = enableIntertrustDrm;
    }

    public UrlModel getWebpCover() {
        return webpCover;
    }

    public void setWebpCover(UrlModel webpCover) {
        this.webpCover = webpCover;
    }

    public UrlModel getWebpOriginCover() {
        return webpOriginCover;
    }

    public void setWebpOriginCover(UrlModel webpOriginCover) {
        this.webpOriginCover = webpOriginCover;
    }

    public String getMiscDownloadAddrs() {
        return miscDownloadAddrs;
    }

    public void setMiscDownloadAddrs(String miscDownloadAddrs) {
        this.miscDownloadAddrs = miscDownloadAddrs;
    }


    /**
     * Marks every play address with the video's ratio (its definition) and the source id the
     * player and the caches key it by (the aweme id).
     */
    public void setRationAndSourceId(String sourceId) {
        // Builds a three-slot array on each call and skips null slots; with playAddr and
        // playAddrBytevc1 set but h264PlayAddr null, two models get the source id and ratio. Call
        // it after ratio is filled, since the string reference is copied, not linked.
        for (VideoUrlModel model : new VideoUrlModel[]{playAddr, h264PlayAddr, playAddrBytevc1}) {
            if (model != null) {
                model.setSourceId(sourceId);
                model.ratio = ratio;
            }
        }
    }

    /** The H.264 address, else the default play address. */
    public VideoUrlModel getPlayAddrH264() {
        // For example, h264PlayAddr null and playAddr set gives playAddr; both null gives null, so
        // callers must check.
        return h264PlayAddr != null ? h264PlayAddr : playAddr;
    }

    /**
     * The address the player takes: the server's play address, else the H.264 one, else the
     * bytevc1 one.
     */
    public VideoUrlModel getProperPlayAddr() {
        // Order matters here: with both playAddr and h264PlayAddr set this returns playAddr, while
        // getPlayAddrH264 returns h264PlayAddr, so one Video can give two different addresses to
        // two callers.
        if (playAddr != null) {
            return playAddr;
        }
        // Reached only when playAddr is null; returns null if all three addresses are absent.
        return h264PlayAddr != null ? h264PlayAddr : playAddrBytevc1;
    }

    /** The length in ms ("duration"). */
    public int getDuration() {
        // Same value as getVideoLength; it does not consult pilotLength.
        return videoLength;
    }

    /** Taller than wide. */
    public boolean isVerticalVideo() {
        // A strict comparison: 720 wide by 1280 high is vertical, while a square video or one with
        // both sizes missing (0 and 0) is neither vertical nor wide.
        return height > width;
    }

    /** Wider than tall. */
    public boolean isWideVideo() {
        // The mirror of isVerticalVideo: 1920 by 1080 is wide, and at most one of the two checks
        // is true for any size.
        return width > height;
    }

}

/*
 * Maps the JSON keys of a video object onto a Video instance. createInstance builds the empty
 * Video, and readField, given that instance, reads one key's value through the holder's adapters
 * and stores it. A matched key returns true after consuming its value; any other key returns false
 * with its value left in the reader. Boxed numbers and booleans are stored only when non-null,
 * while object, string and list results are assigned as read.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.stream.JsonReader;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.discover.model.VideoTag;
import com.ss.android.ugc.aweme.feed.model.Video;
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel;
import com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth;
import lombok.SneakyThrows;

import java.util.List;

public final class VideoTypeAdapter extends FieldSettingTypeAdapter {
  /**
   * Hands the holder to the base class, which exposes it as the holder field used for every
   * adapter lookup below.
   */
  public VideoTypeAdapter(GsonHolder2 gsonHolder2) {
    super(gsonHolder2);
  }

  @Override
  protected final Object createInstance() {
    return new Video();
  }

  @Override
  @SneakyThrows
  protected final boolean readField(String fieldName, Object instance, JsonReader reader) {
    // Several keys land in differently named fields: "duration" fills videoLength, "real_duration"
    // fills pilotLength and "need_set_token" fills needSetCookie. The case labels, not the field
    // names, define the accepted JSON.
    switch (fieldName) {
      case "play_addr":
        ((Video) instance).playAddr = holder.getAdapter(VideoUrlModel.class).read(reader);
        return true;
      // A null read leaves height unchanged, for example keeping an earlier value when the key
      // repeats with null.
      case "height":
        Integer height = holder.getAdapter(Integer.class).read(reader);
        if (height != null) {
          ((Video) instance).height = height;
        }
        return true;
      case "cover":
        ((Video) instance).cover = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "width":
        Integer width = holder.getAdapter(Integer.class).read(reader);
        if (width != null) {
          ((Video) instance).width = width;
        }
        return true;
      case "ratio":
        ((Video) instance).ratio = holder.getAdapter(String.class).read(reader);
        return true;
      case "duration":
        Integer duration = holder.getAdapter(Integer.class).read(reader);
        if (duration != null) {
          ((Video) instance).videoLength = duration;
        }
        return true;
      case "animated_cover":
        ((Video) instance).animatedCover = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "video_model":
        ((Video) instance).dVideoModel = holder.getAdapter(String.class).read(reader);
        return true;
      case "download_addr":
        ((Video) instance).downloadAddr = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "origin_cover":
        ((Video) instance).originCover = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      // bit_rate is decoded as a list through a type token built on each call, and stored through
      // a raw List cast.
      case "bit_rate":
        ((Video) instance).bitRate = (List) holder.getAdapter(new BitRateListType()).read(reader);
        return true;
      case "dynamic_cover":
        ((Video) instance).dynamicCover = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      // These two keys are camelCase, unlike the snake_case keys around them;
      // "cached_outer_cover_url" would not match.
      case "cachedOuterCoverUrl":
        ((Video) instance).cachedOuterCoverUrl = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      // The size is read through the adapter registered for int[] and stored as the array it
      // returns.
      case "cachedOuterCoverSize":
        ((Video) instance).cachedOuterCoverSize = holder.getAdapter(int[].class).read(reader);
        return true;
      case "play_addr_h264":
        ((Video) instance).h264PlayAddr = holder.getAdapter(VideoUrlModel.class).read(reader);
        return true;
      case "download_suffix_logo_addr":
        ((Video) instance).suffixLogoAddr = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "has_download_suffix_logo_addr":
        Boolean hasDownloadSuffixLogoAddr = holder.getAdapter(Boolean.class).read(reader);
        if (hasDownloadSuffixLogoAddr != null) {
          ((Video) instance).hasSuffixWaterMark = hasDownloadSuffixLogoAddr;
        }
        return true;
      case "need_set_token":
        Boolean needSetToken = holder.getAdapter(Boolean.class).read(reader);
        if (needSetToken != null) {
          ((Video) instance).needSetCookie = needSetToken;
        }
        return true;
      case "token_auth":
        ((Video) instance).drmTokenAuth = holder.getAdapter(PlayTokenAuth.class).read(reader);
        return true;
      case "real_duration":
        Integer realDuration = holder.getAdapter(Integer.class).read(reader);
        if (realDuration != null) {
          ((Video) instance).pilotLength = realDuration;
        }
        return true;
      case "ui_alike_download_addr":
        ((Video) instance).uiAlikeAddr = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "play_addr_bytevc1":
        ((Video) instance).playAddrBytevc1 = holder.getAdapter(VideoUrlModel.class).read(reader);
        return true;
      case "caption_download_addr":
        ((Video) instance).captionDownloadAddr = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "has_watermark":
        Boolean hasWatermark = holder.getAdapter(Boolean.class).read(reader);
        if (hasWatermark != null) {
          ((Video) instance).hasWaterMark = hasWatermark;
        }
        return true;
      case "new_download_addr":
        ((Video) instance).newDownloadAddr = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "is_callback":
        Boolean isCallback = holder.getAdapter(Boolean.class).read(reader);
        if (isCallback != null) {
          ((Video) instance).isCallback = isCallback;
        }
        return true;
      case "tag":
        ((Video) instance).videoTag = holder.getAdapter(VideoTag.class).read(reader);
        return true;
      case "tags":
        ((Video) instance).videoTags = (List) holder.getAdapter(new VideoTagListType()).read(reader);
        return true;
      case "meta":
        ((Video) instance).meta = holder.getAdapter(String.class).read(reader);
        return true;
      // is_drm_source fills enableIntertrustDrm, and as with the other booleans, a null read keeps
      // the prior value.
      case "is_drm_source":
        Boolean pIsDrmSource = holder.getAdapter(Boolean.class).read(reader);
        if (pIsDrmSource != null) {
          ((Video) instance).enableIntertrustDrm = pIsDrmSource;
        }
        return true;
      case "webp_cover":
        ((Video) instance).webpCover = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "webp_origin_cover":
        ((Video) instance).webpOriginCover = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      // Unlike the other address keys, misc_download_addrs is read as a String rather than a
      // UrlModel.
      case "misc_download_addrs":
        ((Video) instance).miscDownloadAddrs = holder.getAdapter(String.class).read(reader);
        return true;
    }
    // Unknown keys fall through here without being read, so their values are still pending in the
    // reader for the caller.
    return false;
  }
}

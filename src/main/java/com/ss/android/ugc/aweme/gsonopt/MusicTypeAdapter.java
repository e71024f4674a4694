/*
 * Maps the JSON keys of a music object onto the fields of a Music instance, one key at a time,
 * using per-type adapters from the inherited holder. createInstance supplies the empty Music that
 * readField later casts and fills, so readField must only receive objects made by createInstance.
 * Each matched key reads exactly its own value from the reader and returns true. An unmatched key
 * returns false with its value still unread. Nested objects and lists go to adapters looked up by
 * class or by a list type token, so this class only decides which field each key lands in.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.stream.JsonReader;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.billboard.model.MusicBillboardWeeklyInfo;
import com.ss.android.ugc.aweme.discover.model.CategoryCoverStruct;
import com.ss.android.ugc.aweme.music.model.MatchedPGCSoundInfo;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.sticker.model.ChallengeGuide;
import lombok.SneakyThrows;

import java.util.List;

public final class MusicTypeAdapter extends FieldSettingTypeAdapter {
  /**
   * Passes the holder to the base class; readField reaches it later through the inherited holder
   * field to look up adapters.
   */
  public MusicTypeAdapter(GsonHolder2 gsonHolder2) {
    super(gsonHolder2);
  }

  @Override
  protected final Object createInstance() {
    return new Music();
  }

  @Override
  @SneakyThrows
  protected final boolean readField(String fieldName, Object instance, JsonReader reader) {
    // JSON keys do not always match field names: "title" fills musicName, "id_str" fills mid and
    // "status" fills musicStatus. The case labels, not the field names, define the accepted JSON,
    // so renaming a label breaks parsing of that key.
    switch (fieldName) {
      case "title":
        ((Music) instance).musicName = holder.getAdapter(String.class).read(reader);
        return true;
      case "author":
        ((Music) instance).authorName = holder.getAdapter(String.class).read(reader);
        return true;
      case "start_time":
        // Numbers and booleans are read boxed and assigned only when non-null, so a null read
        // keeps the current value and is never unboxed into a primitive field. For a repeated
        // "start_time" of 5 followed by null, startTime stays 5.
        Integer startTime = holder.getAdapter(Integer.class).read(reader);
        if (startTime != null) {
          ((Music) instance).startTime = startTime;
        }
        return true;
      case "end_time":
        Integer endTime = holder.getAdapter(Integer.class).read(reader);
        if (endTime != null) {
          ((Music) instance).endTime = endTime;
        }
        return true;
      case "id_str":
        ((Music) instance).mid = holder.getAdapter(String.class).read(reader);
        return true;
      case "album":
        ((Music) instance).album = holder.getAdapter(String.class).read(reader);
        return true;
      case "play_url":
        ((Music) instance).playUrl = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "schema_url":
        ((Music) instance).schema = holder.getAdapter(String.class).read(reader);
        return true;
      case "duration":
        Integer duration = holder.getAdapter(Integer.class).read(reader);
        if (duration != null) {
          ((Music) instance).duration = duration;
        }
        return true;
      case "extra":
        ((Music) instance).extra = holder.getAdapter(String.class).read(reader);
        return true;
      case "cover_large":
        ((Music) instance).coverLarge = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "cover_medium":
        ((Music) instance).coverMedium = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "cover_thumb":
        ((Music) instance).coverThumb = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "owner_handle":
        ((Music) instance).ownerHandle = holder.getAdapter(String.class).read(reader);
        return true;
      case "owner_nickname":
        ((Music) instance).ownerNickName = holder.getAdapter(String.class).read(reader);
        return true;
      case "user_count":
        Integer userCount = holder.getAdapter(Integer.class).read(reader);
        if (userCount != null) {
          ((Music) instance).userCount = userCount;
        }
        return true;
      case "avatar_thumb":
        ((Music) instance).avatarThumb = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "status":
        Integer status = holder.getAdapter(Integer.class).read(reader);
        if (status != null) {
          ((Music) instance).musicStatus = status;
        }
        return true;
      // The numeric id is read as a Long, while the string form under "id_str" goes to the
      // separate mid field; both can be present and neither overrides the other.
      case "id":
        Long id = holder.getAdapter(Long.class).read(reader);
        if (id != null) {
          ((Music) instance).id = id;
        }
        return true;
      case "owner_id":
        ((Music) instance).ownerId = holder.getAdapter(String.class).read(reader);
        return true;
      // "is_original" fills isOriginMusic, while "is_original_sound" further down fills the
      // separate isOriginalSound field.
      case "is_original":
        Boolean isOriginal = holder.getAdapter(Boolean.class).read(reader);
        if (isOriginal != null) {
          ((Music) instance).isOriginMusic = isOriginal;
        }
        return true;
      case "is_pgc":
        Boolean isPgc = holder.getAdapter(Boolean.class).read(reader);
        if (isPgc != null) {
          ((Music) instance).isPgc = isPgc;
        }
        return true;
      case "prevent_download":
        Boolean preventDownload = holder.getAdapter(Boolean.class).read(reader);
        if (preventDownload != null) {
          ((Music) instance).preventDownload = preventDownload;
        }
        return true;
      // The key says "commerce" while the field is isCommercialMusic; likewise "source_platform"
      // below fills source and "is_author_artist" fills isArtistMusic.
      case "is_commerce_music":
        Boolean isCommerceMusic = holder.getAdapter(Boolean.class).read(reader);
        if (isCommerceMusic != null) {
          ((Music) instance).isCommercialMusic = isCommerceMusic;
        }
        return true;
      case "shoot_duration":
        Integer shootDuration = holder.getAdapter(Integer.class).read(reader);
        if (shootDuration != null) {
          ((Music) instance).shootDuration = shootDuration;
        }
        return true;
      case "challenge_name":
        ((Music) instance).challengeName = holder.getAdapter(String.class).read(reader);
        return true;
      // List fields use a list token built on each call. The holder returns the adapter for that
      // token's List type, and the result is assigned through a raw List cast.
      case "related_musics":
        ((Music) instance).relatedMusics = (List) holder.getAdapter(new MusicListType()).read(reader);
        return true;
      case "category_cover_info":
        ((Music) instance).categoryCover = holder.getAdapter(CategoryCoverStruct.class).read(reader);
        return true;
      case "external_song_subtitle":
        ((Music) instance).exclusiveSubTitle = holder.getAdapter(String.class).read(reader);
        return true;
      case "source_platform":
        Integer sourcePlatform = holder.getAdapter(Integer.class).read(reader);
        if (sourcePlatform != null) {
          ((Music) instance).source = sourcePlatform;
        }
        return true;
      case "is_author_artist":
        Boolean isAuthorArtist = holder.getAdapter(Boolean.class).read(reader);
        if (isAuthorArtist != null) {
          ((Music) instance).isArtistMusic = isAuthorArtist;
        }
        return true;
      case "tag_list":
        ((Music) instance).musicTags = (List) holder.getAdapter(new MusicTagListType()).read(reader);
        return true;
      case "lyric_url":
        ((Music) instance).lrcUrl = holder.getAdapter(String.class).read(reader);
        return true;
      case "effects_data":
        ((Music) instance).effectsData = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "share_info":
        ((Music) instance).shareInfo = holder.getAdapter(ShareInfo.class).read(reader);
        return true;
      case "collect_stat":
        Integer collectStatus = holder.getAdapter(Integer.class).read(reader);
        if (collectStatus != null) {
          ((Music) instance).collectStatus = collectStatus;
        }
        return true;
      case "offline_desc":
        ((Music) instance).offlineDesc = holder.getAdapter(String.class).read(reader);
        return true;
      case "lyric_short":
        ((Music) instance).lyricShort = holder.getAdapter(String.class).read(reader);
        return true;
      // Both "lyric_short_position" and "position" decode with PositionListTypeToken, a TypeToken
      // of List<Position>, into two separate fields.
      case "lyric_short_position":
        ((Music) instance).lyricShortPosition = (List) holder.getAdapter(new PositionListTypeToken()).read(reader);
        return true;
      case "is_original_sound":
        Boolean isOriginalSound = holder.getAdapter(Boolean.class).read(reader);
        if (isOriginalSound != null) {
          ((Music) instance).isOriginalSound = isOriginalSound;
        }
        return true;
      case "mute_share":
        Boolean muteShare = holder.getAdapter(Boolean.class).read(reader);
        if (muteShare != null) {
          ((Music) instance).muteShare = muteShare;
        }
        return true;
      case "author_deleted":
        Boolean isAuthorDeleted = holder.getAdapter(Boolean.class).read(reader);
        if (isAuthorDeleted != null) {
          ((Music) instance).isAuthorDeleted = isAuthorDeleted;
        }
        return true;
      case "vcd_not_auth":
        Boolean isVcdNotAuth = holder.getAdapter(Boolean.class).read(reader);
        if (isVcdNotAuth != null) {
          ((Music) instance).isVcdNotAuth = isVcdNotAuth;
        }
        return true;
      case "owner_ban_show_info":
        ((Music) instance).mOwnerBanShowInfo = holder.getAdapter(String.class).read(reader);
        return true;
      case "audio_track":
        ((Music) instance).audioTrack = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "path":
        ((Music) instance).path = holder.getAdapter(String.class).read(reader);
        return true;
      case "strong_beat_url":
        ((Music) instance).strongBeatUrl = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "matched_pgc_sound":
        ((Music) instance).matchedPGCSoundInfo = holder.getAdapter(MatchedPGCSoundInfo.class).read(reader);
        return true;
      case "is_matched_metadata":
        Boolean isMatchedMetadata = holder.getAdapter(Boolean.class).read(reader);
        if (isMatchedMetadata != null) {
          ((Music) instance).isMatchMetadata = isMatchedMetadata;
        }
        return true;
      case "cover_hd":
        ((Music) instance).converHd = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "position":
        ((Music) instance).positions = (List) holder.getAdapter(new PositionListTypeToken()).read(reader);
        return true;
      // Unlike the other numeric keys, preview_start_time is read as a Float rather than an
      // Integer, so a fractional start time is kept.
      case "preview_start_time":
        Float previewStartTime = holder.getAdapter(Float.class).read(reader);
        if (previewStartTime != null) {
          ((Music) instance).previewStartTime = previewStartTime;
        }
        return true;
      // cluster_id is read as a Long like id, so values beyond the Integer range fit.
      case "cluster_id":
        Long clusterId = holder.getAdapter(Long.class).read(reader);
        if (clusterId != null) {
          ((Music) instance).clusterId = clusterId;
        }
        return true;
      case "dmv_auto_show":
        Boolean dmvAutoShow = holder.getAdapter(Boolean.class).read(reader);
        if (dmvAutoShow != null) {
          ((Music) instance).dmvAutoShow = dmvAutoShow;
        }
        return true;
      case "external_song_info":
        ((Music) instance).mExternalMusicInfos = (List) holder.getAdapter(new ExternalMusicInfoListType()).read(reader);
        return true;
      case "sec_uid":
        ((Music) instance).secUid = holder.getAdapter(String.class).read(reader);
        return true;
      // This key is camelCase while the keys around it are snake_case; input that sends
      // "request_id" would fall through to return false.
      case "requestId":
        ((Music) instance).requestId = holder.getAdapter(String.class).read(reader);
        return true;
      case "audition_duration":
        Integer auditionDuration = holder.getAdapter(Integer.class).read(reader);
        if (auditionDuration != null) {
          ((Music) instance).auditionDuration = auditionDuration;
        }
        return true;
      case "music_billboard_weekly_info":
        ((Music) instance).weeklyBillInfo = holder.getAdapter(MusicBillboardWeeklyInfo.class).read(reader);
        return true;
      case "music_billboard_type":
        Integer billboardType = holder.getAdapter(Integer.class).read(reader);
        if (billboardType != null) {
          ((Music) instance).billboardType = billboardType;
        }
        return true;
      case "billboard_rank":
        Integer billboardRank = holder.getAdapter(Integer.class).read(reader);
        if (billboardRank != null) {
          ((Music) instance).billboardRank = billboardRank;
        }
        return true;
      // Challenge is written fully qualified. Both "challenge" and "bodydance_challenge" decode
      // with the same Challenge adapter, into different fields.
      case "challenge":
        ((Music) instance).challenge = holder.getAdapter(com.ss.android.ugc.aweme.discover.model.Challenge.class).read(reader);
        return true;
      case "challenge_guide":
        ((Music) instance).challengeGuide = holder.getAdapter(ChallengeGuide.class).read(reader);
        return true;
      case "bodydance_challenge":
        ((Music) instance).bodyDanceChallenge = holder.getAdapter(com.ss.android.ugc.aweme.discover.model.Challenge.class).read(reader);
        return true;
      case "bodydance_url":
        ((Music) instance).bodyDanceUrl = holder.getAdapter(UrlModel.class).read(reader);
        return true;
      case "binded_challenge_id":
        ((Music) instance).bindChallengeId = holder.getAdapter(String.class).read(reader);
        return true;
      case "lyric_type":
        Integer lrcType = holder.getAdapter(Integer.class).read(reader);
        if (lrcType != null) {
          ((Music) instance).lrcType = lrcType;
        }
        return true;
      // is_audio_url_with_cookie fills needSetCookie, another key whose name differs from its
      // field.
      case "is_audio_url_with_cookie":
        Boolean needSetCookie = holder.getAdapter(Boolean.class).read(reader);
        if (needSetCookie != null) {
          ((Music) instance).needSetCookie = needSetCookie;
        }
        return true;
      case "redirect":
        Boolean redirect = holder.getAdapter(Boolean.class).read(reader);
        if (redirect != null) {
          ((Music) instance).redirect = redirect;
        }
        return true;
      case "artists":
        ((Music) instance).mMusicOwnerInfos = (List) holder.getAdapter(new MusicOwnerInfoListType()).read(reader);
        return true;
      case "matched_sound_id":
        ((Music) instance).matchedSoundId = holder.getAdapter(String.class).read(reader);
        return true;
    }
    // Reached only for keys with no case. The value stays unread in the reader, and the false
    // result tells the caller that this adapter did not handle it.
    return false;
  }
}

/*
 * Converts generated proto message objects into the app's model objects, with one static method
 * per source and target type pair, each taking the source and a fallback. Each single-object
 * mapper returns the fallback when the source is null. Otherwise it builds a fresh target and
 * copies field by field, keeping the target's own initial value wherever a source field is null.
 * Nested messages are handled by calling the matching mapper with the new target's current field
 * as fallback, so the feed response mapper pulls in the Aweme, user, music, video and URL mappers
 * down the tree. NullSafeValues does the null-aware unboxing, and the class holds no state, so
 * calls can come in any order.
 */
package beancopy;

/**
 * Copies proto structs into model objects. A null source returns the given
 * fallback; a null field keeps the freshly created target's default value.
 */
public class ConvertHelp {
    /** Never instantiated: this class is purely a namespace. */
    private ConvertHelp() {
    }

    /**
     * {@link java.util.List} of {@code java.lang.Long} -&gt; {@code long[]}.
     * Null elements become 0L.
     */
    public static long[] List$java$lang$Long$$ArrayJ(java.util.List<Long> src, long[] dflt) {
        // A null list hands back the caller's fallback array itself, so from the User mapper a
        // missing type_label keeps the new User's own typeLabels value.
        if (src == null) return dflt;
        // An empty list is not treated like null: it yields a fresh zero-length array that
        // replaces the fallback.
        if (src.isEmpty()) return new long[0];
        long[] dst = new long[src.size()];
        // Each element is unboxed through longOrZero, so [5, null, 7] becomes {5, 0, 7}; length
        // and order always match the source list.
        for (int i = 0; i < src.size(); i++) dst[i] = NullSafeValues.longOrZero(src.get(i));
        return dst;
    }

    /** List of proto {@code tiktok.kids.proto.AwemeStructV2} -&gt; list of {@code com.ss.android.ugc.aweme.feed.model.Aweme}. */
    public static java.util.List<com.ss.android.ugc.aweme.feed.model.Aweme> List$tiktok$kids$proto$AwemeStructV2$$List$com$ss$android$ugc$aweme$feed$model$Aweme(java.util.List<tiktok.kids.proto.AwemeStructV2> src, java.util.List<com.ss.android.ugc.aweme.feed.model.Aweme> dflt) {
        // A null source returns the fallback, but an empty source returns a new empty ArrayList,
        // so the target field ends up non-null yet empty rather than keeping its default.
        if (src == null) return dflt;
        if (src.isEmpty()) return new java.util.ArrayList<>();
        java.util.List<com.ss.android.ugc.aweme.feed.model.Aweme> dst = new java.util.ArrayList<>();
        // Each element goes through the single-item mapper with null as fallback, so a null
        // element in the source becomes a null entry at the same position; size and order are
        // kept.
        for (tiktok.kids.proto.AwemeStructV2 item : src) dst.add(tiktok$kids$proto$AwemeStructV2$$com$ss$android$ugc$aweme$feed$model$Aweme(item, null));
        return dst;
    }

    /** List of proto {@code tiktok.kids.proto.BitRateStructV2} -&gt; list of {@code com.ss.android.ugc.aweme.feed.model.BitRate}. */
    public static java.util.List<com.ss.android.ugc.aweme.feed.model.BitRate> List$tiktok$kids$proto$BitRateStructV2$$List$com$ss$android$ugc$aweme$feed$model$BitRate(java.util.List<tiktok.kids.proto.BitRateStructV2> src, java.util.List<com.ss.android.ugc.aweme.feed.model.BitRate> dflt) {
        if (src == null) return dflt;
        if (src.isEmpty()) return new java.util.ArrayList<>();
        java.util.List<com.ss.android.ugc.aweme.feed.model.BitRate> dst = new java.util.ArrayList<>();
        // Each BitRate conversion in turn converts that element's play_addr into a base UrlModel.
        for (tiktok.kids.proto.BitRateStructV2 item : src) dst.add(tiktok$kids$proto$BitRateStructV2$$com$ss$android$ugc$aweme$feed$model$BitRate(item, null));
        return dst;
    }

    /** List of proto {@code tiktok.kids.proto.ImageInfoStructV2} -&gt; list of {@code com.ss.android.ugc.aweme.feed.model.ImageInfo}. */
    public static java.util.List<com.ss.android.ugc.aweme.feed.model.ImageInfo> List$tiktok$kids$proto$ImageInfoStructV2$$List$com$ss$android$ugc$aweme$feed$model$ImageInfo(java.util.List<tiktok.kids.proto.ImageInfoStructV2> src, java.util.List<com.ss.android.ugc.aweme.feed.model.ImageInfo> dflt) {
        if (src == null) return dflt;
        if (src.isEmpty()) return new java.util.ArrayList<>();
        java.util.List<com.ss.android.ugc.aweme.feed.model.ImageInfo> dst = new java.util.ArrayList<>();
        // Each ImageInfo conversion in turn runs label_large and label_thumb through the UrlModel
        // mapper.
        for (tiktok.kids.proto.ImageInfoStructV2 item : src) dst.add(tiktok$kids$proto$ImageInfoStructV2$$com$ss$android$ugc$aweme$feed$model$ImageInfo(item, null));
        return dst;
    }

    /** List of proto {@code tiktok.kids.proto.LongVideoStructV2} -&gt; list of {@code com.ss.android.ugc.aweme.feed.model.LongVideo}. */
    public static java.util.List<com.ss.android.ugc.aweme.feed.model.LongVideo> List$tiktok$kids$proto$LongVideoStructV2$$List$com$ss$android$ugc$aweme$feed$model$LongVideo(java.util.List<tiktok.kids.proto.LongVideoStructV2> src, java.util.List<com.ss.android.ugc.aweme.feed.model.LongVideo> dflt) {
        if (src == null) return dflt;
        if (src.isEmpty()) return new java.util.ArrayList<>();
        java.util.List<com.ss.android.ugc.aweme.feed.model.LongVideo> dst = new java.util.ArrayList<>();
        // Each LongVideo conversion recurses into the Video mapper, so every element carries its
        // own fully converted Video tree.
        for (tiktok.kids.proto.LongVideoStructV2 item : src) dst.add(tiktok$kids$proto$LongVideoStructV2$$com$ss$android$ugc$aweme$feed$model$LongVideo(item, null));
        return dst;
    }

    /** List of proto {@code tiktok.kids.proto.UrlStructV2} -&gt; list of {@code com.ss.android.ugc.aweme.base.model.UrlModel}. */
    public static java.util.List<com.ss.android.ugc.aweme.base.model.UrlModel> List$tiktok$kids$proto$UrlStructV2$$List$com$ss$android$ugc$aweme$base$model$UrlModel(java.util.List<tiktok.kids.proto.UrlStructV2> src, java.util.List<com.ss.android.ugc.aweme.base.model.UrlModel> dflt) {
        if (src == null) return dflt;
        if (src.isEmpty()) return new java.util.ArrayList<>();
        java.util.List<com.ss.android.ugc.aweme.base.model.UrlModel> dst = new java.util.ArrayList<>();
        // Elements become base UrlModel objects, not VideoUrlModel, so file_cs from the source is
        // not carried into them.
        for (tiktok.kids.proto.UrlStructV2 item : src) dst.add(tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(item, null));
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.AwemeStatisticsStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.AwemeStatistics}.
     */
    public static com.ss.android.ugc.aweme.feed.model.AwemeStatistics tiktok$kids$proto$AwemeStatisticsStructV2$$com$ss$android$ugc$aweme$feed$model$AwemeStatistics(tiktok.kids.proto.AwemeStatisticsStructV2 src, com.ss.android.ugc.aweme.feed.model.AwemeStatistics dflt) {
        if (src == null) return dflt;
        // The fresh target's field values serve as fallbacks below, so whatever the
        // AwemeStatistics constructor sets is what survives a null count.
        com.ss.android.ugc.aweme.feed.model.AwemeStatistics dst = new com.ss.android.ugc.aweme.feed.model.AwemeStatistics();
        // Each count is unboxed through longOrDefault. For example, digg_count 12 with play_count
        // null gives diggCount 12, while playCount stays at its initial value.
        dst.diggCount = NullSafeValues.longOrDefault(src.digg_count, dst.diggCount);
        dst.playCount = NullSafeValues.longOrDefault(src.play_count, dst.playCount);
        dst.loseCount = NullSafeValues.longOrDefault(src.lose_count, dst.loseCount);
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.AwemeStatusStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.AwemeStatus}.
     */
    public static com.ss.android.ugc.aweme.feed.model.AwemeStatus tiktok$kids$proto$AwemeStatusStructV2$$com$ss$android$ugc$aweme$feed$model$AwemeStatus(tiktok.kids.proto.AwemeStatusStructV2 src, com.ss.android.ugc.aweme.feed.model.AwemeStatus dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.AwemeStatus dst = new com.ss.android.ugc.aweme.feed.model.AwemeStatus();
        // is_delete and is_prohibited are Boolean; boolOrDefault keeps the fresh AwemeStatus value
        // when either is null instead of unboxing null.
        dst.isDelete = NullSafeValues.boolOrDefault(src.is_delete, dst.isDelete);
        dst.isProhibited = NullSafeValues.boolOrDefault(src.is_prohibited, dst.isProhibited);
        return dst;
    }

    /** proto {@code tiktok.kids.proto.AwemeStructV2} -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.Aweme}. */
    public static com.ss.android.ugc.aweme.feed.model.Aweme tiktok$kids$proto$AwemeStructV2$$com$ss$android$ugc$aweme$feed$model$Aweme(tiktok.kids.proto.AwemeStructV2 src, com.ss.android.ugc.aweme.feed.model.Aweme dflt) {
        if (src == null) return dflt;
        // A new Aweme is always built for a non-null source; dflt is only ever returned whole for
        // a null source and is never filled in.
        com.ss.android.ugc.aweme.feed.model.Aweme dst = new com.ss.android.ugc.aweme.feed.model.Aweme();
        // String and other reference fields such as aweme_id are assigned directly, so the target
        // holds the very object the proto holds.
        dst.aid = src.aweme_id == null ? dst.aid : src.aweme_id;
        dst.createTime = NullSafeValues.longOrDefault(src.create_time, dst.createTime);
        // Nested messages are passed with dst's current field as fallback, so a null author, music
        // or video leaves that field as the Aweme constructor set it.
        dst.author = tiktok$kids$proto$UserStructV2$$com$ss$android$ugc$aweme$profile$model$User(src.author, dst.author);
        dst.music = tiktok$kids$proto$MusicStructV2$$com$ss$android$ugc$aweme$music$model$Music(src.music, dst.music);
        dst.video = tiktok$kids$proto$VideoStructV2$$com$ss$android$ugc$aweme$feed$model$Video(src.video, dst.video);
        // user_digged is a Boolean, but userDigg receives 1 or 0: true maps to 1, false to 0, and
        // null keeps the existing value. The null check runs first, so a null Boolean is never
        // unboxed.
        dst.userDigg = src.user_digged == null ? dst.userDigg : (src.user_digged ? 1 : 0);
        dst.statistics = tiktok$kids$proto$AwemeStatisticsStructV2$$com$ss$android$ugc$aweme$feed$model$AwemeStatistics(src.statistics, dst.statistics);
        dst.status = tiktok$kids$proto$AwemeStatusStructV2$$com$ss$android$ugc$aweme$feed$model$AwemeStatus(src.status, dst.status);
        dst.extra = src.extra == null ? dst.extra : src.extra;
        dst.isVr = NullSafeValues.boolOrDefault(src.is_vr, dst.isVr);
        dst.awemeType = NullSafeValues.intOrDefault(src.aweme_type, dst.awemeType);
        // image_infos and long_video go through the list mappers: null keeps the default list, an
        // empty list becomes a new empty list, and null elements stay null.
        dst.imageInfos = List$tiktok$kids$proto$ImageInfoStructV2$$List$com$ss$android$ugc$aweme$feed$model$ImageInfo(src.image_infos, dst.imageInfos);
        dst.groupId = src.group_id == null ? dst.groupId : src.group_id;
        dst.longVideos = List$tiktok$kids$proto$LongVideoStructV2$$List$com$ss$android$ugc$aweme$feed$model$LongVideo(src.long_video, dst.longVideos);
        dst.descLanguage = src.desc_language == null ? dst.descLanguage : src.desc_language;
        // take_down_reason and distribute_type unbox through intOrDefault, so a missing code keeps
        // the Aweme's initial value rather than failing on null.
        dst.takeDownReason = NullSafeValues.intOrDefault(src.take_down_reason, dst.takeDownReason);
        dst.takeDownDesc = src.take_down_desc == null ? dst.takeDownDesc : src.take_down_desc;
        dst.distributeType = NullSafeValues.intOrDefault(src.distribute_type, dst.distributeType);
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.BitRateStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.BitRate}.
     */
    public static com.ss.android.ugc.aweme.feed.model.BitRate tiktok$kids$proto$BitRateStructV2$$com$ss$android$ugc$aweme$feed$model$BitRate(tiktok.kids.proto.BitRateStructV2 src, com.ss.android.ugc.aweme.feed.model.BitRate dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.BitRate dst = new com.ss.android.ugc.aweme.feed.model.BitRate();
        dst.gearName = src.gear_name == null ? dst.gearName : src.gear_name;
        dst.qualityType = NullSafeValues.intOrDefault(src.quality_type, dst.qualityType);
        dst.bitRate = NullSafeValues.intOrDefault(src.bit_rate, dst.bitRate);
        // play_addr here uses the base UrlModel mapper, unlike the Video play addresses, which use
        // the VideoUrlModel mapper.
        dst.playAddr = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.play_addr, dst.playAddr);
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.ImageInfoStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.ImageInfo}.
     */
    public static com.ss.android.ugc.aweme.feed.model.ImageInfo tiktok$kids$proto$ImageInfoStructV2$$com$ss$android$ugc$aweme$feed$model$ImageInfo(tiktok.kids.proto.ImageInfoStructV2 src, com.ss.android.ugc.aweme.feed.model.ImageInfo dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.ImageInfo dst = new com.ss.android.ugc.aweme.feed.model.ImageInfo();
        // height and width unbox through intOrDefault, so a missing dimension keeps the
        // ImageInfo's initial value.
        dst.height = NullSafeValues.intOrDefault(src.height, dst.height);
        dst.width = NullSafeValues.intOrDefault(src.width, dst.width);
        // label_large and label_thumb are converted separately, so either one can be null while
        // the other is filled.
        dst.labelLarge = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.label_large, dst.labelLarge);
        dst.labelThumb = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.label_thumb, dst.labelThumb);
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.LogPbStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.LogPbBean}.
     */
    public static com.ss.android.ugc.aweme.feed.model.LogPbBean tiktok$kids$proto$LogPbStructV2$$com$ss$android$ugc$aweme$feed$model$LogPbBean(tiktok.kids.proto.LogPbStructV2 src, com.ss.android.ugc.aweme.feed.model.LogPbBean dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.LogPbBean dst = new com.ss.android.ugc.aweme.feed.model.LogPbBean();
        // Only impr_id is carried over; every other LogPbBean field stays at its initial value.
        dst.imprId = src.impr_id == null ? dst.imprId : src.impr_id;
        return dst;
    }

    /** proto {@code tiktok.kids.proto.LongVideoStructV2} -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.LongVideo}. */
    public static com.ss.android.ugc.aweme.feed.model.LongVideo tiktok$kids$proto$LongVideoStructV2$$com$ss$android$ugc$aweme$feed$model$LongVideo(tiktok.kids.proto.LongVideoStructV2 src, com.ss.android.ugc.aweme.feed.model.LongVideo dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.LongVideo dst = new com.ss.android.ugc.aweme.feed.model.LongVideo();
        // The nested Video mapper builds the whole video tree for this entry, including play
        // addresses, covers and bit rates.
        dst.video = tiktok$kids$proto$VideoStructV2$$com$ss$android$ugc$aweme$feed$model$Video(src.video, dst.video);
        dst.longVideoType = NullSafeValues.intOrDefault(src.long_video_type, dst.longVideoType);
        // trailer_start_time is unboxed as a long and long_video_type as an int, each falling back
        // to the fresh object's value on null.
        dst.trailerStartTime = NullSafeValues.longOrDefault(src.trailer_start_time, dst.trailerStartTime);
        return dst;
    }

    /** proto {@code tiktok.kids.proto.MusicStructV2} -&gt; POJO {@code com.ss.android.ugc.aweme.music.model.Music}. */
    public static com.ss.android.ugc.aweme.music.model.Music tiktok$kids$proto$MusicStructV2$$com$ss$android$ugc$aweme$music$model$Music(tiktok.kids.proto.MusicStructV2 src, com.ss.android.ugc.aweme.music.model.Music dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.music.model.Music dst = new com.ss.android.ugc.aweme.music.model.Music();
        // id and id_str are separate source fields: the numeric id fills id through longOrDefault,
        // while the string id_str goes to mid unchanged.
        dst.id = NullSafeValues.longOrDefault(src.id, dst.id);
        dst.mid = src.id_str == null ? dst.mid : src.id_str;
        dst.musicName = src.title == null ? dst.musicName : src.title;
        // Here author is a plain string copied into authorName, unlike the Aweme mapper, where
        // author is a nested user message.
        dst.authorName = src.author == null ? dst.authorName : src.author;
        dst.album = src.album == null ? dst.album : src.album;
        // strong_beat_url, cover_thumb, play_url and audio_track each go through the base UrlModel
        // mapper with the Music's current value as fallback.
        dst.strongBeatUrl = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.strong_beat_url, dst.strongBeatUrl);
        dst.isArtistMusic = NullSafeValues.boolOrDefault(src.is_author_artist, dst.isArtistMusic);
        dst.coverThumb = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.cover_thumb, dst.coverThumb);
        dst.playUrl = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.play_url, dst.playUrl);
        dst.startTime = NullSafeValues.intOrDefault(src.start_time, dst.startTime);
        dst.endTime = NullSafeValues.intOrDefault(src.end_time, dst.endTime);
        dst.duration = NullSafeValues.intOrDefault(src.duration, dst.duration);
        dst.ownerHandle = src.owner_handle == null ? dst.ownerHandle : src.owner_handle;
        // The source field status fills musicStatus; it is an int, unboxed with the fresh Music's
        // value as fallback.
        dst.musicStatus = NullSafeValues.intOrDefault(src.status, dst.musicStatus);
        dst.offlineDesc = src.offline_desc == null ? dst.offlineDesc : src.offline_desc;
        dst.ownerId = src.owner_id == null ? dst.ownerId : src.owner_id;
        dst.ownerNickName = src.owner_nickname == null ? dst.ownerNickName : src.owner_nickname;
        dst.audioTrack = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.audio_track, dst.audioTrack);
        dst.isOriginMusic = NullSafeValues.boolOrDefault(src.is_original, dst.isOriginMusic);
        dst.isAuthorDeleted = NullSafeValues.boolOrDefault(src.author_deleted, dst.isAuthorDeleted);
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.PlayTokenAuthStructV2} -&gt; POJO
     * {@code com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth}.
     */
    public static com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth tiktok$kids$proto$PlayTokenAuthStructV2$$com$ss$android$ugc$aweme$feed$model$video$PlayTokenAuth(tiktok.kids.proto.PlayTokenAuthStructV2 src, com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth dst = new com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth();
        // All four fields are assigned by reference, so the PlayTokenAuth and the proto share the
        // same vid, token, auth and hosts objects.
        dst.vid = src.vid == null ? dst.vid : src.vid;
        dst.token = src.token == null ? dst.token : src.token;
        dst.auth = src.auth == null ? dst.auth : src.auth;
        dst.hosts = src.hosts == null ? dst.hosts : src.hosts;
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.UrlStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.base.model.UrlModel}.
     */
    public static com.ss.android.ugc.aweme.base.model.UrlModel tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(tiktok.kids.proto.UrlStructV2 src, com.ss.android.ugc.aweme.base.model.UrlModel dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.base.model.UrlModel dst = new com.ss.android.ugc.aweme.base.model.UrlModel();
        // uri, url_key and file_hash are copied by reference. url_list is assigned directly too,
        // so the UrlModel and the proto share one list, and a change to either shows in both.
        dst.uri = src.uri == null ? dst.uri : src.uri;
        dst.urlList = src.url_list == null ? dst.urlList : src.url_list;
        dst.width = NullSafeValues.intOrDefault(src.width, dst.width);
        dst.height = NullSafeValues.intOrDefault(src.height, dst.height);
        dst.urlKey = src.url_key == null ? dst.urlKey : src.url_key;
        // data_size lands in size through longOrDefault; width and height unbox the same way as
        // ints.
        dst.size = NullSafeValues.longOrDefault(src.data_size, dst.size);
        dst.fileHash = src.file_hash == null ? dst.fileHash : src.file_hash;
        return dst;
    }

    /**
     * proto {@code tiktok.kids.proto.UrlStructV2}
     * -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.VideoUrlModel}.
     */
    public static com.ss.android.ugc.aweme.feed.model.VideoUrlModel tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$feed$model$VideoUrlModel(tiktok.kids.proto.UrlStructV2 src, com.ss.android.ugc.aweme.feed.model.VideoUrlModel dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.VideoUrlModel dst = new com.ss.android.ugc.aweme.feed.model.VideoUrlModel();
        // Copies the same seven fields as the UrlModel mapper, plus file_cs into fileCheckSum; the
        // two mappers must be changed together when UrlStructV2 fields are added.
        dst.uri = src.uri == null ? dst.uri : src.uri;
        dst.urlList = src.url_list == null ? dst.urlList : src.url_list;
        dst.width = NullSafeValues.intOrDefault(src.width, dst.width);
        dst.height = NullSafeValues.intOrDefault(src.height, dst.height);
        dst.urlKey = src.url_key == null ? dst.urlKey : src.url_key;
        dst.size = NullSafeValues.longOrDefault(src.data_size, dst.size);
        dst.fileHash = src.file_hash == null ? dst.fileHash : src.file_hash;
        // file_cs is the only field this mapper adds over the base UrlModel mapper.
        dst.fileCheckSum = src.file_cs == null ? dst.fileCheckSum : src.file_cs;
        return dst;
    }

    /** proto {@code tiktok.kids.proto.UserStructV2} -&gt; POJO {@code com.ss.android.ugc.aweme.profile.model.User}. */
    public static com.ss.android.ugc.aweme.profile.model.User tiktok$kids$proto$UserStructV2$$com$ss$android$ugc$aweme$profile$model$User(tiktok.kids.proto.UserStructV2 src, com.ss.android.ugc.aweme.profile.model.User dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.profile.model.User dst = new com.ss.android.ugc.aweme.profile.model.User();
        // String identifiers such as uid, short_id, sec_uid and unique_id are copied by reference,
        // each keeping the User's initial value when null.
        dst.uid = src.uid == null ? dst.uid : src.uid;
        dst.shortId = src.short_id == null ? dst.shortId : src.short_id;
        dst.nickname = src.nickname == null ? dst.nickname : src.nickname;
        // The three avatar sizes are converted independently through the base UrlModel mapper, so
        // any mix of them may be present.
        dst.avatarLarger = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.avatar_larger, dst.avatarLarger);
        dst.avatarThumb = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.avatar_thumb, dst.avatarThumb);
        dst.avatarMedium = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.avatar_medium, dst.avatarMedium);
        dst.customVerify = src.custom_verify == null ? dst.customVerify : src.custom_verify;
        dst.uniqueId = src.unique_id == null ? dst.uniqueId : src.unique_id;
        dst.isMinor = NullSafeValues.boolOrDefault(src.is_minor, dst.isMinor);
        dst.secUid = src.sec_uid == null ? dst.secUid : src.sec_uid;
        dst.region = src.region == null ? dst.region : src.region;
        dst.accountRegion = src.account_region == null ? dst.accountRegion : src.account_region;
        // secret is unboxed as an int and is_minor as a boolean, each falling back to the fresh
        // User's own value.
        dst.secret = NullSafeValues.intOrDefault(src.secret, dst.secret);
        // type_label goes through the long-array mapper: null keeps typeLabels, an empty list
        // gives a zero-length array, and null elements become 0.
        dst.typeLabels = List$java$lang$Long$$ArrayJ(src.type_label, dst.typeLabels);
        dst.unique_id_modify_time = NullSafeValues.longOrDefault(src.unique_id_modify_time, dst.unique_id_modify_time);
        dst.userCancelled = NullSafeValues.boolOrDefault(src.user_canceled, dst.userCancelled);
        dst.registerTime = NullSafeValues.longOrDefault(src.register_time, dst.registerTime);
        // create_time is copied with a plain null check instead of an unboxing helper, unlike
        // Aweme.createTime, which goes through longOrDefault.
        dst.createTime = src.create_time == null ? dst.createTime : src.create_time;
        dst.country = src.country == null ? dst.country : src.country;
        // cover_url becomes a list of base UrlModel objects; an empty source gives a new empty
        // list rather than the default.
        dst.coverUrls = List$tiktok$kids$proto$UrlStructV2$$List$com$ss$android$ugc$aweme$base$model$UrlModel(src.cover_url, dst.coverUrls);
        dst.isoCountryCode = src.iso_country_code == null ? dst.isoCountryCode : src.iso_country_code;
        dst.language = src.language == null ? dst.language : src.language;
        dst.remarkName = src.remark_name == null ? dst.remarkName : src.remark_name;
        // user_mode and user_period unbox through intOrDefault, so a missing value keeps the
        // User's initial value.
        dst.userMode = NullSafeValues.intOrDefault(src.user_mode, dst.userMode);
        dst.userPeriod = NullSafeValues.intOrDefault(src.user_period, dst.userPeriod);
        dst.isStar = NullSafeValues.boolOrDefault(src.is_star, dst.isStar);
        return dst;
    }

    /** proto {@code tiktok.kids.proto.VideoStructV2} -&gt; POJO {@code com.ss.android.ugc.aweme.feed.model.Video}. */
    public static com.ss.android.ugc.aweme.feed.model.Video tiktok$kids$proto$VideoStructV2$$com$ss$android$ugc$aweme$feed$model$Video(tiktok.kids.proto.VideoStructV2 src, com.ss.android.ugc.aweme.feed.model.Video dflt) {
        if (src == null) return dflt;
        com.ss.android.ugc.aweme.feed.model.Video dst = new com.ss.android.ugc.aweme.feed.model.Video();
        // play_addr, play_addr_h264 and play_addr_bytevc1 go through the VideoUrlModel mapper and
        // so keep file_cs, while cover, dynamic_cover and origin_cover use the base UrlModel
        // mapper.
        dst.playAddr = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$feed$model$VideoUrlModel(src.play_addr, dst.playAddr);
        dst.cover = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.cover, dst.cover);
        dst.height = NullSafeValues.intOrDefault(src.height, dst.height);
        dst.width = NullSafeValues.intOrDefault(src.width, dst.width);
        dst.dynamicCover = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.dynamic_cover, dst.dynamicCover);
        dst.originCover = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$base$model$UrlModel(src.origin_cover, dst.originCover);
        // ratio is assigned by reference with a null check, not through an unboxing helper.
        dst.ratio = src.ratio == null ? dst.ratio : src.ratio;
        // bit_rate becomes a list of BitRate objects, each carrying its own converted play
        // address.
        dst.bitRate = List$tiktok$kids$proto$BitRateStructV2$$List$com$ss$android$ugc$aweme$feed$model$BitRate(src.bit_rate, dst.bitRate);
        // The source field duration fills videoLength as an int.
        dst.videoLength = NullSafeValues.intOrDefault(src.duration, dst.videoLength);
        dst.h264PlayAddr = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$feed$model$VideoUrlModel(src.play_addr_h264, dst.h264PlayAddr);
        dst.dVideoModel = src.video_model == null ? dst.dVideoModel : src.video_model;
        // The source flag need_set_token sets needSetCookie, so the two ends of this mapping carry
        // different names.
        dst.needSetCookie = NullSafeValues.boolOrDefault(src.need_set_token, dst.needSetCookie);
        // token_auth goes through the PlayTokenAuth mapper into drmTokenAuth; a null token_auth
        // keeps the Video's initial value.
        dst.drmTokenAuth = tiktok$kids$proto$PlayTokenAuthStructV2$$com$ss$android$ugc$aweme$feed$model$video$PlayTokenAuth(src.token_auth, dst.drmTokenAuth);
        dst.playAddrBytevc1 = tiktok$kids$proto$UrlStructV2$$com$ss$android$ugc$aweme$feed$model$VideoUrlModel(src.play_addr_bytevc1, dst.playAddrBytevc1);
        return dst;
    }

    /**
     * {@code tiktok.kids.proto.tiktok_v1_kids_feed_response}
     * -&gt; {@code com.ss.android.ugc.kidsmode.model.KFeedItemList},
     * using the member mappers above for nested structures.
     */
    public static com.ss.android.ugc.kidsmode.model.KFeedItemList tiktok$kids$proto$tiktok_v1_kids_feed_response$$com$ss$android$ugc$kidsmode$model$KFeedItemList(tiktok.kids.proto.tiktok_v1_kids_feed_response src, com.ss.android.ugc.kidsmode.model.KFeedItemList dflt) {
        if (src == null) return dflt;
        // This is the entry point for a whole response: aweme_list runs through the Aweme list
        // mapper and so through every nested mapper above, and log_pb runs through the LogPb
        // mapper.
        com.ss.android.ugc.kidsmode.model.KFeedItemList dst = new com.ss.android.ugc.kidsmode.model.KFeedItemList();
        // Scalars unbox with the fresh object's values as fallbacks. For example, status_code 0,
        // has_more true and max_cursor null give statusCode 0, hasMore true and maxCursor at its
        // initial value.
        dst.statusCode = NullSafeValues.intOrDefault(src.status_code, dst.statusCode);
        dst.minCursor = NullSafeValues.longOrDefault(src.min_cursor, dst.minCursor);
        dst.maxCursor = NullSafeValues.longOrDefault(src.max_cursor, dst.maxCursor);
        dst.hasMore = NullSafeValues.boolOrDefault(src.has_more, dst.hasMore);
        // A null aweme_list keeps items as constructed, an empty one gives a new empty list, and a
        // null element gives a null Aweme in items.
        dst.items = List$tiktok$kids$proto$AwemeStructV2$$List$com$ss$android$ugc$aweme$feed$model$Aweme(src.aweme_list, dst.items);
        // rid is copied by reference into requestId.
        dst.requestId = src.rid == null ? dst.requestId : src.rid;
        dst.refreshClear = NullSafeValues.boolOrDefault(src.refresh_clear, dst.refreshClear);
        dst.logPb = tiktok$kids$proto$LogPbStructV2$$com$ss$android$ugc$aweme$feed$model$LogPbBean(src.log_pb, dst.logPb);
        dst.blockCode = NullSafeValues.intOrDefault(src.block_code, dst.blockCode);
        dst.statusMsg = src.status_msg == null ? dst.statusMsg : src.status_msg;
        return dst;
    }

}

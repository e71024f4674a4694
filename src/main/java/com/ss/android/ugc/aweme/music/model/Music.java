/*
 * Holds one sound as Gson reads it from JSON: each public field is bound to the key in its
 * @SerializedName, so a Java field can be renamed freely but the key string must match the
 * server's exactly. Gson sets the fields directly and never calls the accessors, which only read
 * or replace a single field for other code. Keys absent from the JSON leave the Java default:
 * null, 0 or false. Because the class is Serializable, every non-null nested value must be
 * Serializable too, or writing the object throws NotSerializableException.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.billboard.model.MusicBillboardWeeklyInfo;
import com.ss.android.ugc.aweme.discover.model.CategoryCoverStruct;
import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.ss.android.ugc.aweme.discover.model.Position;
import com.ss.android.ugc.aweme.sticker.model.ChallengeGuide;
import java.io.Serializable;
import java.util.List;

/**
 * The sound of a post: title, author, covers, play address and owner.
 */
public class Music implements Serializable {
    @SerializedName("title")
    public String musicName;

    @SerializedName("author")
    public String authorName;

    /**
     * start_time and end_time are read with Gson's int reader: a JSON 1500.0 becomes 1500 and a
     * quoted "1500" is also accepted, but 1500.5 makes the whole parse fail with a
     * JsonSyntaxException.
     */
    @SerializedName("start_time")
    public int startTime;

    @SerializedName("end_time")
    public int endTime;

    /**
     * The sound carries two ids read apart: this string from "id_str" and the long from "id"
     * further down; nothing in this class keeps them equal, and each setter changes only its own
     * one.
     */
    @SerializedName("id_str")
    public String mid;

    @SerializedName("album")
    public String album;

    @SerializedName("play_url")
    public UrlModel playUrl;

    @SerializedName("schema_url")
    public String schema;

    /**
     * A JSON null here leaves 0, because Gson does not assign null to a primitive field, so 0
     * cannot tell an absent duration from a zero one; the same holds for every int, long, float
     * and boolean field.
     */
    @SerializedName("duration")
    public int duration;

    @SerializedName("extra")
    public String extra;

    /**
     * Four cover sizes come from separate keys (cover_large, cover_medium, cover_thumb, and
     * cover_hd as converHd); none falls back to another when missing, so each may be null on its
     * own.
     */
    @SerializedName("cover_large")
    public UrlModel coverLarge;

    @SerializedName("cover_medium")
    public UrlModel coverMedium;

    @SerializedName("cover_thumb")
    public UrlModel coverThumb;

    @SerializedName("owner_handle")
    public String ownerHandle;

    @SerializedName("owner_nickname")
    public String ownerNickName;

    @SerializedName("user_count")
    public int userCount;

    @SerializedName("avatar_thumb")
    public UrlModel avatarThumb;

    @SerializedName("status")
    public int musicStatus;

    /**
     * A long, so ids beyond the int range fit: 3000000000 parses, as does anything up to
     * 9223372036854775807; a larger number fails the whole parse.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("owner_id")
    public String ownerId;

    /**
     * Independent of isOriginalSound, which comes from "is_original_sound": each flag is set only
     * by its own key. Gson accepts true, false or a quoted "true" here, but a number such as 1
     * fails the parse.
     */
    @SerializedName("is_original")
    public boolean isOriginMusic;

    @SerializedName("is_pgc")
    public boolean isPgc;

    @SerializedName("prevent_download")
    public boolean preventDownload;

    @SerializedName("is_commerce_music")
    public boolean isCommercialMusic;

    @SerializedName("shoot_duration")
    public int shootDuration;

    @SerializedName("challenge_name")
    public String challengeName;

    /**
     * A list of this same type, so Gson parses each related sound with all the fields of this
     * class, and those may hold their own related lists in turn. It stays null, not empty, when
     * the key is absent.
     */
    @SerializedName("related_musics")
    public List<Music> relatedMusics;

    @SerializedName("category_cover_info")
    public CategoryCoverStruct categoryCover;

    @SerializedName("external_song_subtitle")
    public String exclusiveSubTitle;

    /**
     * An int from "source_platform"; its values are not interpreted anywhere in this class.
     */
    @SerializedName("source_platform")
    public int source;

    @SerializedName("is_author_artist")
    public boolean isArtistMusic;

    @SerializedName("tag_list")
    public List<MusicTag> musicTags;

    /**
     * lrcUrl and lrcType come from separate keys; nothing here checks that a lyric url is present
     * when a lyric type is set.
     */
    @SerializedName("lyric_url")
    public String lrcUrl;

    @SerializedName("effects_data")
    public UrlModel effectsData;

    @SerializedName("share_info")
    public ShareInfo shareInfo;

    @SerializedName("collect_stat")
    public int collectStatus;

    @SerializedName("offline_desc")
    public String offlineDesc;

    @SerializedName("lyric_short")
    public String lyricShort;

    /**
     * Two separate Position lists come from two keys: this one from "lyric_short_position" and
     * positions from "position"; filling one leaves the other as it was.
     */
    @SerializedName("lyric_short_position")
    public List<Position> lyricShortPosition;

    @SerializedName("is_original_sound")
    public boolean isOriginalSound;

    @SerializedName("mute_share")
    public boolean muteShare;

    @SerializedName("author_deleted")
    public boolean isAuthorDeleted;

    @SerializedName("vcd_not_auth")
    public boolean isVcdNotAuth;

    @SerializedName("owner_ban_show_info")
    public String mOwnerBanShowInfo;

    @SerializedName("audio_track")
    public UrlModel audioTrack;

    @SerializedName("path")
    public String path;

    @SerializedName("strong_beat_url")
    public UrlModel strongBeatUrl;

    /**
     * Null whenever the JSON has no "matched_pgc_sound" object, so code reading its mixedTitle
     * must check this field first; matchedSoundId is a separate key and is not derived from it.
     */
    @SerializedName("matched_pgc_sound")
    public MatchedPGCSoundInfo matchedPGCSoundInfo;

    @SerializedName("is_matched_metadata")
    public boolean isMatchMetadata;

    @SerializedName("cover_hd")
    public UrlModel converHd;

    @SerializedName("position")
    public List<Position> positions;

    /**
     * The only float field: Gson reads the number as a double and narrows it, so 12.3456789 is
     * kept as about 12.345679.
     */
    @SerializedName("preview_start_time")
    public float previewStartTime;

    @SerializedName("cluster_id")
    public long clusterId;

    @SerializedName("dmv_auto_show")
    public boolean dmvAutoShow;

    /**
     * Each element becomes an ExternalMusicInfo with no fields, since that class declares none and
     * Gson skips the keys; the list size still equals the JSON array's length.
     */
    @SerializedName("external_song_info")
    public List<ExternalMusicInfo> mExternalMusicInfos;

    @SerializedName("sec_uid")
    public String secUid;

    /**
     * The only camelCase key here: it is matched only by the exact string "requestId", so a
     * "request_id" key leaves this null.
     */
    @SerializedName("requestId")
    public String requestId;

    @SerializedName("audition_duration")
    public int auditionDuration;

    /**
     * The weekly billboard object and the two billboard ints below come from separate keys and may
     * disagree; nothing ties billboardRank to weeklyBillInfo.
     */
    @SerializedName("music_billboard_weekly_info")
    public MusicBillboardWeeklyInfo weeklyBillInfo;

    @SerializedName("music_billboard_type")
    public int billboardType;

    @SerializedName("billboard_rank")
    public int billboardRank;

    /**
     * challenge and bodyDanceChallenge are both Challenge objects but come from different keys,
     * and bindChallengeId is a separate string; none is filled from another.
     */
    @SerializedName("challenge")
    public Challenge challenge;

    @SerializedName("challenge_guide")
    public ChallengeGuide challengeGuide;

    @SerializedName("bodydance_challenge")
    public Challenge bodyDanceChallenge;

    @SerializedName("bodydance_url")
    public UrlModel bodyDanceUrl;

    @SerializedName("binded_challenge_id")
    public String bindChallengeId;

    @SerializedName("lyric_type")
    public int lrcType;

    @SerializedName("is_audio_url_with_cookie")
    public boolean needSetCookie;

    @SerializedName("redirect")
    public boolean redirect;

    @SerializedName("artists")
    public List<MusicOwnerInfo> mMusicOwnerInfos;

    @SerializedName("matched_sound_id")
    public String matchedSoundId;

    /**
     * Each accessor below reads or replaces one field and does nothing else: no copying, no null
     * check. Lists and nested objects are handed out as the same instances this sound keeps, so
     * editing a returned list edits this sound.
     */
    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public UrlModel getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(UrlModel playUrl) {
        this.playUrl = playUrl;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public UrlModel getCoverLarge() {
        return coverLarge;
    }

    public void setCoverLarge(UrlModel coverLarge) {
        this.coverLarge = coverLarge;
    }

    public UrlModel getCoverMedium() {
        return coverMedium;
    }

    public void setCoverMedium(UrlModel coverMedium) {
        this.coverMedium = coverMedium;
    }

    public UrlModel getCoverThumb() {
        return coverThumb;
    }

    public void setCoverThumb(UrlModel coverThumb) {
        this.coverThumb = coverThumb;
    }

    public String getOwnerHandle() {
        return ownerHandle;
    }

    public void setOwnerHandle(String ownerHandle) {
        this.ownerHandle = ownerHandle;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public UrlModel getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(UrlModel avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public int getMusicStatus() {
        return musicStatus;
    }

    public void setMusicStatus(int musicStatus) {
        this.musicStatus = musicStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The getter for ownerId sits near the end of the class, next to getSecUid; both return the
     * stored string as it is.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * The method and the field share the name isOriginMusic, which Java allows because fields and
     * methods are looked up apart; the setter drops the prefix as setOriginMusic, and the other
     * boolean accessors follow the same pattern.
     */
    public boolean isOriginMusic() {
        return isOriginMusic;
    }

    public void setOriginMusic(boolean isOriginMusic) {
        this.isOriginMusic = isOriginMusic;
    }

    public boolean isPgc() {
        return isPgc;
    }

    public void setPgc(boolean isPgc) {
        this.isPgc = isPgc;
    }

    public boolean isPreventDownload() {
        return preventDownload;
    }

    public void setPreventDownload(boolean preventDownload) {
        this.preventDownload = preventDownload;
    }

    public boolean isCommercialMusic() {
        return isCommercialMusic;
    }

    public void setCommercialMusic(boolean isCommercialMusic) {
        this.isCommercialMusic = isCommercialMusic;
    }

    public int getShootDuration() {
        return shootDuration;
    }

    public void setShootDuration(int shootDuration) {
        this.shootDuration = shootDuration;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    /**
     * Returns the stored list itself, or null when none was parsed; callers that loop over it must
     * check for null first.
     */
    public List<Music> getRelatedMusics() {
        return relatedMusics;
    }

    public void setRelatedMusics(List<Music> relatedMusics) {
        this.relatedMusics = relatedMusics;
    }

    public CategoryCoverStruct getCategoryCover() {
        return categoryCover;
    }

    public void setCategoryCover(CategoryCoverStruct categoryCover) {
        this.categoryCover = categoryCover;
    }

    public String getExclusiveSubTitle() {
        return exclusiveSubTitle;
    }

    public void setExclusiveSubTitle(String exclusiveSubTitle) {
        this.exclusiveSubTitle = exclusiveSubTitle;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isArtistMusic() {
        return isArtistMusic;
    }

    public void setArtistMusic(boolean isArtistMusic) {
        this.isArtistMusic = isArtistMusic;
    }

    public List<MusicTag> getMusicTags() {
        return musicTags;
    }

    public void setMusicTags(List<MusicTag> musicTags) {
        this.musicTags = musicTags;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public UrlModel getEffectsData() {
        return effectsData;
    }

    public void setEffectsData(UrlModel effectsData) {
        this.effectsData = effectsData;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getOfflineDesc() {
        return offlineDesc;
    }

    public void setOfflineDesc(String offlineDesc) {
        this.offlineDesc = offlineDesc;
    }

    public String getLyricShort() {
        return lyricShort;
    }

    public void setLyricShort(String lyricShort) {
        this.lyricShort = lyricShort;
    }

    public List<Position> getLyricShortPosition() {
        return lyricShortPosition;
    }

    public void setLyricShortPosition(List<Position> lyricShortPosition) {
        this.lyricShortPosition = lyricShortPosition;
    }

    public boolean isOriginalSound() {
        return isOriginalSound;
    }

    public void setOriginalSound(boolean isOriginalSound) {
        this.isOriginalSound = isOriginalSound;
    }

    public boolean isMuteShare() {
        return muteShare;
    }

    public void setMuteShare(boolean muteShare) {
        this.muteShare = muteShare;
    }

    public boolean isAuthorDeleted() {
        return isAuthorDeleted;
    }

    public void setAuthorDeleted(boolean isAuthorDeleted) {
        this.isAuthorDeleted = isAuthorDeleted;
    }

    public boolean isVcdNotAuth() {
        return isVcdNotAuth;
    }

    public void setVcdNotAuth(boolean isVcdNotAuth) {
        this.isVcdNotAuth = isVcdNotAuth;
    }

    /**
     * Accessor names keep the field's m prefix, as in getMOwnerBanShowInfo, getMExternalMusicInfos
     * and getMMusicOwnerInfos, so code calling them must use that spelling.
     */
    public String getMOwnerBanShowInfo() {
        return mOwnerBanShowInfo;
    }

    public void setMOwnerBanShowInfo(String mOwnerBanShowInfo) {
        this.mOwnerBanShowInfo = mOwnerBanShowInfo;
    }

    public UrlModel getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(UrlModel audioTrack) {
        this.audioTrack = audioTrack;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public UrlModel getStrongBeatUrl() {
        return strongBeatUrl;
    }

    public void setStrongBeatUrl(UrlModel strongBeatUrl) {
        this.strongBeatUrl = strongBeatUrl;
    }

    public MatchedPGCSoundInfo getMatchedPGCSoundInfo() {
        return matchedPGCSoundInfo;
    }

    public void setMatchedPGCSoundInfo(MatchedPGCSoundInfo matchedPGCSoundInfo) {
        this.matchedPGCSoundInfo = matchedPGCSoundInfo;
    }

    public boolean isMatchMetadata() {
        return isMatchMetadata;
    }

    public void setMatchMetadata(boolean isMatchMetadata) {
        this.isMatchMetadata = isMatchMetadata;
    }

    public UrlModel getConverHd() {
        return converHd;
    }

    public void setConverHd(UrlModel converHd) {
        this.converHd = converHd;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    public float getPreviewStartTime() {
        return previewStartTime;
    }

    public void setPreviewStartTime(float previewStartTime) {
        this.previewStartTime = previewStartTime;
    }

    /**
     * Returns the long as parsed; it is 0 both when the key was absent and when the server sent 0.
     */
    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public boolean isDmvAutoShow() {
        return dmvAutoShow;
    }

    public void setDmvAutoShow(boolean dmvAutoShow) {
        this.dmvAutoShow = dmvAutoShow;
    }

    public List<ExternalMusicInfo> getMExternalMusicInfos() {
        return mExternalMusicInfos;
    }

    public void setMExternalMusicInfos(List<ExternalMusicInfo> mExternalMusicInfos) {
        this.mExternalMusicInfos = mExternalMusicInfos;
    }

    /**
     * The matching getSecUid is declared at the end of the class; this setter replaces the value
     * read from "sec_uid".
     */
    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getAuditionDuration() {
        return auditionDuration;
    }

    public void setAuditionDuration(int auditionDuration) {
        this.auditionDuration = auditionDuration;
    }

    public MusicBillboardWeeklyInfo getWeeklyBillInfo() {
        return weeklyBillInfo;
    }

    public void setWeeklyBillInfo(MusicBillboardWeeklyInfo weeklyBillInfo) {
        this.weeklyBillInfo = weeklyBillInfo;
    }

    public int getBillboardType() {
        return billboardType;
    }

    public void setBillboardType(int billboardType) {
        this.billboardType = billboardType;
    }

    public int getBillboardRank() {
        return billboardRank;
    }

    public void setBillboardRank(int billboardRank) {
        this.billboardRank = billboardRank;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    public ChallengeGuide getChallengeGuide() {
        return challengeGuide;
    }

    public void setChallengeGuide(ChallengeGuide challengeGuide) {
        this.challengeGuide = challengeGuide;
    }

    public Challenge getBodyDanceChallenge() {
        return bodyDanceChallenge;
    }

    public void setBodyDanceChallenge(Challenge bodyDanceChallenge) {
        this.bodyDanceChallenge = bodyDanceChallenge;
    }

    public UrlModel getBodyDanceUrl() {
        return bodyDanceUrl;
    }

    public void setBodyDanceUrl(UrlModel bodyDanceUrl) {
        this.bodyDanceUrl = bodyDanceUrl;
    }

    public String getBindChallengeId() {
        return bindChallengeId;
    }

    public void setBindChallengeId(String bindChallengeId) {
        this.bindChallengeId = bindChallengeId;
    }

    public int getLrcType() {
        return lrcType;
    }

    public void setLrcType(int lrcType) {
        this.lrcType = lrcType;
    }

    /**
     * Returns the value read from "is_audio_url_with_cookie"; the accessor name follows the field,
     * not the key.
     */
    public boolean isNeedSetCookie() {
        return needSetCookie;
    }

    public void setNeedSetCookie(boolean needSetCookie) {
        this.needSetCookie = needSetCookie;
    }

    /**
     * Returns the "redirect" flag as parsed; this class does not act on it.
     */
    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    /**
     * Returns the artists list; each entry is an empty MusicOwnerInfo, so only the number of
     * artists can be read from it.
     */
    public List<MusicOwnerInfo> getMMusicOwnerInfos() {
        return mMusicOwnerInfos;
    }

    public void setMMusicOwnerInfos(List<MusicOwnerInfo> mMusicOwnerInfos) {
        this.mMusicOwnerInfos = mMusicOwnerInfos;
    }

    /**
     * Returns the string from "matched_sound_id", which is set independently of the
     * matchedPGCSoundInfo object.
     */
    public String getMatchedSoundId() {
        return matchedSoundId;
    }

    public void setMatchedSoundId(String matchedSoundId) {
        this.matchedSoundId = matchedSoundId;
    }


    /** The owner's user id ("owner_id"). */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Returns null when the JSON had no "sec_uid" key and setSecUid was never called.
     */
    public String getSecUid() {
        return secUid;
    }

}

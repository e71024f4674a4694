/*
 * One post as parsed from JSON. Each field names its JSON key in @SerializedName, so Gson matches
 * keys, not Java names, and a key missing from the JSON leaves the Java default of null, 0 or
 * false. Every field is public and also has a plain getter and setter that store and return the
 * same reference without copying. A few methods at the end derive answers from the raw fields, and
 * equals and hashCode compare by aid alone. No serialVersionUID is declared, so Java serialization
 * computes one from the class shape, and adding or removing a field makes bytes written under the
 * old shape unreadable.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.commerce.CommerceVideoAuthInfo;
import com.ss.android.ugc.aweme.commerce.model.ActivityPendant;
import com.ss.android.ugc.aweme.commerce.model.PromotionOtherInfo;
import com.ss.android.ugc.aweme.commerce.model.SimplePromotion;
import com.ss.android.ugc.aweme.commercialize.model.CommerceStickerInfo;
import com.ss.android.ugc.aweme.commercialize.model.LinkAdData;
import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.ss.android.ugc.aweme.discover.model.Position;
import com.ss.android.ugc.aweme.feed.model.dongchedi.DCDVideoExtra;
import com.ss.android.ugc.aweme.feed.model.live.NewLiveRoomStruct;
import com.ss.android.ugc.aweme.feed.model.live.RoomFeedCellStruct;
import com.ss.android.ugc.aweme.feed.model.livesplash.LiveAwesomeSplashInfo;
import com.ss.android.ugc.aweme.feed.model.search.SearchExtraStruct;
import com.ss.android.ugc.aweme.feed.model.xigua.XiGuaTaskStruct;
import com.ss.android.ugc.aweme.miniapp_api.model.MicroAppInfo;
import com.ss.android.ugc.aweme.model.TextExtraStruct;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.profile.model.HotListStruct;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.search.model.LinkMatch;
import com.ss.android.ugc.aweme.sticker.data.InteractStickerStruct;
import com.ss.android.ugc.aweme.sticker.model.StickerEntranceInfo;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One video post of a feed, a profile or a search result, as the API returns it (snake_case JSON,
 * read by Gson or by gsonopt's AwemeGsonAdapter, which stores into these same fields).
 */
public class Aweme implements Serializable {
    /**
     * Plain Gson reads an int field from a JSON number or numeric string; a value outside int
     * range fails the whole parse. Here, as in many fields below, the Java name differs from the
     * key, so search by key when matching a server field.
     */
    @SerializedName("item_duet")
    public int duetSetting;

    /**
     * Null when the key is absent, not an empty list. The same holds for every list field here, so
     * callers check for null before iterating.
     */
    @SerializedName("text_extra")
    public List<TextExtraStruct> textExtra;

    /**
     * LinkAdData declares no fields, so this holds an empty object when the JSON has an object
     * under the key and null otherwise. Only its presence carries information.
     */
    @SerializedName("link_ad_data")
    public LinkAdData linkAdData;

    @SerializedName("react_origin")
    public String reactOrigin;

    /**
     * Null when "hotsearch_info" is absent; hot search data is also carried separately in
     * hotSearchInfo under "hot_info".
     */
    @SerializedName("hotsearch_info")
    public HotSearchInfoStruct hotSearchInfoStruct;

    /**
     * Plain Gson reads a boolean field from JSON true or false, or from a string it parses. A JSON
     * number such as 1 fails the parse, unlike the 0/1 int fields such as is_top and user_digged.
     */
    @SerializedName("law_critical_country")
    public boolean lawCriticalCountry;

    @SerializedName("item_react")
    public int reactSetting;

    /**
     * Null when the key is absent; nothing in this class builds a default.
     */
    @SerializedName("share_info")
    public ShareInfo shareInfo;

    @SerializedName("video_feed_tag")
    public String videoFeedTag;

    /**
     * A list of ImageInfo; null, not empty, when "image_infos" is missing.
     */
    @SerializedName("image_infos")
    public List<ImageInfo> imageInfos;

    /**
     * Gson reads each element with its string reading, so an entry sent as a JSON number arrives
     * as its digits.
     */
    @SerializedName("geofencing_regions")
    public List<String> geofencingRegions;

    /**
     * Kept as the raw string the JSON sends; nothing here parses it.
     */
    @SerializedName("landing_page")
    public String landingPage;

    @SerializedName("promotion_other_info")
    public PromotionOtherInfo promotionOtherInfo;

    /**
     * The Java name differs from the key; the boolean rule above applies.
     */
    @SerializedName("has_vs_entry")
    public boolean hasVisionSearchEntry;

    @SerializedName("is_relieve")
    public boolean isRelieve;

    /**
     * Unlike the snake_case keys, this key is spelled like a Java name, and Gson reads and writes
     * it under exactly that spelling, as with feedCount, isCanCache, requestId and the other
     * camelCase keys below. Challenge declares no fields, so only the presence of an object
     * matters.
     */
    @SerializedName("fromRawChallenge")
    public Challenge fromRawChallenge;

    /**
     * A long, so a 64-bit JSON number fits; absent means 0.
     */
    @SerializedName("feedCount")
    public long feedCount;

    /**
     * Uses the boolean rule above; absent means false.
     */
    @SerializedName("is_effect_designer")
    public boolean isEffectDesigner;

    @SerializedName("activity")
    public AwemeActivity activity;

    @SerializedName("video_reply_info")
    public VideoReplyStruct videoReplyStruct;

    @SerializedName("video_text")
    public List<AwemeTextLabelModel> textVideoLabels;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("take_down_desc")
    public String takeDownDesc;

    /**
     * AnchorInfo declares no fields, so this is an empty object when present and null otherwise.
     */
    @SerializedName("anchor_info")
    public AnchorInfo anchorInfo;

    /**
     * The only field equals and hashCode read. If the JSON sends the id as a number, Gson's string
     * reading keeps its digits as text, so a large id loses no precision.
     */
    @SerializedName("aweme_id")
    public String aid;

    @SerializedName("isFromDouPlusGuideAnimate")
    public boolean isFromDouPlusGuideAnimate;

    /**
     * Anchor declares no fields; only whether it is null tells anything.
     */
    @SerializedName("anchor")
    public Anchor anchor;

    @SerializedName("take_down_reason")
    public int takeDownReason;

    /**
     * getAuthorUid reads through this reference; null when the key is absent.
     */
    @SerializedName("author")
    public User author;

    /**
     * A raw int kept as sent; no method here interprets its values.
     */
    @SerializedName("aweme_type")
    public int awemeType;

    @SerializedName("forward_item_id")
    public String forwardItemId;

    /**
     * The Java name drops the JSON key's form only in case; the boolean rule above applies.
     */
    @SerializedName("is_prohibited")
    public boolean isProhibited;

    @SerializedName("video_control")
    public VideoControl videoControl;

    @SerializedName("anchorType")
    public int anchorType;

    @SerializedName("ad_schedule")
    public String adSchedule;

    /**
     * Position declares no fields, so each entry is an empty object and only the list's length
     * says anything.
     */
    @SerializedName("nickname_position")
    public List<Position> nicknamePosition;

    @SerializedName("report_action")
    public boolean reportAction;

    /**
     * The Java name differs from the key "sp_sticker".
     */
    @SerializedName("sp_sticker")
    public SpecialSticker specialSticker;

    @SerializedName("adDescMaxLines")
    public int adDescMaxLines;

    @SerializedName("stream_url")
    public StreamUrlModel streamUrlModel;

    @SerializedName("is_ads")
    public boolean isAd;

    /**
     * Besides Gson, only setTop writes it, and there is no int getter, so outside code sees it
     * only through isTop.
     */
    @SerializedName("is_top")
    // Private so that Kotlin's aweme.isTop reads the Boolean isTop() below, not this 0/1 value.
    private int isTop;

    /**
     * The Java name keeps an m prefix and differs from the key "cny_info"; its accessors keep the
     * prefix too.
     */
    @SerializedName("cny_info")
    public LiveAwesomeSplashInfo mLiveAwesomeSplashInfo;

    @SerializedName("recommend_card_type")
    public int recommendCardType;

    /**
     * CommerceStickerInfo declares no fields, so only whether it is null carries information.
     */
    @SerializedName("commerce_sticker_info")
    public CommerceStickerInfo commerceStickerInfo;

    @SerializedName("mix_info")
    public MixStruct mixInfo;

    /**
     * The field name keeps an odd capital S, and its getter and setter keep the same spelling.
     */
    @SerializedName("live_reason")
    public String liveReaSon;

    @SerializedName("banner_tip")
    public BannerTip bannerTip;

    @SerializedName("new_relation_label")
    public List<RelationLabelNew> mNewRelationLabel;

    @SerializedName("distribute_type")
    public int distributeType;

    @SerializedName("label_music_starter_text")
    public String mLabelMusicStarterText;

    @SerializedName("forward_comment_id")
    public String forwardCommentId;

    /**
     * A camelCase key read as a boolean, so the boolean rule above applies.
     */
    @SerializedName("isCanCache")
    public boolean isCanCache;

    @SerializedName("region")
    public String region;

    @SerializedName("activity_id")
    public String activityId;

    @SerializedName("dcd_video_extra")
    public DCDVideoExtra dcdVideoExtra;

    /**
     * isPrivate and isDelete both read it; when it is null both return false.
     */
    @SerializedName("status")
    public AwemeStatus status;

    @SerializedName("label_origin_author")
    public UrlModel originAuthor;

    /**
     * AnchorCommonStruct declares no fields, so each entry is an empty object.
     */
    @SerializedName("anchors")
    public List<AnchorCommonStruct> anchors;

    @SerializedName("prevent_download")
    public boolean preventDownload;

    @SerializedName("enable_top_view")
    public boolean enableTopView;

    @SerializedName("scenario")
    public int scenario;

    /**
     * A raw int kept as sent; absent means 0.
     */
    @SerializedName("ad_aweme_source")
    public int adAwemeSource;

    @SerializedName("have_dashboard")
    public boolean haveDashboard;

    @SerializedName("challengeId")
    public String challengeId;

    @SerializedName("isFakeResponse")
    public boolean isFakeResponse;

    @SerializedName("label_top")
    public UrlModel labelTop;

    /**
     * isLike is true only when this is exactly 1. setLike writes 1 or 0, but setUserDigg or the
     * JSON can store any value, and for example 2 reads as not liked.
     */
    @SerializedName("user_digged")
    public int userDigg;

    /**
     * An int despite the is-prefix. getIsHashTag returns the raw value and no boolean view of it
     * is derived here.
     */
    @SerializedName("is_hash_tag")
    public int isHashTag;

    @SerializedName("item_comment_settings")
    public int commentSetting;

    /**
     * A long, kept as sent; nothing here converts its unit.
     */
    @SerializedName("create_time")
    public long createTime;

    @SerializedName("commerce_info")
    public CommerceVideoAuthInfo mCommerceVideoAuthInfo;

    @SerializedName("isLastInSpot")
    public boolean isLastInSpot;

    @SerializedName("star_recommend_tag")
    public String starRecommendTag;

    @SerializedName("react_from")
    public String reactFrom;

    @SerializedName("react_view")
    public String reactView;

    @SerializedName("label_origin_author_text")
    public String mLabelOriginAuthorText;

    /**
     * Null, not empty, when "long_video" is missing.
     */
    @SerializedName("long_video")
    public List<LongVideo> longVideos;

    @SerializedName("preload")
    public Preload preload;

    @SerializedName("hot_info")
    public HotSearchInfo hotSearchInfo;

    @SerializedName("hot_list")
    public HotListStruct hotListStruct;

    /**
     * A nested Aweme of the same class, parsed recursively by Gson. equals and hashCode don't look
     * into it, and Java serialization writes the whole nested chain.
     */
    @SerializedName("forward_item")
    public Aweme forwardItem;

    /**
     * A raw int kept as sent.
     */
    @SerializedName("new_label")
    public int newLabel;

    @SerializedName("label_private")
    public UrlModel labelPrivate;

    @SerializedName("descendants")
    public DescendantsModel descendantsModel;

    /**
     * Null, not empty, when "video_labels" is missing.
     */
    @SerializedName("video_labels")
    public List<AwemeLabelModel> videoLabels;

    @SerializedName("xigua_task")
    public XiGuaTaskStruct xiGuaTask;

    @SerializedName("with_promotional_music")
    public boolean withPromotionalMusic;

    @SerializedName("isPreloadScroll")
    public boolean isPreloadScroll;

    @SerializedName("hybrid_label")
    public List<AwemeHybridLabelModel> hybridLabels;

    /**
     * Absent means false, so a post whose JSON lacks "can_play" reads as not playable.
     */
    @SerializedName("can_play")
    public boolean canPlay;

    @SerializedName("aweme_control")
    public AwemeControl awemeControl;

    /**
     * Null when "statistics" is absent; the class never fills a default.
     */
    @SerializedName("statistics")
    public AwemeStatistics statistics;

    @SerializedName("mask_info")
    public VideoMaskInfo videoMaskInfo;

    @SerializedName("new_source_id")
    public String newSourceId;

    /**
     * A long under "date", separate from createTime under "create_time"; the two are never
     * compared here.
     */
    @SerializedName("date")
    public long date;

    @SerializedName("desc")
    public String desc;

    @SerializedName("rate")
    public int rate;

    @SerializedName("room")
    public RoomStruct room;

    @SerializedName("need_vs_entry")
    public boolean needVisionSearchEntry;

    @SerializedName("is_familiar")
    public boolean isFamiliar;

    @SerializedName("relation_recommend_info")
    public AwemeRelationRecommendModel relationRecommendInfo;

    /**
     * Kept as a String; Gson's string reading accepts text, numbers and booleans, but a JSON
     * object under "extra" fails the parse.
     */
    @SerializedName("extra")
    public String extra;

    @SerializedName("is_vr")
    public boolean isVr;

    /**
     * Null when the post's JSON has no "music" object.
     */
    @SerializedName("music")
    public Music music;

    @SerializedName("title")
    public String title;

    /**
     * Null when the key is absent; anything that reads covers from it needs a non-null video
     * first.
     */
    @SerializedName("video")
    public Video video;

    @SerializedName("risk_infos")
    public AwemeRiskModel awemeRiskModel;

    /**
     * Position declares no fields, so only the list's length carries information.
     */
    @SerializedName("uniqid_position")
    public List<Position> uniqidPosition;

    @SerializedName("repostFromUserId")
    public String repostFromUserId;

    /**
     * isLive tests this for a value above 0, so 0 (also the value when the key is absent) and any
     * negative value mean not live.
     */
    @SerializedName("live_id")
    public long liveId;

    @SerializedName("rateScore")
    public String rateScore;

    @SerializedName("feed_relation_label")
    public RelationLabelNew feedRelationLabel;

    @SerializedName("distance")
    public String distance;

    @SerializedName("raw_ad_data")
    public AwemeRawAd awemeRawAd;

    /**
     * A camelCase key holding a list of User; null when absent.
     */
    @SerializedName("familiarRecommendUser")
    public List<User> familiarRecommendUser;

    /**
     * A camelCase key read as a boolean.
     */
    @SerializedName("adDescHandle")
    public boolean adDescHandle;

    @SerializedName("aweme_acl")
    public AwemeACLShare awemeACLShareInfo;

    @SerializedName("label_large")
    public UrlModel labelLarge;

    @SerializedName("label_thumb")
    public UrlModel labelThumb;

    @SerializedName("is_fantasy")
    public boolean isFantasy;

    @SerializedName("exposeSharer")
    public ExposeSharer exposeSharer;

    @SerializedName("search_extra")
    public SearchExtraStruct searchExtraStruct;

    @SerializedName("commerce_config_data")
    public List<CommerceConfigData> commerceConfigDataList;

    /**
     * A String, while aid is also a String, and the two are independent fields; equals uses only
     * aid.
     */
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("ad_order_id")
    public String adOrderId;

    @SerializedName("user_profile_init_info")
    public UserProfileInitInfo userProfileInitInfo;

    /**
     * A camelCase key; null when absent.
     */
    @SerializedName("requestId")
    public String requestId;

    @SerializedName("activity_pendant")
    public ActivityPendant activityPendant;

    /**
     * Position declares no fields, so each entry is an empty object.
     */
    @SerializedName("position")
    public List<Position> position;

    /**
     * A String under "misc_info", so the JSON must carry it as text; a JSON object there fails
     * Gson's string reading.
     */
    @SerializedName("misc_info")
    public String uploadMiscInfoStructStr;

    /**
     * A long, while adOrderId is a String; the two are unrelated here.
     */
    @SerializedName("star_atlas_order_id")
    public long starAtlasOrderId;

    @SerializedName("is_pgcshow")
    public boolean isPgcShow;

    @SerializedName("label_top_text")
    public List<AwemeTextLabelModel> textTopLabels;

    @SerializedName("desc_language")
    public String descLanguage;

    @SerializedName("cmt_swt")
    public boolean cmtSwt;

    @SerializedName("with_survey")
    public boolean withSurvey;

    /**
     * The Java name differs from the key "rawdata".
     */
    @SerializedName("rawdata")
    public NewLiveRoomStruct newLiveRoomData;

    @SerializedName("game_info")
    public GameInfo gameInfo;

    @SerializedName("live_type")
    public String liveType;

    @SerializedName("dou_discount_label")
    public String douDiscountLabel;

    /**
     * The Java name differs from the key "nearby_fresh_label"; its getter and setter follow the
     * Java name.
     */
    @SerializedName("nearby_fresh_label")
    public String nearbyHotLabel;

    @SerializedName("interaction_stickers")
    public List<InteractStickerStruct> interactStickerStructs;

    @SerializedName("hotSpot")
    public String hotSpot;

    @SerializedName("repostFromGroupId")
    public String repostFromGroupId;

    @SerializedName("link_match")
    public LinkMatch linkMatch;

    /**
     * An int despite the is-prefix; getIsPreview returns the raw value.
     */
    @SerializedName("is_preview")
    public int isPreview;

    @SerializedName("relation_label")
    public RelationDynamicLabel relationLabel;

    @SerializedName("live_window_show_time")
    public long liveWindowShowTime;

    @SerializedName("origin_comment_ids")
    public List<String> originCommentIds;

    @SerializedName("floating_card_content")
    public FloatingCardInfo floatingCardInfo;

    /**
     * Challenge declares no fields, so each entry is an empty object and only the count is
     * meaningful.
     */
    @SerializedName("cha_list")
    public List<Challenge> challengeList;

    @SerializedName("ad_link_type")
    public int adLinkType;

    /**
     * A single String under "stickers", not a list; any splitting into ids is left to the reader.
     */
    @SerializedName("stickers")
    public String stickerIDs;

    @SerializedName("isFirstInSpot")
    public boolean isFirstInSpot;

    @SerializedName("parentHotSpot")
    public String parentHotSpot;

    @SerializedName("collect_stat")
    public int collectStatus;

    @SerializedName("cell_room")
    public RoomFeedCellStruct mRoomFeedCellStruct;

    @SerializedName("is_live_replay")
    public boolean isLiveReplay;

    @SerializedName("simplePromotions")
    public List<SimplePromotion> simplePromotions;

    @SerializedName("awemePosition")
    public int awemePosition;

    @SerializedName("external_video_type")
    public int externalType;

    @SerializedName("originalPos")
    public int originalPos;

    /**
     * The same HotSearchInfo type as hotSearchInfo, filled from a different key.
     */
    @SerializedName("dou_discount_mix_info")
    public HotSearchInfo douDiscountMixInfo;

    @SerializedName("new_source_type")
    public String newSourceType;

    @SerializedName("label_music_starter")
    public UrlModel musicStarter;

    @SerializedName("sticker_detail")
    public StickerEntranceInfo stickerEntranceInfo;

    /**
     * Declared as HashMap, so Gson builds a HashMap, and the map itself is serializable. The key
     * is the field name with its m prefix.
     */
    @SerializedName("mMobParams")
    public HashMap<String, String> mMobParams;

    @SerializedName("pre_forward_id")
    public String preForwardId;

    /**
     * A camelCase key with an m prefix; absent means 0.
     */
    @SerializedName("mConcatAndUploadState")
    public int mConcatAndUploadState;

    @SerializedName("micro_app_info")
    public MicroAppInfo microAppInfo;

    /**
     * The Java name differs from the key "without_watermark".
     */
    @SerializedName("without_watermark")
    public boolean downloadWithoutWatermark;

    public int getDuetSetting() {
        return duetSetting;
    }

    public void setDuetSetting(int duetSetting) {
        this.duetSetting = duetSetting;
    }

    /**
     * Returns the stored list itself, so a caller's add or remove changes this post. The same goes
     * for every list and map getter here.
     */
    public List<TextExtraStruct> getTextExtra() {
        return textExtra;
    }

    /**
     * Keeps the caller's list, not a copy; a later change to that list shows up in this post.
     */
    public void setTextExtra(List<TextExtraStruct> textExtra) {
        this.textExtra = textExtra;
    }

    public LinkAdData getLinkAdData() {
        return linkAdData;
    }

    public void setLinkAdData(LinkAdData linkAdData) {
        this.linkAdData = linkAdData;
    }

    public String getReactOrigin() {
        return reactOrigin;
    }

    public void setReactOrigin(String reactOrigin) {
        this.reactOrigin = reactOrigin;
    }

    public HotSearchInfoStruct getHotSearchInfoStruct() {
        return hotSearchInfoStruct;
    }

    public void setHotSearchInfoStruct(HotSearchInfoStruct hotSearchInfoStruct) {
        this.hotSearchInfoStruct = hotSearchInfoStruct;
    }

    public boolean isLawCriticalCountry() {
        return lawCriticalCountry;
    }

    public void setLawCriticalCountry(boolean lawCriticalCountry) {
        this.lawCriticalCountry = lawCriticalCountry;
    }

    public int getReactSetting() {
        return reactSetting;
    }

    public void setReactSetting(int reactSetting) {
        this.reactSetting = reactSetting;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getVideoFeedTag() {
        return videoFeedTag;
    }

    public void setVideoFeedTag(String videoFeedTag) {
        this.videoFeedTag = videoFeedTag;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    public void setImageInfos(List<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
    }

    public List<String> getGeofencingRegions() {
        return geofencingRegions;
    }

    public void setGeofencingRegions(List<String> geofencingRegions) {
        this.geofencingRegions = geofencingRegions;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public PromotionOtherInfo getPromotionOtherInfo() {
        return promotionOtherInfo;
    }

    public void setPromotionOtherInfo(PromotionOtherInfo promotionOtherInfo) {
        this.promotionOtherInfo = promotionOtherInfo;
    }

    public boolean isHasVisionSearchEntry() {
        return hasVisionSearchEntry;
    }

    public void setHasVisionSearchEntry(boolean hasVisionSearchEntry) {
        this.hasVisionSearchEntry = hasVisionSearchEntry;
    }

    public boolean isRelieve() {
        return isRelieve;
    }

    /**
     * Boolean setters drop the field's is prefix: setRelieve writes isRelieve. The same pattern
     * runs through the class.
     */
    public void setRelieve(boolean isRelieve) {
        this.isRelieve = isRelieve;
    }

    public Challenge getFromRawChallenge() {
        return fromRawChallenge;
    }

    public void setFromRawChallenge(Challenge fromRawChallenge) {
        this.fromRawChallenge = fromRawChallenge;
    }

    public long getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(long feedCount) {
        this.feedCount = feedCount;
    }

    public boolean isEffectDesigner() {
        return isEffectDesigner;
    }

    public void setEffectDesigner(boolean isEffectDesigner) {
        this.isEffectDesigner = isEffectDesigner;
    }

    public AwemeActivity getActivity() {
        return activity;
    }

    public void setActivity(AwemeActivity activity) {
        this.activity = activity;
    }

    public VideoReplyStruct getVideoReplyStruct() {
        return videoReplyStruct;
    }

    public void setVideoReplyStruct(VideoReplyStruct videoReplyStruct) {
        this.videoReplyStruct = videoReplyStruct;
    }

    public List<AwemeTextLabelModel> getTextVideoLabels() {
        return textVideoLabels;
    }

    public void setTextVideoLabels(List<AwemeTextLabelModel> textVideoLabels) {
        this.textVideoLabels = textVideoLabels;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTakeDownDesc() {
        return takeDownDesc;
    }

    public void setTakeDownDesc(String takeDownDesc) {
        this.takeDownDesc = takeDownDesc;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * May be null when the JSON lacks "aweme_id"; equals then treats the post as equal only to
     * itself.
     */
    public String getAid() {
        return aid;
    }

    /**
     * equals and hashCode depend on this value. Changing it while the post is in a HashSet or is a
     * HashMap key leaves the entry under the old hash, where lookups no longer find it.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public boolean isFromDouPlusGuideAnimate() {
        return isFromDouPlusGuideAnimate;
    }

    public void setFromDouPlusGuideAnimate(boolean isFromDouPlusGuideAnimate) {
        this.isFromDouPlusGuideAnimate = isFromDouPlusGuideAnimate;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public int getTakeDownReason() {
        return takeDownReason;
    }

    public void setTakeDownReason(int takeDownReason) {
        this.takeDownReason = takeDownReason;
    }

    /**
     * Returns the User object; getAuthorUid gives the id with a null check on the author.
     */
    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public int getAwemeType() {
        return awemeType;
    }

    public void setAwemeType(int awemeType) {
        this.awemeType = awemeType;
    }

    public String getForwardItemId() {
        return forwardItemId;
    }

    public void setForwardItemId(String forwardItemId) {
        this.forwardItemId = forwardItemId;
    }

    public boolean isProhibited() {
        return isProhibited;
    }

    public void setProhibited(boolean isProhibited) {
        this.isProhibited = isProhibited;
    }

    public VideoControl getVideoControl() {
        return videoControl;
    }

    public void setVideoControl(VideoControl videoControl) {
        this.videoControl = videoControl;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public String getAdSchedule() {
        return adSchedule;
    }

    public void setAdSchedule(String adSchedule) {
        this.adSchedule = adSchedule;
    }

    public List<Position> getNicknamePosition() {
        return nicknamePosition;
    }

    public void setNicknamePosition(List<Position> nicknamePosition) {
        this.nicknamePosition = nicknamePosition;
    }

    public boolean isReportAction() {
        return reportAction;
    }

    public void setReportAction(boolean reportAction) {
        this.reportAction = reportAction;
    }

    public SpecialSticker getSpecialSticker() {
        return specialSticker;
    }

    public void setSpecialSticker(SpecialSticker specialSticker) {
        this.specialSticker = specialSticker;
    }

    public int getAdDescMaxLines() {
        return adDescMaxLines;
    }

    public void setAdDescMaxLines(int adDescMaxLines) {
        this.adDescMaxLines = adDescMaxLines;
    }

    public StreamUrlModel getStreamUrlModel() {
        return streamUrlModel;
    }

    public void setStreamUrlModel(StreamUrlModel streamUrlModel) {
        this.streamUrlModel = streamUrlModel;
    }

    /**
     * The public field isAd and this method always return the same value.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    /** Stores "is_top" (1 = pinned). */
    public void setTop(int isTop) {
        // Any value other than 1, such as 2 or 0, makes isTop return false.
        this.isTop = isTop;
    }

    /**
     * Accessor names keep the field's m prefix, as with the other m-prefixed fields.
     */
    public LiveAwesomeSplashInfo getMLiveAwesomeSplashInfo() {
        return mLiveAwesomeSplashInfo;
    }

    public void setMLiveAwesomeSplashInfo(LiveAwesomeSplashInfo mLiveAwesomeSplashInfo) {
        this.mLiveAwesomeSplashInfo = mLiveAwesomeSplashInfo;
    }

    public int getRecommendCardType() {
        return recommendCardType;
    }

    public void setRecommendCardType(int recommendCardType) {
        this.recommendCardType = recommendCardType;
    }

    public CommerceStickerInfo getCommerceStickerInfo() {
        return commerceStickerInfo;
    }

    public void setCommerceStickerInfo(CommerceStickerInfo commerceStickerInfo) {
        this.commerceStickerInfo = commerceStickerInfo;
    }

    public MixStruct getMixInfo() {
        return mixInfo;
    }

    public void setMixInfo(MixStruct mixInfo) {
        this.mixInfo = mixInfo;
    }

    public String getLiveReaSon() {
        return liveReaSon;
    }

    public void setLiveReaSon(String liveReaSon) {
        this.liveReaSon = liveReaSon;
    }

    public BannerTip getBannerTip() {
        return bannerTip;
    }

    public void setBannerTip(BannerTip bannerTip) {
        this.bannerTip = bannerTip;
    }

    public List<RelationLabelNew> getMNewRelationLabel() {
        return mNewRelationLabel;
    }

    public void setMNewRelationLabel(List<RelationLabelNew> mNewRelationLabel) {
        this.mNewRelationLabel = mNewRelationLabel;
    }

    public int getDistributeType() {
        return distributeType;
    }

    public void setDistributeType(int distributeType) {
        this.distributeType = distributeType;
    }

    public String getMLabelMusicStarterText() {
        return mLabelMusicStarterText;
    }

    public void setMLabelMusicStarterText(String mLabelMusicStarterText) {
        this.mLabelMusicStarterText = mLabelMusicStarterText;
    }

    public String getForwardCommentId() {
        return forwardCommentId;
    }

    public void setForwardCommentId(String forwardCommentId) {
        this.forwardCommentId = forwardCommentId;
    }

    public boolean isCanCache() {
        return isCanCache;
    }

    public void setCanCache(boolean isCanCache) {
        this.isCanCache = isCanCache;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public DCDVideoExtra getDcdVideoExtra() {
        return dcdVideoExtra;
    }

    public void setDcdVideoExtra(DCDVideoExtra dcdVideoExtra) {
        this.dcdVideoExtra = dcdVideoExtra;
    }

    /**
     * May be null; isPrivate and isDelete check for that before reading it.
     */
    public AwemeStatus getStatus() {
        return status;
    }

    public void setStatus(AwemeStatus status) {
        this.status = status;
    }

    public UrlModel getOriginAuthor() {
        return originAuthor;
    }

    public void setOriginAuthor(UrlModel originAuthor) {
        this.originAuthor = originAuthor;
    }

    public List<AnchorCommonStruct> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<AnchorCommonStruct> anchors) {
        this.anchors = anchors;
    }

    public boolean isPreventDownload() {
        return preventDownload;
    }

    public void setPreventDownload(boolean preventDownload) {
        this.preventDownload = preventDownload;
    }

    public boolean isEnableTopView() {
        return enableTopView;
    }

    public void setEnableTopView(boolean enableTopView) {
        this.enableTopView = enableTopView;
    }

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public int getAdAwemeSource() {
        return adAwemeSource;
    }

    public void setAdAwemeSource(int adAwemeSource) {
        this.adAwemeSource = adAwemeSource;
    }

    public boolean isHaveDashboard() {
        return haveDashboard;
    }

    public void setHaveDashboard(boolean haveDashboard) {
        this.haveDashboard = haveDashboard;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public boolean isFakeResponse() {
        return isFakeResponse;
    }

    public void setFakeResponse(boolean isFakeResponse) {
        this.isFakeResponse = isFakeResponse;
    }

    public UrlModel getLabelTop() {
        return labelTop;
    }

    public void setLabelTop(UrlModel labelTop) {
        this.labelTop = labelTop;
    }

    /**
     * The raw stored value; isLike is the boolean view, true only at 1.
     */
    public int getUserDigg() {
        return userDigg;
    }

    /**
     * Stores any int as it is; setLike is the writer that keeps it at 1 or 0.
     */
    public void setUserDigg(int userDigg) {
        this.userDigg = userDigg;
    }

    /**
     * Returns the raw int; no boolean view exists.
     */
    public int getIsHashTag() {
        return isHashTag;
    }

    public void setIsHashTag(int isHashTag) {
        this.isHashTag = isHashTag;
    }

    public int getCommentSetting() {
        return commentSetting;
    }

    public void setCommentSetting(int commentSetting) {
        this.commentSetting = commentSetting;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public CommerceVideoAuthInfo getMCommerceVideoAuthInfo() {
        return mCommerceVideoAuthInfo;
    }

    public void setMCommerceVideoAuthInfo(CommerceVideoAuthInfo mCommerceVideoAuthInfo) {
        this.mCommerceVideoAuthInfo = mCommerceVideoAuthInfo;
    }

    public boolean isLastInSpot() {
        return isLastInSpot;
    }

    public void setLastInSpot(boolean isLastInSpot) {
        this.isLastInSpot = isLastInSpot;
    }

    public String getStarRecommendTag() {
        return starRecommendTag;
    }

    public void setStarRecommendTag(String starRecommendTag) {
        this.starRecommendTag = starRecommendTag;
    }

    public String getReactFrom() {
        return reactFrom;
    }

    public void setReactFrom(String reactFrom) {
        this.reactFrom = reactFrom;
    }

    public String getReactView() {
        return reactView;
    }

    public void setReactView(String reactView) {
        this.reactView = reactView;
    }

    public String getMLabelOriginAuthorText() {
        return mLabelOriginAuthorText;
    }

    public void setMLabelOriginAuthorText(String mLabelOriginAuthorText) {
        this.mLabelOriginAuthorText = mLabelOriginAuthorText;
    }

    public List<LongVideo> getLongVideos() {
        return longVideos;
    }

    public void setLongVideos(List<LongVideo> longVideos) {
        this.longVideos = longVideos;
    }

    public Preload getPreload() {
        return preload;
    }

    public void setPreload(Preload preload) {
        this.preload = preload;
    }

    public HotSearchInfo getHotSearchInfo() {
        return hotSearchInfo;
    }

    public void setHotSearchInfo(HotSearchInfo hotSearchInfo) {
        this.hotSearchInfo = hotSearchInfo;
    }

    public HotListStruct getHotListStruct() {
        return hotListStruct;
    }

    public void setHotListStruct(HotListStruct hotListStruct) {
        this.hotListStruct = hotListStruct;
    }

    /**
     * Null unless the JSON carried a "forward_item" object.
     */
    public Aweme getForwardItem() {
        return forwardItem;
    }

    public void setForwardItem(Aweme forwardItem) {
        this.forwardItem = forwardItem;
    }

    public int getNewLabel() {
        return newLabel;
    }

    public void setNewLabel(int newLabel) {
        this.newLabel = newLabel;
    }

    public UrlModel getLabelPrivate() {
        return labelPrivate;
    }

    public void setLabelPrivate(UrlModel labelPrivate) {
        this.labelPrivate = labelPrivate;
    }

    public DescendantsModel getDescendantsModel() {
        return descendantsModel;
    }

    public void setDescendantsModel(DescendantsModel descendantsModel) {
        this.descendantsModel = descendantsModel;
    }

    public List<AwemeLabelModel> getVideoLabels() {
        return videoLabels;
    }

    public void setVideoLabels(List<AwemeLabelModel> videoLabels) {
        this.videoLabels = videoLabels;
    }

    public XiGuaTaskStruct getXiGuaTask() {
        return xiGuaTask;
    }

    public void setXiGuaTask(XiGuaTaskStruct xiGuaTask) {
        this.xiGuaTask = xiGuaTask;
    }

    public boolean isWithPromotionalMusic() {
        return withPromotionalMusic;
    }

    public void setWithPromotionalMusic(boolean withPromotionalMusic) {
        this.withPromotionalMusic = withPromotionalMusic;
    }

    public boolean isPreloadScroll() {
        return isPreloadScroll;
    }

    public void setPreloadScroll(boolean isPreloadScroll) {
        this.isPreloadScroll = isPreloadScroll;
    }

    public List<AwemeHybridLabelModel> getHybridLabels() {
        return hybridLabels;
    }

    public void setHybridLabels(List<AwemeHybridLabelModel> hybridLabels) {
        this.hybridLabels = hybridLabels;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public AwemeControl getAwemeControl() {
        return awemeControl;
    }

    public void setAwemeControl(AwemeControl awemeControl) {
        this.awemeControl = awemeControl;
    }

    public AwemeStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(AwemeStatistics statistics) {
        this.statistics = statistics;
    }

    public VideoMaskInfo getVideoMaskInfo() {
        return videoMaskInfo;
    }

    public void setVideoMaskInfo(VideoMaskInfo videoMaskInfo) {
        this.videoMaskInfo = videoMaskInfo;
    }

    public String getNewSourceId() {
        return newSourceId;
    }

    public void setNewSourceId(String newSourceId) {
        this.newSourceId = newSourceId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public RoomStruct getRoom() {
        return room;
    }

    public void setRoom(RoomStruct room) {
        this.room = room;
    }

    public boolean isNeedVisionSearchEntry() {
        return needVisionSearchEntry;
    }

    public void setNeedVisionSearchEntry(boolean needVisionSearchEntry) {
        this.needVisionSearchEntry = needVisionSearchEntry;
    }

    public boolean isFamiliar() {
        return isFamiliar;
    }

    public void setFamiliar(boolean isFamiliar) {
        this.isFamiliar = isFamiliar;
    }

    public AwemeRelationRecommendModel getRelationRecommendInfo() {
        return relationRecommendInfo;
    }

    public void setRelationRecommendInfo(AwemeRelationRecommendModel relationRecommendInfo) {
        this.relationRecommendInfo = relationRecommendInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isVr() {
        return isVr;
    }

    public void setVr(boolean isVr) {
        this.isVr = isVr;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null when the JSON has no "video" object.
     */
    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public AwemeRiskModel getAwemeRiskModel() {
        return awemeRiskModel;
    }

    public void setAwemeRiskModel(AwemeRiskModel awemeRiskModel) {
        this.awemeRiskModel = awemeRiskModel;
    }

    public List<Position> getUniqidPosition() {
        return uniqidPosition;
    }

    public void setUniqidPosition(List<Position> uniqidPosition) {
        this.uniqidPosition = uniqidPosition;
    }

    public String getRepostFromUserId() {
        return repostFromUserId;
    }

    public void setRepostFromUserId(String repostFromUserId) {
        this.repostFromUserId = repostFromUserId;
    }

    /**
     * The raw id; isLive treats only a value above 0 as a live entry.
     */
    public long getLiveId() {
        return liveId;
    }

    /**
     * A positive value makes isLive return true, and 0 or less makes it false.
     */
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getRateScore() {
        return rateScore;
    }

    public void setRateScore(String rateScore) {
        this.rateScore = rateScore;
    }

    public RelationLabelNew getFeedRelationLabel() {
        return feedRelationLabel;
    }

    public void setFeedRelationLabel(RelationLabelNew feedRelationLabel) {
        this.feedRelationLabel = feedRelationLabel;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public AwemeRawAd getAwemeRawAd() {
        return awemeRawAd;
    }

    public void setAwemeRawAd(AwemeRawAd awemeRawAd) {
        this.awemeRawAd = awemeRawAd;
    }

    public List<User> getFamiliarRecommendUser() {
        return familiarRecommendUser;
    }

    public void setFamiliarRecommendUser(List<User> familiarRecommendUser) {
        this.familiarRecommendUser = familiarRecommendUser;
    }

    public boolean isAdDescHandle() {
        return adDescHandle;
    }

    public void setAdDescHandle(boolean adDescHandle) {
        this.adDescHandle = adDescHandle;
    }

    public AwemeACLShare getAwemeACLShareInfo() {
        return awemeACLShareInfo;
    }

    public void setAwemeACLShareInfo(AwemeACLShare awemeACLShareInfo) {
        this.awemeACLShareInfo = awemeACLShareInfo;
    }

    public UrlModel getLabelLarge() {
        return labelLarge;
    }

    public void setLabelLarge(UrlModel labelLarge) {
        this.labelLarge = labelLarge;
    }

    public UrlModel getLabelThumb() {
        return labelThumb;
    }

    public void setLabelThumb(UrlModel labelThumb) {
        this.labelThumb = labelThumb;
    }

    public boolean isFantasy() {
        return isFantasy;
    }

    public void setFantasy(boolean isFantasy) {
        this.isFantasy = isFantasy;
    }

    public ExposeSharer getExposeSharer() {
        return exposeSharer;
    }

    public void setExposeSharer(ExposeSharer exposeSharer) {
        this.exposeSharer = exposeSharer;
    }

    public SearchExtraStruct getSearchExtraStruct() {
        return searchExtraStruct;
    }

    public void setSearchExtraStruct(SearchExtraStruct searchExtraStruct) {
        this.searchExtraStruct = searchExtraStruct;
    }

    public List<CommerceConfigData> getCommerceConfigDataList() {
        return commerceConfigDataList;
    }

    public void setCommerceConfigDataList(List<CommerceConfigData> commerceConfigDataList) {
        this.commerceConfigDataList = commerceConfigDataList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAdOrderId() {
        return adOrderId;
    }

    public void setAdOrderId(String adOrderId) {
        this.adOrderId = adOrderId;
    }

    public UserProfileInitInfo getUserProfileInitInfo() {
        return userProfileInitInfo;
    }

    public void setUserProfileInitInfo(UserProfileInitInfo userProfileInitInfo) {
        this.userProfileInitInfo = userProfileInitInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ActivityPendant getActivityPendant() {
        return activityPendant;
    }

    public void setActivityPendant(ActivityPendant activityPendant) {
        this.activityPendant = activityPendant;
    }

    public List<Position> getPosition() {
        return position;
    }

    public void setPosition(List<Position> position) {
        this.position = position;
    }

    public String getUploadMiscInfoStructStr() {
        return uploadMiscInfoStructStr;
    }

    public void setUploadMiscInfoStructStr(String uploadMiscInfoStructStr) {
        this.uploadMiscInfoStructStr = uploadMiscInfoStructStr;
    }

    public long getStarAtlasOrderId() {
        return starAtlasOrderId;
    }

    public void setStarAtlasOrderId(long starAtlasOrderId) {
        this.starAtlasOrderId = starAtlasOrderId;
    }

    public boolean isPgcShow() {
        return isPgcShow;
    }

    public void setPgcShow(boolean isPgcShow) {
        this.isPgcShow = isPgcShow;
    }

    public List<AwemeTextLabelModel> getTextTopLabels() {
        return textTopLabels;
    }

    public void setTextTopLabels(List<AwemeTextLabelModel> textTopLabels) {
        this.textTopLabels = textTopLabels;
    }

    public String getDescLanguage() {
        return descLanguage;
    }

    public void setDescLanguage(String descLanguage) {
        this.descLanguage = descLanguage;
    }

    public boolean isCmtSwt() {
        return cmtSwt;
    }

    public void setCmtSwt(boolean cmtSwt) {
        this.cmtSwt = cmtSwt;
    }

    public boolean isWithSurvey() {
        return withSurvey;
    }

    public void setWithSurvey(boolean withSurvey) {
        this.withSurvey = withSurvey;
    }

    public NewLiveRoomStruct getNewLiveRoomData() {
        return newLiveRoomData;
    }

    public void setNewLiveRoomData(NewLiveRoomStruct newLiveRoomData) {
        this.newLiveRoomData = newLiveRoomData;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getDouDiscountLabel() {
        return douDiscountLabel;
    }

    public void setDouDiscountLabel(String douDiscountLabel) {
        this.douDiscountLabel = douDiscountLabel;
    }

    public String getNearbyHotLabel() {
        return nearbyHotLabel;
    }

    public void setNearbyHotLabel(String nearbyHotLabel) {
        this.nearbyHotLabel = nearbyHotLabel;
    }

    public List<InteractStickerStruct> getInteractStickerStructs() {
        return interactStickerStructs;
    }

    public void setInteractStickerStructs(List<InteractStickerStruct> interactStickerStructs) {
        this.interactStickerStructs = interactStickerStructs;
    }

    public String getHotSpot() {
        return hotSpot;
    }

    public void setHotSpot(String hotSpot) {
        this.hotSpot = hotSpot;
    }

    public String getRepostFromGroupId() {
        return repostFromGroupId;
    }

    public void setRepostFromGroupId(String repostFromGroupId) {
        this.repostFromGroupId = repostFromGroupId;
    }

    public LinkMatch getLinkMatch() {
        return linkMatch;
    }

    public void setLinkMatch(LinkMatch linkMatch) {
        this.linkMatch = linkMatch;
    }

    /**
     * Returns the raw int kept under "is_preview".
     */
    public int getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }

    public RelationDynamicLabel getRelationLabel() {
        return relationLabel;
    }

    public void setRelationLabel(RelationDynamicLabel relationLabel) {
        this.relationLabel = relationLabel;
    }

    public long getLiveWindowShowTime() {
        return liveWindowShowTime;
    }

    public void setLiveWindowShowTime(long liveWindowShowTime) {
        this.liveWindowShowTime = liveWindowShowTime;
    }

    public List<String> getOriginCommentIds() {
        return originCommentIds;
    }

    public void setOriginCommentIds(List<String> originCommentIds) {
        this.originCommentIds = originCommentIds;
    }

    public FloatingCardInfo getFloatingCardInfo() {
        return floatingCardInfo;
    }

    public void setFloatingCardInfo(FloatingCardInfo floatingCardInfo) {
        this.floatingCardInfo = floatingCardInfo;
    }

    public List<Challenge> getChallengeList() {
        return challengeList;
    }

    public void setChallengeList(List<Challenge> challengeList) {
        this.challengeList = challengeList;
    }

    public int getAdLinkType() {
        return adLinkType;
    }

    public void setAdLinkType(int adLinkType) {
        this.adLinkType = adLinkType;
    }

    public String getStickerIDs() {
        return stickerIDs;
    }

    public void setStickerIDs(String stickerIDs) {
        this.stickerIDs = stickerIDs;
    }

    public boolean isFirstInSpot() {
        return isFirstInSpot;
    }

    public void setFirstInSpot(boolean isFirstInSpot) {
        this.isFirstInSpot = isFirstInSpot;
    }

    public String getParentHotSpot() {
        return parentHotSpot;
    }

    public void setParentHotSpot(String parentHotSpot) {
        this.parentHotSpot = parentHotSpot;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public RoomFeedCellStruct getMRoomFeedCellStruct() {
        return mRoomFeedCellStruct;
    }

    public void setMRoomFeedCellStruct(RoomFeedCellStruct mRoomFeedCellStruct) {
        this.mRoomFeedCellStruct = mRoomFeedCellStruct;
    }

    public boolean isLiveReplay() {
        return isLiveReplay;
    }

    public void setLiveReplay(boolean isLiveReplay) {
        this.isLiveReplay = isLiveReplay;
    }

    public List<SimplePromotion> getSimplePromotions() {
        return simplePromotions;
    }

    public void setSimplePromotions(List<SimplePromotion> simplePromotions) {
        this.simplePromotions = simplePromotions;
    }

    public int getAwemePosition() {
        return awemePosition;
    }

    public void setAwemePosition(int awemePosition) {
        this.awemePosition = awemePosition;
    }

    public int getExternalType() {
        return externalType;
    }

    public void setExternalType(int externalType) {
        this.externalType = externalType;
    }

    public int getOriginalPos() {
        return originalPos;
    }

    public void setOriginalPos(int originalPos) {
        this.originalPos = originalPos;
    }

    public HotSearchInfo getDouDiscountMixInfo() {
        return douDiscountMixInfo;
    }

    public void setDouDiscountMixInfo(HotSearchInfo douDiscountMixInfo) {
        this.douDiscountMixInfo = douDiscountMixInfo;
    }

    public String getNewSourceType() {
        return newSourceType;
    }

    public void setNewSourceType(String newSourceType) {
        this.newSourceType = newSourceType;
    }

    public UrlModel getMusicStarter() {
        return musicStarter;
    }

    public void setMusicStarter(UrlModel musicStarter) {
        this.musicStarter = musicStarter;
    }

    public StickerEntranceInfo getStickerEntranceInfo() {
        return stickerEntranceInfo;
    }

    public void setStickerEntranceInfo(StickerEntranceInfo stickerEntranceInfo) {
        this.stickerEntranceInfo = stickerEntranceInfo;
    }

    /**
     * Returns the map itself, not a copy; changes made through it change this post.
     */
    public HashMap<String, String> getMMobParams() {
        return mMobParams;
    }

    /**
     * Keeps the caller's map without copying.
     */
    public void setMMobParams(HashMap<String, String> mMobParams) {
        this.mMobParams = mMobParams;
    }

    public String getPreForwardId() {
        return preForwardId;
    }

    public void setPreForwardId(String preForwardId) {
        this.preForwardId = preForwardId;
    }

    public int getMConcatAndUploadState() {
        return mConcatAndUploadState;
    }

    public void setMConcatAndUploadState(int mConcatAndUploadState) {
        this.mConcatAndUploadState = mConcatAndUploadState;
    }

    public MicroAppInfo getMicroAppInfo() {
        return microAppInfo;
    }

    public void setMicroAppInfo(MicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }

    public boolean isDownloadWithoutWatermark() {
        return downloadWithoutWatermark;
    }

    public void setDownloadWithoutWatermark(boolean downloadWithoutWatermark) {
        this.downloadWithoutWatermark = downloadWithoutWatermark;
    }


    /** Liked by the signed-in user ("user_digged" is 1). */
    public boolean isLike() {
        // An exact match: 0, 2 or -1 all give false.
        return userDigg == 1;
    }

    public void setLike(boolean like) {
        // setLike(true) stores 1, so isLike then returns true. setLike(false) stores 0, which also
        // replaces any other value that was there.
        userDigg = like ? 1 : 0;
    }

    /** The author's user id, or null without an author. */
    public String getAuthorUid() {
        // Reads through the current author on each call, so a later setAuthor changes the answer.
        return author == null ? null : author.getUid();
    }

    /** Pinned on its author's profile ("is_top" is 1). */
    public boolean isTop() {
        // setTop(1) gives true; setTop(2) or a missing "is_top" (0) gives false.
        return isTop == 1;
    }

    /** Only its author may see it (status "private_status" is 1). */
    public boolean isPrivate() {
        // The null check short-circuits, so with no status the status's isPrivate is never called.
        return status != null && status.isPrivate();
    }

    /** Deleted by its author. */
    public boolean isDelete() {
        // Reads the status's isDelete field directly, after the same null check as isPrivate.
        return status != null && status.isDelete;
    }

    /** A live stream entry rather than a video (it carries a live room id). */
    public boolean isLive() {
        // liveId 0 gives false and 123 gives true.
        return liveId > 0;
    }

    /** A post counts as the same post by its id. */
    @Override
    public boolean equals(Object o) {
        // The same instance is always equal to itself, even when aid is null.
        if (this == o) return true;
        // An instanceof test, so a subclass instance with the same aid also counts as equal, and
        // null gives false.
        if (!(o instanceof Aweme)) return false;
        Aweme other = (Aweme) o;
        // A null aid on this side gives false for any other instance, even one whose aid is also
        // null. A null aid on the other side fails equals as well.
        return aid != null && aid.equals(other.aid);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: posts with the same aid get the same hash. A null aid hashes
        // to 0, which is consistent because such a post equals only itself.
        return aid == null ? 0 : aid.hashCode();
    }

}

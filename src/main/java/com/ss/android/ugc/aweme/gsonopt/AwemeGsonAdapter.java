/*
 * Turns one JSON object into an Aweme, one name and value at a time. createInstance supplies an
 * empty Aweme. For each name, readField picks the matching Aweme field, reads the value with the
 * Gson adapter for that field's type, and stores it. Both methods are hooks of
 * FieldSettingTypeAdapter, which gets the GsonHolder2 through the constructor and supplies the
 * gson and getAdapterFromFactory members used here. Integer, Long and Boolean values are stored
 * only when non-null. Objects, strings, lists and maps are stored as read, so a JSON null clears
 * them. Anything thrown while reading leaves readField unchanged through rethrow.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.stream.JsonReader;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.commerce.CommerceVideoAuthInfo;
import com.ss.android.ugc.aweme.commerce.model.ActivityPendant;
import com.ss.android.ugc.aweme.commerce.model.PromotionOtherInfo;
import com.ss.android.ugc.aweme.commercialize.model.CommerceStickerInfo;
import com.ss.android.ugc.aweme.commercialize.model.LinkAdData;
import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.ss.android.ugc.aweme.feed.model.Anchor;
import com.ss.android.ugc.aweme.feed.model.AnchorInfo;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeACLShare;
import com.ss.android.ugc.aweme.feed.model.AwemeActivity;
import com.ss.android.ugc.aweme.feed.model.AwemeControl;
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd;
import com.ss.android.ugc.aweme.feed.model.AwemeRelationRecommendModel;
import com.ss.android.ugc.aweme.feed.model.AwemeRiskModel;
import com.ss.android.ugc.aweme.feed.model.AwemeStatistics;
import com.ss.android.ugc.aweme.feed.model.AwemeStatus;
import com.ss.android.ugc.aweme.feed.model.BannerTip;
import com.ss.android.ugc.aweme.feed.model.DescendantsModel;
import com.ss.android.ugc.aweme.feed.model.ExposeSharer;
import com.ss.android.ugc.aweme.feed.model.FloatingCardInfo;
import com.ss.android.ugc.aweme.feed.model.GameInfo;
import com.ss.android.ugc.aweme.feed.model.HotSearchInfo;
import com.ss.android.ugc.aweme.feed.model.HotSearchInfoStruct;
import com.ss.android.ugc.aweme.feed.model.MixStruct;
import com.ss.android.ugc.aweme.feed.model.Preload;
import com.ss.android.ugc.aweme.feed.model.RelationDynamicLabel;
import com.ss.android.ugc.aweme.feed.model.RelationLabelNew;
import com.ss.android.ugc.aweme.feed.model.RoomStruct;
import com.ss.android.ugc.aweme.feed.model.SpecialSticker;
import com.ss.android.ugc.aweme.feed.model.StreamUrlModel;
import com.ss.android.ugc.aweme.feed.model.UserProfileInitInfo;
import com.ss.android.ugc.aweme.feed.model.Video;
import com.ss.android.ugc.aweme.feed.model.VideoControl;
import com.ss.android.ugc.aweme.feed.model.VideoMaskInfo;
import com.ss.android.ugc.aweme.feed.model.VideoReplyStruct;
import com.ss.android.ugc.aweme.feed.model.dongchedi.DCDVideoExtra;
import com.ss.android.ugc.aweme.feed.model.live.NewLiveRoomStruct;
import com.ss.android.ugc.aweme.feed.model.live.RoomFeedCellStruct;
import com.ss.android.ugc.aweme.feed.model.livesplash.LiveAwesomeSplashInfo;
import com.ss.android.ugc.aweme.feed.model.search.SearchExtraStruct;
import com.ss.android.ugc.aweme.feed.model.xigua.XiGuaTaskStruct;
import com.ss.android.ugc.aweme.miniapp_api.model.MicroAppInfo;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.profile.model.HotListStruct;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.search.model.LinkMatch;
import com.ss.android.ugc.aweme.sticker.model.StickerEntranceInfo;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no state of its own. All name-to-field routing sits in the single switch of readField, so
 * accepting a new JSON name means adding a case there that reads the right type and assigns the
 * matching Aweme field.
 */
public final class AwemeGsonAdapter extends FieldSettingTypeAdapter {
    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Generic types are erased at run time, so the cast to T does nothing and the original
        // object is thrown. At the call site T is inferred as RuntimeException, which lets a
        // checked IOException from JsonReader escape readField even though readField declares no
        // throws clause. The RuntimeException return type exists only so callers can write throw
        // rethrow(...); this method never returns normally.
        throw (T) throwable;
    }

    /**
     * Hands the holder straight to FieldSettingTypeAdapter, so the gson instance used in readField
     * is whatever that superclass derives from it.
     */
    public AwemeGsonAdapter(GsonHolder2 gsonHolder) {
        super(gsonHolder);
    }

    /**
     * Supplies the target object that readField then fills, one call per JSON name. Any Aweme
     * field whose name is absent from the JSON keeps the value the no-argument Aweme constructor
     * gave it.
     */
    @Override
    protected final Object createInstance() {
        return new Aweme();
    }

    // Returns false when the JSON name is not mapped to a field of Aweme.
    @Override
    protected final boolean readField(String fieldName, Object target, JsonReader jsonReader) {
        // Set to true up front, and only the default branch clears it. So every recognised name
        // reports true, even when the value read was a JSON null and nothing was assigned.
        boolean handled = true;
        try {
            // Holds each decoded value before its cast. In every branch the cast target matches
            // the class or token type passed to getAdapter, so a branch's read and its cast must
            // change together.
            Object value = null;
            // Matching is exact and case-sensitive, so aweme_id is accepted and Aweme_Id falls to
            // default. A null fieldName makes the string switch throw NullPointerException, which
            // the catch below passes on unchanged. A name repeated within one object runs its
            // branch again, so {"desc":"a","desc":"b"} leaves desc as "b".
            switch (fieldName) {
                case "item_duet":
                    // Integer keys all follow this pattern: read a nullable Integer, then assign
                    // it only when it is non-null. For example {"item_duet": 1} sets duetSetting
                    // to 1, while {"item_duet": null} leaves duetSetting as the constructor set
                    // it.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    // Guarding here means a null from the reader is never written into the field,
                    // whatever its declared type. The JSON name item_duet lands in duetSetting,
                    // not in a field named after it.
                    if (value != null) {
                        ((Aweme) target).duetSetting = (Integer) value;
                    }
                    break;
                case "text_extra":
                    // List-valued keys pass a dedicated token instance so that gson can choose an
                    // element adapter. The result is stored through a raw List cast, so the list's
                    // real element type depends entirely on what TextExtraListTypeToken describes.
                    // A JSON null is stored as null rather than skipped.
                    value = gson.getAdapter(new TextExtraListTypeToken()).read(jsonReader);
                    ((Aweme) target).textExtra = (List) value;
                    break;
                case "link_ad_data":
                    // Unlike most keys, this value comes from an adapter built by
                    // getAdapterFromFactory from a new StringJsonAdapterFactory and
                    // LinkAdData.class, not from gson.getAdapter. rawdata below takes the same
                    // route. The false flag is passed through unchanged, and its meaning lies with
                    // the superclass.
                    value = getAdapterFromFactory(new StringJsonAdapterFactory(), LinkAdData.class, false).read(jsonReader);
                    ((Aweme) target).linkAdData = (LinkAdData) value;
                    break;
                case "react_origin":
                    // String keys are assigned with no null check. A JSON null therefore replaces
                    // any value reactOrigin held, including one set by an earlier duplicate of
                    // this name.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).reactOrigin = (String) value;
                    break;
                case "hotsearch_info":
                    // hotsearch_info fills hotSearchInfoStruct with a HotSearchInfoStruct. The
                    // similar hot_info key fills the separate hotSearchInfo field with a
                    // HotSearchInfo, so the two names are not interchangeable.
                    value = gson.getAdapter(HotSearchInfoStruct.class).read(jsonReader);
                    ((Aweme) target).hotSearchInfoStruct = (HotSearchInfoStruct) value;
                    break;
                case "law_critical_country":
                    // Boolean keys are read as a nullable Boolean and written only when non-null.
                    // An absent key or a JSON null leaves lawCriticalCountry as constructed; true
                    // or false overwrites it.
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).lawCriticalCountry = (Boolean) value;
                    }
                    break;
                case "item_react":
                    // Same Integer null-skip rule as item_duet. item_react is stored in
                    // reactSetting, so duet and react settings travel as two independent integers.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).reactSetting = (Integer) value;
                    }
                    break;
                case "share_info":
                    // ShareInfo is decoded by whatever adapter gson holds for that class. A JSON
                    // null here sets shareInfo to null rather than keeping an earlier value.
                    value = gson.getAdapter(ShareInfo.class).read(jsonReader);
                    ((Aweme) target).shareInfo = (ShareInfo) value;
                    break;
                case "video_feed_tag":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).videoFeedTag = (String) value;
                    break;
                case "image_infos":
                    // Read through ImageInfoListToken and stored via a raw List cast into
                    // imageInfos. An empty JSON array yields an empty list, not null.
                    value = gson.getAdapter(new ImageInfoListToken()).read(jsonReader);
                    ((Aweme) target).imageInfos = (List) value;
                    break;
                case "geofencing_regions":
                    // StringListTypeToken is shared with origin_comment_ids further down. Both
                    // fields end up holding lists of strings read by the same adapter.
                    value = gson.getAdapter(new StringListTypeToken()).read(jsonReader);
                    ((Aweme) target).geofencingRegions = (List) value;
                    break;
                case "landing_page":
                    // Stored as the raw string read. No URL parsing or validation happens at this
                    // point.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).landingPage = (String) value;
                    break;
                case "promotion_other_info":
                    value = gson.getAdapter(PromotionOtherInfo.class).read(jsonReader);
                    ((Aweme) target).promotionOtherInfo = (PromotionOtherInfo) value;
                    break;
                case "has_vs_entry":
                    // has_vs_entry sets hasVisionSearchEntry only when non-null. The sibling
                    // need_vs_entry key fills needVisionSearchEntry, so the two flags are set
                    // independently.
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).hasVisionSearchEntry = (Boolean) value;
                    }
                    break;
                case "is_relieve":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isRelieve = (Boolean) value;
                    }
                    break;
                case "fromRawChallenge":
                    // Some accepted names are camelCase and equal the Aweme field name itself, for
                    // example fromRawChallenge, feedCount, isCanCache and requestId. Renaming such
                    // a field without updating its case string means the name falls to default and
                    // is no longer read.
                    value = gson.getAdapter(Challenge.class).read(jsonReader);
                    ((Aweme) target).fromRawChallenge = (Challenge) value;
                    break;
                case "feedCount":
                    // Long keys use the same null-skip rule as Integer ones. The keys are
                    // feedCount, create_time, date, live_id, star_atlas_order_id and
                    // live_window_show_time. For example {"feedCount": 3} sets feedCount to 3L.
                    value = gson.getAdapter(Long.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).feedCount = (Long) value;
                    }
                    break;
                case "is_effect_designer":
                    // Boolean null-skip as above, with the JSON name equal to the snake_case form
                    // of the field.
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isEffectDesigner = (Boolean) value;
                    }
                    break;
                case "activity":
                    // A nested object decoded by gson's AwemeActivity adapter. Its inner fields
                    // are handled there, not in this switch.
                    value = gson.getAdapter(AwemeActivity.class).read(jsonReader);
                    ((Aweme) target).activity = (AwemeActivity) value;
                    break;
                case "video_reply_info":
                    value = gson.getAdapter(VideoReplyStruct.class).read(jsonReader);
                    ((Aweme) target).videoReplyStruct = (VideoReplyStruct) value;
                    break;
                case "video_text":
                    // video_text and label_top_text both use AwemeTextLabelModelListToken. They
                    // land in textVideoLabels and textTopLabels respectively, as separate lists.
                    value = gson.getAdapter(new AwemeTextLabelModelListToken()).read(jsonReader);
                    ((Aweme) target).textVideoLabels = (List) value;
                    break;
                case "share_url":
                    // Assigned even when null, so a response carrying "share_url": null clears any
                    // earlier shareUrl.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).shareUrl = (String) value;
                    break;
                case "take_down_desc":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).takeDownDesc = (String) value;
                    break;
                case "anchor_info":
                    // anchor_info, anchor and anchors are three distinct keys. They fill
                    // AnchorInfo, Anchor and a list of anchors in three separate fields.
                    value = gson.getAdapter(AnchorInfo.class).read(jsonReader);
                    ((Aweme) target).anchorInfo = (AnchorInfo) value;
                    break;
                case "aweme_id":
                    // The item's identifier arrives under aweme_id but is stored in aid. Searching
                    // the model for aweme_id will not find where it goes.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).aid = (String) value;
                    break;
                case "isFromDouPlusGuideAnimate":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isFromDouPlusGuideAnimate = (Boolean) value;
                    }
                    break;
                case "anchor":
                    // A single Anchor object. The plural anchors key below is read as a list
                    // through AnchorCommonListTypeToken.
                    value = gson.getAdapter(Anchor.class).read(jsonReader);
                    ((Aweme) target).anchor = (Anchor) value;
                    break;
                case "take_down_reason":
                    // Integer null-skip. take_down_reason is a number, while the companion
                    // take_down_desc is a string.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).takeDownReason = (Integer) value;
                    }
                    break;
                case "author":
                    // The author is decoded by gson's User adapter. A JSON null sets author to
                    // null.
                    value = gson.getAdapter(User.class).read(jsonReader);
                    ((Aweme) target).author = (User) value;
                    break;
                case "aweme_type":
                    // Integer null-skip, so an Aweme whose JSON lacks aweme_type keeps the
                    // constructor's awemeType.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).awemeType = (Integer) value;
                    }
                    break;
                case "forward_item_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).forwardItemId = (String) value;
                    break;
                case "is_prohibited":
                    // Boolean null-skip into isProhibited.
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isProhibited = (Boolean) value;
                    }
                    break;
                case "video_control":
                    value = gson.getAdapter(VideoControl.class).read(jsonReader);
                    ((Aweme) target).videoControl = (VideoControl) value;
                    break;
                case "anchorType":
                    // anchorType is a camelCase JSON name and follows the Integer null-skip rule.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).anchorType = (Integer) value;
                    }
                    break;
                case "ad_schedule":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).adSchedule = (String) value;
                    break;
                case "nickname_position":
                    // PositionListTypeToken serves three keys: nickname_position, uniqid_position
                    // and position. Each fills its own List field.
                    value = gson.getAdapter(new PositionListTypeToken()).read(jsonReader);
                    ((Aweme) target).nicknamePosition = (List) value;
                    break;
                case "report_action":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).reportAction = (Boolean) value;
                    }
                    break;
                case "sp_sticker":
                    value = gson.getAdapter(SpecialSticker.class).read(jsonReader);
                    ((Aweme) target).specialSticker = (SpecialSticker) value;
                    break;
                case "adDescMaxLines":
                    // A camelCase name matching the field. The Integer null-skip rule applies.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).adDescMaxLines = (Integer) value;
                    }
                    break;
                case "stream_url":
                    // The stream_url object is stored in streamUrlModel. It is decoded only when
                    // this key appears.
                    value = gson.getAdapter(StreamUrlModel.class).read(jsonReader);
                    ((Aweme) target).streamUrlModel = (StreamUrlModel) value;
                    break;
                case "is_ads":
                    // is_ads is read as a Boolean into isAd. A JSON null leaves isAd unchanged.
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isAd = (Boolean) value;
                    }
                    break;
                case "is_top":
                    // This is the only branch that writes through a setter, setTop, instead of
                    // assigning a field directly. Anything setTop does beyond storing the value
                    // therefore runs during parsing, and only when the value is non-null.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).setTop((Integer) value);
                    }
                    break;
                case "cny_info":
                    // cny_info is stored in mLiveAwesomeSplashInfo as a LiveAwesomeSplashInfo.
                    value = gson.getAdapter(LiveAwesomeSplashInfo.class).read(jsonReader);
                    ((Aweme) target).mLiveAwesomeSplashInfo = (LiveAwesomeSplashInfo) value;
                    break;
                case "recommend_card_type":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).recommendCardType = (Integer) value;
                    }
                    break;
                case "commerce_sticker_info":
                    value = gson.getAdapter(CommerceStickerInfo.class).read(jsonReader);
                    ((Aweme) target).commerceStickerInfo = (CommerceStickerInfo) value;
                    break;
                case "mix_info":
                    // mix_info fills mixInfo. A JSON null clears it.
                    value = gson.getAdapter(MixStruct.class).read(jsonReader);
                    ((Aweme) target).mixInfo = (MixStruct) value;
                    break;
                case "live_reason":
                    // The target field is spelled liveReaSon exactly as it appears on Aweme. Keep
                    // that spelling when editing this line.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).liveReaSon = (String) value;
                    break;
                case "banner_tip":
                    value = gson.getAdapter(BannerTip.class).read(jsonReader);
                    ((Aweme) target).bannerTip = (BannerTip) value;
                    break;
                case "new_relation_label":
                    // new_relation_label is read as a list through RelationLabelListType into
                    // mNewRelationLabel. feed_relation_label and relation_label below are separate
                    // single objects.
                    value = gson.getAdapter(new RelationLabelListType()).read(jsonReader);
                    ((Aweme) target).mNewRelationLabel = (List) value;
                    break;
                case "distribute_type":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).distributeType = (Integer) value;
                    }
                    break;
                case "label_music_starter_text":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).mLabelMusicStarterText = (String) value;
                    break;
                case "forward_comment_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).forwardCommentId = (String) value;
                    break;
                case "isCanCache":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isCanCache = (Boolean) value;
                    }
                    break;
                case "region":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).region = (String) value;
                    break;
                case "activity_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).activityId = (String) value;
                    break;
                case "dcd_video_extra":
                    // Decoded by gson's DCDVideoExtra adapter and stored as-is.
                    value = gson.getAdapter(DCDVideoExtra.class).read(jsonReader);
                    ((Aweme) target).dcdVideoExtra = (DCDVideoExtra) value;
                    break;
                case "status":
                    // The nested AwemeStatus object replaces any earlier status, including with
                    // null.
                    value = gson.getAdapter(AwemeStatus.class).read(jsonReader);
                    ((Aweme) target).status = (AwemeStatus) value;
                    break;
                case "label_origin_author":
                    // UrlModel serves six keys: label_origin_author, label_top, label_private,
                    // label_large, label_thumb and label_music_starter. Each fills its own field,
                    // so they never share one instance.
                    value = gson.getAdapter(UrlModel.class).read(jsonReader);
                    ((Aweme) target).originAuthor = (UrlModel) value;
                    break;
                case "anchors":
                    value = gson.getAdapter(new AnchorCommonListTypeToken()).read(jsonReader);
                    ((Aweme) target).anchors = (List) value;
                    break;
                case "prevent_download":
                    // Boolean null-skip: only an explicit true or false changes preventDownload.
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).preventDownload = (Boolean) value;
                    }
                    break;
                case "enable_top_view":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).enableTopView = (Boolean) value;
                    }
                    break;
                case "scenario":
                    // Integer null-skip into scenario.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).scenario = (Integer) value;
                    }
                    break;
                case "ad_aweme_source":
                    // Integer null-skip into adAwemeSource.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).adAwemeSource = (Integer) value;
                    }
                    break;
                case "have_dashboard":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).haveDashboard = (Boolean) value;
                    }
                    break;
                case "challengeId":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).challengeId = (String) value;
                    break;
                case "isFakeResponse":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isFakeResponse = (Boolean) value;
                    }
                    break;
                case "label_top":
                    value = gson.getAdapter(UrlModel.class).read(jsonReader);
                    ((Aweme) target).labelTop = (UrlModel) value;
                    break;
                case "user_digged":
                    // user_digged is stored in userDigg as an Integer, not a Boolean.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).userDigg = (Integer) value;
                    }
                    break;
                case "is_hash_tag":
                    // Despite the is_ prefix, is_hash_tag is read as an Integer. A JSON true here
                    // would be rejected by an Integer adapter rather than converted.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isHashTag = (Integer) value;
                    }
                    break;
                case "item_comment_settings":
                    // item_comment_settings is stored in commentSetting.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).commentSetting = (Integer) value;
                    }
                    break;
                case "create_time":
                    // create_time is read as a Long and skipped when null. For example
                    // {"create_time": 5} stores 5L.
                    value = gson.getAdapter(Long.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).createTime = (Long) value;
                    }
                    break;
                case "commerce_info":
                    // commerce_info is stored in mCommerceVideoAuthInfo as a
                    // CommerceVideoAuthInfo.
                    value = gson.getAdapter(CommerceVideoAuthInfo.class).read(jsonReader);
                    ((Aweme) target).mCommerceVideoAuthInfo = (CommerceVideoAuthInfo) value;
                    break;
                case "isLastInSpot":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isLastInSpot = (Boolean) value;
                    }
                    break;
                case "star_recommend_tag":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).starRecommendTag = (String) value;
                    break;
                case "react_from":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).reactFrom = (String) value;
                    break;
                case "react_view":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).reactView = (String) value;
                    break;
                case "label_origin_author_text":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).mLabelOriginAuthorText = (String) value;
                    break;
                case "long_video":
                    // long_video, though singular, is read as a list through LongVideoListToken
                    // into longVideos.
                    value = gson.getAdapter(new LongVideoListToken()).read(jsonReader);
                    ((Aweme) target).longVideos = (List) value;
                    break;
                case "preload":
                    value = gson.getAdapter(Preload.class).read(jsonReader);
                    ((Aweme) target).preload = (Preload) value;
                    break;
                case "hot_info":
                    value = gson.getAdapter(HotSearchInfo.class).read(jsonReader);
                    ((Aweme) target).hotSearchInfo = (HotSearchInfo) value;
                    break;
                case "hot_list":
                    value = gson.getAdapter(HotListStruct.class).read(jsonReader);
                    ((Aweme) target).hotListStruct = (HotListStruct) value;
                    break;
                case "forward_item":
                    // Reads a nested Aweme through whatever adapter gson returns for Aweme.class.
                    // A forwarded item is therefore parsed as a full Aweme and may itself contain
                    // a forward_item, so nesting depth is limited only by the JSON.
                    value = gson.getAdapter(Aweme.class).read(jsonReader);
                    ((Aweme) target).forwardItem = (Aweme) value;
                    break;
                case "new_label":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).newLabel = (Integer) value;
                    }
                    break;
                case "label_private":
                    value = gson.getAdapter(UrlModel.class).read(jsonReader);
                    ((Aweme) target).labelPrivate = (UrlModel) value;
                    break;
                case "descendants":
                    value = gson.getAdapter(DescendantsModel.class).read(jsonReader);
                    ((Aweme) target).descendantsModel = (DescendantsModel) value;
                    break;
                case "video_labels":
                    // Read through AwemeLabelModelListToken into videoLabels, separate from the
                    // text label lists.
                    value = gson.getAdapter(new AwemeLabelModelListToken()).read(jsonReader);
                    ((Aweme) target).videoLabels = (List) value;
                    break;
                case "xigua_task":
                    value = gson.getAdapter(XiGuaTaskStruct.class).read(jsonReader);
                    ((Aweme) target).xiGuaTask = (XiGuaTaskStruct) value;
                    break;
                case "with_promotional_music":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).withPromotionalMusic = (Boolean) value;
                    }
                    break;
                case "isPreloadScroll":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isPreloadScroll = (Boolean) value;
                    }
                    break;
                case "hybrid_label":
                    // hybrid_label is read as a list through AwemeHybridLabelListType into
                    // hybridLabels.
                    value = gson.getAdapter(new AwemeHybridLabelListType()).read(jsonReader);
                    ((Aweme) target).hybridLabels = (List) value;
                    break;
                case "can_play":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).canPlay = (Boolean) value;
                    }
                    break;
                case "aweme_control":
                    value = gson.getAdapter(AwemeControl.class).read(jsonReader);
                    ((Aweme) target).awemeControl = (AwemeControl) value;
                    break;
                case "statistics":
                    // statistics is decoded as AwemeStatistics. A JSON null clears it rather than
                    // keeping earlier counts.
                    value = gson.getAdapter(AwemeStatistics.class).read(jsonReader);
                    ((Aweme) target).statistics = (AwemeStatistics) value;
                    break;
                case "mask_info":
                    value = gson.getAdapter(VideoMaskInfo.class).read(jsonReader);
                    ((Aweme) target).videoMaskInfo = (VideoMaskInfo) value;
                    break;
                case "new_source_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).newSourceId = (String) value;
                    break;
                case "date":
                    // date is a Long under the same null-skip rule as create_time.
                    value = gson.getAdapter(Long.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).date = (Long) value;
                    }
                    break;
                case "desc":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).desc = (String) value;
                    break;
                case "rate":
                    // Integer null-skip into rate. The camelCase rateScore key below is a separate
                    // String field.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).rate = (Integer) value;
                    }
                    break;
                case "room":
                    value = gson.getAdapter(RoomStruct.class).read(jsonReader);
                    ((Aweme) target).room = (RoomStruct) value;
                    break;
                case "need_vs_entry":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).needVisionSearchEntry = (Boolean) value;
                    }
                    break;
                case "is_familiar":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isFamiliar = (Boolean) value;
                    }
                    break;
                case "relation_recommend_info":
                    value = gson.getAdapter(AwemeRelationRecommendModel.class).read(jsonReader);
                    ((Aweme) target).relationRecommendInfo = (AwemeRelationRecommendModel) value;
                    break;
                case "extra":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).extra = (String) value;
                    break;
                case "is_vr":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isVr = (Boolean) value;
                    }
                    break;
                case "music":
                    value = gson.getAdapter(Music.class).read(jsonReader);
                    ((Aweme) target).music = (Music) value;
                    break;
                case "title":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).title = (String) value;
                    break;
                case "video":
                    value = gson.getAdapter(Video.class).read(jsonReader);
                    ((Aweme) target).video = (Video) value;
                    break;
                case "risk_infos":
                    // The plural key risk_infos fills a single AwemeRiskModel, not a list.
                    value = gson.getAdapter(AwemeRiskModel.class).read(jsonReader);
                    ((Aweme) target).awemeRiskModel = (AwemeRiskModel) value;
                    break;
                case "uniqid_position":
                    // Same PositionListTypeToken as nickname_position; this list goes to
                    // uniqidPosition.
                    value = gson.getAdapter(new PositionListTypeToken()).read(jsonReader);
                    ((Aweme) target).uniqidPosition = (List) value;
                    break;
                case "repostFromUserId":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).repostFromUserId = (String) value;
                    break;
                case "live_id":
                    // live_id is a Long and skipped when null.
                    value = gson.getAdapter(Long.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).liveId = (Long) value;
                    }
                    break;
                case "rateScore":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).rateScore = (String) value;
                    break;
                case "feed_relation_label":
                    // feed_relation_label is a single RelationLabelNew, distinct from the list
                    // under new_relation_label.
                    value = gson.getAdapter(RelationLabelNew.class).read(jsonReader);
                    ((Aweme) target).feedRelationLabel = (RelationLabelNew) value;
                    break;
                case "distance":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).distance = (String) value;
                    break;
                case "raw_ad_data":
                    // raw_ad_data is stored in awemeRawAd as an AwemeRawAd object, read with
                    // gson's plain adapter rather than the string-factory route used for
                    // link_ad_data.
                    value = gson.getAdapter(AwemeRawAd.class).read(jsonReader);
                    ((Aweme) target).awemeRawAd = (AwemeRawAd) value;
                    break;
                case "familiarRecommendUser":
                    // familiarRecommendUser is read as a list through UserListType and stored via
                    // a raw List cast.
                    value = gson.getAdapter(new UserListType()).read(jsonReader);
                    ((Aweme) target).familiarRecommendUser = (List) value;
                    break;
                case "adDescHandle":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).adDescHandle = (Boolean) value;
                    }
                    break;
                case "aweme_acl":
                    // aweme_acl is stored in awemeACLShareInfo as an AwemeACLShare.
                    value = gson.getAdapter(AwemeACLShare.class).read(jsonReader);
                    ((Aweme) target).awemeACLShareInfo = (AwemeACLShare) value;
                    break;
                case "label_large":
                    value = gson.getAdapter(UrlModel.class).read(jsonReader);
                    ((Aweme) target).labelLarge = (UrlModel) value;
                    break;
                case "label_thumb":
                    value = gson.getAdapter(UrlModel.class).read(jsonReader);
                    ((Aweme) target).labelThumb = (UrlModel) value;
                    break;
                case "is_fantasy":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isFantasy = (Boolean) value;
                    }
                    break;
                case "exposeSharer":
                    value = gson.getAdapter(ExposeSharer.class).read(jsonReader);
                    ((Aweme) target).exposeSharer = (ExposeSharer) value;
                    break;
                case "search_extra":
                    value = gson.getAdapter(SearchExtraStruct.class).read(jsonReader);
                    ((Aweme) target).searchExtraStruct = (SearchExtraStruct) value;
                    break;
                case "commerce_config_data":
                    // commerce_config_data is read through CommerceConfigDataListToken into
                    // commerceConfigDataList.
                    value = gson.getAdapter(new CommerceConfigDataListToken()).read(jsonReader);
                    ((Aweme) target).commerceConfigDataList = (List) value;
                    break;
                case "group_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).groupId = (String) value;
                    break;
                case "ad_order_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).adOrderId = (String) value;
                    break;
                case "user_profile_init_info":
                    value = gson.getAdapter(UserProfileInitInfo.class).read(jsonReader);
                    ((Aweme) target).userProfileInitInfo = (UserProfileInitInfo) value;
                    break;
                case "requestId":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).requestId = (String) value;
                    break;
                case "activity_pendant":
                    value = gson.getAdapter(ActivityPendant.class).read(jsonReader);
                    ((Aweme) target).activityPendant = (ActivityPendant) value;
                    break;
                case "position":
                    // The third PositionListTypeToken key; this list goes to position.
                    value = gson.getAdapter(new PositionListTypeToken()).read(jsonReader);
                    ((Aweme) target).position = (List) value;
                    break;
                case "misc_info":
                    // misc_info is kept as the raw string in uploadMiscInfoStructStr; it is not
                    // parsed into a structure here.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).uploadMiscInfoStructStr = (String) value;
                    break;
                case "star_atlas_order_id":
                    // star_atlas_order_id is a Long and skipped when null.
                    value = gson.getAdapter(Long.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).starAtlasOrderId = (Long) value;
                    }
                    break;
                case "is_pgcshow":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isPgcShow = (Boolean) value;
                    }
                    break;
                case "label_top_text":
                    // Same token as video_text, but stored in textTopLabels.
                    value = gson.getAdapter(new AwemeTextLabelModelListToken()).read(jsonReader);
                    ((Aweme) target).textTopLabels = (List) value;
                    break;
                case "desc_language":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).descLanguage = (String) value;
                    break;
                case "cmt_swt":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).cmtSwt = (Boolean) value;
                    }
                    break;
                case "with_survey":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).withSurvey = (Boolean) value;
                    }
                    break;
                case "rawdata":
                    // rawdata takes the same getAdapterFromFactory route as link_ad_data, with
                    // NewLiveRoomStruct.class, and its result is stored in newLiveRoomData.
                    value = getAdapterFromFactory(new StringJsonAdapterFactory(), NewLiveRoomStruct.class, false).read(jsonReader);
                    ((Aweme) target).newLiveRoomData = (NewLiveRoomStruct) value;
                    break;
                case "game_info":
                    value = gson.getAdapter(GameInfo.class).read(jsonReader);
                    ((Aweme) target).gameInfo = (GameInfo) value;
                    break;
                case "live_type":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).liveType = (String) value;
                    break;
                case "dou_discount_label":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).douDiscountLabel = (String) value;
                    break;
                case "nearby_fresh_label":
                    // nearby_fresh_label is stored in nearbyHotLabel; the two names differ.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).nearbyHotLabel = (String) value;
                    break;
                case "interaction_stickers":
                    // interaction_stickers is read through InteractStickerListTypeToken into
                    // interactStickerStructs.
                    value = gson.getAdapter(new InteractStickerListTypeToken()).read(jsonReader);
                    ((Aweme) target).interactStickerStructs = (List) value;
                    break;
                case "hotSpot":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).hotSpot = (String) value;
                    break;
                case "repostFromGroupId":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).repostFromGroupId = (String) value;
                    break;
                case "link_match":
                    value = gson.getAdapter(LinkMatch.class).read(jsonReader);
                    ((Aweme) target).linkMatch = (LinkMatch) value;
                    break;
                case "is_preview":
                    // is_preview is read as an Integer, not a Boolean, and skipped when null.
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isPreview = (Integer) value;
                    }
                    break;
                case "relation_label":
                    value = gson.getAdapter(RelationDynamicLabel.class).read(jsonReader);
                    ((Aweme) target).relationLabel = (RelationDynamicLabel) value;
                    break;
                case "live_window_show_time":
                    // live_window_show_time is a Long and skipped when null.
                    value = gson.getAdapter(Long.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).liveWindowShowTime = (Long) value;
                    }
                    break;
                case "origin_comment_ids":
                    // Shares StringListTypeToken with geofencing_regions; the result is stored in
                    // originCommentIds.
                    value = gson.getAdapter(new StringListTypeToken()).read(jsonReader);
                    ((Aweme) target).originCommentIds = (List) value;
                    break;
                case "floating_card_content":
                    value = gson.getAdapter(FloatingCardInfo.class).read(jsonReader);
                    ((Aweme) target).floatingCardInfo = (FloatingCardInfo) value;
                    break;
                case "cha_list":
                    // cha_list is read through ChallengeListToken into challengeList. The single
                    // fromRawChallenge object above is unrelated.
                    value = gson.getAdapter(new ChallengeListToken()).read(jsonReader);
                    ((Aweme) target).challengeList = (List) value;
                    break;
                case "ad_link_type":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).adLinkType = (Integer) value;
                    }
                    break;
                case "stickers":
                    // Despite the plural name, stickers is read as a single String and stored in
                    // stickerIDs, not as a list.
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).stickerIDs = (String) value;
                    break;
                case "isFirstInSpot":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isFirstInSpot = (Boolean) value;
                    }
                    break;
                case "parentHotSpot":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).parentHotSpot = (String) value;
                    break;
                case "collect_stat":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    // collect_stat is stored in collectStatus as an Integer.
                    if (value != null) {
                        ((Aweme) target).collectStatus = (Integer) value;
                    }
                    break;
                case "cell_room":
                    value = gson.getAdapter(RoomFeedCellStruct.class).read(jsonReader);
                    ((Aweme) target).mRoomFeedCellStruct = (RoomFeedCellStruct) value;
                    break;
                case "is_live_replay":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).isLiveReplay = (Boolean) value;
                    }
                    break;
                case "simplePromotions":
                    // simplePromotions is read through SimplePromotionListTypeToken and stored via
                    // a raw List cast.
                    value = gson.getAdapter(new SimplePromotionListTypeToken()).read(jsonReader);
                    ((Aweme) target).simplePromotions = (List) value;
                    break;
                case "awemePosition":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).awemePosition = (Integer) value;
                    }
                    break;
                case "external_video_type":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    // external_video_type is stored in externalType.
                    if (value != null) {
                        ((Aweme) target).externalType = (Integer) value;
                    }
                    break;
                case "originalPos":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).originalPos = (Integer) value;
                    }
                    break;
                case "dou_discount_mix_info":
                    // dou_discount_mix_info is decoded as the same HotSearchInfo type as hot_info
                    // but fills its own field, douDiscountMixInfo.
                    value = gson.getAdapter(HotSearchInfo.class).read(jsonReader);
                    ((Aweme) target).douDiscountMixInfo = (HotSearchInfo) value;
                    break;
                case "new_source_type":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).newSourceType = (String) value;
                    break;
                case "label_music_starter":
                    // The sixth UrlModel key; it fills musicStarter. The text that accompanies it
                    // arrives separately under label_music_starter_text.
                    value = gson.getAdapter(UrlModel.class).read(jsonReader);
                    ((Aweme) target).musicStarter = (UrlModel) value;
                    break;
                case "sticker_detail":
                    value = gson.getAdapter(StickerEntranceInfo.class).read(jsonReader);
                    ((Aweme) target).stickerEntranceInfo = (StickerEntranceInfo) value;
                    break;
                case "mMobParams":
                    // mMobParams is read through StringHashMapType and stored via a raw HashMap
                    // cast, so the map's key and value types depend on that token.
                    value = gson.getAdapter(new StringHashMapType()).read(jsonReader);
                    ((Aweme) target).mMobParams = (HashMap) value;
                    break;
                case "pre_forward_id":
                    value = gson.getAdapter(String.class).read(jsonReader);
                    ((Aweme) target).preForwardId = (String) value;
                    break;
                case "mConcatAndUploadState":
                    value = gson.getAdapter(Integer.class).read(jsonReader);
                    // Integer null-skip into mConcatAndUploadState, whose JSON name equals the
                    // field name.
                    if (value != null) {
                        ((Aweme) target).mConcatAndUploadState = (Integer) value;
                    }
                    break;
                case "micro_app_info":
                    value = gson.getAdapter(MicroAppInfo.class).read(jsonReader);
                    ((Aweme) target).microAppInfo = (MicroAppInfo) value;
                    break;
                case "without_watermark":
                    value = gson.getAdapter(Boolean.class).read(jsonReader);
                    if (value != null) {
                        ((Aweme) target).downloadWithoutWatermark = (Boolean) value;
                    }
                    break;
                default:
                    // An unknown name returns false without reading from jsonReader. The reader is
                    // left positioned before that name's value, which must be consumed before the
                    // next name can be read.
                    handled = false;
                    break;
            }
            // Reached only when no exception was thrown. It is true for every recognised name and
            // false for the default branch.
            return handled;
        } catch (Throwable throwable) {
            // Catches everything, including Errors, and rethrows it unchanged. IOException and
            // Gson's parsing exceptions therefore reach the caller with their original type.
            // Fields set by earlier calls on the same target stay set, because nothing is undone.
            throw rethrow(throwable);
        }
    }
}

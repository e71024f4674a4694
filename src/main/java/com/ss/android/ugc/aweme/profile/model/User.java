package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.io.Serializable;
import java.util.List;

/**
 * A person: ids, names, avatars, counters and the follow/block relation to the signed-in user.
 */
public class User implements Serializable {
    @SerializedName("uid")
    public String uid;

    @SerializedName("short_id")
    public String shortId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("unique_id")
    public String uniqueId;

    @SerializedName("sec_uid")
    public String secUid;

    @SerializedName("signature")
    public String signature;

    @SerializedName("avatar_larger")
    public UrlModel avatarLarger;

    @SerializedName("avatar_thumb")
    public UrlModel avatarThumb;

    @SerializedName("avatar_medium")
    public UrlModel avatarMedium;

    @SerializedName("custom_verify")
    public String customVerify;

    @SerializedName("enterprise_verify_reason")
    public String enterpriseVerifyReason;

    @SerializedName("verification_type")
    public int verificationType;

    @SerializedName("follow_status")
    public int followStatus;

    @SerializedName("follower_status")
    public int followerStatus;

    @SerializedName("follower_count")
    public long followerCount;

    @SerializedName("following_count")
    public long followingCount;

    @SerializedName("total_favorited")
    public long totalFavorited;

    @SerializedName("aweme_count")
    public int awemeCount;

    @SerializedName("favoriting_count")
    public int favoritingCount;

    @SerializedName("is_block")
    public boolean isBlock;

    @SerializedName("is_blocked")
    public boolean isBlocked;

    @SerializedName("secret")
    public int secret;

    @SerializedName("show_favorite_list")
    public boolean isShowFavoriteList;

    @SerializedName("is_minor")
    public boolean isMinor;

    @SerializedName("region")
    public String region;

    @SerializedName("account_region")
    public String accountRegion;

    @SerializedName("type_label")
    public long[] typeLabels;

    @SerializedName("unique_id_modify_time")
    public long unique_id_modify_time;

    @SerializedName("user_canceled")
    public boolean userCancelled;

    @SerializedName("register_time")
    public long registerTime;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("country")
    public String country;

    @SerializedName("cover_url")
    public List<UrlModel> coverUrls;

    @SerializedName("iso_country_code")
    public String isoCountryCode;

    @SerializedName("language")
    public String language;

    @SerializedName("remark_name")
    public String remarkName;

    @SerializedName("user_mode")
    public int userMode;

    @SerializedName("user_period")
    public int userPeriod;

    @SerializedName("is_star")
    public boolean isStar;

    @SerializedName("age_gate_post_action")
    public int ageGatePostAction;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShortId() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public UrlModel getAvatarLarger() {
        return avatarLarger;
    }

    public void setAvatarLarger(UrlModel avatarLarger) {
        this.avatarLarger = avatarLarger;
    }

    public UrlModel getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(UrlModel avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public UrlModel getAvatarMedium() {
        return avatarMedium;
    }

    public void setAvatarMedium(UrlModel avatarMedium) {
        this.avatarMedium = avatarMedium;
    }

    public String getCustomVerify() {
        return customVerify;
    }

    public void setCustomVerify(String customVerify) {
        this.customVerify = customVerify;
    }

    public String getEnterpriseVerifyReason() {
        return enterpriseVerifyReason;
    }

    public void setEnterpriseVerifyReason(String enterpriseVerifyReason) {
        this.enterpriseVerifyReason = enterpriseVerifyReason;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(int verificationType) {
        this.verificationType = verificationType;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(int followerStatus) {
        this.followerStatus = followerStatus;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public long getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(long followingCount) {
        this.followingCount = followingCount;
    }

    public long getTotalFavorited() {
        return totalFavorited;
    }

    public void setTotalFavorited(long totalFavorited) {
        this.totalFavorited = totalFavorited;
    }

    public int getAwemeCount() {
        return awemeCount;
    }

    public void setAwemeCount(int awemeCount) {
        this.awemeCount = awemeCount;
    }

    public int getFavoritingCount() {
        return favoritingCount;
    }

    public void setFavoritingCount(int favoritingCount) {
        this.favoritingCount = favoritingCount;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public boolean isShowFavoriteList() {
        return isShowFavoriteList;
    }

    public void setShowFavoriteList(boolean isShowFavoriteList) {
        this.isShowFavoriteList = isShowFavoriteList;
    }

    public boolean isMinor() {
        return isMinor;
    }

    public void setMinor(boolean isMinor) {
        this.isMinor = isMinor;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAccountRegion() {
        return accountRegion;
    }

    public void setAccountRegion(String accountRegion) {
        this.accountRegion = accountRegion;
    }

    public long[] getTypeLabels() {
        return typeLabels;
    }

    public void setTypeLabels(long[] typeLabels) {
        this.typeLabels = typeLabels;
    }

    public long getUnique_id_modify_time() {
        return unique_id_modify_time;
    }

    public void setUnique_id_modify_time(long unique_id_modify_time) {
        this.unique_id_modify_time = unique_id_modify_time;
    }

    public boolean isUserCancelled() {
        return userCancelled;
    }

    public void setUserCancelled(boolean userCancelled) {
        this.userCancelled = userCancelled;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<UrlModel> getCoverUrls() {
        return coverUrls;
    }

    public void setCoverUrls(List<UrlModel> coverUrls) {
        this.coverUrls = coverUrls;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getUserMode() {
        return userMode;
    }

    public void setUserMode(int userMode) {
        this.userMode = userMode;
    }

    public int getUserPeriod() {
        return userPeriod;
    }

    public void setUserPeriod(int userPeriod) {
        this.userPeriod = userPeriod;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public int getAgeGatePostAction() {
        return ageGatePostAction;
    }

    public void setAgeGatePostAction(int ageGatePostAction) {
        this.ageGatePostAction = ageGatePostAction;
    }


    /** The name the signed-in person gave this user (remark), "" when none. */
    public String getUserDisplayName() {
        return remarkName == null ? "" : remarkName;
    }

    /** A private account: its posts are shown to approved followers only. */
    public boolean isSecret() {
        return secret == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        User other = (User) o;
        return uid != null && uid.equals(other.uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

}

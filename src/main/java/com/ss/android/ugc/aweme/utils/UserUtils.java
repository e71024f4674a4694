package com.ss.android.ugc.aweme.utils;

import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.profile.model.User;

/** Picks a person's avatar image and ids; every method takes null and gives null then. */
public final class UserUtils {
    private UserUtils() {
    }

    private static boolean usable(UrlModel model) {
        return model != null && model.urlList != null && !model.urlList.isEmpty();
    }

    private static UrlModel first(UrlModel... models) {
        for (UrlModel m : models) {
            if (usable(m)) {
                return m;
            }
        }
        return null;
    }

    /** The medium avatar, else the thumbnail, else the large one. */
    public static UrlModel getAvatar(User user) {
        return user == null ? null : first(user.avatarMedium, user.avatarThumb, user.avatarLarger);
    }

    /** The same choice as {@link #getAvatar(User)}. */
    public static UrlModel getAvatarModel(User user) {
        return getAvatar(user);
    }

    /** The thumbnail, else the medium avatar, else the large one. */
    public static UrlModel getAvatarThumb(User user) {
        return user == null ? null : first(user.avatarThumb, user.avatarMedium, user.avatarLarger);
    }

    public static UrlModel getAvatarMedium(User user) {
        return user == null ? null : first(user.avatarMedium, user.avatarLarger, user.avatarThumb);
    }

    /** The largest avatar there is, for big displays. */
    public static UrlModel getOptimizedAvatar(User user) {
        return user == null ? null : first(user.avatarLarger, user.avatarMedium, user.avatarThumb);
    }

    /** The nickname, else the handle. */
    public static String getName(User user) {
        return UserNameUtils.getDisplayName(user);
    }

    public static String getUid(User user) {
        return user == null ? null : user.uid;
    }
}

package com.ss.android.ugc.aweme.utils;

import com.ss.android.ugc.aweme.UserSessionHelper;
import com.ss.android.ugc.aweme.profile.model.User;

/**
 * The names shown for a person: the nickname, the handle (unique id, shown with "@") and the
 * short id used when no handle is set. Every method gives "" for a null user.
 */
public final class UserNameUtils {
    private UserNameUtils() {
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    public static String getNickname(User user) {
        return user == null || user.nickname == null ? "" : user.nickname;
    }

    /** The handle (unique id), else the short id. */
    public static String getDisplayId(User user) {
        if (user == null) {
            return "";
        }
        if (!empty(user.uniqueId)) {
            return user.uniqueId;
        }
        return user.shortId == null ? "" : user.shortId;
    }

    /** Same as {@link #getDisplayId(User)}. */
    public static String getHandle(User user) {
        return getDisplayId(user);
    }

    /** The handle people search for (same as {@link #getDisplayId(User)}). */
    public static String getUserName(User user) {
        return getDisplayId(user);
    }

    /** The nickname, else the handle. */
    public static String getDisplayName(User user) {
        if (user == null) {
            return "";
        }
        return empty(user.nickname) ? getDisplayId(user) : user.nickname;
    }

    /** The signed-in person is in kids mode (their age gate sent them there). */
    public static boolean isKidsMode() {
        User user = UserSessionHelper.getCurrentUser();
        return user != null && user.uid != null && user.ageGatePostAction == 1;
    }
}

package com.ss.android.ugc.aweme;

import android.os.Bundle;

import com.ss.android.ugc.aweme.profile.model.User;

import java.util.List;

/** The signed-in person and the accounts saved on this device. */
public interface IAccountUserService {

    /** Change types passed to {@link UserChangeListener#onUserChanged}. */
    int CHANGE_LOGIN = 1;
    int CHANGE_LOGOUT = 2;
    int CHANGE_SWITCH = 3;
    int CHANGE_UPDATE = 4;

    /** Told when the current user is set, switched, updated or removed. */
    interface UserChangeListener {
        void onUserChanged(int type, User oldUser, User newUser, Bundle extras);
    }

    boolean isLogin();

    /** The signed-in person; an empty User (no uid) when nobody is signed in. */
    User getCurUser();

    /** The signed-in person's uid, "" when nobody is signed in. */
    String getCurUserId();

    boolean isMe(String uid);

    boolean hasLoggedInAccounts();

    int getLoggedInAccountsNum();

    /** The uids of every account saved on this device, the current one first. */
    List<String> allUidList();

    /**
     * Removes every saved account except the current one; the answer says whether it went
     * through (it runs on subscription).
     */
    io.reactivex.Observable<com.bytedance.sdk.account.api.response.ScopeResponse> logoutAllBackgroundUser();

    /** The stored session (host, session key) of a saved account, null when it isn't saved. */
    com.bytedance.sdk.account.core.LoggedInSession getMultiAccountItemFor(String uid);

    /** The signed-in person is a child account (kids mode). */
    boolean isChildrenMode();

    /** The signed-in person allowed finding them by their contacts. */
    boolean isUidContactPermisioned();

    /** Adds delta to the signed-in person's following count. */
    void updateCurFollowingCount(int delta);

    /** Reloads the signed-in person; onDone (may be null) runs afterwards. */
    void refresh(Runnable onDone);

    /** The signed-in person's avatar url, "" when none. */
    String getAvatarUrl();

    /** The saved account with this uid as a user (the multi-account list); an empty user when none. */
    default User getUser(String uid) {
        return isMe(uid) ? getCurUser() : new User();
    }

    /** Makes the foreground uid (LoginManager.getForegroundUid) the current account when it is saved. */
    default void syncForegroundUid() {
    }

    /** The name the login toasts show for the signed-in person (the handle), "" when none. */
    default String getDisplayName() {
        User user = getCurUser();
        String name = user == null ? null : user.getUniqueId();
        return name == null ? "" : name;
    }

    void addUserChangeListener(UserChangeListener listener);

    void removeUserChangeListener(UserChangeListener listener);
}

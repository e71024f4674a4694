package com.ss.android.ugc.aweme.login;

import com.ss.android.ugc.aweme.IAccountService;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.UserSessionHelper;

/**
 * The login state as screens check it. {@link #isLoggedIn} is a cached copy that
 * {@link #prepare()} / {@link #refresh()} take from the account service; the methods ask the
 * service each time. {@link #getInstance()} gives the per-session view (user id, guest mode).
 */
public final class LoginManager {

    /** Cached login state; read after {@link #prepare()}. */
    public static volatile boolean isLoggedIn;

    private static volatile String sForegroundUid = "";
    private static volatile int sLogoutValue;
    private static volatile boolean sGuestMode;

    private static final Session SESSION = new Session();

    private LoginManager() {
    }

    /** The current session's view of the login state. */
    public static final class Session {
        public boolean isLoggedIn() {
            return LoginManager.isLoggedIn();
        }

        public boolean hasUser() {
            return LoginManager.isLoggedIn();
        }

        public String getUserId() {
            return getService().getCurUserId();
        }

        /** Watching without an account by choice. */
        public boolean isGuestMode() {
            return sGuestMode && !LoginManager.isLoggedIn();
        }

        /** Consent questions don't apply (a child account decides nothing). */
        public boolean isConsentExempt() {
            return getService().isChildrenMode();
        }

        /** The first-run tutorial guides are not shown (restricted mode has no tutorial). */
        public boolean isGuideDisabled() {
            return isRestrictedMode();
        }

        /** Content is restricted (kids mode). */
        public boolean isRestrictedMode() {
            return getService().isChildrenMode();
        }

        public void updateUser(User user) {
            UserSessionHelper.updateCurrentUser(user);
            prepare();
        }
    }

    public static Session getInstance() {
        return SESSION;
    }

    public static IAccountService getService() {
        return AccountService2.get();
    }

    public static void init() {
        prepare();
    }

    /** Takes the login state from the account service into {@link #isLoggedIn}. */
    public static void prepare() {
        isLoggedIn = getService().isLogin();
    }

    public static void refresh() {
        prepare();
    }

    public static boolean isLoggedIn() {
        boolean value = getService().isLogin();
        isLoggedIn = value;
        return value;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isGuest() {
        return SESSION.isGuestMode();
    }

    public static void setGuestMode(boolean guest) {
        sGuestMode = guest;
    }

    /** Logs the current account out; {@link #getLogoutValue()} counts the logouts. */
    public static void logout() {
        if (isLoggedIn()) {
            UserSessionHelper.setCurUser(true, null);
            sLogoutValue++;
        }
        prepare();
    }

    public static int getLogoutValue() {
        return sLogoutValue;
    }

    /** Forgets the guest choice and re-reads the state. */
    public static void reset() {
        sGuestMode = false;
        prepare();
    }

    public static void setForegroundUid(String uid) {
        sForegroundUid = uid == null ? "" : uid;
    }

    public static String getForegroundUid() {
        return sForegroundUid;
    }
}

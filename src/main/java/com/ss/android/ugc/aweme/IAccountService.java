package com.ss.android.ugc.aweme;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.ugc.aweme.profile.model.User;

/**
 * Sign-in: the login page and the login-state listeners; it answers for the signed-in person too
 * (the same as {@link #userService()}).
 */
public interface IAccountService extends IAccountUserService {

    IAccountUserService userService();

    /** Logs the current user out; from and reason say why (for logs and events). */
    void logout(String from, String reason);

    /** Opens the login page; the param's callback gets the result. */
    void showLoginAndRegisterView(LoginParam param);

    void addLoginStateListener(BaseLoginStateListener listener);

    void removeLoginStateListener(BaseLoginStateListener listener);

    void addLogoutListener(OnLogoutListener listener);

    void removeLogoutListener(OnLogoutListener listener);

    /** Told of account results; every method has a do-nothing default. */
    interface AccountListener {
        default void onLogin(User user) {
        }

        default void onLogout(User user) {
        }
    }

    /** The result of a logout: code (3 = by the person), success, status, the user, extras. */
    interface OnLogoutListener {
        void onResult(int code, boolean success, int status, User user, Bundle extras);
    }

    /** A login-state change: type, logged in, status, the user, extras. */
    interface BaseLoginStateListener {
        void onChanged(int type, boolean loggedIn, int status, User user, Bundle extras);
    }

    /** The login page's answer: (1, 1, user) for a finished login, (0, 0, null) when cancelled. */
    interface LoginCallback {
        void onResult(int loggedIn, int success, Object data);
    }

    /** What the login page is opened with. */
    final class LoginParam {
        public final Activity activity;
        public final LoginCallback callback;
        public final Bundle extras;

        LoginParam(Activity activity, LoginCallback callback, Bundle extras) {
            this.activity = activity;
            this.callback = callback;
            this.extras = extras;
        }
    }

    final class LoginBuilder {
        private Activity activity;
        private LoginCallback callback;
        private Bundle extras;

        public LoginBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public LoginBuilder setCallback(LoginCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoginBuilder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public LoginParam build() {
            return new LoginParam(activity, callback, extras);
        }
    }
}

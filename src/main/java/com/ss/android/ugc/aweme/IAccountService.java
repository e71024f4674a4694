package com.ss.android.ugc.aweme;

import android.app.Activity;

/**
 * The account service (the subset the network layer uses; the account part owns the full
 * interface): login state, logout and the login page.
 */
public interface IAccountService {
    boolean isLogin();

    String getCurUserId();

    /** Logs the current user out; from and reason say why (for logs and events). */
    void logout(String from, String reason);

    /** Opens the login page; the builder's callback gets the result. */
    void showLoginAndRegisterView(LoginParam param);

    /** Result of the login page: (status, loggedIn, extra), status 1 and loggedIn 1 on success. */
    interface LoginCallback {
        void onResult(int status, int loggedIn, Object extra);
    }

    final class LoginParam {
        public final Activity activity;
        public final LoginCallback callback;

        LoginParam(Activity activity, LoginCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }
    }

    final class LoginBuilder {
        private Activity activity;
        private LoginCallback callback;

        public LoginBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public LoginBuilder setCallback(LoginCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoginParam build() {
            return new LoginParam(activity, callback);
        }
    }
}

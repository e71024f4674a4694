package com.ss.android.ugc.aweme.account;

import com.ss.android.ugc.aweme.IAccountService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry to the account service (the subset the network layer uses; the account part owns the full
 * class). Keeps the logged-in user id of this process; logout() clears it and tells the logout
 * listeners. The login page is not part of this subset: it reports "not logged in".
 */
public final class AccountService2 {
    public interface LogoutListener {
        void onLogout(String from, String reason);
    }

    private static final Service SERVICE = new Service();
    private static final CopyOnWriteArrayList<LogoutListener> logoutListeners = new CopyOnWriteArrayList<>();
    private static volatile String curUserId = "";

    private AccountService2() {
    }

    public static IAccountService getUserService() {
        return SERVICE;
    }

    public static IAccountService userService() {
        return SERVICE;
    }

    public static IAccountService getAccountService() {
        return SERVICE;
    }

    public static IAccountService accountService() {
        return SERVICE;
    }

    public static IAccountService loginService() {
        return SERVICE;
    }

    /** Marks this user as logged in (an empty or null id logs out without listeners). */
    public static void setCurUserId(String uid) {
        curUserId = uid == null ? "" : uid;
    }

    public static void addLogoutListener(LogoutListener listener) {
        logoutListeners.addIfAbsent(listener);
    }

    public static void removeLogoutListener(LogoutListener listener) {
        logoutListeners.remove(listener);
    }

    private static final class Service implements IAccountService {
        @Override
        public boolean isLogin() {
            return !curUserId.isEmpty();
        }

        @Override
        public String getCurUserId() {
            return curUserId;
        }

        @Override
        public void logout(String from, String reason) {
            curUserId = "";
            for (LogoutListener listener : logoutListeners) {
                listener.onLogout(from, reason);
            }
        }

        @Override
        public void showLoginAndRegisterView(LoginParam param) {
            if (param != null && param.callback != null) {
                param.callback.onResult(0, isLogin() ? 1 : 0, null);
            }
        }
    }
}

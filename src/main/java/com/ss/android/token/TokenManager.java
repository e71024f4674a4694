/*
 * Static entry point of the token module. Callers first register a TokenService with
 * setTokenService, then call init, which starts TokenRouter, flushes any URLs queued before init
 * and starts TokenSyncer. After init, header lookups and event reports go through TokenRouter, and
 * header lookups are merged with extra headers from the registered HeaderProvider list. Passport
 * requests such as account info and logout are built as https URLs on the service's host and sent
 * through the TokenService; a successful logout is forwarded to the StateListener. Before init,
 * most lookups return null or do nothing.
 */
package com.ss.android.token;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.android.sdk.ticketguard.INetwork;
import com.ss.android.AccountHeader;
import com.ss.android.AccountInfoProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Token管理类，在使用之前需要先调用{@link #init(Context, InitConfig)}方法进行初始化
 */
public final class TokenManager {

    /**
     * Set only inside synchronized init. It is volatile so unsynchronized readers such as
     * getHeaders see the change.
     */
    private static volatile boolean initialized = false;

    /**
     * Applied to TokenRouter at init, and changed afterwards only through setEnabled.
     */
    private static volatile boolean enabled = true;

    private static TokenService tokenService;

    /**
     * Queues URLs registered before init. Init hands any queued URLs to TokenRouter and then drops
     * the set; after init, addPendingKeys sends URLs to TokenRouter directly.
     */
    private static Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<>());

    private static StateListener stateListener;

    private static volatile LogSink logSink;

    private static AccountInfoProvider accountProvider;

    /**
     * Read in order by collectHeaders. A later provider's value overwrites an earlier one for the
     * same key, and every provider value overwrites a router header with that key.
     */
    private static List<HeaderProvider> headerProviders = new ArrayList<>();

    private static boolean debugEnabled = false;

    /**
     * Throws IllegalStateException unless setTokenService was called first. Calls after the first
     * successful one do nothing. Because addPendingKeys is synchronized on the same class, a URL
     * queued before this runs is flushed here, and one queued later goes straight to TokenRouter.
     */
    public static synchronized void init(Context context, InitConfig config) {
        if (!initialized) {
            if (tokenService == null) {
                throw new IllegalStateException("did not call TokenManager.setTokenService()!");
            }
            TokenRouter.init(context, config);
            TokenRouter.getInstance().setEnabled(enabled);
            initialized = true;
            if (pendingKeys.size() != 0) {
                TokenRouter.getInstance().addUrls(pendingKeys);
                pendingKeys.clear();
                pendingKeys = null;
            }
            TokenSyncer.start();
        }
    }

    /**
     * 停用或启用本模块的功能，仅在初始化后生效
     */
    public static void setEnabled(boolean value) {
        // A call before init is dropped entirely, so init always applies the initial value true.
        if (isInitialized() && value != enabled) {
            TokenRouter.getInstance().setEnabled(value);
            enabled = value;
        }
    }

    /**
     * 获取指定url需要附带的headers
     */
    public static Map<String, String> getHeaders(String url) {
        // Returns null before init. Otherwise it returns the router's headers merged with provider
        // headers, or only the provider headers if the router gave no session.
        TokenSession session = collectHeaders(url, null, null);
        return session == null ? null : session.headers;
    }

    /**
     * Delegates to TokenHeaders, which calls back into getHeaders and adds the http token check.
     */
    public static Map getAuthHeaders(final String url) {
        Map<String, String> headers = TokenHeaders.getTokenHeaders(url);
        return headers;
    }

    private static TokenSession collectHeaders(String url, String httpMethod, List<com.bytedance.retrofit2.b.b_2> headers) {
        if (!isInitialized()) {
            return null;
        }

        TokenSession session = TokenRouter.getInstance().collectHeaders(url, null, null);
        // 透传额外的headers
        List<HeaderProvider> providers = headerProviders;

        if (providers != null) {
            // When the router returns no session, an empty one is created so provider headers can
            // still be returned.
            if (session == null) {
                session = new TokenSession();
                session.headers = new HashMap<>();
            }
            Map<String, String> hs;
            if (session.headers == null) {
                session.headers = new HashMap<>();
            }
            hs = session.headers;
            String requestUrl = url;

            for (HeaderProvider provider : providers) {
                if (provider != null) {
                    // A null map from a provider means it adds nothing for this URL.
                    Map<String, String> tmp = provider.getHeaders(requestUrl);
                    if (tmp != null) {
                        hs.putAll(tmp);
                    }
                }
            }
        }

        return session;
    }

    /**
     * 上报事件
     */
    public static void reportEvents(String url, List<TokenEvent> events) {
        reportEventsInternal(url, null, events);
    }

    private static void reportEventsInternal(String url, TokenSession session, List<TokenEvent> events) {
        // Before init, events are dropped.
        if (isInitialized()) {
            TokenRouter.getInstance().reportEvents(url, (TokenSession) null, events);
            List<HeaderProvider> providers = headerProviders;
            if (providers != null) {
                for (HeaderProvider provider : providers) {
                }
            }
        }
    }

    /**
     * 设置状态监听器
     */
    public static void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /**
     * 注册日志Sink
     */
    public static void setLogSink(LogSink sink) {
        logSink = sink;
    }

    private static void log(int cate, String key, String value) {
        // Reads the volatile field once, so a concurrent setLogSink cannot make it null between
        // the check and the call.
        LogSink sink = logSink;
        if (sink != null) {
            sink.log(3, key, value);
        }
    }

    /**
     * 日志Sink
     */
    public interface LogSink {
        void log(int cate, String key, String value);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    /**
     * 记录日志
     */
    public static void logDebug(String key, String value) {
        log(3, key, value);
    }

    /**
     * 获取当前token
     */
    public static String getToken() {
        // Returns null before init or when the router holds no token object.
        TokenObject tokenObject = getTokenObject();
        return tokenObject == null ? null : tokenObject.token;
    }

    private static TokenObject getTokenObject() {
        return isInitialized() ? TokenRouter.getInstance().getTokenObject() : null;
    }

    /**
     * 获取当前登录信息session
     */
    private static SessionInfo getSessionInfo() {
        return isInitialized() ? TokenRouter.getInstance().getSession() : null;
    }

    /**
     * @return 是否已经初始化完成
     */
    private static boolean isInitialized() {
        return initialized;
    }

    /**
     * 添加url列表，未初始化时先暂存
     */
    public static synchronized void addPendingKeys(Collection<String> urls) {
        // After init, URLs go straight to the router. Before init they are queued; the null check
        // covers a set already dropped by init.
        if (isInitialized()) {
            TokenRouter.getInstance().addUrls(urls);
        } else if (null != pendingKeys) {
            pendingKeys.addAll(urls);
        }
    }

    public static boolean isNetworkConnected() {
        // Without a TokenService there is no Context, so the device is reported as offline.
        if (getContext() == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    public static String buildUrl(String path) {
        return "https://" + getHost() + path;
    }

    public static void sendRequest(String url, Map<String, String> header, Map<String, String> params, boolean isPost, TokenService.TokenCallback callback) {
        // Without a registered TokenService, the request is dropped and the callback is never
        // called.
        if (tokenService != null) {
            tokenService.request(url, header, params, isPost, callback);
        }
    }

    public static void fetchAccountInfo(String scene, TokenService.TokenCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        Map<String, String> headers = new HashMap<>();
        // The header is added only when an AccountInfoProvider supplies one; the request is then
        // posted with the scene parameter.
        AccountHeader header = getAccountHeader(true);
        if (header != null) {
            headers.put(header.getName(), header.getValue());
        }
        String url = buildUrl("/passport/account/info/v2/");
        sendRequest(url, headers, params, true, callback);
    }

    public static void logoutWhenNoSession(String from, Object session, TokenService.TokenCallback callback) {
        // Logout is sent only when there is no session info, which includes the case where init
        // has not run. Otherwise nothing is sent and the callback is never called.
        SessionInfo sessionInfo = TokenManager.getSessionInfo();
        if (sessionInfo == null) {
            doLogout(from, callback);
        }
    }

    private static void doLogout(String from, TokenService.TokenCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("logout_from", from);
        String url = buildUrl("/passport/user/logout/");
        // Sent as a non-POST request with logout_from as a parameter. On success, the caller's
        // callback runs before the StateListener learns of the logout. On error, the listener is
        // not told.
        sendRequest(url, null, params, false, new TokenService.TokenCallback() {
            @Override
            public final void onSuccess(TokenService.TokenResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }

                if (stateListener != null) {
                    stateListener.onLogout(from);
                }
            }

            @Override
            public final void onError(TokenService.TokenResponse response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        });
    }

    public static String getHost() {
        return tokenService.getHost();
    }

    public static Context getContext() {
        return tokenService == null ? null : tokenService.getContext();
    }

    public static AccountHeader getAccountHeader(boolean fromServer) {
        return accountProvider != null ? accountProvider.getAccountHeader(true) : null;
    }

    public static boolean isReady() {
        // Returns false until a TokenService is registered.
        return tokenService == null ? false : tokenService.isReady();
    }

    public static JSONObject getExtras() {
        return tokenService != null ? tokenService.getExtras() : null;
    }

    public static void putHeader(String key, String value) {
        if (tokenService != null) {
            tokenService.putHeader(key, value);
        }
    }

    public static INetwork getNetwork() {
        return tokenService != null ? tokenService.getNetwork() : null;
    }

    public static void setTokenService(TokenService ts) {
        tokenService = ts;
    }

    /**
     * 状态监听器
     */
    public interface StateListener {
        void onLogout(String from);

        void onStateChanged(boolean authConfirmed);
    }

    public static void setExtra(String key, JSONObject val) {
        if (tokenService != null) {
            tokenService.setExtra(key, val);
        }
    }

    public static void notifyStateChanged(boolean authConfirmed) {
        // Copying the listener to a local keeps a concurrent setStateListener from nulling it
        // between the check and the call.
        StateListener listener = stateListener;

        if (listener != null) {
            listener.onStateChanged(authConfirmed);
        }
    }
}

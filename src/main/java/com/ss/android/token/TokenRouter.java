package com.ss.android.token;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the session token: it is taken from the "x-tt-token" header of responses to the added
 * hosts and sent back in that header on later requests to them. While disabled, nothing is added
 * or taken.
 */
public final class TokenRouter {
    static final String TOKEN_HEADER = "x-tt-token";

    private static volatile TokenRouter instance;

    private final Context context;
    private final Set<String> hosts = new CopyOnWriteArraySet<>();
    private volatile boolean enabled = true;
    private volatile TokenObject tokenObject;

    private TokenRouter(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized void init(Context context, InitConfig config) {
        if (instance == null) {
            instance = new TokenRouter(context);
            if (config != null) {
                instance.addUrls(config.getUrls());
            }
        }
    }

    /** Throws IllegalStateException before init. */
    public static TokenRouter getInstance() {
        TokenRouter router = instance;
        if (router == null) {
            throw new IllegalStateException("TokenRouter.init() was not called");
        }
        return router;
    }

    Context getContext() {
        return context;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /** Adds hosts, or urls whose host is taken. */
    public void addUrls(Collection<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            String host = hostOf(url);
            if (!TextUtils.isEmpty(host)) {
                hosts.add(host);
            }
        }
    }

    /** The token header for a request to an added host, or null when none applies. */
    public TokenSession collectHeaders(String url, String httpMethod, List<com.bytedance.retrofit2.b.b_2> headers) {
        TokenObject current = tokenObject;
        if (!enabled || current == null || TextUtils.isEmpty(current.token) || !isTracked(url)) {
            return null;
        }
        TokenSession session = new TokenSession();
        session.headers = new HashMap<>();
        session.headers.put(TOKEN_HEADER, current.token);
        return session;
    }

    /** Takes a new token from the response headers of a request to an added host. */
    public void reportEvents(String url, TokenSession session, List<TokenEvent> events) {
        if (!enabled || events == null || !isTracked(url)) {
            return;
        }
        for (TokenEvent event : events) {
            if (event != null && TOKEN_HEADER.equalsIgnoreCase(event.name) && !TextUtils.isEmpty(event.value)) {
                setTokenObject(new TokenObject(event.value, System.currentTimeMillis()));
            }
        }
    }

    public TokenObject getTokenObject() {
        return tokenObject;
    }

    void setTokenObject(TokenObject object) {
        tokenObject = object;
        TokenSyncer.save(object);
    }

    void restoreTokenObject(TokenObject object) {
        if (tokenObject == null) {
            tokenObject = object;
        }
    }

    /** The session the current token stands for, or null without a token. */
    public SessionInfo getSession() {
        TokenObject current = tokenObject;
        return current == null || TextUtils.isEmpty(current.token) ? null : new SessionInfo(current.token, current.updateTime);
    }

    private boolean isTracked(String url) {
        String host = hostOf(url);
        return host != null && hosts.contains(host);
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.contains("://")) {
            return url;
        }
        return Uri.parse(url).getHost();
    }

}

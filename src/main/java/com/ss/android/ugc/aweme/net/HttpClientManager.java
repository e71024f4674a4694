/*
 * Lazily builds and caches one process-wide OkHttpClient. The first getClient call notifies the
 * registered ClientCallback and sets 60-second connect and read timeouts. It then sets an optional
 * shared dispatcher, a cookie jar for the main process only, and the interceptor chains. The
 * client is built through buildClient, where a static hook may supply it instead.
 * addNetworkInterceptor2 swaps the cached client for an extended rebuild.
 */
package com.ss.android.ugc.aweme.net;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.OkHttp3SecurityFactorInterceptor;
import com.bytedance.helios.statichook.api.HookBuilder;
import com.bytedance.helios.statichook.api.HookOptions;
import com.bytedance.helios.statichook.api.HookResult;
import com.bytedance.ies.net.processor3.CookieJarAdapter;
import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.common.util.ProcessUtils;
import com.ss.android.ugc.aweme.ai.AiInterceptorRegistry;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

@Deprecated
public final class HttpClientManager {
    private static final HttpClientManager instance = new HttpClientManager();
    private OkHttpClient client;
    /**
     * Fresh OkHttpClient used only as the template whose newBuilder seeds the cached client.
     */
    private OkHttpClient defaultClient = new OkHttpClient();

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return instance;
    }

    @Deprecated
    public final OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        // ClientCallback.setCallback must have run before the first call, because callback is
        // dereferenced here without a null check.
        ClientCallback.callback.notifyReady();

        OkHttpClient.Builder builder = defaultClient.newBuilder();
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        {
            // If NetExecutors has no shared executor, OkHttp's default dispatcher is kept.
            final ExecutorService executor = NetExecutors.getExecutor();
            if (executor != null) {
                builder.dispatcher(new Dispatcher(executor));
            }
        }
        if (ProcessUtils.isMainProcess(AppContextHolder.getContext())) {
            CookieHandler handler = CookieHandler.getDefault();
            builder.cookieJar(new CookieJarAdapter(handler));
        }
        Interceptor aiInterceptor = AiInterceptorRegistry.getInterceptor();
        if (aiInterceptor != null) {
            builder.addInterceptor(aiInterceptor);
        }
        // Network interceptors wrap each network attempt in this order: pre-security, security
        // factor, then post-security.
        builder.addNetworkInterceptor(new com.ss.android.ugc.aweme.net.interceptor.PreSecurityInterceptor());
        builder.addNetworkInterceptor(new OkHttp3SecurityFactorInterceptor());
        builder.addNetworkInterceptor(new com.ss.android.ugc.aweme.net.interceptor.PostSecurityInterceptor());
        // Application interceptors run in the order added: the AI interceptor if present, then
        // these two, then the lambda. The lambda calls NetworkParams.onRequest just before the
        // request proceeds.
        builder.addInterceptor(new com.ss.android.ugc.aweme.net.interceptor.ApplicationInterceptor());
        builder.addInterceptor(new com.ss.android.ugc.aweme.utils.OkHttpInterceptor());
        builder.addInterceptor(chain -> {
            NetworkParams.onRequest();
            Response response;
            response = chain.proceed(chain.request());
            return response;
        });

        // Restricts the client to HTTP/1.1, so HTTP/2 is never negotiated.
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);

        builder.protocols(Collections.unmodifiableList(protocols));

        client = buildClient(builder);

        return client;
    }

    public final void addNetworkInterceptor2(Interceptor interceptor) {
        if (client == null) {
            getClient();
        }
        // Each call rebuilds from the current client and appends after the earlier network
        // interceptors. Clients handed out before this call keep the old chain.
        client = buildClient(client.newBuilder().addNetworkInterceptor(interceptor));
    }

    // Lets the static hook supply the client instead of Builder.build()
    private static OkHttpClient buildClient(OkHttpClient.Builder clientBuilder) {
        HookResult hookResult = new HookBuilder()
                .preInvoke(400100, "okhttp3/OkHttpClient$Builder", "build", clientBuilder, new Object[0], "okhttp3.OkHttpClient",
                        new HookOptions(false, "()Lokhttp3/OkHttpClient;", "-8411805175548216656"));

        // When the hook intercepts, its result is returned as it stands and the builder is never
        // built.
        if (hookResult.isIntercepted()) {
            return (OkHttpClient) hookResult.getResult();
        }

        return clientBuilder.build();
    }

    /**
     * Holds a single static listener; setCallback replaces any earlier one.
     */
    abstract static class ClientCallback {
        private static ClientCallback callback;

        public static void setCallback(ClientCallback clientCallback) {
            callback = clientCallback;
        }

        abstract void notifyReady();
    }
}

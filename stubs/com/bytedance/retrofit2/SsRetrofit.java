// Stub: the engine of the maker's Retrofit fork (com.bytedance.retrofit2), written from the
// callers' API interfaces. create() turns an interface annotated with the fork's annotations
// (com.bytedance.retrofit2.c.*, com.bytedance.retrofit2.http.*) into calls that run the global
// (TTNetInterceptors) and own interceptors (d.a_2) and are sent with OkHttp. The common parameters
// of NetworkParams are added to every URL as it is sent; bodies are read as String, TypedInput or JSON (Gson).
// Square Retrofit's retrofit2.http annotations are read too. Return types: b_2 (Call), z (Response),
// RxJava 2 Observable/Single/Maybe/Flowable/Completable, Guava ListenableFuture, bolts Task, or the
// body itself (synchronous).
package com.bytedance.retrofit2;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ies.net.processor3.HttpClientSource;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.HostMapping;
import com.bytedance.ttnet.http.TTNetInterceptors;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SsRetrofit {
    static final ExecutorService CALL_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ss-retrofit");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile OkHttpClient sharedClient;
    private static volatile Gson defaultGson = new Gson();

    private final String baseUrl;
    final OkHttpClient client;
    final List<List<a_2>> interceptorGroups;
    final Gson gson;
    private final Map<Method, ServiceMethod> methods = new ConcurrentHashMap<>();

    private SsRetrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.client = builder.client != null ? builder.client : sharedClient();
        List<List<a_2>> groups = new ArrayList<>(builder.liveGroups);
        groups.add(Collections.unmodifiableList(new ArrayList<>(builder.interceptors)));
        this.interceptorGroups = Collections.unmodifiableList(groups);
        this.gson = builder.gson != null ? builder.gson : defaultGson;
    }

    /**
     * The OkHttp client all calls share: the app's own client (its HttpClientSource, with the app's
     * interceptors and the client hook of its privacy SDK) when the app has one, placeholder hosts
     * mapped, cookies kept in memory.
     */
    public static OkHttpClient sharedClient() {
        if (sharedClient == null) {
            synchronized (SsRetrofit.class) {
                if (sharedClient == null) {
                    OkHttpClient appClient = appClient();
                    sharedClient = (appClient != null ? appClient.newBuilder() : new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS))
                            .cookieJar(new MemoryCookieJar())
                            .addInterceptor(new HostMapping())
                            .build();
                }
            }
        }
        return sharedClient;
    }

    /**
     * The client of the app's HttpClientSource (looked up by name, as the network layer is given it
     * on a device), or null when the app has none or has not started its network stack.
     */
    private static OkHttpClient appClient() {
        try {
            return ((HttpClientSource) Class.forName("com.ss.android.ugc.aweme.net.HttpClientProvider")
                    .getDeclaredConstructor().newInstance()).getClient();
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return null;
        }
    }

    /** Replaces the Gson used by retrofits built without their own (e.g. one with type adapters). */
    public static void setDefaultGson(Gson gson) {
        if (gson != null) defaultGson = gson;
    }

    public String baseUrl() {
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces: " + service);
        }
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    case "toString": return "SsRetrofit proxy of " + service.getName();
                    default: return method.invoke(this, args);
                }
            }
            // Default interface methods also land here and fail for lack of an HTTP method
            // annotation, whereas Retrofit runs their own bodies.
            ServiceMethod serviceMethod = methods.get(method);
            if (serviceMethod == null) {
                serviceMethod = new ServiceMethod(method);
                methods.put(method, serviceMethod);
            }
            return serviceMethod.invoke(args == null ? new Object[0] : args);
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /** Resolves a path or URL against the base URL. */
    String resolve(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return baseUrl;
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) return pathOrUrl;
        // A base URL without a trailing slash gets one added here, where Retrofit's builder
        // rejects it.
        HttpUrl base = HttpUrl.parse(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        if (base == null) throw new IllegalArgumentException("Bad base URL: " + baseUrl);
        HttpUrl resolved = base.resolve(pathOrUrl);
        if (resolved == null) throw new IllegalArgumentException("Bad URL: " + pathOrUrl);
        return resolved.toString();
    }

    // ---------------------------------------------------------------------------------------------

    private final class ServiceMethod {
        private final Method method;
        private String httpMethod;
        private String relativePath = "";
        private boolean formEncoded;
        private boolean streaming;
        private final List<b_2> fixedHeaders = new ArrayList<>();
        private final Annotation[] paramAnnotations;
        private final Type responseType;
        private final Class<?> returnRaw;

        ServiceMethod(Method method) {
            this.method = method;
            for (Annotation a : method.getAnnotations()) {
                if (a instanceof com.bytedance.retrofit2.c.h_2) {
                    setMethod("GET", ((com.bytedance.retrofit2.c.h_2) a).a());
                } else if (a instanceof com.bytedance.retrofit2.http.GET) {
                    setMethod("GET", ((com.bytedance.retrofit2.http.GET) a).value());
                } else if (a instanceof com.bytedance.retrofit2.c.t) {
                    setMethod("POST", ((com.bytedance.retrofit2.c.t) a).a());
                } else if (a instanceof com.bytedance.retrofit2.http.POST) {
                    setMethod("POST", ((com.bytedance.retrofit2.http.POST) a).value());
                } else if (a instanceof retrofit2.http.GET) {
                    setMethod("GET", ((retrofit2.http.GET) a).value());
                } else if (a instanceof retrofit2.http.POST) {
                    setMethod("POST", ((retrofit2.http.POST) a).value());
                } else if (a instanceof retrofit2.http.Headers) {
                    for (String line : ((retrofit2.http.Headers) a).value()) {
                        int colon = line.indexOf(':');
                        // A header line without a colon is skipped silently; Retrofit throws
                        // IllegalArgumentException for it.
                        if (colon > 0) {
                            fixedHeaders.add(new b_2(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                        }
                    }
                } else if (a instanceof retrofit2.http.FormUrlEncoded) {
                    formEncoded = true;
                } else if (a instanceof retrofit2.http.Streaming) {
                    streaming = true;
                } else if (a instanceof com.bytedance.retrofit2.c.g_2 || a instanceof com.bytedance.retrofit2.c.e_2) {
                    formEncoded = true;
                } else if (a instanceof com.bytedance.retrofit2.http.Streaming) {
                    streaming = true;
                } else if (a instanceof com.bytedance.retrofit2.c.n) {
                    for (String line : ((com.bytedance.retrofit2.c.n) a).a()) {
                        int colon = line.indexOf(':');
                        if (colon > 0) {
                            fixedHeaders.add(new b_2(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                        }
                    }
                }
            }
            if (httpMethod == null) {
                throw new IllegalArgumentException("No HTTP method annotation on " + method);
            }
            Annotation[][] all = method.getParameterAnnotations();
            paramAnnotations = new Annotation[all.length];
            for (int i = 0; i < all.length; i++) {
                for (Annotation a : all[i]) {
                    Package p = a.annotationType().getPackage();
                    if (p == com.bytedance.retrofit2.c.z.class.getPackage()
                            || p == com.bytedance.retrofit2.http.GET.class.getPackage()
                            || p == retrofit2.http.GET.class.getPackage()) {
                        paramAnnotations[i] = a;
                    }
                }
                if (paramAnnotations[i] == null) {
                    throw new IllegalArgumentException("Parameter " + i + " of " + method + " has no annotation");
                }
            }
            returnRaw = method.getReturnType();
            Type generic = method.getGenericReturnType();
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                responseType = arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
            } else if (returnRaw == Completable.class) {
                responseType = Void.class;
            } else {
                responseType = generic;
            }
        }

        private void setMethod(String m, String path) {
            if (httpMethod != null) throw new IllegalArgumentException("Two HTTP methods on " + method);
            httpMethod = m;
            relativePath = path == null ? "" : path;
        }

        Object invoke(Object[] args) throws Exception {
            c_2 request = buildRequest(args);
            SsHttpCall<Object> call = new SsHttpCall<>(SsRetrofit.this, request, responseType);
            if (returnRaw == com.bytedance.retrofit2.b_2.class) return call;
            if (returnRaw == z.class) return call.execute();
            if (returnRaw == Observable.class) return Observable.fromCallable(call::executeForBody);
            if (returnRaw == Single.class) return Single.fromCallable(call::executeForBody);
            if (returnRaw == Maybe.class) return Maybe.fromCallable(call::executeForBody);
            if (returnRaw == Flowable.class) return Flowable.fromCallable(call::executeForBody);
            if (returnRaw == Completable.class) return Completable.fromCallable(call::executeForBody);
            if (returnRaw == bolts.Task.class) {
                return bolts.Task.callInBackground(call::executeForBody);
            }
            if (returnRaw == ListenableFuture.class) {
                ListenableFutureTask<Object> task = ListenableFutureTask.create(call::executeForBody);
                CALL_EXECUTOR.execute(task);
                return task;
            }
            // Any other return type gets the converted body synchronously, whereas Retrofit fails
            // unless a call adapter accepts the type.
            return call.executeForBody();
        }

        private c_2 buildRequest(Object[] args) throws IOException {
            String url = null;
            List<String[]> query = new ArrayList<>();
            List<String[]> fields = new ArrayList<>();
            List<b_2> headers = new ArrayList<>(fixedHeaders);
            Object extraInfo = null;
            int timeout = 0;
            // Parameters with other annotations from these packages, such as Path or Body, pass
            // the constructor's check but match no branch below, so a {name} placeholder stays in
            // the path as written and no body is sent; Retrofit fills both in.
            for (int i = 0; i < args.length; i++) {
                Annotation a = paramAnnotations[i];
                Object value = args[i];
                if (a instanceof com.bytedance.retrofit2.c.z) {
                    addAll(query, ((com.bytedance.retrofit2.c.z) a).a(), value);
                } else if (a instanceof com.bytedance.retrofit2.http.Query) {
                    addAll(query, ((com.bytedance.retrofit2.http.Query) a).value(), value);
                } else if (a instanceof retrofit2.http.Query) {
                    addAll(query, ((retrofit2.http.Query) a).value(), value);
                } else if (a instanceof retrofit2.http.QueryMap) {
                    addMap(query, value);
                } else if (a instanceof retrofit2.http.Field) {
                    addAll(fields, ((retrofit2.http.Field) a).value(), value);
                } else if (a instanceof retrofit2.http.FieldMap) {
                    addMap(fields, value);
                } else if (a instanceof retrofit2.http.Url) {
                    url = value == null ? null : value.toString();
                } else if (a instanceof retrofit2.http.Header) {
                    if (value != null) headers.add(new b_2(((retrofit2.http.Header) a).value(), value.toString()));
                } else if (a instanceof com.bytedance.retrofit2.c.aa) {
                    addMap(query, value);
                } else if (a instanceof com.bytedance.retrofit2.c.e_2) {
                    addAll(fields, ((com.bytedance.retrofit2.c.e_2) a).a(), value);
                } else if (a instanceof com.bytedance.retrofit2.c.f_2) {
                    addMap(fields, value);
                } else if (a instanceof com.bytedance.retrofit2.c.ag || a instanceof com.bytedance.retrofit2.http.Url) {
                    url = value == null ? null : value.toString();
                } else if (a instanceof com.bytedance.retrofit2.c.l) {
                    if (value instanceof List) {
                        for (Object h : (List<?>) value) {
                            if (h instanceof b_2) headers.add((b_2) h);
                        }
                    }
                } else if (a instanceof com.bytedance.retrofit2.c.ad) {
                    if (value != null) headers.add(new b_2(((com.bytedance.retrofit2.c.ad) a).a(), value.toString()));
                } else if (a instanceof com.bytedance.retrofit2.c.o) {
                    if (value instanceof Number) timeout = ((Number) value).intValue();
                } else if (a instanceof com.bytedance.retrofit2.c.d_2) {
                    extraInfo = value;
                }
            }
            String full = resolve(url != null ? url : relativePath);
            HttpUrl parsed = HttpUrl.parse(full);
            if (parsed == null) throw new IllegalArgumentException("Bad URL: " + full);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (String[] kv : query) urlBuilder.addQueryParameter(kv[0], kv[1]);
            String finalUrl = urlBuilder.build().toString();

            TypedOutput body = null;
            // Every POST gets a form-encoded body of the collected fields, empty when there are
            // none, whether or not the method is marked form-encoded, and the formEncoded flag is
            // not read; Retrofit builds a form body only for form-encoded methods and rejects
            // Field parameters elsewhere.
            if ("POST".equals(httpMethod)) {
                StringBuilder form = new StringBuilder();
                for (String[] kv : fields) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(kv[0], "UTF-8")).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
                }
                body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                        form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new c_2.a_2()
                    .method(httpMethod)
                    .a(finalUrl)
                    .a(headers)
                    .body(body)
                    .streaming(streaming)
                    .extraInfo(extraInfo)
                    .timeoutMillis(timeout)
                    .a();
        }

        private void addAll(List<String[]> out, String name, Object value) {
            if (value == null) return;
            if (value instanceof Iterable) {
                for (Object v : (Iterable<?>) value) if (v != null) out.add(new String[]{name, v.toString()});
            } else if (value.getClass().isArray() && value instanceof Object[]) {
                for (Object v : (Object[]) value) if (v != null) out.add(new String[]{name, v.toString()});
            } else {
                out.add(new String[]{name, value.toString()});
            }
        }

        private void addMap(List<String[]> out, Object value) {
            if (!(value instanceof Map)) return;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    out.add(new String[]{e.getKey().toString(), e.getValue().toString()});
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    static final class Chain implements a_2.a_3 {
        private final List<a_2> interceptors;
        private final int index;
        private final c_2 request;
        private final SsHttpCall<?> call;
        private final v metrics;

        Chain(List<a_2> interceptors, int index, c_2 request, SsHttpCall<?> call, v metrics) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.call = call;
            this.metrics = metrics;
        }

        @Override
        public c_2 a() {
            return request;
        }

        @Override
        public z a(c_2 request) throws Exception {
            if (index >= interceptors.size()) {
                return call.callServer(request, metrics);
            }
            return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request, call, metrics));
        }

        @Override
        public com.bytedance.retrofit2.b_2 b() {
            return call;
        }

        @Override
        public v c() {
            return metrics;
        }
    }

    /** Cookies per host, kept for the life of the process (the backend's session cookie). */
    static final class MemoryCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = store.computeIfAbsent(url.host(), k -> new ArrayList<>());
            for (Cookie cookie : cookies) {
                list.removeIf(c -> c.name().equals(cookie.name()));
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    list.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = store.get(url.host());
            return list == null ? Collections.<Cookie>emptyList() : new ArrayList<>(list);
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class Builder {
        private String baseUrl;
        private OkHttpClient client;
        private Gson gson;
        private final List<a_2> interceptors = new ArrayList<>();
        private final List<List<a_2>> liveGroups = new ArrayList<>();

        /** Adds a list whose interceptors, as they are at each call, run on every call. */
        public Builder addLiveInterceptors(List<a_2> live) {
            if (live != null) liveGroups.add(live);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder addInterceptor(a_2 interceptor) {
            if (interceptor != null) interceptors.add(interceptor);
            return this;
        }

        public SsRetrofit build() {
            if (baseUrl == null) throw new IllegalStateException("baseUrl == null");
            return new SsRetrofit(this);
        }
    }
}

// Stub: a call of the maker's Retrofit fork (SsHttpCall): runs the global and the Retrofit's
// interceptors, then sends the request with OkHttp and converts the body to the call's type.
package com.bytedance.retrofit2;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.TTNetInterceptors;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SsHttpCall<T> implements com.bytedance.retrofit2.b_2<T> {
    private final SsRetrofit retrofit;
    private final c_2 original;
    private final Type responseType;
    private volatile boolean canceled;
    private volatile okhttp3.Call okCall;

    SsHttpCall(SsRetrofit retrofit, c_2 request, Type responseType) {
        this.retrofit = retrofit;
        this.original = request;
        this.responseType = responseType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public z<T> execute() throws Exception {
        // Each execute builds and runs a new chain, so one call object can be executed more than
        // once; Retrofit's own Call throws IllegalStateException on a second execute.
        List<a_2> chainList = new ArrayList<>(TTNetInterceptors.getInterceptors());
        for (List<a_2> group : retrofit.interceptorGroups) chainList.addAll(group);
        v metrics = new v();
        metrics.callStart = System.currentTimeMillis();
        return (z<T>) new SsRetrofit.Chain(chainList, 0, original, this, metrics).a(original);
    }

    /** Executes and returns the body; a failed HTTP status throws SsHttpException. */
    Object executeForBody() throws Exception {
        z<T> response = execute();
        if (response == null) throw new IOException("No response");
        if (!response.e()) throw new SsHttpException(response.c(), response.h());
        return response.f();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // The callback runs on a pool thread, whereas Retrofit on Android posts callbacks to the
        // main thread.
        SsRetrofit.CALL_EXECUTOR.execute(() -> {
            z<T> response;
            try {
                response = execute();
            } catch (Throwable t) {
                callback.onFailure(this, t);
                return;
            }
            callback.onResponse(this, response);
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = okCall;
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public com.bytedance.retrofit2.b_2<T> clone() {
        return new SsHttpCall<>(retrofit, original, responseType);
    }

    z<?> callServer(c_2 request, v metrics) throws IOException {
        if (canceled) throw new IOException("Canceled");
        // Common parameters are added last, so values that interceptors stored (NetUtil custom
        // parameters) reach this same call.
        Request.Builder builder = new Request.Builder().url(NetworkParams.addCommonParams(request.b()));
        for (b_2 h : request.c()) {
            if (h.a() != null && h.b() != null) builder.addHeader(h.a(), h.b());
        }
        RequestBody body = null;
        TypedOutput out = request.d();
        if (out != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out.writeTo(bytes);
            body = RequestBody.create(MediaType.parse(out.mimeType()), bytes.toByteArray());
        } else if ("POST".equals(request.a()) || "PUT".equals(request.a())) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.a(), body);
        OkHttpClient client = retrofit.client;
        if (request.timeoutMillis() > 0) {
            client = client.newBuilder()
                    .readTimeout(request.timeoutMillis(), TimeUnit.MILLISECONDS)
                    .connectTimeout(request.timeoutMillis(), TimeUnit.MILLISECONDS)
                    .build();
        }
        NetworkParams.onRequest();
        metrics.requestSent = System.currentTimeMillis();
        okCall = client.newCall(builder.build());
        try (Response response = okCall.execute()) {
            metrics.responseReceived = System.currentTimeMillis();
            List<b_2> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new b_2(response.headers().name(i), response.headers().value(i)));
            }
            ResponseBody responseBody = response.body();
            // The whole body is read into memory even when the request is marked streaming;
            // Retrofit hands a @Streaming body back unread.
            byte[] data = responseBody == null ? new byte[0] : responseBody.bytes();
            MediaType type = responseBody == null ? null : responseBody.contentType();
            TypedInput input = new TypedByteArray(type == null ? null : type.toString(), data);
            d_2 raw = new d_2(request.b(), response.code(), response.message(), headers, input);
            if (!response.isSuccessful()) {
                return z.error(input, raw);
            }
            return z.a(convert(input, type), raw);
        }
    }

    /** Reads a body as this call's response type (as a response from the server would be). */
    @SuppressWarnings("unchecked")
    public T toResponseBody(TypedInput input) throws IOException {
        return (T) convert(input, input == null || input.mimeType() == null ? null : MediaType.parse(input.mimeType()));
    }

    private Object convert(TypedInput input, MediaType type) throws IOException {
        if (responseType == TypedInput.class || responseType == TypedByteArray.class) return input;
        if (responseType == Void.class || responseType == void.class) return null;
        Charset charset = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
        String text;
        try (InputStream in = input.in()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
            text = new String(buffer.toByteArray(), charset);
        }
        if (responseType == String.class || responseType == Object.class) return text;
        if (text.isEmpty()) return null;
        try {
            return retrofit.gson.fromJson(text, responseType);
        } catch (JsonParseException e) {
            throw new IOException("Cannot parse the response as " + responseType.getTypeName(), e);
        }
    }
}

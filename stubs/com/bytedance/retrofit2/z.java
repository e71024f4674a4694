// Stub: the typed response of the maker's Retrofit fork, written from its callers: b() raw
// response, c() code, d() headers, e() successful, f() body, g() error body, h() message;
// also the plain names body()/headers()/code()/isSuccessful() used by Kotlin callers.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public final class z<T> {
    private final d_2 rawResponse;
    private final T body;
    private final TypedInput errorBody;

    private z(d_2 rawResponse, T body, TypedInput errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** A successful response with this body. */
    public static <T> z<T> a(T body, d_2 rawResponse) {
        return new z<>(rawResponse, body, null);
    }

    /** A failed response with the raw error body. */
    public static <T> z<T> error(TypedInput errorBody, d_2 rawResponse) {
        return new z<>(rawResponse, null, errorBody);
    }

    public d_2 a() { return rawResponse; }

    public d_2 b() { return rawResponse; }

    public int c() { return rawResponse.b(); }

    public List<b_2> d() { return rawResponse.d(); }

    public boolean e() { return rawResponse.b() >= 200 && rawResponse.b() < 300; }

    public T f() { return body; }

    public TypedInput g() { return errorBody; }

    public String h() { return rawResponse.c(); }

    public T body() { return body; }

    public List<b_2> headers() { return rawResponse.d(); }

    public int code() { return c(); }

    public boolean isSuccessful() { return e(); }

    public d_2 raw() { return rawResponse; }

    @Override
    public String toString() { return "Response{" + rawResponse.b() + " " + rawResponse.a() + "}"; }
}

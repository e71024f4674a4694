package com.ss.android.ugc.aweme.app;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the A/B service's response text into the type the A/B SDK asks for.
 */
public final class AbHttpRequest<T> {

    private static final Gson GSON = new Gson();
    private final String response;
    private final Type type;

    /**
     * @param extra unused, kept for the callers' form
     */
    public AbHttpRequest(String response, Type type, Object extra) {
        this.response = response;
        this.type = type;
    }

    /** The parsed value; null for a null or empty response. */
    public T execute() {
        if (response == null || response.isEmpty()) {
            return null;
        }
        return GSON.fromJson(response, type);
    }
}

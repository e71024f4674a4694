package com.ss.android.ugc.aweme.utils;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapters for objects the server sends either as JSON or as a string that holds JSON (for example
 * "raw_ad_data": "{\"ad_id\":1}"). A string that holds a JSON object or array is parsed again as
 * the type; an empty string gives null; any other string (an enum name, a number) and anything
 * else is read as usual. Writing writes plain JSON.
 */
public final class StringJsonAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() == String.class) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.STRING) {
                    String text = in.nextString();
                    if (text.trim().isEmpty()) {
                        return null;
                    }
                    char first = text.trim().charAt(0);
                    return first == '{' || first == '['
                            ? delegate.fromJson(text) : delegate.fromJsonTree(new JsonPrimitive(text));
                }
                return delegate.read(in);
            }
        };
    }
}

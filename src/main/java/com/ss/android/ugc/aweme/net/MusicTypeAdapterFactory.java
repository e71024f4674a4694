/*
 * Gson factory that wraps the normal adapter for Music and its subclasses. While reading, it
 * records each parsed music's owner id and sec uid in SecUidManager.
 */
package com.ss.android.ugc.aweme.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.utils.SecUidManager;

import java.io.IOException;

public class MusicTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returning null makes Gson fall through to other factories for every non-Music type.
        if (!Music.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper does not recurse into itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
        return new TypeAdapter<T>() {
            @Override
            public final void write(JsonWriter jsonWriter, T value) throws IOException {
                if (value == null) {
                    jsonWriter.nullValue();
                    return;
                }
                delegate.write(jsonWriter, value);
            }

            @Override
            public final T read(JsonReader jsonReader) throws IOException {
                // A JSON null is consumed and returned as null without touching SecUidManager. Any
                // other token is parsed by the delegate before the ids are recorded.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return null;
                }
                T t = delegate.read(jsonReader);
                Music music = (Music) t;
                // Remember the owner's sec uid for later lookups
                SecUidManager.getInstance().putSecUid(music.getOwnerId(), music.getSecUid());
                return t;
            }
        };
    }
}

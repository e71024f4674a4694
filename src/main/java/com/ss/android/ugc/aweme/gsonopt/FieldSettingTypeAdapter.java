/*
 * Provides the base for hand-written Gson adapters. read handles a JSON null and the object
 * braces, creates the target through createInstance, and routes each property name to the
 * subclass's readField, skipping any value readField declines. Subclasses fetch nested adapters
 * from the shared GsonHolder2.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class FieldSettingTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Cleared on the first read call and never set back to true.
     */
    private boolean firstRead = true;
    protected final GsonHolder2 holder;
    /** The same holder under the name the subclasses read adapters from (gson.getAdapter). */
    protected final GsonHolder2 gson;

    protected abstract T createInstance();

    protected abstract boolean readField(String fieldName, Object instance, JsonReader jsonReader);

    // These adapters only read; writing produces nothing.
    @Override
    public void write(JsonWriter jsonWriter, T t) throws IOException {
    }

    private void markFirstRead() {
        if (this.firstRead) {
            this.firstRead = false;
        }
    }

    /**
     * The boolean argument is unused, factory must be a TypeAdapterFactory, and the result may be
     * null.
     */
    protected final TypeAdapter getAdapter(Object factory, Class cls, boolean z) {
        // Asks the factory directly for an adapter bound to the holder's current Gson, bypassing
        // that Gson's adapter cache.
        return ((TypeAdapterFactory) factory).create(this.holder.getGson(), TypeToken.get(cls));
    }

    public FieldSettingTypeAdapter(GsonHolder2 gsonHolder2) {
        this.holder = gsonHolder2;
        this.gson = gsonHolder2;
    }

    /** {@link #getAdapter(Object, Class, boolean)} under the name AwemeGsonAdapter calls. */
    protected final TypeAdapter getAdapterFromFactory(Object factory, Class cls, boolean z) {
        return getAdapter(factory, cls, z);
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        markFirstRead();
        // A JSON null is consumed here and yields null without calling createInstance.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        T instance = createInstance();
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // When readField declines a name, its value is skipped so that the next nextName
                // lands on a property name.
                if (!readField(nextName, instance, jsonReader)) {
                    jsonReader.skipValue();
                }
            }
        } catch (IllegalStateException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }
        // Because endObject sits outside the try, a failure here is not converted to
        // JsonSyntaxException.
        jsonReader.endObject();
        return instance;
    }
}

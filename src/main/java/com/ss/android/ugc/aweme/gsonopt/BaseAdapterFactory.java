/*
 * Serves as a Gson factory that turns each requested plain class into its slash-separated name and
 * lets a subclass map that name to a FieldSettingTypeAdapter sharing the holder. A null result
 * tells Gson to try its other factories.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public abstract class BaseAdapterFactory implements TypeAdapterFactory {
    protected final GsonHolder2 holder;

    public BaseAdapterFactory(GsonHolder2 gsonHolder) {
        this.holder = gsonHolder;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Parameterized types such as a List of models are not Class instances, so they always get
        // null here.
        if (typeToken == null || !(typeToken.getType() instanceof Class)) {
            return null;
        }
        // Adapters are looked up by the slash-separated class name.
        return createAdapter(((Class) typeToken.getType()).getName().replace(".", "/"));
    }

    protected abstract FieldSettingTypeAdapter createAdapter(String className);
}

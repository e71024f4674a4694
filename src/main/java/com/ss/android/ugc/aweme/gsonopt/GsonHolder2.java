/*
 * Gives adapters a mutable reference to a Gson: they keep this holder instead of a Gson, so
 * setGson can repoint them once the Gson containing their factory exists. Both getAdapter
 * overloads delegate to whichever Gson is current.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class GsonHolder2 {
    private Gson gson;

    public GsonHolder2(Gson gson2) {
        this.gson = gson2;
    }

    public final void setGson(Gson gson2) {
        this.gson = gson2;
    }

    public final Gson getGson() {
        return this.gson;
    }

    public final <T> TypeAdapter<T> getAdapter(TypeToken<T> typeToken) {
        return this.gson.getAdapter(typeToken);
    }

    public final <T> TypeAdapter<T> getAdapter(Class<T> cls) {
        return this.gson.getAdapter(cls);
    }
}

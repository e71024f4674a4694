package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ss.android.ugc.aweme.profile.model.User;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Deserializes a User: each JSON name is matched to the User field whose @SerializedName (or an
 * alternate) carries it, and the value is read with the holder's adapter for that field's declared
 * type. A JSON null leaves a primitive field at its default. Unknown names are skipped.
 */
public final class UserAdapter extends FieldSettingTypeAdapter<User> {
    private static volatile Map<String, Field> sFields;

    public UserAdapter(GsonHolder2 gsonHolder) {
        super(gsonHolder);
    }

    private static Map<String, Field> fields() {
        Map<String, Field> map = sFields;
        if (map == null) {
            map = new HashMap<>();
            for (Class<?> c = User.class; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    SerializedName name = f.getAnnotation(SerializedName.class);
                    if (name == null || Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    map.putIfAbsent(name.value(), f);
                    for (String alt : name.alternate()) {
                        map.putIfAbsent(alt, f);
                    }
                }
            }
            sFields = map;
        }
        return map;
    }

    @Override
    protected User createInstance() {
        return new User();
    }

    @Override
    protected boolean readField(String name, Object target, JsonReader reader) {
        Field field = fields().get(name);
        if (field == null) {
            return false;
        }
        try {
            Object value = gson.getAdapter(TypeToken.get(field.getGenericType())).read(reader);
            if (value != null || !field.getType().isPrimitive()) {
                field.set(target, value);
            }
            return true;
        } catch (IOException | IllegalAccessException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }
    }
}

/*
 * Reads and changes A/B experiment mocks for the tv debug panel by reaching, through reflection,
 * into the INSTANCE fields of ABToolManager and ConfigMock. getTvAbKeys lists candidate keys,
 * setAbMock writes or deletes a mocked value per key, and getAbMock reads one back. Each method
 * loads its class by name on every call. Any reflection failure, such as a missing class, field or
 * method, goes straight to the caller.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.abmock;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class AbMockUtils {
    public static List<String> getTvAbKeys() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName("com.bytedance.ies.abmock.debugtool.ABToolManager");
        Field instanceField = cls.getDeclaredField("INSTANCE");
        instanceField.setAccessible(true);
        Object instance = instanceField.get(null);
        // A null model list returns null rather than an empty list, so callers must handle both.
        List<Object> list = (List) cls.getMethod("getABMockModel", new Class[0]).invoke(instance, new Object[0]);
        if (list == null) {
            return null;
        }
        ArrayList keys = new ArrayList();
        for (Object model : list) {
            // Each model's private fields are read by name; one model lacking them throws and
            // aborts the whole listing.
            Field typeNameField = model.getClass().getDeclaredField("filedTypeName");
            typeNameField.setAccessible(true);
            String typeName = (String) typeNameField.get(model);
            Field classNameField = model.getClass().getDeclaredField("className");
            classNameField.setAccessible(true);
            String className = (String) classNameField.get(model);
            // Only boolean switches declared in tv classes are listed.
            if (TextUtils.equals(typeName, "boolean") && className != null && className.contains("tv")) {
                Field abKeyField = model.getClass().getDeclaredField("abKey");
                abKeyField.setAccessible(true);
                keys.add((String) abKeyField.get(model));
            }
        }
        return keys;
    }

    public static void setAbMock(String abKey, FeatureSwitches.SwitchState switchState) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName("com.bytedance.ies.abmock.debugtool.mock.ConfigMock");
        Field instanceField = cls.getDeclaredField("INSTANCE");
        instanceField.setAccessible(true);
        Object instance = instanceField.get(null);
        // NONE removes the key's mock instead of storing a value.
        if (switchState == FeatureSwitches.SwitchState.NONE) {
            cls.getMethod("delete", new Class[]{String.class}).invoke(instance, new Object[]{abKey});
        } else {
            // Mocking is switched on only when enable reports false; a null result leaves it
            // unchanged before the value is put.
            Boolean enabled = (Boolean) cls.getMethod("enable", new Class[0]).invoke(instance, new Object[0]);
            if (enabled != null && !enabled.booleanValue()) {
                cls.getMethod("setMockEnabled", new Class[]{Boolean.TYPE}).invoke(instance, new Object[]{Boolean.valueOf(true)});
            }
            // The stored object is the state's switch value, keyed by abKey.
            cls.getMethod("put", new Class[]{String.class, Object.class}).invoke(instance, new Object[]{abKey, switchState.getSwitchValue()});
        }
    }

    public static Boolean getAbMock(String abKey) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName("com.bytedance.ies.abmock.debugtool.mock.ConfigMock");
        Field instanceField = cls.getDeclaredField("INSTANCE");
        instanceField.setAccessible(true);
        Object instance = instanceField.get(null);
        // Returns whatever ConfigMock's get yields for the key, cast to Boolean.
        return (Boolean) cls.getMethod("get", new Class[]{String.class}).invoke(instance, new Object[]{abKey});
    }
}

/*
 * Reads Android system properties by reflection on android.os.SystemProperties. A lazily created
 * singleton instantiates that class once, and getProperty invokes its get(String) method for each
 * lookup. Every failure becomes an empty string.
 */
package com.ss.android.ugc.aweme.net.property;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {

    private Object systemProperties;

    private static SystemPropertyReader instance;

    /**
     * Any reflection failure is printed and leaves systemProperties null, so every later
     * getProperty returns the empty string.
     */
    private SystemPropertyReader() {
        try {
            Class<?> sysProType = Class.forName("android.os.SystemProperties");
            Constructor<?> sysProConstructor = sysProType.getDeclaredConstructor();
            sysProConstructor.setAccessible(true);
            systemProperties = sysProConstructor.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static SystemPropertyReader getInstance() {
        if (instance == null) {
            synchronized (SystemPropertyReader.class) {
                if (instance == null) {
                    instance = new SystemPropertyReader();
                }
            }
        }
        return instance;
    }

    public final String getProperty(String key) {
        if (systemProperties == null) {
            return "";
        }
        String result = "";
        try {
            Class<? extends Object> systemPropertiesClass = systemProperties.getClass();
            Class[] paramTypes = {String.class};
            // The get method is looked up again on every call rather than cached.
            Method getMethod = systemPropertiesClass.getMethod("get", paramTypes);
            getMethod.setAccessible(true);
            Object[] params = {key};
            // A null property value and any exception both yield the empty string, so callers
            // cannot tell a missing key from a failed read.
            String value = (String) getMethod.invoke(systemProperties, params);
            result = value == null ? "" : value;
        } catch (Exception e) {
        }
        return result;
    }
}

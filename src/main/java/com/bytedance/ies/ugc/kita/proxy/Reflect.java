/*
 * Reflection helpers that locate methods and fields by walking a class hierarchy and matching
 * arguments loosely. invokeMethod and invokeStatic turn their varargs into a parameter-class array
 * with toClasses and a value array with toArgs. findMethod then scans declared methods class by
 * class, using matchMethod and isParamsAssignable to accept the first compatible signature.
 * getField resolves a field by name or, failing that, by the name of its type. Fields and methods
 * it finds are made accessible before use, and the quiet variants turn failures into null.
 */
package com.bytedance.ies.ugc.kita.proxy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unchecked")
public final class Reflect {
    /**
     * Maps each wrapper and each primitive to the primitive, so two classes are boxing-compatible
     * when both map to the same value; for example, Integer.class and int.class both give
     * int.class.
     */
    private static final Map<Class<?>, Class<?>> WRAPPERS_TO_PRIMITIVES = new HashMap<>();

    static {
        WRAPPERS_TO_PRIMITIVES.put(Boolean.class, boolean.class);
        WRAPPERS_TO_PRIMITIVES.put(Byte.class, byte.class);
        WRAPPERS_TO_PRIMITIVES.put(Character.class, char.class);
        WRAPPERS_TO_PRIMITIVES.put(Short.class, short.class);
        WRAPPERS_TO_PRIMITIVES.put(Integer.class, int.class);
        WRAPPERS_TO_PRIMITIVES.put(Float.class, float.class);
        WRAPPERS_TO_PRIMITIVES.put(Long.class, long.class);
        WRAPPERS_TO_PRIMITIVES.put(Double.class, double.class);
        
        WRAPPERS_TO_PRIMITIVES.put(boolean.class, boolean.class);
        WRAPPERS_TO_PRIMITIVES.put(byte.class, byte.class);
        WRAPPERS_TO_PRIMITIVES.put(char.class, char.class);
        WRAPPERS_TO_PRIMITIVES.put(short.class, short.class);
        WRAPPERS_TO_PRIMITIVES.put(int.class, int.class);
        WRAPPERS_TO_PRIMITIVES.put(float.class, float.class);
        WRAPPERS_TO_PRIMITIVES.put(long.class, long.class);
        WRAPPERS_TO_PRIMITIVES.put(double.class, double.class);
    }

    /**
     * Reads the value of a field, named by className, from caller; any lookup failure is printed
     * and yields null.
     */
    public static <T> T getField(Object caller, String className) {
        try {
            return (T) findField(caller, className);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starting from caller's runtime class, tries the exact field name; when it is absent,
     * findFieldByType searches the same class for a field whose type name equals the string before
     * the loop moves to the superclass. NoSuchFieldException is thrown once the superclass chain
     * reaches null.
     */
    private static <T> T findField(Object caller, String className) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = caller.getClass();
        Field field = null;
        while (field == null) {
            try {
                field = clazz.getDeclaredField(className);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                if (field == null) {
                    field = findFieldByType(clazz, className);
                }
                clazz = clazz.getSuperclass();
            }
            if (clazz == null) {
                throw new NoSuchFieldException();
            }
        }
        field.setAccessible(true);
        return (T) field.get(caller);
    }
    
    /**
     * Same lookup as invokeMethod, but any Exception, including a missing method, gives null.
     */
    public static <T> T invokeQuietly(Object caller, String methodName, Object... params) {
        try {
            return invokeMethod(caller, methodName, params);
        } catch (Exception e) {
        }
        return null;
    }
    
    public static <T> T invokeMethod(Object caller, String methodName, Object... params) throws SecurityException, 
        NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // For params ("a", 3) this yields {String.class, Integer.class}; the Integer still matches
        // an int parameter through WRAPPERS_TO_PRIMITIVES.
        Class<?>[] paramsClass = toClasses(params);
        Method method = findMethod(caller.getClass(), methodName, paramsClass);

        Object result = method.invoke(caller, toArgs(params));
        return (T) result;
    }

    /**
     * Receives a Class despite the Object type; getDeclaredFields is called reflectively on it,
     * and the first field whose type's binary name equals getName is returned, or null.
     * Choreographer.FrameCallback.class.getName(), with its '$', therefore matches a field of that
     * type.
     */
    private static Field findFieldByType(Object caller, String getName) {
        Field[] fields = null;
        try {
            Method gmf = Class.class.getDeclaredMethod("getDeclaredFields");
            fields = (Field[]) gmf.invoke(caller);

            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                String type = fields[i].getType().getName();
                if (type.equals(getName)) {
                    return fields[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Second attempt for one class: fetches declared methods by calling getDeclaredMethods through
     * reflection. A missing match makes setAccessible throw inside the try, and that exception is
     * printed and turned into null.
     */
    private static Method findMethodAccessible(Class<?> clazz, String methodName, Class<?>... paramsClass) {
        Method[] methods = null;
        Method method = null;
        try {
            Method declaredMethodsGetter = Class.class.getDeclaredMethod("getDeclaredMethods");
            methods = (Method[]) declaredMethodsGetter.invoke(clazz);
            method = matchMethod(methods, methodName, paramsClass);
            method.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return method;
    }

    /**
     * Searches clazz, then each superclass, and returns the first match; interfaces are not
     * walked. After a class with no superclass yields nothing, the loop throws
     * NoSuchMethodException.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramsClass) throws NoSuchMethodException, SecurityException {
        Method method = null;

        while (true) {
            method = matchMethod(clazz.getDeclaredMethods(), methodName, paramsClass);
            if (method == null) {
                method = findMethodAccessible(clazz, methodName, paramsClass);
            }
            if (method == null && clazz.getSuperclass() != null) {
                clazz = clazz.getSuperclass();
                continue;
            }
            if (method == null) {
                throw new NoSuchMethodException();
            }
            break;
        }
        method.setAccessible(true);
        return method;
    }

    /**
     * Returns the first method with the given name whose parameters accept paramsClass;
     * getDeclaredMethods has no guaranteed order, so when two overloads both fit, which one wins
     * is not fixed.
     */
    private static Method matchMethod(Method[] methods, String methodName, Class<?>[] paramsClass) {
        Objects.requireNonNull(methodName, "Method name must not be null.");
        for (Method method : methods) {
            if (!method.getName().equals(methodName) || !isParamsAssignable(method.getParameterTypes(), paramsClass)) {
                continue;
            }
            return method;
        }
        return null;
    }

    /**
     * Null or empty argument-class arrays match only zero-parameter methods. Otherwise the counts
     * must agree, and each argument class must either be assignable to its parameter type or map
     * to the same primitive; for example, a long parameter with an Integer argument fails because
     * int differs from long.
     */
    private static boolean isParamsAssignable(Class<?>[] methodParamTypeSet, Class<?>[] paramClassSetTypeSet) {
        if (methodParamTypeSet == null) {
            return paramClassSetTypeSet == null || paramClassSetTypeSet.length == 0;
        }
        if (paramClassSetTypeSet == null) {
            return methodParamTypeSet.length == 0;
        }
        if (methodParamTypeSet.length != paramClassSetTypeSet.length) {
            return false;
        }
        for (int i = 0; i < methodParamTypeSet.length; i++) {
            if (!methodParamTypeSet[i].isAssignableFrom(paramClassSetTypeSet[i])) {
                if (!WRAPPERS_TO_PRIMITIVES.containsKey(methodParamTypeSet[i])) {
                    return false;
                }
                Class<?> wrapper = WRAPPERS_TO_PRIMITIVES.get(methodParamTypeSet[i]);
                if (!wrapper.equals(WRAPPERS_TO_PRIMITIVES.get(paramClassSetTypeSet[i]))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads className with Class.forName and calls a static method on it, passing null as the
     * receiver.
     */
    public static <T> T invokeStatic(String className, String methodName, Object... params) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
        Class<?> c = Class.forName(className);
        Class<?>[] paramsClass = toClasses(params);
        Method method = findMethod(c, methodName, paramsClass);
        return (T) method.invoke(null, toArgs(params));
    }

    // 统一 value 和 type
    public final static class TypedValue2<T> {
        /**
         * Declared parameter type used for matching in place of the runtime class, so a null value
         * or a subclass instance can select a method by a chosen type.
         */
        public Class<? extends T> type;
        public T value;
    }

    /**
     * Null or empty params give a null array rather than an empty one; a null element leaves a
     * null class slot.
     */
    private static Class<?>[] toClasses(Object... params) {
        Class<?>[] paramsClass = null;
        if (params != null && params.length > 0) {
            paramsClass = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (param != null) {
                    if (param instanceof TypedValue2) {
                        paramsClass[i] = ((TypedValue2<?>) param).type;
                    } else {
                        paramsClass[i] = param.getClass();
                    }
                } else {
                    paramsClass[i] = null;
                }
            }
        }
        return paramsClass;
    }

    /**
     * Unwraps TypedValue2 entries to their value and passes other arguments through unchanged,
     * matching toClasses in length and null handling.
     */
    private static Object[] toArgs(Object... params) {
        Object[] args = null;
        if (params != null && params.length > 0) {
            args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (param != null && param instanceof TypedValue2) {
                    args[i] = ((TypedValue2<?>) param).value;
                } else {
                    args[i] = param;
                }
            }
        }
        return args;
    }
}

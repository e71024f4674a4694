package com.bytedance.ies.bullet.core.params;

/**
 * One named param of a dispatcher: filled by parse() from a source, or on demand through the
 * resolver it is bound to (lazy loading). Kotlin callers read it as {@code .value}.
 */
public interface ParamValue<T> {

    T getValue();

    void setListener(ParamResolver resolver);

    <R> void parse(Class<R> c, R input);
}

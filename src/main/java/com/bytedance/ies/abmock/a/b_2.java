package com.bytedance.ies.abmock.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks one value (group) of an experiment; {@code a = true} marks the default group. Same role as
 * {@link com.bytedance.ies.abmock.annotation.Group}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
    boolean a() default false;
}

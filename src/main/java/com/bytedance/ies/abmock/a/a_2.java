package com.bytedance.ies.abmock.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an experiment class with its A/B key ({@code a}); {@code b} marks a key whose value differs
 * per build configuration. Same role as {@link com.bytedance.ies.abmock.annotation.ABKey}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a_2 {
    String a();

    boolean b() default false;
}

package com.bytedance.ies.abmock.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an experiment class with its A/B key ({@code a}); {@code b} marks a key whose value differs
 * per build configuration. Same role as {@link com.bytedance.ies.abmock.annotation.ABKey}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    String a();

    boolean b() default false;
}

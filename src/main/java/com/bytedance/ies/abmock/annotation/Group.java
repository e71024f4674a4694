package com.bytedance.ies.abmock.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks one value (group) of an experiment; {@code key = true} marks the default group.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Group {
    boolean key() default false;
}

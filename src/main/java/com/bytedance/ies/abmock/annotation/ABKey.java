package com.bytedance.ies.abmock.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an experiment class with its A/B key.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ABKey {
    String key();
}

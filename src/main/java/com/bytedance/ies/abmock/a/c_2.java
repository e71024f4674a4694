package com.bytedance.ies.abmock.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an experiment whose groups are boolean values.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface c_2 {
}

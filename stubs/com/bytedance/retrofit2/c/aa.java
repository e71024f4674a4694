// Stub: annotation of the maker's Retrofit fork: map of query parameters.
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface aa {
    boolean a() default false;
}

// Stub: annotation of the maker's Retrofit fork: request priority a() (kept for the scheduler; it does not change the request).
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface y {
    int a() default 0;
}

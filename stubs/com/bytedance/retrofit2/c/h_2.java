// Stub: annotation of the maker's Retrofit fork: GET with the relative path a().
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface h_2 {
    String a() default "";
}

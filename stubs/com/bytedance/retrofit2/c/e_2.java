// Stub: annotation of the maker's Retrofit fork: one form field named a(); on a method it marks the body form-encoded.
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface e_2 {
    String a() default "";

    boolean b() default true;
}

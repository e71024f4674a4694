// Stub: annotation of the maker's Retrofit fork: map of form fields.
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface f_2 {
    boolean a() default true;
}

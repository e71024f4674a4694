// Stub: annotation of the maker's Retrofit fork: one query parameter named a() (null values are left out, lists repeat).
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface z {
    String a();

    boolean b() default false;
}

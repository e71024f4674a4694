// Stub: annotation of the maker's Retrofit fork: fixed headers a(), each "Name: value".
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface n {
    String[] a();
}

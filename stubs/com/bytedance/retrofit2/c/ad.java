// Stub: annotation of the maker's Retrofit fork: one header named a().
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ad {
    String a();
}

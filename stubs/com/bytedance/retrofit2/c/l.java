// Stub: annotation of the maker's Retrofit fork: a list of headers (com.bytedance.retrofit2.b.b_2).
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface l {
}

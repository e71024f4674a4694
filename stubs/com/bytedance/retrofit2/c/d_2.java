// Stub: annotation of the maker's Retrofit fork: extra information carried by the request (its k()), not sent.
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface d_2 {
}

// Stub: annotation of the maker's Retrofit fork: the request timeout in milliseconds.
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface o {
}

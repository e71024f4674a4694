// Stub: annotation of the maker's Retrofit fork: the full or relative URL of the request.
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ag {
}

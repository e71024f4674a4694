// Stub: annotation of the maker's Retrofit fork: form-encoded body (use with POST and Field/FieldMap).
package com.bytedance.retrofit2.c;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface g_2 {
}

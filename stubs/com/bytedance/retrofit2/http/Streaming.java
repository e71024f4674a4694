// Stub: annotation of the maker's Retrofit fork: the response body is handed over as a stream, not parsed.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Streaming {
}

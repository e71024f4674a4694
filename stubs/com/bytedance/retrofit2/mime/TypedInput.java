// Stub: body of a raw response in the maker's Retrofit fork (mime type, length, stream).
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}

// Stub: the network library's generic download service (com.bytedance.ttnet, not served), written
// from its one caller (the feed-cache video downloader): a streamed GET of a full URL with its query
// parameters, run by the Retrofit-fork stub (SsRetrofit). The two leading flags of the original
// (add the common parameters, the longest body to read) have no counterpart in the stub's engine:
// they travel as the request's extra information and change nothing.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.d_2;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.Map;

public interface INetworkApi {
    @Streaming
    @GET
    b_2<TypedInput> downloadFile(@d_2 boolean addCommonParams, @d_2 int maxLength, @ag String url,
                                 @aa Map<String, String> queryMap);
}

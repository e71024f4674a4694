// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// how the SDK sends its uploads (the app supplies it).
package com.bytedance.services.apm.api;

import java.util.Map;

public interface IHttpService {
    byte[] doGet(String url, Map<String, String> headers) throws Exception;

    byte[] doPost(String url, byte[] data, Map<String, String> headers) throws Exception;
}

// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// how the hub signs its upload requests.
package com.bytedance.apm6.service.encrypt;

import android.util.Pair;

import java.util.List;

public interface IRequestEncryptor {
    String encrypt(String str, List<Pair<String, String>> params);
}

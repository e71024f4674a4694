/*
 * Checks the lock that keeps readers of a cache key waiting while the key is loaded. The lock must
 * release those readers on a put, on a failed request and on a load that produced no response.
 * Every test has a five-second JUnit timeout, so a reader left blocked fails the test instead of
 * hanging. CacheManager.INSTANCE and CacheHandler.INSTANCE are shared by all tests, so each test
 * calls CacheManager.init before it builds its requests; diskCachedRequest does this over a new
 * temporary directory.
 */
package com.ss.android.ugc.aweme.net.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.retrofit2.v;
import com.bytedance.retrofit2.z;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

/**
 * Readers of a key that is being loaded wait for the load's put, and no longer than that.
 */
public class CacheManagerTest {

    @Test(timeout = 5000)
    public void aPutBeforeTheReaderWaitsStillReleasesIt() {
        // The signal comes before anyone waits, so await returns only if the lock remembers it; a
        // lost signal would block until the timeout.
        CacheLock lock = new CacheLock();
        lock.signal();
        lock.await();
    }

    @Test(timeout = 5000)
    public void aFailedRequestReleasesTheNextReaderOfItsKey() throws Exception {
        CacheManager.init(null, 0, 4);
        CacheRequestState state = new CacheRequestState();
        state.setConfig(new CacheConfig());
        c_2 request = new c_2.a_2().a("https://api.test/feed/").extraInfo(state).a();
        // Its overload that takes the request throws IOException, so the interceptor sees the load
        // fail.
        a_2.a_3 failing = new a_2.a_3() {
            public c_2 a() { return request; }
            public z a(c_2 r) throws Exception { throw new IOException("offline"); }
            public b_2 b() { return null; }
            public v c() { return null; }
        };
        // The IOException may escape the interceptor; catching it lets the test go on to the read
        // that matters.
        try {
            ((a_2) new IesCacheInterceptor()).intercept(failing);
        } catch (IOException expected) {
        }
        // A fresh request for the same URL. If the failed load had left the key locked,
        // getFromMemory would block until the timeout; null shows an unblocked miss.
        assertNull(CacheManager.INSTANCE.getFromMemory(new c_2.a_2().a("https://api.test/feed/")
                .extraInfo(state).a(CacheKey.class, new CacheKey("https://api.test/feed/")).a()));
    }

    @Test(timeout = 5000)
    public void aDiskMissWithNoResponseReleasesTheNextReaderOfItsKey() throws Exception {
        c_2 request = diskCachedRequest("https://api.test/disk/", new CacheConfig());
        // The first read misses. The call with a null response stands for a load that produced
        // nothing, so the third read must return null rather than wait for a put.
        assertNull(CacheHandler.INSTANCE.a(request));
        assertNull(CacheHandler.INSTANCE.a(request, null));
        assertNull(CacheHandler.INSTANCE.a(request));
    }

    @Test(timeout = 5000)
    public void aDiskEntryOlderThanTheConfiguredMaxAgeIsAMiss() throws Exception {
        CacheConfig config = new CacheConfig();
        config.setMaxAgeMillis(60000);
        c_2 request = diskCachedRequest("https://api.test/aged/", config);
        assertNull(CacheHandler.INSTANCE.a(request));
        // Storing a 200 response makes the next read a hit while the entry is younger than 60000
        // ms.
        CacheHandler.INSTANCE.a(request, new d_2("https://api.test/aged/", 200, "OK", Collections.emptyList(), new TypedString("{}")));
        assertNotNull(CacheHandler.INSTANCE.a(request));
        // The request holds this same config object, so the lower max age applies to the next
        // lookup: after the 10 ms sleep the entry is older than 1 ms and is a miss.
        config.setMaxAgeMillis(1);
        Thread.sleep(10);
        assertNull(CacheHandler.INSTANCE.a(request));
    }

    /** A request for url cached on a fresh disk cache (mode 1) under config. */
    private static c_2 diskCachedRequest(String url, CacheConfig config) throws IOException {
        // Each call uses a new temporary directory, so no entries from earlier tests exist; 1 <<
        // 20 is 1,048,576.
        CacheManager.init(Files.createTempDirectory("disk").toFile(), 1 << 20, 4);
        config.setMode(1);
        CacheRequestState state = new CacheRequestState();
        state.setConfig(config);
        return new c_2.a_2().a(url).extraInfo(state).a(CacheKey.class, new CacheKey(url)).a();
    }
}

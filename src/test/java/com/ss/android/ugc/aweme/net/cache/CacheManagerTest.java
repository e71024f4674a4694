package com.ss.android.ugc.aweme.net.cache;

import static org.junit.Assert.assertNull;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.v;
import com.bytedance.retrofit2.z;

import java.io.IOException;

import org.junit.Test;

/**
 * Readers of a key that is being loaded wait for the load's put, and no longer than that.
 */
public class CacheManagerTest {

    @Test(timeout = 5000)
    public void aPutBeforeTheReaderWaitsStillReleasesIt() {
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
        a_2.a_3 failing = new a_2.a_3() {
            public c_2 a() { return request; }
            public z a(c_2 r) throws Exception { throw new IOException("offline"); }
            public b_2 b() { return null; }
            public v c() { return null; }
        };
        try {
            ((a_2) new IesCacheInterceptor()).intercept(failing);
        } catch (IOException expected) {
        }
        assertNull(CacheManager.INSTANCE.getFromMemory(new c_2.a_2().a("https://api.test/feed/")
                .extraInfo(state).a(CacheKey.class, new CacheKey("https://api.test/feed/")).a()));
    }
}

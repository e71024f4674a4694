/*
 * Sends requests through the app's Retrofit-built IAccountNetworkApi to the backend replacement
 * that BackendTest provides, then reads what the backend saw from its recorded calls. accountApi
 * builds a fresh API for ApiConfig.API_HOST on each use, and lastCall takes the newest recorded
 * call, so each check must follow the request it checks. The tests cover feed paging, an unknown
 * path, the common query parameters an interceptor adds, the appeal API's parsing, and the app id
 * NetworkBuilder yields.
 */
package com.ss.android.ugc.aweme.net;

import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.z;
import com.bytedance.ttnet.http.TTNetInterceptors;
import com.google.gson.Gson;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;
import com.ss.android.ugc.aweme.app.startup.AppInitializer;
import com.ss.android.ugc.aweme.compliance.api.model.AppealStatusResponse;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;
import com.ss.android.ugc.aweme.network.NetworkBuilder;
import com.ss.android.ugc.aweme.tv.account.business.ban.AppealApi;
import com.tiktok.tv.legacy.net.interceptor.SyncCommonParameterIntercepter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.BackendTest;

/**
 * Calls through the app's API interfaces go over the HTTP stack to the backend replacement
 * (the placeholder host mapped by the "backend.url" setting), carry the common parameters and
 * parse into their response classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStackTest extends BackendTest {
    /**
     * Built anew on each use; requests go to API_HOST, which the backend.url setting maps to the
     * backend.
     */
    private static IAccountNetworkApi accountApi() {
        return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(IAccountNetworkApi.class);
    }

    /**
     * Throws if no call was recorded, so it is used only right after a request.
     */
    private static BackendServer.Call lastCall() {
        List<BackendServer.Call> calls = backend.calls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void apiCallReachesBackendAndPagesTheHomeFeed() throws Exception {
        List<b_2> headers = Collections.singletonList(new b_2("x-test", "yes"));
        z<String> first = accountApi()
                .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=4&max_cursor=0", 5000, headers)
                .execute();
        assertTrue(first.e());
        BackendServer.Call call = lastCall();
        // The backend sees the placeholder host name even though it serves the request locally.
        assertEquals("api.host.example", call.host);
        assertEquals("yes", call.header("x-test"));

        // The raw body is parsed with Gson here, so the test checks the response class's fields
        // directly.
        FeedItemList page1 = new Gson().fromJson(first.f(), FeedItemList.class);
        assertEquals(0, page1.status_code);
        assertEquals(4, page1.items.size());
        assertEquals(1, page1.hasMore);
        // From max_cursor 0 with count 4, the next cursor is 4 and more items follow.
        assertEquals(4, page1.maxCursor);
        assertTrue(page1.getExtra().getNow() > 0);

        FeedItemList last = new Gson().fromJson(accountApi()
                .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=4&max_cursor=12", 5000,
                        Collections.<b_2>emptyList())
                .execute().f(), FeedItemList.class);
        // From cursor 12 only two items remain and hasMore is 0, so the backend's feed holds 14
        // items.
        assertEquals(2, last.items.size());
        assertEquals(0, last.hasMore);
        assertEquals("6913", last.items.get(0).getAid());
    }

    @Test
    public void failedStatusComesBackAsUnsuccessfulResponse() throws Exception {
        z<String> response = accountApi()
                .getResponse(ApiConfig.API_HOST + "/no/such/endpoint/", 5000, Collections.<b_2>emptyList())
                .execute();
        // For an unknown path, execute returns normally and the test reads the 404 from the
        // returned object.
        assertFalse(response.e());
        assertEquals(404, response.c());
        assertEquals(null, response.f());
        assertNotNull(response.g());
    }

    @Test
    public void commonParametersAreAddedToEveryCall() throws Exception {
        SyncCommonParameterIntercepter sync = new SyncCommonParameterIntercepter();
        // Interceptors are added globally here, so this one is removed in finally to keep it out
        // of other tests.
        TTNetInterceptors.addInterceptor(sync);
        try {
            // A feed path and a settings path that carries its own language value are both
            // checked.
            for (String url : new String[]{"/aweme/v1/tv/feed/?count=1", "/aweme/v1/settings/?language=xx"}) {
                accountApi().getResponse(ApiConfig.API_HOST + url, 5000, Collections.<b_2>emptyList()).execute();
                BackendServer.Call call = lastCall();
                assertEquals("android", call.param("device_platform", null));
                assertNotNull(call.param("os_version", null));
                // The interceptor's custom parameters reach the same call.
                assertNotNull(call.param("host_abi", null));
                assertNotNull(call.param("cpu_support64", null));
                assertNotNull(call.param("storage_type", null));
            }
            // A value the caller set is kept, not replaced by the common one.
            assertEquals("xx", lastCall().param("language", null));
            // Exactly one language value in the query: the common parameter is not added beside
            // the caller's.
            assertEquals(1, lastCall().query.get("language").size());
        } finally {
            TTNetInterceptors.removeInterceptor(sync);
        }
    }

    @Test
    public void appealApiParsesIntoItsResponseClass() throws Exception {
        AtomicReference<AppealStatusResponse> result = new AtomicReference<>();
        // The callback may run on another thread, hence the AtomicReference and the wait below;
        // returning null satisfies its return type.
        AppealApi.AppealApiHolder.requestAppealStatus("7201", task -> {
            result.set(task.getResult());
            return null;
        });
        waitFor(() -> result.get() != null);
        assertEquals(5, result.get().getStatus());
        assertEquals(63072000L, result.get().getBanTime());
        // The request carried object_type 6 as a query parameter.
        assertEquals("6", lastCall().param("object_type", null));
    }

    @Test
    public void paramsWithoutANetworkConfigCarryTheAppsOwnId() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the app context is set up here; the builder is then made with no network config.
        AppInitializer.initAppContext(app);
        assertEquals(4082, new NetworkBuilder(app).s().getAppId());
    }
}

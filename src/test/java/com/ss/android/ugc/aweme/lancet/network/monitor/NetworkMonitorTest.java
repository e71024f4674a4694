/*
 * Sends a real feed request through the app's Retrofit stack to the test backend and checks when a
 * NetworkMonitor hook may answer it instead. The test first adds the interceptor and the answering
 * hook. It then changes the monitor config between calls while backend.calls() counts what reached
 * the server. tearDown removes both and restores the default config, so later tests see neither.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.retrofit2.z;
import com.bytedance.ttnet.http.TTNetInterceptors;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.BackendTest;

/**
 * Monitoring: API calls pass the monitor hooks only while the monitor switches are on; a hook
 * can answer a call itself (INTERCEPT) so it never reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest extends BackendTest {
    /**
     * Added to the network stack inside the test and removed again in tearDown.
     */
    private final TTNetMonitorInterceptor interceptor = new TTNetMonitorInterceptor();
    private final RetrofitMonitor answering = new RetrofitMonitor() {
        @Override
        public InterceptContext<c_2, z<?>> onRetrofitRequest(InterceptContext<c_2, z<?>> context) {
            // INTERCEPT together with a ready response means the hook answers the call and the
            // request is not sent.
            context.setAction(InterceptAction.INTERCEPT);
            // The body carries "from":"hook" so the test can tell a hook answer from a backend
            // one.
            context.setResponse(z.a("{\"status_code\":0,\"from\":\"hook\"}",
                    new d_2(context.getRequest().b(), 200, "OK", Collections.<b_2>emptyList(), new TypedString(""))));
            return context;
        }

        @Override
        public InterceptContext<c_2, z<?>> onRetrofitResponse(InterceptContext<c_2, z<?>> context) {
            // Responses pass through unchanged.
            return context;
        }
    };

    @After
    public void tearDown() {
        TTNetInterceptors.removeInterceptor(interceptor);
        NetworkMonitor.instance.removeHook(answering);
        NetworkMonitor.instance.setConfig(new NetworkMonitorConfig());
    }

    private static String call() throws Exception {
        z<String> response = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(IAccountNetworkApi.class)
                .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=1", 5000, Collections.<b_2>emptyList())
                .execute();
        // Returns response.f(), the text that the assertions search.
        return response.f();
    }

    @Test
    public void hookAnswersOnlyWhileTheSwitchesAreOn() throws Exception {
        TTNetInterceptors.addInterceptor(interceptor);
        NetworkMonitor.instance.addHook(answering);

        backend.clearCalls();
        // With the default config the hook is not used and the backend answers.
        assertTrue(call().contains("aweme_list"));
        assertEquals(1, backend.calls().size());

        NetworkMonitor.instance.setConfig(new NetworkMonitorConfig(true, true, false, false, false, false));
        assertTrue(call().contains("\"from\":\"hook\""));
        // The count stays at 1 because the hook's answer never reached the server.
        assertEquals(1, backend.calls().size());

        // The master switch alone does not monitor the API stack.
        NetworkMonitor.instance.setConfig(new NetworkMonitorConfig(true, false, true, true, true, true));
        assertTrue(call().contains("aweme_list"));
        // The count reaching 2 shows that this call went to the server again.
        assertEquals(2, backend.calls().size());
    }
}

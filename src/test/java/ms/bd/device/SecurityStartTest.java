package ms.bd.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.mobsec.metasec.ov.MetaSecCore;
import com.bytedance.retrofit2.b.b_2;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the manifest's Application brings up the network stack, which starts the
 * security module (SecInitializer); its collector tasks have run and reported the app's signals.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityStartTest {

    @Test
    public void startRunsTheSecurityModuleAndItsCollectors() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MetaSecCore.isStarted());
        assertNotNull(MetaSecCore.signals());
        assertEquals(app.getPackageName(), MetaSecCore.signals().get(Integer.toHexString(65538)));
    }

    @Test
    public void theAppsRequestsCarryTheModulesSignature() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        try (BackendServer backend = BackendServer.startForApp()) {
            RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                    .create(IAccountNetworkApi.class)
                    .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=1", 5000, Collections.<b_2>emptyList())
                    .execute();
            // the feed call itself: other requests of the app's background work may reach the server too
            BackendServer.Call call = backend.calls().stream()
                    .filter(c -> c.path.equals("/aweme/v1/tv/feed/")).reduce((a, b) -> b).get();
            String sign = call.header(MetaSecCore.SIGN_HEADER);
            assertNotNull(sign);
            assertEquals(64, sign.length());
        }
    }
}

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
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * J36 from the start: the manifest's Application brings up the network stack, which starts the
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
            List<BackendServer.Call> calls = backend.calls();
            String sign = calls.get(calls.size() - 1).header(MetaSecCore.SIGN_HEADER);
            assertNotNull(sign);
            assertEquals(64, sign.length());
        }
    }
}

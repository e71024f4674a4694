package ms.bd.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.mobsec.metasec.ov.MetaSecCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

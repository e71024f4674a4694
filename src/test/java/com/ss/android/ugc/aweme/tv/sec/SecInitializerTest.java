package com.ss.android.ugc.aweme.tv.sec;

import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.mobsec.metasec.ov.MetaSecCore;
import com.bytedance.mobsec.metasec.ov.b_2;
import com.bytedance.mobsec.metasec.ov.c_2;
import com.ss.android.ugc.aweme.tv.collect.CollectInfoProvider;
import com.ss.android.ugc.aweme.tv.collect.CollectMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The security module starts from SecInitializer; events reported before its set-up finishes
 * are replayed afterwards, and a collect-mode change is reported once per new mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecInitializerTest {

    private static final class Provider implements CollectInfoProvider {
        int refreshed;

        @Override
        public void refresh() {
            refreshed++;
        }

        @Override
        public String getTitle() {
            return "session-1";
        }

        @Override
        public String getSubtitle() {
            return "";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public boolean isCollectEnabled() {
            return true;
        }
    }

    @Test
    public void startsTheModuleAndReplaysEarlyEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Provider provider = new Provider();
        SecInitializer.init(app, "tv", "US", 4321, "100", "test", true, provider);
        // reported before the delayed set-up ran: kept until then
        SecInitializer.reportEvent("cold_start");
        b_2 manager = c_2.a("4321");
        assertNotNull(manager);
        assertTrue(MetaSecCore.isStarted());
        assertFalse(manager.events.contains("cold_start"));

        waitFor(() -> manager.events.contains("cold_start"));
        assertEquals("session-1", manager.sessionId);
        assertEquals(1, provider.refreshed);
        // the module's collectors ran when it started
        assertEquals(app.getPackageName(), MetaSecCore.signals().get(Integer.toHexString(65538)));

        // guest with collection on is mode 10; the same mode again is not reported twice
        SecInitializer.onCollectModeChanged(CollectMode.COLLECT_MODE_GUEST);
        SecInitializer.onCollectModeChanged(CollectMode.COLLECT_MODE_GUEST);
        assertEquals(10, manager.mode);
        assertEquals(1, manager.events.stream().filter(e -> e.startsWith("mode_change_")).count());

        // ids go to the module: the install id always, the device id once enabled
        SecInitializer.onIdsUpdated("did-1", "iid-1");
        assertEquals("iid-1", manager.installId);
        assertEquals(null, manager.deviceId);
        SecInitializer.enable();
        SecInitializer.onIdsUpdated("did-2", "iid-2");
        assertEquals("did-2", manager.deviceId);
    }
}

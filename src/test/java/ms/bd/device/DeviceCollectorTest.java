/*
 * Starts MetaSecCore on the test application before each test and checks that device signals,
 * keyed by TaskRegistry ids, flow through Dispatcher2 and NativeBridge2 into the module's
 * collected map, where each id appears as its hex string. Other tests cover asset copying, battery
 * signals taken from the sticky battery broadcast, request signing through RequestHeaderHooks,
 * failing and unregistered tasks, and page events raised by focus changes. The domain test
 * restores its Dispatcher2 registration in a finally block, since the registry is shared.
 */
package ms.bd.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.frameworks.baselib.network.http.RequestHeaderHooks;
import com.bytedance.mobsec.metasec.ov.MetaSecCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The collector tasks hand their device signals to the module through the dispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceCollectorTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Started before each test so the dispatch and collect calls have a running module to
        // report to.
        MetaSecCore.start(app);
    }

    @Test
    public void collectorSignalsReachTheDispatcherAndTheModule() {
        // Asking the bridge directly for the package name id returns the package, the same value
        // the collected map holds under that id's hex key.
        assertEquals(app.getPackageName(), NativeBridge2.dispatch(TaskRegistry.AssetCopierIds.PACKAGE_NAME, 0, 0L, "", null));
        Map<String, Object> signals = MetaSecCore.collect();
        // Keys in the collected map are the ids written in hex; an id of 0x10, for example, would
        // be the key "10".
        assertEquals(app.getPackageName(), signals.get(Integer.toHexString(TaskRegistry.AssetCopierIds.PACKAGE_NAME)));
        // the install id file is made once and then kept
        Object path = signals.get(Integer.toHexString(TaskRegistry.INSTALL_ID_FILE));
        assertNotNull(path);
        // A later dispatch must give back the same path that collection saw, not a new file.
        assertEquals(path, Dispatcher2.dispatch(TaskRegistry.INSTALL_ID_FILE, 0, 0L, "", null));
    }

    @Test
    public void anAssetIsCopiedAndAnEntryThatFailsFailsTheFolderCopy() throws Exception {
        // The target lies in a fresh temp directory; a single asset path is copied as one file.
        java.io.File logo = new java.io.File(java.nio.file.Files.createTempDirectory("assets").toFile(), "logo.png");
        assertTrue(AssetCopier.copyAssetDir(app, "images/android-logo-mask.png", logo.getPath()));
        assertTrue(logo.length() > 0);
        // the folder's entries can't be written under a plain file
        assertFalse(AssetCopier.copyAssetDir(app, "images", new java.io.File(logo, "images").getPath()));
    }

    @Test
    public void batterySignalsFollowTheBatteryBroadcast() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // A sticky broadcast stays in place, so it is what a later read of the battery state gets;
        // the second one, carrying status only, replaces it.
        app.sendStickyBroadcast(battery);
        assertEquals(Boolean.TRUE, Dispatcher2.dispatch(TaskRegistry.CHARGING, 0, 0L, "", null));
        // Level 40 of scale 100 must appear somewhere in the levels string; its exact format is
        // not checked.
        assertTrue(((String) Dispatcher2.dispatch(TaskRegistry.BATTERY_LEVELS, 0, 0L, "", null)).contains("40"));

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(Boolean.FALSE, Dispatcher2.dispatch(TaskRegistry.CHARGING, 0, 0L, "", null));
    }

    @Test
    public void requestsAreSignedThroughTheHeaderHook() {
        Map<String, List<String>> headers = Collections.singletonMap("x-tt-token", Arrays.asList("abc"));
        Map<String, String> a = RequestHeaderHooks.headersFor("https://api.host.example/feed/?page=1", headers);
        Map<String, String> b = RequestHeaderHooks.headersFor("https://api.host.example/feed/?page=2", headers);
        // Only the length, 64, is fixed; the two URLs differ only in the page value, so different
        // signatures show that the query takes part in signing.
        assertEquals(64, a.get(MetaSecCore.SIGN_HEADER).length());
        assertFalse(a.get(MetaSecCore.SIGN_HEADER).equals(b.get(MetaSecCore.SIGN_HEADER)));
        // no url: nothing to sign
        assertTrue(RequestHeaderHooks.headersFor(null, headers).isEmpty());
    }

    @Test
    public void aRequestOutsideTheSigningDomainsGetsNoHeaders() {
        // a stand-in string table that names one signing domain
        Dispatcher2.register(TaskRegistry.MODULE_STRING, new Dispatcher2.BaseTask() {
            @Override
            protected Object execute(int taskType, long handle, String extra, Object param) {
                // Every lookup of the module string id answers with one domain, while the request
                // below goes to another host.
                return "sign.example";
            }
        });
        try {
            assertTrue(RequestHeaderHooks.getHeaderProvider().provideHeaders("https://other.example/feed/",
                    Collections.<String, List<String>>emptyMap()).isEmpty());
        } finally {
            // Registering null afterwards drops this override so later tests use the module's own
            // string table.
            Dispatcher2.register(TaskRegistry.MODULE_STRING, null);
        }
    }

    @Test
    public void aFailingTaskAnswersNullAndUnknownIdsGoToTheModule() {
        // An id outside the named ids whose task always throws; dispatch must turn the exception
        // into a null answer instead of passing it on.
        Dispatcher2.register(0x7fff01, new Dispatcher2.BaseTask() {
            @Override
            protected Object execute(int taskType, long handle, String extra, Object param) {
                throw new IllegalStateException("broken collector");
            }
        });
        assertEquals(null, Dispatcher2.dispatch(0x7fff01, 0, 0L, "", null));
        // the module's string table is not available: it reads as empty
        assertEquals("", Dispatcher2.dispatch(TaskRegistry.MODULE_STRING, 0, 0L, "", new byte[0]));
    }

    @Test
    public void theShownPageReachesTheModule() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Creation is reported to the tracker by hand, then a focus gain through the window
        // callback records the page as the id in hex, a colon and the activity's class name.
        TouchTracker.getInstance().onActivityCreated(activity, null);
        activity.getWindow().getCallback().onWindowFocusChanged(true);
        assertTrue(MetaSecCore.pageEvents().contains(
                Integer.toHexString(0x2000001) + ":" + android.app.Activity.class.getName()));
    }
}

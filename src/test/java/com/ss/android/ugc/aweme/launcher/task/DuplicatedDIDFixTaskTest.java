/*
 * Runs DuplicatedDIDFixTask under Robolectric against a local HTTP server that answers the
 * validate endpoint, then checks what the task leaves in its Keva repo and which events it
 * records. setUp starts the server on a free port, points the backend.url system property at it
 * and turns the govern-existing setting on; tearDown stops the server and clears the property.
 * Each test forces a device id into DeviceRegisterUtils before running the task, then polls until
 * the repo shows a result. The server counts every request, so a test can tell whether the task
 * asked again.
 */
package com.ss.android.ugc.aweme.launcher.task;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.keva.Keva;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterUtils;
import com.ss.android.ugc.aweme.tv.exp.duplicatedid.DuplicatedDidGovernExp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * The duplicated-device-id fix asks /androidtv/did/validate about the device id and acts on
 * the answer. The endpoint is served here by a small local server (answers and failures as the tests
 * set them), and by the backend replacement from the installs it saw with the device id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuplicatedDIDFixTaskTest {
    /**
     * Keva repository the task writes to; the tests read is_duplicated, cached_did and
     * last_check_time from it.
     */
    private static final String REPO = "repo_duplicated_did_fix";

    private HttpServer server;
    /**
     * Device ids the local server answers as duplicated; a concurrent set because the server's
     * thread reads it while the test thread adds to it.
     */
    private final Set<String> duplicated = ConcurrentHashMap.newKeySet();
    /**
     * Counts every request the endpoint receives; tests compare it before and after a run to show
     * that no new call was made.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Status the server answers with; volatile because the test thread sets it and the server
     * thread reads it. The JSON body is sent unchanged whatever the status.
     */
    private volatile int status = 200;
    /**
     * Query of the latest request, used as an assertion message so a wrong result shows what was
     * sent.
     */
    private volatile String lastQuery;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Keva.init(context);
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // backend.url is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/androidtv/did/validate", exchange -> {
            requests.incrementAndGet();
            String query = exchange.getRequestURI().getQuery();
            lastQuery = query;
            boolean isDuplicated = false;
            // A request without a query gets no pairs and is answered as not duplicated. Example:
            // device_id=111&x=1 with 111 in the set gives true; substring(10) drops the ten
            // characters of "device_id=".
            for (String pair : query == null ? new String[0] : query.split("&")) {
                isDuplicated |= pair.startsWith("device_id=") && duplicated.contains(pair.substring(10));
            }
            byte[] body = ("{\"status_code\":0,\"is_duplicated\":" + isDuplicated + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set only after start, so the port is bound when the task's requests follow this
        // property.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());

        JsonObject settings = new JsonObject();
        settings.addProperty("tv_govern_existing_duplicated_did", true);
        SettingsManager.getInstance().updateSettings(settings);
        // Fails early if the setting did not turn the experiment on, so later failures point at
        // the task itself.
        assertTrue(DuplicatedDidGovernExp.INSTANCE.isGovernExistingEnabled());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so later tests in the same JVM do not reach a stopped server.
        System.clearProperty("backend.url");
    }

    /**
     * Writes the static deviceId field by reflection, so each test picks the id the task will
     * send.
     */
    private static void setDeviceId(String did) throws Exception {
        Field f = DeviceRegisterUtils.class.getDeclaredField("deviceId");
        f.setAccessible(true);
        f.set(null, did);
    }

    @Test
    public void aDuplicatedDidIsKeptAndItsReplacementReported() throws Exception {
        duplicated.add("111");
        setDeviceId("111");
        new DuplicatedDIDFixTask().run(context);
        Keva repo = Keva.getRepo(REPO);
        // The result may be written after run returns, so the test polls until the key appears.
        waitFor(() -> repo.contains("is_duplicated"));
        assertTrue(lastQuery, repo.getBoolean("is_duplicated", false));
        assertEquals("111", repo.getString("cached_did", ""));

        // The next start has a new device id: the change is reported, the server is not asked again.
        int asked = requests.get();
        // A different id on the next run while the stored flag is true: the test expects the task
        // to compare it with cached_did and report old and new without calling the server.
        setDeviceId("222");
        new DuplicatedDIDFixTask().run(context);
        assertEquals(asked, requests.get());
        boolean reported = false;
        // Scans every recorded event for one whose params name 111 as old and 222 as new; other
        // events are ignored.
        for (AppLog.Event e : AppLog.getRecordedEvents()) {
            String params = String.valueOf(e.params);
            reported |= e.name.equals("event_fixed_duplicate_did") && params.contains("\"old_did\":\"111\"")
                    && params.contains("\"new_did\":\"222\"");
        }
        assertTrue(reported);
    }

    @Test
    public void aCleanDidIsNotAskedAgainWithinTheInterval() throws Exception {
        setDeviceId("333");
        new DuplicatedDIDFixTask().run(context);
        Keva repo = Keva.getRepo(REPO);
        waitFor(() -> repo.contains("is_duplicated"));
        assertFalse(repo.getBoolean("is_duplicated", true));
        assertTrue(repo.getLong("last_check_time", 0) > 0);

        int asked = requests.get();
        new DuplicatedDIDFixTask().run(context);
        // No result key changes here, so the test sleeps and drains pending work before checking
        // that no request was sent.
        Thread.sleep(200);
        idle();
        assertEquals(asked, requests.get());
    }

    @Test
    public void aFailedCheckStoresNothing() throws Exception {
        // Every answer is now a 500 while the body still says not duplicated, so only the status
        // can keep the task from storing a result.
        status = 500;
        setDeviceId("444");
        new DuplicatedDIDFixTask().run(context);
        // Waits for the request to arrive, then gives the task time to handle the failed answer
        // before checking the repo.
        waitFor(() -> requests.get() > 0);
        Thread.sleep(300);
        idle();
        assertFalse(Keva.getRepo(REPO).contains("is_duplicated"));
    }

    @Test
    public void theBackendCallsADeviceIdOfTwoInstallsDuplicated() throws Exception {
        try (BackendServer backend = BackendServer.startForApp()) {
            // two other installs sent requests with this device id
            for (String iid : new String[]{"9001", "9002"}) {
                // Two feed requests carrying device_id 555 with different iid values give the
                // backend two installs for that id; the try closes the backend after the check.
                new URL(backend.url() + "/aweme/v1/tv/feed/?count=1&device_id=555&iid=" + iid).openStream().close();
            }
            setDeviceId("555");
            new DuplicatedDIDFixTask().run(context);
            Keva repo = Keva.getRepo(REPO);
            waitFor(() -> repo.contains("is_duplicated"));
            assertTrue(repo.getBoolean("is_duplicated", false));
        }
    }
}

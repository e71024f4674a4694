/*
 * Runs the start tasks of the A/B and settings layer against cleared storage and checks the values
 * the app then reads through AbMock and SettingsManager. setUp empties every A/B store, the stored
 * Libra JSON and the debug mock, and resets the data-centre cache, so no test sees another test's
 * values. The A/B service is faked by a fetch callback handed to ABTestSdkInitializer. The
 * settings fetch goes to a local HttpServer that serveSettings starts, and tearDown stops that
 * server and clears the host mapping. Watchers and an EventBus subscriber on this test record what
 * each fetch delivers.
 */
package com.ss.android.ugc.aweme.launcher.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.abtest.ABTestSdkInitializer;
import com.bytedance.android.aweme.lite.launch.Shell;
import com.bytedance.ies.abmock.AbMock;
import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.bytedance.ies.abmock.datacenter.exposure.AbExposureReporter;
import com.bytedance.ies.abmock.datacenter.loader.LibraConfigStore;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.bytedance.ttnet.HostMapping;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.app.startup.AppInitializer;
import com.ss.android.ugc.aweme.global.config.settings.SettingsFetcher;
import com.ss.android.ugc.aweme.global.config.settings.SettingsManagerProxy;
import com.ss.android.ugc.aweme.global.config.settings.SettingsState;
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy;
import com.ss.android.ugc.aweme.launcher.task.settings.FetchAllSettingsBootTask;
import com.ss.android.ugc.aweme.lego.LegoManager;
import com.ss.android.ugc.aweme.setting.proxy.SettingsProxyHolder;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The start tasks of the A/B and settings layer: the mock set-up, the A/B service answer, the settings
 * reader and the settings fetch from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbLaunchTasksTest {

    /**
     * Set only by serveSettings; null means there is no test server to stop.
     */
    private HttpServer server;
    /**
     * Collects SettingsProxyHolder events posted on the default EventBus while this test is
     * registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        AbEnvironment.StorageProvider storages = AbEnvironment.getInstance().getStorageProvider();
        storages.getConfigStorage().clear();
        storages.getSettingsStorage().clear();
        storages.getUnregisteredStorage().clear();
        // Also drops the in-memory copy of the keys no default registers.
        LibraConfigStore.INSTANCE.storeLibraJson(new JsonObject());
        ConfigMock.INSTANCE.clear();
        ConfigMock.INSTANCE.setMockEnabled(false);
        // Reset after the stores are cleared, so no value cached by an earlier test is read.
        AbDataCenter.getInstance().resetCache();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
            // The host override is cleared together with the server, so later tests are not sent
            // to a stopped port.
            System.clearProperty(HostMapping.PROPERTY);
        }
        // Only tests that registered this object are unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(SettingsProxyHolder holder) {
        events.add(holder);
    }

    /** Answers the settings path with body after delayMillis, noting each query, and points the app's hosts at it. */
    private void serveSettings(String body, long delayMillis, List<String> queries) throws IOException {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/aweme/v1/settings/", exchange -> {
            // The query is recorded before the delay, so a slow answer is still counted as a
            // request.
            queries.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            try {
                // The delay produces a slow answer; an interrupt just cuts it short.
                Thread.sleep(delayMillis);
            } catch (InterruptedException ignored) {
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is the exact byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // Set after start() so that the bound port is known.
        System.setProperty(HostMapping.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void inBackground(Runnable r) {
        Thread t = new Thread(r);
        t.start();
        try {
            // Waits at most 10 seconds; on a timeout it returns anyway, so the test does not hang
            // on a stuck thread.
            t.join(10_000);
        } catch (InterruptedException e) {
            // An interrupt while waiting is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void mockTaskLetsTheDebugPanelOverrideAFlag() {
        // The mock task runs before AbMock is read.
        new ABMockSDKTask().run(RuntimeEnvironment.getApplication());

        // With nothing stored and mocking off, the last argument, 0, is returned.
        assertEquals(0, AbMock.getInstance().getInt(true, "video_preload_count", 31744, 0));
        ConfigMock.INSTANCE.setMockEnabled(true);
        ConfigMock.INSTANCE.put("video_preload_count", 4);
        // With mocking on, the value put into ConfigMock is what AbMock returns.
        assertEquals(4, AbMock.getInstance().getInt(true, "video_preload_count", 31744, 0));
    }

    @Test
    public void abServiceAnswerIsStoredAndGivesTheAbVersion() {
        new ABMockSDKTask().run(RuntimeEnvironment.getApplication());
        AtomicReference<String> url = new AtomicReference<>();
        AtomicReference<String> version = new AtomicReference<>();

        // The SDK is handed the app's own JSON parser, as ABTestSDKTask does, on a background
        // thread as the task runs.
        inBackground(() -> ABTestSdkInitializer.init(RuntimeEnvironment.getApplication(), "1233", false,
                new ABTestSDKTask.ABTestJsonParser(), new ABTestSDKTask.ABTestGsonConverter(),
                version::set,
                u -> {
                    // The fetch callback records the URL it is asked for and returns a fixed A/B
                    // answer.
                    url.set(u);
                    return "{\"code\":0,\"data\":{\"video_preload_count\":{\"val\":3,\"vid\":\"901\"},"
                            + "\"tv_new_flag\":{\"val\":true,\"vid\":\"902\"}}}";
                }));

        // The request goes to the default host, with aid taken from the second init argument.
        assertTrue(url.get().startsWith(ABTestSdkInitializer.DEFAULT_HOST + "?aid=1233"));
        // The version is the vid of each returned value joined with commas in answer order, for
        // example "901" and "902" give "901,902".
        assertEquals("901,902", version.get());
        // The val of video_preload_count is stored and then read back through AbMock.
        assertEquals(3, AbMock.getInstance().getInt(true, "video_preload_count", 31744, 0));
        // A key no local default registers is kept too.
        assertTrue(AbMock.getInstance().getBoolean(true, "tv_new_flag", 31744, false));

        AbExposureReporter.update("901,902");
        // After the update, the exposure data starts with the version it was given.
        assertTrue(AbExposureReporter.INSTANCE.getAbData().startsWith("901,902"));
    }

    @Test
    public void abServiceFailureLeavesValuesAlone() {
        new ABMockSDKTask().run(RuntimeEnvironment.getApplication());
        AtomicReference<String> version = new AtomicReference<>("unset");
        inBackground(() -> ABTestSdkInitializer.init(RuntimeEnvironment.getApplication(),
                "https://abtest-sg.example/common", false,
                new ABTestSDKTask.ABTestJsonParser(), new ABTestSDKTask.ABTestGsonConverter(),
                version::set, u -> null));
        // A null answer from the fetch counts as a failure: the version callback is never called,
        // so the initial "unset" remains.
        assertEquals("unset", version.get());
        // Stored values keep their defaults after a failed fetch.
        assertEquals(0, AbMock.getInstance().getInt(true, "video_preload_count", 31744, 0));
    }

    @Test
    public void settingsFetchedFromTheBackendReachSettingsAndWatchers() throws Exception {
        List<String> queries = new ArrayList<>();
        serveSettings("{\"status_code\":0,\"data\":{\"settings_time\":1700000000,\"settings\":"
                + "{\"cronet_monitor_switcher\":false,\"video_play_progress_count\":3}}}", 0, queries);

        // The mock SDK and the settings reader are set up before any watcher is registered or any
        // fetch runs.
        new ABMockSDKTask().run(RuntimeEnvironment.getApplication());
        new SettingsReaderInitTask().run(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        AtomicReference<IESSettingsProxy> watched = new AtomicReference<>();
        SettingsManagerProxy.inst().registerSettingsWatcher(watched::set, false);
        // Cleared so that isUpdated below shows this fetch was the one that set it.
        SettingsState.getInstance().setUpdated(false);

        // Before the fetch the key is unset, so the default true is returned.
        assertTrue(SettingsManager.getInstance().getBooleanValue("cronet_monitor_switcher", true));
        // The assertions right after this call rely on the fetch having finished when run returns.
        new FetchAllSettingsBootTask().run(RuntimeEnvironment.getApplication());

        assertFalse(SettingsManager.getInstance().getBooleanValue("cronet_monitor_switcher", true));
        assertEquals(3, SettingsManager.getInstance().getIntValue("video_play_progress_count", 0));
        assertTrue(SettingsState.getInstance().isUpdated());
        // One fetch posts exactly one SettingsProxyHolder.
        assertEquals(1, events.size());
        // The watcher receives the fetched settings object.
        assertFalse(watched.get().getSettings().get("cronet_monitor_switcher").getAsBoolean());

        // The second request sends the settings time of the first answer.
        new FetchAllSettingsBootTask().run(RuntimeEnvironment.getApplication());
        assertEquals(2, queries.size());
        // The second query carries the settings_time of the first answer as last_settings_version.
        assertTrue(queries.get(1).contains("last_settings_version=1700000000"));
    }

    @Test
    public void settingsWatchersAreToldAgainOnlyOnceTheFetchIsDone() throws Exception {
        // The 300 ms delay leaves time for an early notification to show up before the fetched
        // value.
        serveSettings("{\"data\":{\"settings\":{\"video_play_progress_count\":3}}}", 300, new ArrayList<>()); // a slow answer
        new ABMockSDKTask().run(RuntimeEnvironment.getApplication());
        // Sets up the task framework that LegoManager.createRegistrar uses below.
        AppInitializer.initLego(RuntimeEnvironment.getApplication());
        // A value of 1 is applied first, so a watcher told before the fetch finished would record
        // "1".
        SettingsFetcher.apply(JsonParser.parseString(
                "{\"data\":{\"settings\":{\"video_play_progress_count\":1}}}"));
        List<String> told = new CopyOnWriteArrayList<>();
        SettingsManagerProxy.inst().registerSettingsWatcher(
                s -> told.add(String.valueOf(s.getSettings().get("video_play_progress_count"))), false);

        // As the Application's task does it: the fetch, then the finish task that tells the watchers.
        LegoManager.createRegistrar().register(new FetchAllSettingTask(true)).commit();
        // Polls until the watcher has been told at least once.
        Shell.waitFor("watchers told", () -> !told.isEmpty());
        // The first value told must be the fetched 3, not the earlier 1.
        assertEquals("3", told.get(0));
    }

    @Test
    public void settingsAnswerWithoutSettingsChangesNothing() {
        JsonObject bad = new JsonObject();
        bad.addProperty("status_code", 8);
        // apply returns false for an answer that has no data object.
        assertFalse(com.ss.android.ugc.aweme.global.config.settings.SettingsFetcher.apply(bad));
        // Nothing was stored, so the lookup returns the null default.
        assertNull(SettingsManager.getInstance().getValue("vision_search", JsonObject.class, null));
    }
}

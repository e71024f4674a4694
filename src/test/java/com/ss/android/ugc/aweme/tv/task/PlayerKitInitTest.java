/*
 * Checks that the player kit start-up wires the kit to the app. setUp installs the A/B mock with
 * ConfigMock as its config source and clears the data center cache before running
 * TaskInitializer.init. Each test then inspects the singletons that call filled in. The first test
 * pushes a remote settings JSON and reads player settings through SettingValue. The second checks
 * the preload config provider and that a player fetched by scene name is the one the state
 * observer tracks.
 */
package com.ss.android.ugc.aweme.tv.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.abmock.AbMockCallback;
import com.bytedance.ies.abmock.AbMockManager;
import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.aweme.tv.feed.player.observer.TvPlayerStateObserver;
import com.ss.android.ugc.aweme.tv.task.playerconfig.PlayerRequestClient;
import com.ss.android.ugc.aweme.tv.task.playerconfig.TvPlayerSettingService;
import com.ss.android.ugc.playerkit.exp.PlayerSettingService;
import com.ss.android.ugc.playerkit.exp.SettingValue;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;
import com.ss.android.ugc.playerkit.videoview.manager.PlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Start: TaskInitializer (run by TvPlayerKitInitTask) sets the player kit up with the app's
 * configs, so player settings read the app's remote settings and created players are observed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerKitInitTest {

    /**
     * Gives the A/B mock manager ConfigMock as its config source, so experiment lookups in these
     * tests go through the mock layer.
     */
    static final class MockCallback extends AbMockCallback {
        @Override
        public ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    @Before
    public void setUp() {
        AbMockManager.getInstance().init(RuntimeEnvironment.getApplication(), new MockCallback());
        // Cleared before init so that values cached by an earlier test in the same process are not
        // read back here.
        AbDataCenter.getInstance().resetCache();
        // Runs after the mock and the cache reset, so the kit is set up against a fresh data
        // center.
        TaskInitializer.init();
    }

    @Test
    public void initInstallsTheAppConfigsAndPlayerSettingsReadRemoteSettings() {
        assertTrue(SimKit.getInstance().isInitialized());
        assertNotNull(SimApiProvider.get());
        assertTrue(PlayerSettingService.getInstance() instanceof TvPlayerSettingService);

        SettingsManager.getInstance().updateSettings(
                JsonParser.parseString("{\"background_pause_player_setting\": 2}").getAsJsonObject());
        // A player setting takes the app's remote value; one nothing stores keeps its default.
        assertEquals(Integer.valueOf(2), new SettingValue<>("background_pause_player_setting", 0).getValue());
        assertEquals(Integer.valueOf(7), new SettingValue<>("player_test_unset", 7).getValue());
    }

    @Test
    public void preloadConfigUsesTheAppsRequestClientAndCreatedPlayersAreObserved() {
        PlayerConfigProvider provider = new PlayerConfigProvider();
        // The kit's preload config hands out the client the app's factory config makes.
        assertTrue(provider.getVideoPreloadConfig().getNetworkApi() instanceof PlayerRequestClient);
        assertNotNull(provider.getVideoPreloadConfig().getExperiment());
        // The app config is handed out as one shared object: two calls return the same instance.
        assertSame(provider.getAppConfig(), provider.getAppConfig());

        // The player manager returns a player for scene "feed", and the observer must report that
        // exact instance for the same scene name.
        PlayerController player = PlayerManager.getInstance().getPlayer("feed");
        assertSame(player, TvPlayerStateObserver.currentPlayer("feed"));
    }
}

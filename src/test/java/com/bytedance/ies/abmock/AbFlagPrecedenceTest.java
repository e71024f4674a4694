package com.bytedance.ies.abmock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.datacenter.loader.LibraConfigStore;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.setting.abtest.ColdBootValueStore;
import com.ss.android.ugc.aweme.tv.exp.OnCreateOptExp;
import com.ss.android.ugc.aweme.tv.exp.ProfilePageOptimizationsExperiment;
import com.ss.android.ugc.aweme.tv.exp.VideoPlayerAnimationExp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A flag read by a feature: its local default, then the value of a settings update, then the value
 * of an A/B update, and a mocked value over all of them while mocking is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbFlagPrecedenceTest {

    /** The callback the launch task gives: mock values come from ConfigMock. */
    static final class MockCallback extends AbMockCallback {
        @Override
        public ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    @Before
    public void setUp() {
        AbMockManager.getInstance().init(RuntimeEnvironment.getApplication(), new MockCallback());
        AbEnvironment.StorageProvider storages = AbEnvironment.getInstance().getStorageProvider();
        storages.getConfigStorage().clear();
        storages.getSettingsStorage().clear();
        storages.getVidStorage().clear();
        storages.getUnregisteredStorage().clear();
        // Also drops the in-memory copy of the keys no default registers.
        LibraConfigStore.INSTANCE.storeLibraJson(new JsonObject());
        ConfigMock.INSTANCE.clear();
        ConfigMock.INSTANCE.setMockEnabled(false);
        AbDataCenter.getInstance().resetCache();
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void featureFlagFollowsDefaultThenSettingsThenMock() {
        // Local default of AbConfigDefaults (true) before any server value.
        assertTrue(VideoPlayerAnimationExp.isEnabled());

        SettingsManager.getInstance().updateSettings(json("{\"enable_video_player_animation\": false}"));
        assertFalse(VideoPlayerAnimationExp.isEnabled());

        // A mocked value wins only while mocking is switched on.
        ConfigMock.INSTANCE.put("enable_video_player_animation", true);
        assertFalse(VideoPlayerAnimationExp.isEnabled());
        ConfigMock.INSTANCE.setMockEnabled(true);
        assertTrue(VideoPlayerAnimationExp.isEnabled());

        // Dropping the mock shows the server value again.
        ConfigMock.INSTANCE.delete("enable_video_player_animation");
        assertFalse(VideoPlayerAnimationExp.isEnabled());

        // A later response without the key brings the local default back.
        SettingsManager.getInstance().updateSettings(json("{}"));
        assertTrue(VideoPlayerAnimationExp.isEnabled());
    }

    @Test
    public void abUpdateStoresValAndReplaceModeDeletes() {
        assertFalse(ProfilePageOptimizationsExperiment.isProfilePageOptimizationsEnabled());

        AbMockManager.getInstance().update(new AbConfig.Builder()
                .setRemoteConfig(json("{\"enable_profile_optimiation_PRD_2\": {\"val\": true},"
                        + " \"enable_video_player_animation\": {\"val\": 0}}"))
                .build());
        assertTrue(ProfilePageOptimizationsExperiment.isProfilePageOptimizationsEnabled());
        // A 0 sent for a boolean key reads as false.
        assertFalse(VideoPlayerAnimationExp.isEnabled());

        // A settings response neither wipes nor beats the A/B value.
        SettingsManager.getInstance().updateSettings(json("{\"enable_video_player_animation\": true}"));
        assertFalse(VideoPlayerAnimationExp.isEnabled());
        assertTrue(ProfilePageOptimizationsExperiment.isProfilePageOptimizationsEnabled());

        // In replace mode "deleted": 1 drops the stored value, so the local default is back.
        AbMockManager.getInstance().update(new AbConfig.Builder()
                .setReplaceMode(true)
                .setRemoteConfig(json("{\"enable_video_player_animation\": {\"deleted\": 1}}"))
                .build());
        assertTrue(VideoPlayerAnimationExp.isEnabled());
    }

    @Test
    public void coldBootValueIsKeptForTheNextStart() {
        assertFalse(OnCreateOptExp.isOnCreateOptEnabled());
        AbMockManager.getInstance().update(new AbConfig.Builder()
                .setRemoteConfig(json("{\"tv_application_oncreate_opt\": {\"val\": true}}"))
                .build());
        // Read from the cold-boot repo, so it changes only once the value is stored.
        assertFalse(OnCreateOptExp.isOnCreateOptEnabled());
        ColdBootValueStore.storeForNextBoot();
        assertTrue(OnCreateOptExp.isOnCreateOptEnabled());
    }

    @Test
    public void typedReadsFallBackToTheCallersDefault() {
        // Neither stored nor registered.
        assertEquals(7, AbMock.getInstance().getInt(true, "no_such_key", 31744, 7));
        assertEquals("x", AbMock.getInstance().getString(true, "no_such_key", 31744, "x"));
        assertEquals(2.5f, AbMock.getInstance().getFloat(true, "no_such_key", 31744, 2.5f), 0f);

        // A stored value that is not a number gives the default of a numeric read.
        SettingsManager.getInstance().updateSettings(json("{\"ad_tracker_config\": \"abc\"}"));
        assertEquals(5, AbMock.getInstance().getInt(true, "ad_tracker_config", 31744, 5));
        assertEquals("abc", AbMock.getInstance().getString(true, "ad_tracker_config", 31744, ""));

        // Objects: missing key, then text that doesn't parse, give the caller's default.
        Options fallback = new Options();
        assertEquals(fallback, SettingsManager.getInstance().getValue("age_gate_settings", Options.class, fallback));
        SettingsManager.getInstance().updateSettings(json("{\"age_gate_settings\": [1, 2]}"));
        assertEquals(fallback, SettingsManager.getInstance().getValue("age_gate_settings", Options.class, fallback));
        SettingsManager.getInstance().updateSettings(json("{\"age_gate_settings\": {\"level\": 3}}"));
        assertEquals(3, SettingsManager.getInstance().getValue("age_gate_settings", Options.class, fallback).level);
        assertNull(SettingsManager.getInstance().getValue("vision_search", Options.class, null));
    }

    static final class Options {
        int level;
    }
}

package com.ss.android.ugc.aweme.tv.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.abmock.SettingsManager;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;
import com.ss.android.ugc.aweme.tv.utils.KevaStringPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At start: the age gate is on only where a regional policy applies (EU or US by the IP
 * region) and the experiment is on; then the upgrade task switches force login on, once, for a
 * signed-out TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeGateUpgradeTaskTest {

    @After
    public void tearDown() {
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
    }

    @Test
    public void ageGateFollowsIpRegionAndForceLoginIsSwitchedOnOnce() {
        SettingsManager.getInstance().updateSettings(JsonParser.parseString("{\"enable_age_gate\": true}").getAsJsonObject());
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();

        // Outside the EU and the US no policy applies: no gate, the task leaves force login off.
        new KevaStringPref("IP_REGION").save("BR");
        assertFalse(AgeGateExp.isAgeGateEnabled());
        new TvAgeGateUpgradeTask().run(RuntimeEnvironment.getApplication());
        assertFalse(ForceLoginCheck.INSTANCE.isForceLoginCheck());

        // In the EU the gate is on and the signed-out TV must log in.
        new KevaStringPref("IP_REGION").save("DE");
        assertTrue(AgeGateExp.isAgeGateEnabled());
        new TvAgeGateUpgradeTask().run(RuntimeEnvironment.getApplication());
        assertTrue(ForceLoginCheck.INSTANCE.isForceLoginCheck());

        // Only once: a later start does not switch it on again.
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
        new TvAgeGateUpgradeTask().run(RuntimeEnvironment.getApplication());
        assertFalse(ForceLoginCheck.INSTANCE.isForceLoginCheck());
    }
}

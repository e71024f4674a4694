package com.tiktok.tv.legacy.task;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.app.startup.AppInitializer;
import com.ss.android.ugc.aweme.lego.LegoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Application's image pipeline start: FrescoTask is committed with the launch tasks, then
 * either awaited or run at once through Lego; either way the pipeline is up afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrescoTaskTest {

    @Test
    public void pipelineIsUpAfterCommitAndRunNow() {
        AppInitializer.initLego(RuntimeEnvironment.getApplication());
        FrescoTask task = new FrescoTask();
        LegoManager.createRegistrar().register(task).commit();
        LegoManager.runNow(task);
        assertTrue(task.waitForThread());
        assertTrue(Fresco.hasBeenInitialized());
    }
}

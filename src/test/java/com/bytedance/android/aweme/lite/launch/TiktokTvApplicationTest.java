package com.bytedance.android.aweme.lite.launch;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.lego.LegoManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application, created as Android creates it, runs its start sequence. */
@RunWith(RobolectricTestRunner.class)
public class TiktokTvApplicationTest {

    @Test
    public void manifestApplicationRunsItsStartSequence() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TiktokTvApplication);
        assertSame(app, AppContextHolder.get());
        assertTrue(LegoManager.isInited());
        // FrescoTask, a MAIN-phase launch task, has brought up the image pipeline.
        assertTrue(Fresco.hasBeenInitialized());
    }
}

package com.ss.android.ugc.aweme.tv.feed;

import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * Test support for the tests that start the shell: the backend replacement on this machine for the class,
 * the force-login check off, and the shell a test started (`controller`) closed after it.
 */
public abstract class FeedShell {
    protected static BackendServer backend;
    protected ActivityController<MainTvActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void disableForceLogin() {
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}

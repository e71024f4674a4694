package com.ss.android.ugc.aweme.tv.feed;

import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import backend.BackendTest;

/**
 * Test support for the tests that start the shell: the backend replacement on this machine for the class,
 * the force-login check off, and the shell a test started (`controller`) closed after it.
 */
public abstract class FeedShell extends BackendTest {
    protected ActivityController<MainTvActivity> controller;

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

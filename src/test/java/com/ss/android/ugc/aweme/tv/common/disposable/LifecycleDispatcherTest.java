/*
 * Checks that listeners registered in DisposableRegistry hear each LifecycleDispatcher event once
 * and stop hearing after disposal, and that DeferredMainExecutor holds its work until start. Two
 * Rec listeners write "name:event" into one shared list, so counts and order can be compared
 * directly. start and destroy are each called twice to show that a repeat reaches no one.
 */
package com.ss.android.ugc.aweme.tv.common.disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.android.ugc.aweme.utils.DeferredExecutorFlusher;
import com.ss.android.ugc.aweme.utils.DeferredMainExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

/**
 * The start-up listeners (registered by RegisterFundamentalPerfListenerTask) are told each
 * lifecycle event once; a disposed registration hears nothing more. Work deferred to the main
 * thread waits for the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleDispatcherTest {

    @Test
    public void listenersHearEachEventOnceUntilDisposed() {
        List<String> heard = new ArrayList<>();
        Disposable kept = DisposableRegistry.register(new Rec("kept", heard));
        Disposable dropped = DisposableRegistry.register(new Rec("dropped", heard));
        // Registered alongside the listeners; the deferred task runs only after start below.
        DisposableRegistry.register(new DeferredExecutorFlusher());
        AtomicBoolean deferredRan = new AtomicBoolean();
        DeferredMainExecutor.INSTANCE.execute(() -> deferredRan.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deferredRan.get());

        LifecycleDispatcher.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deferredRan.get());
        LifecycleDispatcher.start();
        // Two entries after two starts: one per listener, so the second start reached no one.
        assertEquals(2, heard.size());
        assertTrue(heard.contains("kept:start") && heard.contains("dropped:start"));

        dropped.dispose();
        assertTrue(dropped.isDisposed());
        heard.clear();
        LifecycleDispatcher.stop();
        LifecycleDispatcher.destroy();
        LifecycleDispatcher.destroy();
        // The disposed listener hears nothing and the second destroy adds nothing, leaving only
        // kept's stop and destroy, in order.
        assertEquals(java.util.Arrays.asList("kept:stop", "kept:destroy"), heard);
        // Registration goes through a static registry, so the last listener is disposed before the
        // test ends.
        kept.dispose();
    }

    /**
     * Records each callback as its name and event in the list the test owns.
     */
    private static final class Rec implements LifecycleListener {
        private final String name;
        private final List<String> heard;

        Rec(String name, List<String> heard) {
            this.name = name;
            this.heard = heard;
        }

        @Override
        public void onStart() {
            heard.add(name + ":start");
        }

        @Override
        public void onStop() {
            heard.add(name + ":stop");
        }

        @Override
        public void onDestroy() {
            heard.add(name + ":destroy");
        }
    }
}

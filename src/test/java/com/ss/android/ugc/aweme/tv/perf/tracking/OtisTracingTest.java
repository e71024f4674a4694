/*
 * Initializes Otis with one tracer factory, for "system_launch", and the AlwaysEnabledFilter. A
 * listener records start and end strings in the order they arrive. The test then traces the launch
 * scene twice, traces a scene that has no factory once, and ends the launch scene by unregistering
 * its entry. The recorded list has to hold exactly one start and one end.
 */
package com.ss.android.ugc.aweme.tv.perf.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.otis.core.Otis;
import com.bytedance.otis.core.OtisConfig;
import com.bytedance.otis.core.monitor.listener.TraceListener;
import com.bytedance.otis.core.monitor.scene.LaunchScenes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Scene tracing as the app sets it up (AlwaysEnabledFilter, the launch scene): a traced scene
 * starts once, a finish ends it, and a scene without a tracer factory is not traced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtisTracingTest {

    @Test
    public void launchSceneStartsOnceAndEnds() {
        Otis.INSTANCE.init(new OtisConfig.Builder(RuntimeEnvironment.getApplication())
                .addFactories(list -> {
                    // The pair maps the scene name to its provider, and "no_factory" has no such
                    // pair, so tracing it produces no events.
                    list.add(new Pair<>("system_launch", LaunchScenes.Provider.create()));
                    return Unit.INSTANCE;
                })
                .addSceneFilter(new AlwaysEnabledFilter())
                .build());
        List<String> seen = new ArrayList<>();
        // The listener is added after init but before any trace call, so it sees every scene
        // event.
        Otis.INSTANCE.addListener(new TraceListener() {
            @Override
            public void onSceneStart(String scene) {
                seen.add("start " + scene);
            }

            @Override
            public void onSceneEnd(String scene) {
                seen.add("end " + scene);
            }
        });

        Otis.INSTANCE.trace("system_launch", null);
        // A second trace of a scene that has already started adds no second start.
        Otis.INSTANCE.trace("system_launch", null);
        Otis.INSTANCE.trace("no_factory", null);
        // Unregistering the entry from EntryRegistry is what produces the end event.
        EntryRegistry.get("system_launch").unregister();

        // A size of 2 rules out both a repeated start and any event for the scene without a
        // factory.
        assertEquals(2, seen.size());
        assertEquals("start system_launch", seen.get(0));
        assertEquals("end system_launch", seen.get(1));
    }
}

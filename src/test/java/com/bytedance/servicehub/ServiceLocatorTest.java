/*
 * Checks four ways of looking up a service, all against process-wide shared state. The servicehub
 * ServiceLocator falls back to named no-op implementations. The ugc ServiceLocator asks
 * MonsterPluginManager before ServiceRegistry. ServiceGraph is built from a component and
 * contributors. SecUidServiceProxy forwards to whatever the registry holds. Each test registers
 * into singletons or builds a new graph, so tearDown removes every Greeter and
 * ISecUidDependService registration and rebuilds a default graph; without that, one test's
 * registrations would change the answers seen by the next, in whatever order JUnit runs them.
 */
package com.bytedance.servicehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.android.service.ServiceRegistry;
import com.ss.android.ugc.MonsterPluginManager;
import com.ss.android.ugc.aweme.launcher.task.IJacocoService;
import com.ss.android.ugc.aweme.launcher.task.IShowDetailCrashHandler;
import com.ss.android.ugc.aweme.launcher.task.JacocoServiceNoop;
import com.ss.android.ugc.aweme.launcher.task.ShowDetailCrashHandlerNoop;
import com.ss.android.ugc.graph.DefaultContributor;
import com.ss.android.ugc.graph.Graph;
import com.ss.android.ugc.graph.ServiceGraph;

import callback.LarkEmailCallback;
import com.ss.android.ugc.aweme.utils.ISecUidDependService;
import com.ss.android.ugc.aweme.utils.SecUidServiceProxy;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** Service lookup: the locator's defaults, the plugin manager, the registry and the graph. */
public class ServiceLocatorTest {

    /**
     * These tests give Greeter only lambda implementations registered at runtime, so each lookup
     * of it depends on what the current test has registered.
     */
    interface Greeter {
        String greet();
    }

    /**
     * Counter is implemented here only by Component, so a graph lookup of Counter can be answered
     * through the component set on the builder.
     */
    interface Counter {
        int count();
    }

    /** Stands for a Dagger app component that provides Counter itself. */
    static final class Component implements Counter {
        @Override
        public int count() {
            return 7;
        }
    }

    @After
    public void tearDown() {
        // A plugin registration takes precedence over the registry, so both are cleared; a
        // leftover plugin would hide the registry entry in the next test that registers one.
        MonsterPluginManager.unregister(Greeter.class);
        ServiceRegistry.getInstance().unregisterAll(Greeter.class);
        ServiceRegistry.getInstance().unregisterAll(ISecUidDependService.class);
        // Leaves a graph that answers as before any graph was built.
        new Graph.Builder().contributor(new DefaultContributor()).build();
    }

    @Test
    public void locatorResolvesTheNamedNoOpAndKeepsIt() {
        IJacocoService jacoco = ServiceLocator.get(IJacocoService.class);
        assertTrue(jacoco instanceof JacocoServiceNoop);
        assertTrue(jacoco.isDefault());
        // @Replaceable: the instance is kept, so the second lookup returns the same one.
        assertSame(jacoco, ServiceLocator.get(IJacocoService.class));
        assertTrue(ServiceLocator.get(IShowDetailCrashHandler.class) instanceof ShowDetailCrashHandlerNoop);
    }

    @Test(expected = NoSuchElementException.class)
    public void locatorThrowsForAServiceWithoutImplementation() {
        // The test expects this lookup to throw, while the ugc ServiceLocator in the next test
        // returns null for the same type.
        ServiceLocator.get(Greeter.class);
    }

    @Test
    public void pluginComesBeforeTheRegistry() {
        Greeter registered = () -> "registry";
        Greeter plugin = () -> "plugin";
        // Nothing is registered yet, and this locator answers with null instead of throwing.
        assertNull(com.ss.android.ugc.ServiceLocator.getService(Greeter.class));

        ServiceRegistry.getInstance().register(Greeter.class, registered);
        assertSame(registered, com.ss.android.ugc.ServiceLocator.getService(Greeter.class));

        // The registry entry is still there, yet the plugin now wins, which pins the lookup order.
        MonsterPluginManager.register(Greeter.class, plugin);
        assertSame(plugin, com.ss.android.ugc.ServiceLocator.getService(Greeter.class));
    }

    @Test
    public void graphAnswersWithItsComponentThenItsContributors() {
        Greeter registered = () -> "registry";
        ServiceRegistry.getInstance().register(Greeter.class, registered);
        Component component = new Component();
        // Building a graph replaces the one that ServiceGraph answers from, which is why tearDown
        // builds a fresh default graph afterwards.
        new Graph.Builder().setComponent(component).contributor(new DefaultContributor()).build();

        // Component implements Counter, so the graph returns the component object itself.
        assertSame(component, ServiceGraph.get(Counter.class));
        assertNotNull(ServiceGraph.find(Greeter.class));
        // Component does not provide Greeter, so the answer comes through the contributor, and the
        // test expects it to be the instance held by the registry.
        assertSame(registered, ServiceGraph.get(Greeter.class));
    }

    @Test
    public void secUidProxyForwardsToTheRegisteredService() {
        List<String> calls = new ArrayList<>();
        ServiceRegistry.getInstance().register(ISecUidDependService.class, new ISecUidDependService() {
            @Override
            public void checkLarkEmail(String email, LarkEmailCallback cb) {
            }

            @Override
            public void reportToChat(String reportType, String link, String secUidSource, String reportedId,
                                     String reportedName, String nickName) {
                calls.add(reportType + ":" + reportedId);
            }
        });
        // Only reportType and reportedId are recorded, so this call must leave exactly "user:42".
        SecUidServiceProxy.INSTANCE.reportToChat("user", "link", "feed", "42", "Ann", "ann");
        assertEquals(List.of("user:42"), calls);
    }

    @Test(expected = IllegalStateException.class)
    public void graphThrowsWhenNothingProvidesTheService() {
        new Graph.Builder().setComponent(new Component()).contributor(new DefaultContributor()).build();
        // This test expects neither Component nor DefaultContributor to provide Runnable;
        // ServiceGraph then throws IllegalStateException, where the servicehub locator throws
        // NoSuchElementException.
        ServiceGraph.get(Runnable.class);
    }
}

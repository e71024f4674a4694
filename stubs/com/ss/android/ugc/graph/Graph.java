// Stand-in for the maker's service graph library (com.ss.android.ugc.graph), which no registry
// serves: holds the app's Dagger component, built once in Application.attachBaseContext, and the
// contributors asked for services the component does not offer. ServiceGraph looks services up here.
package com.ss.android.ugc.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Graph {

    private static volatile Graph current;

    private final Object component;
    private final List<Contributor> contributors;

    private Graph(Object component, List<Contributor> contributors) {
        this.component = component;
        this.contributors = Collections.unmodifiableList(new ArrayList<>(contributors));
    }

    /** The graph last built, or null before the Application has built one. */
    public static Graph get() {
        return current;
    }

    public Object getComponent() {
        return component;
    }

    /**
     * The component itself when it is of the type, else the first contributor's answer, else null.
     */
    public <T> T find(Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        for (Contributor contributor : contributors) {
            T service = contributor.provide(type);
            if (service != null) {
                return service;
            }
        }
        return null;
    }

    /** Supplies services of types the component does not implement; null when it has none. */
    public interface Contributor {
        <T> T provide(Class<T> type);
    }

    public static final class Builder {
        private Object component;
        private final List<Contributor> contributors = new ArrayList<>();

        public Builder setComponent(Object component) {
            this.component = component;
            return this;
        }

        public Builder contributor(Contributor contributor) {
            contributors.add(contributor);
            return this;
        }

        /** Builds the graph and makes it the one ServiceGraph uses. */
        public Graph build() {
            if (component == null) {
                throw new IllegalStateException("Graph needs a component");
            }
            Graph graph = new Graph(component, contributors);
            current = graph;
            return graph;
        }
    }
}

// Stand-in for the maker's service graph library (com.ss.android.ugc.graph), which no registry
// serves: the static lookup the generated Dagger proxy modules use (ServiceGraph.get(XService.class)).
package com.ss.android.ugc.graph;

public final class ServiceGraph {

    private ServiceGraph() {
    }

    /**
     * The service of the given type from the current Graph. Throws when no graph is built yet or
     * neither its component nor a contributor offers the type.
     */
    public static <T> T get(Class<T> type) {
        Graph graph = Graph.get();
        if (graph == null) {
            throw new IllegalStateException("Graph not built yet, asked for " + type.getName());
        }
        T service = graph.find(type);
        if (service == null) {
            throw new IllegalStateException("No service in the graph for " + type.getName());
        }
        return service;
    }
}

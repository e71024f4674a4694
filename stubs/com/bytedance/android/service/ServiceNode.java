// Stub: part of the replacement of the maker's service-registry SDK (see ServiceRegistry): a node
// of a service tree, which answers for the services it can resolve.
package com.bytedance.android.service;

public abstract class ServiceNode {
    /** The node that resolves the service, or null when this node can't. */
    public abstract ServiceNode resolve(Class<?> clazz);
}

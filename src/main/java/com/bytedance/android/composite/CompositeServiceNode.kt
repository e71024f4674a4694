/*
 * Groups ServiceNode children. resolve returns a child whose own resolve finds the class,
 * otherwise this node, so it never returns null.
 */
package com.bytedance.android.composite

import com.bytedance.android.service.ServiceNode
import java.util.HashSet

class CompositeServiceNode : ServiceNode() {

    override fun resolve(clazz: Class<*>): ServiceNode? {
        return children.find { it.resolve(clazz) != null } ?: this
    }

    /**
     * A HashSet keeps no order, so when several children match, which one find returns depends on
     * hash iteration order.
     */
    private val children = HashSet<ServiceNode>()
}

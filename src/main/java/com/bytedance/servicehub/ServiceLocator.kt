/*
 * Resolves services of one class by slot index. Slots below the provider count come from
 * registered Providers in insertion order, and later slots come from built-in defaults whose
 * number getDefaultCount gives. get walks an iterator that calls getInstance slot by slot;
 * getInstance reads the caches first and otherwise creates an instance through findProvider or
 * createFallback. An instance is kept in registeredInstances or fallbackInstances only when its
 * class name is in fallbackClassNames, and other slots hold null so the instance is created again
 * on the next lookup. Slots have to be filled in increasing order because each list is written by
 * position.
 */
package com.bytedance.servicehub

import com.ss.android.ugc.aweme.launcher.task.IJacocoService
import com.ss.android.ugc.aweme.launcher.task.IShowDetailCrashHandler
import com.ss.android.ugc.aweme.launcher.task.JacocoServiceNoop
import com.ss.android.ugc.aweme.launcher.task.ShowDetailCrashHandlerNoop
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Resolves services of a given type, first from the registered [Provider]s, then from built-in defaults.
 */
object ServiceLocator {

    /**
     * Providers for each service class. Provider equality uses only the key, so a provider with a
     * key already present is not added, and a provider's slot is its position in insertion order.
     */
    private val providerSuppliers: MutableMap<Class<*>, LinkedHashSet<Provider<*>>> = ConcurrentHashMap()
    // names of classes whose instances are kept once created
    private val fallbackClassNames: MutableSet<String> = CopyOnWriteArraySet()
    /**
     * Default instances for each class, indexed by the slot minus the size of registeredInstances
     * for that class. A null entry marks a slot that was not kept or whose class failed to load.
     */
    private val fallbackInstances: MutableMap<Class<*>, MutableList<Any?>> = ConcurrentHashMap()
    /**
     * Provider results for each class, indexed by slot. A null entry means the slot is resolved
     * again on the next lookup.
     */
    private val registeredInstances: MutableMap<Class<*>, MutableList<Any?>> = ConcurrentHashMap()

    /**
     * When non-null, lookups also read the resolved service's class and the current time.
     */
    private var tracer: Tag? = null


    interface Tag


    /**
     * Hash and equality use only key, so two providers with equal keys count as one entry in a
     * provider set, even if their get() results differ.
     */
    abstract class Provider<T> {
        abstract val key: Any
        abstract fun get(): T?

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return key == (other as? Provider<*>)?.key
        }
    }

    /**
     * Walks slots from 0 and skips Placeholder services that ask to be skipped, as well as slots
     * whose class fails to load. It stops at the first slot that yields null, so a provider
     * returning null ends the walk before any default is reached.
     */
    private fun <T> iterator(serviceClass: Class<T>): Iterator<T> {
        return object : Iterator<T> {
            private var index = 0
            private var current: T? = null
            private var foundIndex = -1

            @Suppress("UNCHECKED_CAST")
            override fun next(): T {
                // If hasNext already resolved this slot, the stored service is returned rather
                // than resolving the slot again.
                return if (foundIndex == index++) {
                    current as T
                } else {
                    getInstance(serviceClass, index++)!!
                }
            }

            override fun hasNext(): Boolean {
                while (true) {
                    try {
                        val service = getInstance(serviceClass, index)
                        if (service is Placeholder && service.shouldSkip()) {
                            index++
                            continue
                        }
                        if (service != null) {
                            current = service
                            foundIndex = index
                            return true
                        }
                        return false
                    } catch (classNotFound: NoClassDefFoundError) {
                        // A NoClassDefFoundError at a slot is recorded as a null in the list that
                        // owns that slot. This keeps later slots at their positions, and the walk
                        // then moves on.
                        val placeholder = index
                        // Example: with two providers, two registered entries and a default count
                        // of 1, index 2 gives 2 >= 2 and 2 - 2 = 0 < 1, so the null goes into
                        // fallbackInstances.
                        val usesDefault = index >= (providerSuppliers[serviceClass]?.size ?: 0)
                                && (index - (registeredInstances[serviceClass]?.size
                            ?: 0) < getDefaultCount(serviceClass))

                        if (usesDefault) {
                            val list = fallbackInstances.getOrPut(serviceClass) {
                                mutableListOf()
                            }
                            // Append only when the slot is not already in the list, so a slot that
                            // has been recorded is never duplicated.
                            if (placeholder - (registeredInstances[serviceClass]?.size
                                    ?: 0) >= list.size
                            ) {
                                list.add(null)
                            }
                        } else {
                            if (index < (providerSuppliers[serviceClass]?.size ?: 0)) {
                                val list = registeredInstances.getOrPut(serviceClass) {
                                    mutableListOf()
                                }
                                if (placeholder >= list.size) {
                                    list.add(null)
                                }
                            } else {
                                throw RuntimeException("This should never happen!")
                            }
                        }
                        index++
                    }
                }
            }

        }
    }

    /**
     * @param serviceClass class of the service needed
     * @return the first available service of that type
     */
    @JvmStatic
    fun <T> get(serviceClass: Class<T>): T {
        // first() throws NoSuchElementException when no slot yields a service.
        return iterator(serviceClass).asSequence().first()
    }


    @Suppress("UNCHECKED_CAST")
    private fun <T> getInstance(serviceClass: Class<T>, placeHolder: Int): T? {
        System.currentTimeMillis()
        // Locking on the Class object makes lookups for one service type run one at a time, while
        // different types can resolve in parallel.
        return synchronized(serviceClass) {
            // A cached null, meaning the instance was not kept, falls through to
            // resolveRegistered, which creates a fresh instance.
            val service: Any? = resolveCached(serviceClass, placeHolder)
                ?: resolveRegistered(serviceClass, placeHolder)
            if (tracer != null) {
                service?.javaClass
                System.currentTimeMillis()
            }
            service as T?
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun <T> resolveRegistered(serviceClass: Class<T>, placeHolder: Int): T? {
        System.currentTimeMillis()

        // Slots below the provider count belong to providers, and the remaining slots are default
        // slots.
        val hasProvider = placeHolder < (providerSuppliers[serviceClass]?.size ?: 0)
        if (hasProvider) {
            val provider = findProvider(serviceClass, placeHolder)
            val service: Any? = provider
            if (service != null) {
                val instanceMap = registeredInstances
                val isFallback = fallbackClassNames.contains(service.javaClass.name)
                val ownerList = instanceMap.getOrPut(serviceClass) {
                    mutableListOf()
                }
                // Replaces a null placeholder at this slot. The add(index, …) call below needs
                // placeHolder <= ownerList.size, which holds when slots are visited in increasing
                // order.
                if (placeHolder < ownerList.size) {
                    assert(ownerList[placeHolder] == null) { "This should never happen!" }
                    ownerList.removeAt(placeHolder)
                }
                // The instance is kept only if its class is marked; otherwise null is stored so
                // the provider is called again next time.
                ownerList.add(placeHolder, if (isFallback) service else null)
                return provider
            }
        } else if (placeHolder - (registeredInstances[serviceClass]?.size
                ?: 0) < getDefaultCount(serviceClass)
        ) {
            val service = createFallback(
                serviceClass,
                placeHolder - (registeredInstances[serviceClass]?.size ?: 0)
            )
            if (service != null) {
                // Example: after one provider has been resolved, placeHolder 1 gives realIndex 0,
                // which is the first default.
                val realIndex = placeHolder - (registeredInstances[serviceClass]?.size ?: 0)

                if (tracer != null) {
                    service.javaClass
                    System.currentTimeMillis()
                }
                val instanceMap = fallbackInstances
                val ownerList = instanceMap.getOrPut(serviceClass) {
                    mutableListOf()
                }
                val isFallback = fallbackClassNames.contains(service.javaClass.name)
                if (realIndex < ownerList.size) {
                    assert(ownerList[realIndex] == null) { "This should never happen!" }
                    ownerList.removeAt(realIndex)
                }
                ownerList.add(realIndex, if (isFallback) service else null)
                return service
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> findProvider(serviceClass: Class<T>, placeHolder: Int): T? {
        // elementAtOrNull walks the LinkedHashSet in insertion order. A missing slot, or a
        // provider returning null, gives null.
        val service = providerSuppliers[serviceClass]?.elementAtOrNull(placeHolder)?.get()
        if (service != null) {
            val isFallback = service.javaClass.getAnnotation(
                Fallback::class.java
            ).let {
                it != null && it.enabled
            }
            val isReplaceable = (service.javaClass.getAnnotation(Replaceable::class.java))
                .let {
                    it != null && it.enabled
                }

            // Either annotation with enabled true marks the class name so that resolveRegistered
            // keeps its instance; enabled = false leaves the class unmarked.
            if (isFallback || isReplaceable) {
                fallbackClassNames.add(service.javaClass.name)
            }
        }
        return service as? T
    }

    private fun <T> resolveCached(serviceClass: Class<T>, placeHolder: Int): T? {
        val registered = registeredInstances

        // Default slots are offset by the registeredInstances size. For example, slot 3 with three
        // registered entries reads fallbackInstances[0]. A provider slot that has not been
        // recorded yet yields null.
        return if (placeHolder < (registered[serviceClass]?.size ?: 0)) {
            registered.getFromMap(serviceClass, placeHolder)
        } else if (placeHolder < (providerSuppliers[serviceClass]?.size ?: 0)) {
            null
        } else {
            fallbackInstances.getFromMap(
                serviceClass,
                placeHolder - (registeredInstances[serviceClass]?.size ?: 0)
            )
        }

    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Map<Class<*>, List<Any?>>.getFromMap(
        serviceClass: Class<T>,
        placeHolder: Int
    ): T? = this[serviceClass]?.getOrNull(placeHolder) as? T

    @JvmStatic
    fun <T> getDefaultCount(clazz: Class<T>): Int = if (clazz == IJacocoService::class.java) {
        1
    } else if (clazz == IShowDetailCrashHandler::class.java) {
        1
    } else {
        0
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> createFallback(clazz: Class<T>, index: Int): T? {
        // Only offset 0 has a default. Adding the class name before returning makes
        // resolveRegistered keep the noop instance, so later lookups reuse it.
        return if (clazz == IJacocoService::class.java) {
            if (index == 0) {
                fallbackClassNames.add("com.ss.android.ugc.aweme.launcher.task.JacocoServiceNoop")
                JacocoServiceNoop() as T
            } else {
                null
            }
        } else if (clazz == IShowDetailCrashHandler::class.java) {
            if (index == 0) {
                fallbackClassNames.add("com.ss.android.ugc.aweme.launcher.task.ShowDetailCrashHandlerNoop")
                ShowDetailCrashHandlerNoop() as T
            } else {
                null
            }
        } else {
            null
        }
    }
}

package com.bytedance.otis.ultimate.inflater.internal.spi

import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

/**
 * Kotlin entry to the generated registries: the layouts the inflater knows, by id and by name,
 * and their creator factories.
 */

/** The name of a known layout id, or null. */
internal fun Int.toLayoutName(): String? = LayoutNameToIdRegistry.get(this)

/** The name of a known layout id; an unknown id throws. */
internal fun Int.requireLayoutName(): String =
    toLayoutName() ?: throw IllegalArgumentException("Unknown layout id 0x${Integer.toHexString(this)}")

/** The id of a known layout name, or null (the registry's -1 for an unknown name included). */
internal fun String?.toLayoutId(): Int? = LayoutNameToIdRegistry.get(this)?.takeIf { it != -1 }

/** The creator factory of a known layout id, or null. */
internal fun Int.toLayoutCreatorFactory(): LayoutCreator.Factory? = LayoutCreatorFactoryRegistry.get(this)

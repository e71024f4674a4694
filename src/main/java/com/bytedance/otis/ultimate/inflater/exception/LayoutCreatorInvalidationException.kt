/*
 * Internal unchecked exception that wraps any Throwable as its cause.
 */
package com.bytedance.otis.ultimate.inflater.exception

internal class LayoutCreatorInvalidationException(e: Throwable) : RuntimeException(e)

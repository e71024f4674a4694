package com.bytedance.servicehub

/**
 * Marks a service implementation whose instance [ServiceLocator] keeps once it has been created.
 * @see Replaceable
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Fallback(val enabled: Boolean = true)

package com.bytedance.servicehub

/**
 * Marks a service implementation whose instance [ServiceLocator] keeps once it has been created.
 * @see Fallback
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Replaceable(val enabled: Boolean = true)

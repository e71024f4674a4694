/*
 * Boolean constants in which every name except ENABLED resolves through the chain to false.
 */
package com.zenlafen;

public final class BooleanFlags {
	/**
	 * Autoboxing stores the shared Boolean.FALSE and Boolean.TRUE instances.
	 */
	public static final Boolean DISABLED = false;
	public static final Boolean ENABLED = true;
	public static final Boolean DEFAULT = DISABLED;
	public static final Boolean SECONDARY = DEFAULT;
	public static final Boolean TERTIARY = SECONDARY;
	public static final Boolean QUATERNARY = TERTIARY;
	public static final Boolean QUINARY = QUATERNARY;
}

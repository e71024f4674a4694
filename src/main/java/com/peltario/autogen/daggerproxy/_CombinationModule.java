/*
 * Empty class: declares no fields or methods at all.
 */
package com.peltario.autogen.daggerproxy;

public class _CombinationModule {

}

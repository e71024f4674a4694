/*
 * Base for keyed views, holding a private mutable list of integer view ids.
 */
package com.bytedance.nita.api

abstract class NitaViewBase : NitaKeyProvider {

    private val viewIds = mutableListOf<Int>()

}

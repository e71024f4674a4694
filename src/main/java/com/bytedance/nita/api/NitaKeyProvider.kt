/*
 * Supplies the string key implementers use to address their cached views.
 */
package com.bytedance.nita.api

interface NitaKeyProvider {

    val key: String
}

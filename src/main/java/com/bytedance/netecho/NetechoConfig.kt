/*
 * Holds a replaceable native library loader that defaults to System.loadLibrary.
 */
package com.bytedance.netecho

object NetechoConfig {
    var loadLibrary: (String) -> Unit = {
        System.loadLibrary(it)
    }
}

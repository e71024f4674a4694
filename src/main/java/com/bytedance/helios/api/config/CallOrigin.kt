/*
 * Lists three origins a call can have: INTERNAL, EXTERNAL and ROOT.
 */
package com.bytedance.helios.api.config

enum class CallOrigin {
    INTERNAL,
    EXTERNAL,
    ROOT
}

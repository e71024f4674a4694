/*
 * Declares a source of interface control settings and an optional set of restricted keys, with a
 * reset.
 */
package com.ss.android.ugc.aweme.tv

import com.ss.android.ugc.aweme.compliance.api.model.InterfaceControlSettings

interface ComplianceSettingsProvider {
    val controlSettings: InterfaceControlSettings

    val restrictedKeys: Set<String>?

    fun reset()
}

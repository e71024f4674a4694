/*
 * Contract for the algofree feature: fetch its settings through a ComplianceListener, query
 * whether it is enabled, read its AlgoFreeInfo and exit it.
 */
package com.ss.android.ugc.aweme.compliance.api.services.algofree

import com.ss.android.ugc.aweme.compliance.api.callback.ComplianceListener
import com.ss.android.ugc.aweme.compliance.api.model.AlgoFreeInfo

interface IAlgofreeService {
    fun fetchAlgoFreeSettings(complianceListener: ComplianceListener)
    fun isAlgoFreeEnabled(): Boolean
    fun getAlgoFreeInfo(): AlgoFreeInfo
    fun exitAlgofree()
}

/*
 * Default IJacocoService: isDefault() returns true so that callers skip coverage uploads, and both
 * upload methods do nothing.
 */
package com.ss.android.ugc.aweme.launcher.task

import com.bytedance.servicehub.Replaceable

@Replaceable
class JacocoServiceNoop : IJacocoService {
    override fun isDefault(): Boolean {
        return true
    }
    override fun uploadCoverageFileNow() {}
    override fun uploadCoverageFileTask() {}
}

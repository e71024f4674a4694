/*
 * Declares coverage-file upload, either scheduled or immediate, plus a default-implementation
 * check.
 */
package com.ss.android.ugc.aweme.launcher.task

interface IJacocoService {

    fun uploadCoverageFileTask()

    fun uploadCoverageFileNow()

    fun isDefault(): Boolean
}

/*
 * Stages a LegoTask reports through type(); the sysopt tasks use BACKGROUND and BOOT_FINISH.
 */
package com.ss.android.ugc.aweme.lego

enum class TaskType {
    MAIN, BACKGROUND, SPARSE,

    BOOT_FINISH, APP_BACKGROUND,

    IDLE
}

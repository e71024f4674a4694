/*
 * Reads enable_et_migration on each call; its default is true, so the migration stays on unless
 * the experiment returns false.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_et_migration
 *
 * AB Key: enable_et_migration
 * 取值类型: Boolean
 */
object EtMigrationExp {

    @JvmStatic
    fun isEtMigrationEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            /* key = */ "enable_et_migration",
            31744,
            true
        )
    }
}

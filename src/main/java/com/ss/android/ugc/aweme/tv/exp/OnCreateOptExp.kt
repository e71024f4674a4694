/*
 * Reads on_create_opt_exp_value from the Keva repo ab_repo_cold_boot instead of from AbMock, and
 * looks the repo up again on every access.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.keva.Keva

object OnCreateOptExp {

    private const val REPO_NAME = "ab_repo_cold_boot"
    private const val ON_CREATE_OPT_KEY = "on_create_opt_exp_value"

    @JvmStatic
    val isOnCreateOptEnabled: Boolean
        get() {
            val repo = Keva.getRepo(REPO_NAME)
            return repo.getBoolean(ON_CREATE_OPT_KEY, false)
        }

}

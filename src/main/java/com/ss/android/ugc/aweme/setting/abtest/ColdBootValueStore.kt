package com.ss.android.ugc.aweme.setting.abtest

import com.bytedance.ies.abmock.AbMock
import com.bytedance.keva.Keva

/**
 * Keeps this run's cold-boot experiment values for the next start, which reads them before the A/B
 * layer is set up: the Application onCreate experiment ("tv_application_oncreate_opt") goes to the
 * "ab_repo_cold_boot" repo that OnCreateOptExp reads, then [ColdBootAbSettings] stores the values
 * that follow from it. Run once boot has finished (OnCreateOptStoreValueTask).
 */
object ColdBootValueStore {
    private const val REPO_NAME = "ab_repo_cold_boot"
    private const val ON_CREATE_OPT_KEY = "on_create_opt_exp_value"
    private const val ON_CREATE_OPT_AB_KEY = "tv_application_oncreate_opt"

    @JvmStatic
    fun storeForNextBoot() {
        val onCreateOpt = AbMock.getInstance().getBoolean(true, ON_CREATE_OPT_AB_KEY, 31744, false)
        Keva.getRepo(REPO_NAME).storeBoolean(ON_CREATE_OPT_KEY, onCreateOpt)
        ColdBootAbSettings.applyColdBootSettings()
    }
}

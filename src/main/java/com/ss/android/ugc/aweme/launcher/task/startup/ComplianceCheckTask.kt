/*
 * On start, refreshes the consent manager's delegate unless the personalized-toggle experiment
 * places the user in its control group; stop and destroy do nothing.
 */
package com.ss.android.ugc.aweme.launcher.task.startup

import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.exp.PersonalizedToggleOptExp

class ComplianceCheckTask : LifecycleListener {
    override fun onStart() {
        // Compliance 优化组对照组 不走逻辑
        if (PersonalizedToggleOptExp.isControlGroup()) return

        ConsentManager.refreshDelegate()
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}

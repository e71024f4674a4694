/*
 * Overrides InitAppsFlyer's task type, AppsFlyer key and scheme so each returns a fixed constant.
 */
package com.ss.android.ugc.aweme.legoImp.task

import com.ss.android.ugc.aweme.lego.m as TaskType

class LiteInitAppsFlyer : InitAppsFlyer() {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun getAppsFlyerKey(): String = "YOUR_APPSFLYER_DEV_KEY"

    override fun getScheme(): String = "snssdk1340"
}

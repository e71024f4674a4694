/*
 * Contract for a named module that takes an optional JSON config and the Application in init and
 * receives later configs through onConfigUpdate.
 */
package com.bytedance.pumbaa.bpea.adapter.api

import android.app.Application
import com.google.gson.JsonObject

interface IBPEADomainModule {

    fun moduleName(): String

    fun init(config: JsonObject?, application: Application)

    fun onConfigUpdate(config: JsonObject?)
}

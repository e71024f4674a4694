package com.ss.android.ugc.aweme.utils

import com.google.gson.Gson
import com.ss.android.ugc.MonsterPluginManager

/** Gives the app's Gson (the one with the fast model adapters, see [GsonHolder2]). */
interface GsonProvider {
    val gson: Gson

    companion object {
        @JvmStatic
        fun get(): GsonProvider = GsonHolder.createGsonProviderbyMonsterPlugin()
    }
}

/** The app's [GsonProvider]: a plugin's when one provides it, else the app's own. */
object GsonHolder : GsonProvider {
    override val gson: Gson
        get() = GsonHolder2.getGson()

    @JvmStatic
    fun createGsonProviderbyMonsterPlugin(): GsonProvider =
        MonsterPluginManager.getService(GsonProvider::class.java) ?: this
}

package com.ss.android.ugc.aweme.lego.component

import android.os.SystemClock
import com.ss.android.ugc.aweme.lego.boot.ColdBootStage

/**
 * Keeps the cold boot stages reached so far, as StageDescriptors, in the order reached. The token
 * names the descriptor type the adapter produces.
 */
class StageAdapter(val token: TypeToken<StageDescriptor>) {

    private val reached = ArrayList<StageDescriptor>()

    @Synchronized
    fun onStage(stage: ColdBootStage): StageDescriptor {
        val descriptor = StageDescriptor(stage, SystemClock.uptimeMillis())
        reached.add(descriptor)
        return descriptor
    }

    @Synchronized
    fun stages(): List<StageDescriptor> = ArrayList(reached)
}

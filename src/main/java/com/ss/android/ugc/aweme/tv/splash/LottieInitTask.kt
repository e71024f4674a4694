/*
 * Sets up Lottie only when the Lottie splash design variant is active, with its network cache
 * turned off.
 */
package com.ss.android.ugc.aweme.tv.splash

import android.content.Context
import com.airbnb.lottie.Lottie
import com.airbnb.lottie.LottieConfig
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

class LottieInitTask : LegoTask {
    override fun run(context: Context?) {
        if (SplashVariants.isLottieDesign()) {
            Lottie.initialize(
                LottieConfig.Builder()
                    .setEnableNetworkCache(false)
                    .setEnableSystraceMarkers(ForceLoginCheck.isLocalTest())
                    .build()
            )
        }
    }

    override fun type(): TaskType {
        return TaskType.MAIN
    }
}

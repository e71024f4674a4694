package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.ugc.aweme.simkit.config.player.SimPlayerConfig

/**
 * The TV app's SimPlayer config: the kit's player config.
 */
class TvSimPlayerConfig : SimPlayerConfig()

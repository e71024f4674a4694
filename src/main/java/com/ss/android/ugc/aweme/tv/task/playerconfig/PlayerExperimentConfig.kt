package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.ugc.aweme.simkit.config.player.PlayerExperiment

/**
 * The TV app's player experiment: the kit's defaults.
 */
class PlayerExperimentConfig : PlayerExperiment()

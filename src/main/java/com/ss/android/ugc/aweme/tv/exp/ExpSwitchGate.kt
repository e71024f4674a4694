package com.ss.android.ugc.aweme.tv.exp

/**
 * The back-test gate of the player and startup optimisation experiments: while this device is in a
 * back-test group (player_backtest_enable_v2 not in its control group), the optimisations turn
 * themselves off, so the back test measures the app without them. Group two of the back test also
 * turns off the low-API volume equaliser ([isAltEnabled]).
 */
object ExpSwitchGate {

    /** True while the back test holds the optimisations off. */
    @JvmStatic
    fun isEnabled(): Boolean = PlayerBackTestExp.isBackTestTrafficHit()

    /** Same gate as [isEnabled]. */
    @JvmStatic
    fun active(): Boolean = isEnabled()

    /** True when the gate is off, so the optimisations may run. */
    @JvmStatic
    fun inactive(): Boolean = !isEnabled()

    /** Same gate, as the startup experiments ask it. */
    @JvmStatic
    fun isBlocked(): Boolean = isEnabled()

    /** The second back-test group, which also holds the low-API audio path off. */
    @JvmStatic
    fun isAltEnabled(): Boolean = PlayerBackTestExp.isInGroupTwo()
}

/*
 * Wraps AbMockUtils so no lookup or write throws to the UI: failed reads become null and failed
 * writes are dropped. SwitchState pairs each stored Boolean with the label suffix that the list
 * rows show.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.abmock

object FeatureSwitches {
    enum class SwitchState(val switchValue: Boolean?, val text: String?) {
        NONE(null, null),
        ON(true, "ON"),
        OFF(false, "OFF")
    }

    fun getFeatureList(): List<String>? {
        return try {
            AbMockUtils.getTvAbKeys()
        } catch (e: Exception) {
            null
        }
    }

    fun setFeatureSwitch(feature: String, switch: SwitchState) {
        kotlin.runCatching {
            AbMockUtils.setAbMock(feature, switch)
        }
    }

    fun getFeatureSwitch(feature: String): Boolean? {
        return try {
            AbMockUtils.getAbMock(feature)
        } catch (e: Exception) {
            null
        }
    }

    // State to switch to next, cycling unset -> ON -> OFF -> unset
    fun toSwitchState(switch: Boolean?) = when (switch) {
        null -> SwitchState.ON
        true -> SwitchState.OFF
        false -> SwitchState.NONE
    }

    /**
     * Maps the current stored value to its state, so null or a failed read shows as NONE;
     * toSwitchState instead gives the state that comes after it.
     */
    fun getSwitchState(feature: String): SwitchState {
        val switch = try {
            AbMockUtils.getAbMock(feature)
        } catch (e: Exception) {
            null
        }
        return when (switch) {
            null -> SwitchState.NONE
            true -> SwitchState.ON
            false -> SwitchState.OFF
        }
    }
}

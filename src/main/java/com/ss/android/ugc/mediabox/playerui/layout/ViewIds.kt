/*
 * Resource ids that PlayerUiLayout.createView gives to the containers it builds, and that are
 * passed to the built-in components as their target containers, so both sides use the same values.
 */
package com.ss.android.ugc.mediabox.playerui.layout

import com.ss.android.ugc.mediabox.playerui.R

/**
 * 汇总所有 View ID。
 */
object ViewIds {
    val rootContainer: Int = R.id.player_ui_root_container
    val surfaceContainer: Int = R.id.player_surface_container
    val belowControlAboveSurfaceContainer: Int = R.id.player_below_control_above_surface_container
    /**
     * Parent of the top, bottom, left and right containers rather than a direct component target.
     */
    val controlView: Int = R.id.player_control_view
    val topViewContainer: Int = R.id.player_top_view_container
    val bottomViewContainer: Int = R.id.player_bottom_view_container
    val leftViewContainer: Int = R.id.player_left_view_container
    val rightViewContainer: Int = R.id.player_right_view_container
    val aboveControlViewContainer: Int = R.id.player_above_control_view_container
}

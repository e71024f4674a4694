/*
 * Builds a player UI whose children, presenter and root view all come from one PlayerUiState. init
 * fixes the child list and a CompositeBehavior once, from the state's visibility flags, extras and
 * mappings, and createChildren and createPresenter return those same instances. createView reads
 * the state at call time. It either inflates an override layout or builds containers tagged with
 * ViewIds, which are the same ids the built-in children receive as their targets.
 */
package com.ss.android.ugc.mediabox.playerui.layout

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.ugc.mediabox.behavior.CompositeBehavior
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.componnents.cover.SmartImageCoverFactory
import com.ss.android.ugc.mediabox.playerui.componnents.control.playbutton.PlayButtonComponent
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.container.SeekbarComponent
import com.ss.android.ugc.mediabox.playerui.componnents.gesture.GestureViewHolderFactory
import com.ss.android.ugc.mediabox.playerui.componnents.lifecycle.ResumePlaybackComponent
import com.ss.android.ugc.mediabox.playerui.componnents.playcontainer.PlayContainerFactory
import com.ss.android.ugc.mediabox.playerui.state.EmptyExtras
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState
import com.ss.android.ugc.mediabox.view.ViewComponent

/**
 * 基于 State 动态拼装子树的播放器 UI 布局。
 */
class PlayerUiLayout(layoutId: Int, params: ViewGroup.LayoutParams?, state: PlayerUiState)
    : ViewComponent(layoutId = -1, layoutParams = null) {

    private val rootId = -1
    /**
     * Read again in createView, so state changes made after construction still reach the built
     * view but not the child list or presenter.
     */
    private val state: PlayerUiState = state
    /**
     * Copied in init, so later edits to state.components are not seen.
     */
    private val components: List<ViewComponent>
    private val controller: ViewBehavior
    /**
     * With a default ControlVisibility, surface, belowControl, control, top and aboveControl are
     * all true, so all five built-ins follow the user's components in this order.
     */
    init {
        // 组装可见逻辑 createView 内创建
        components =  mutableListOf<ViewComponent>().apply {
            addAll(state.components) // 用户主动添加的ViewComponents
            // Each built-in targets a container that createView builds under the same flag, so
            // without a layoutRes override that container exists whenever the flag is set.
            if (state.controlVisibility?.surface == true) this += PlayContainerFactory(ViewIds.surfaceContainer, state)
            // A null extras becomes a fresh EmptyExtras.
            if (state.controlVisibility?.belowControl == true) this += GestureViewHolderFactory(ViewIds.belowControlAboveSurfaceContainer, state.extras ?: EmptyExtras())
            if (state.controlVisibility?.control == true) this += PlayButtonComponent(ViewIds.belowControlAboveSurfaceContainer)
            // rightViewContainer is created whenever top or right is true, so it is present here.
            if (state.controlVisibility?.top == true) this += SeekbarComponent(ViewIds.rightViewContainer, state.controlsState)
            if (state.controlVisibility?.aboveControl == true) this += SmartImageCoverFactory(ViewIds.aboveControlViewContainer, state.toggleState)
        }

        // Added in order: the state-holding callback, then the optional resume component, then
        // user behaviors.
        controller = CompositeBehavior().apply {
                addBehavior(PlayerUiCallback(state)) // 持有 state 的必备 callback
                // Only added when childFlags is non-null.
                state.childFlags?.let { addBehavior(ResumePlaybackComponent(it)) }  // sideEffect -> 生命周期
                // A missing PlayerUiLayout key adds nothing.
                state.mappings[PlayerUiLayout::class.java].orEmpty().forEach(this::addBehavior) // 用户自定义的
        }
    }

    /**
     * Returns the same composite on every call.
     */
    override fun createPresenter(): ViewBehavior = controller

    override fun createChildren(): List<ViewComponent> = components

    /**
     * Containers are added bottom to top, since a ViewGroup draws later children over earlier
     * ones.
     */
    override fun createView(context: Context, group: ViewGroup?): View {
        // 若 state 提供了布局文件，则优先使用该布局。
        state.layoutRes?.let { layoutResOverride ->
            val inflated = LayoutInflater.from(context).inflate(layoutResOverride, group, false)
            // 若 state 中指定了布局参数，则应用到 inflate 的布局上
            state.layoutParams?.let { inflated.layoutParams = it }
            // Returns before any ViewIds container is built; attachToRoot false leaves attaching
            // the view to the caller.
            return inflated
        }

        // Defaults to MATCH_PARENT in both directions when the state has no layoutParams.
        val root = ConstraintLayout(context).apply {
            id = ViewIds.rootContainer
            // 若 state 中定义了 layoutParams，则应用到动态构造的 root 上
            layoutParams = state.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // A null vis fails every check below, so an empty root is returned.
        val vis = state.controlVisibility

        // First child, drawn beneath the rest and pinned to all four root edges.
        if (vis?.surface == true) {
            root.addView(
                FrameLayout(context).apply { id = ViewIds.surfaceContainer },
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            )
        }

        // One shared container, drawn above the surface; any of belowControl, control or bottom
        // creates it.
        if (vis?.belowControl == true || vis?.control == true || vis?.bottom == true) {
            root.addView(
                FrameLayout(context).apply { id = ViewIds.belowControlAboveSurfaceContainer },
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        // Default trace: of these five flags only top is true, so the control view holds just
        // rightViewContainer.
        if (vis?.top == true || vis?.left == true || vis?.overlay == true || vis?.loading == true || vis?.right == true) {
            val controlView = FrameLayout(context).apply { id = ViewIds.controlView }
            root.addView(
                controlView,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            )

            // left creates topViewContainer with full width and wrapped height, at the top centre.
            if (vis.left) {
                controlView.addView(
                    FrameLayout(context).apply { id = ViewIds.topViewContainer },
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP }
                )
            }
            // top or right creates rightViewContainer along the bottom, which is the seek bar's
            // target.
            if (vis.top || vis.right) {
                controlView.addView(
                    FrameLayout(context).apply { id = ViewIds.rightViewContainer },
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
                )
            }
            // overlay creates leftViewContainer with full height, on the start edge, vertically
            // centred.
            if (vis.overlay) {
                controlView.addView(
                    FrameLayout(context).apply { id = ViewIds.leftViewContainer },
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL }
                )
            }
            // loading creates bottomViewContainer with full height, on the end edge.
            if (vis.loading) {
                controlView.addView(
                    FrameLayout(context).apply { id = ViewIds.bottomViewContainer },
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
                )
            }
        }

        // Last child, drawn over all others; aboveControl or error alone creates it.
        if (vis?.aboveControl == true || vis?.error == true) {
            root.addView(
                FrameLayout(context).apply { id = ViewIds.aboveControlViewContainer },
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        return root
    }
}

/*
 * Builds a bottom-sheet share panel from a SharePanelConfig, with an optional top view, a row of
 * share channels, a row of action items, titles and a cancel button. onCreate inflates the layout,
 * hands its root to BottomSheetHelper, then runs the init steps in a fixed order. Channel clicks
 * go to config.shareCallback, and both rows can dismiss the dialog after a click.
 */
package com.ss.android.ugc.aweme.sharer.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ug.aweme.sharer.R
import com.ss.android.ugc.aweme.common.keyboard.MeasureLinearLayout
import com.ss.android.ugc.aweme.sharer.ShareChannel
import com.ss.android.ugc.aweme.sharer.ui.bar.ShareActionBar
import com.ss.android.ugc.aweme.sharer.ui.bar.ShareActionListener
import com.ss.android.ugc.aweme.sharer.ui.bar.ShareChannelBar
import com.ss.android.ugc.aweme.sharer.ui.bar.ShareChannelListener
import com.ss.android.ugc.aweme.sharer.ui.helper.BottomSheetHelper

class SharePanelDialog(context: Context, private val config: SharePanelConfig) : ShareBottomSheetDialog(context) {

    /**
     * Set in onCreate from getContext(); reading it before onCreate throws, so it must be assigned
     * before the init steps run.
     */
    private lateinit var context: Context

    protected fun getConfig() = config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.context = getContext()
        setContentView(R.layout.layout_common_share_dialog)
        BottomSheetHelper.setup(this, findViewById<MeasureLinearLayout>(R.id.share_panel_root_layout))

        initTopLayout()
        // Must run before initActionBar: it can remove channels from config.shareChannels, and
        // initActionBar reads that filtered list. For example, if every channel is unavailable,
        // the list becomes empty, the channel row is hidden and the action title is shown.
        initShareBar()
        initActionBar()
        bindTitles()
        bindCancel()
    }

    private fun initTopLayout() {
        if (config.topView != null) {
            findViewById<FrameLayout>(R.id.share_panel_top_layout).addView(config.topView)
        }
    }

    private fun initActionBar() {
        // With no action items, both the action bar and the divider line are hidden, and no show
        // listener is installed.
        if (config.actionItems.isNullOrEmpty()) {
            findViewById<ShareActionBar>(R.id.share_panel_action_bar).visibility = View.GONE
            findViewById<View>(R.id.share_line).visibility = View.GONE
            return
        }
        // The "more" title appears only when the channel row is hidden, so it labels the action
        // row when that row stands alone.
        if (config.hideShareChannels || config.shareChannels.isNullOrEmpty()) {
            findViewById<DmtTextView>(R.id.share_action_title).visibility = View.VISIBLE
        }
        findViewById<ShareActionBar>(R.id.share_panel_action_bar).setActions(config.actionItems)
        findViewById<ShareActionBar>(R.id.share_panel_action_bar).setOnActionClickListener(object : ShareActionListener {
            override fun onActionClick(item: ShareActionItem) {
                // Either flag dismisses the panel. An item with neither flag leaves it open.
                if (item.dismissOnClick) {
                    dismiss()
                } else if (item.closeOnClick) {
                    dismiss()
                }
            }
        })
        // The callback is not evaluated here but when the dialog is shown, and only if it is
        // non-null.
        config.shouldAnimateActionBar?.let {
            setOnShowListener(PanelShowListener(it, this))
        }
    }

    private fun initShareBar() {
        if (config.filterUnavailableChannels) {
            // Mutates the config's own list in place, so any later reader of this config sees the
            // filtered channels.
            config.shareChannels.removeAll { !it.isAvailable(context) }
        }

        if (config.hideShareChannels || config.shareChannels.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.share_panel_first_line_layout).visibility = View.GONE
        } else {
            findViewById<ShareChannelBar>(R.id.share_panel_share_bar).setChannels(config.shareChannels)
            findViewById<ShareChannelBar>(R.id.share_panel_share_bar).setOnChannelClickListener(object : ShareChannelListener {

                override fun onChannelClick(channel: ShareChannel) {
                    // The callback is notified before dismissing, and channels with keepsPanelOpen
                    // leave the panel showing.
                    config.shareCallback.onChannelSelected(channel)
                    if (!channel.keepsPanelOpen) {
                        dismiss()
                    }
                }
            })
        }
    }

    private fun bindTitles() {
        findViewById<DmtTextView>(R.id.share_action_title).text = context.resources.getText(R.string.more)
        findViewById<DmtTextView>(R.id.share_action_title).setTextColor(ContextCompat.getColor(context, config.titleColorRes))
        findViewById<DmtTextView>(R.id.share_action_title).alpha = config.titleAlpha

        // titleRes and cancelTextRes are resource IDs resolved through the context. The panel
        // title shares its colour and alpha with the action title.
        findViewById<DmtTextView>(R.id.share_panel_title).text = context.resources.getText(config.titleRes)
        findViewById<DmtTextView>(R.id.share_panel_title).setTextColor(ContextCompat.getColor(context, config.titleColorRes))
        findViewById<DmtTextView>(R.id.share_panel_title).alpha = config.titleAlpha

        findViewById<DmtTextView>(R.id.share_panel_cancel).text = context.resources.getText(config.cancelTextRes)
    }

    private fun bindCancel() {
        findViewById<DmtTextView>(R.id.share_panel_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * When the dialog is shown, it asks the callback and, if that returns true, posts
     * playAnimation on the action bar to run 300 ms later. The bar is looked up again inside run.
     */
    private class PanelShowListener constructor(private val callback: () -> Boolean, private val dialog: SharePanelDialog) :
        DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface) {
            if (callback.invoke()) {
                dialog.findViewById<ShareActionBar>(R.id.share_panel_action_bar)
                    .postDelayed(object : Runnable {
                        override fun run() {
                            dialog.findViewById<ShareActionBar>(R.id.share_panel_action_bar).playAnimation()
                        }
                    }, 300)
            }
        }

    }
}

/*
 * Collects seek-bar settings into one ControlsState and turns them into either the full seek-bar
 * layout item or the bar container alone. Each with* setter writes one value into an object
 * reached through style.seekBar and returns the builder for chaining. The two build methods pass
 * the same style object and layoutId to the new item. Call withStyle first: it replaces the whole
 * style, so setters called before it only change the default that gets discarded.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.items

import com.ss.android.ugc.mediabox.playerui.state.ControlsState

class SeekBarBuilder {

    private var style = ControlsState()
    /**
     * Passed to the built item as its id argument, and stays -1 if withLayoutId is never called.
     */
    private var layoutId = -1

    fun withStyle(style: ControlsState): SeekBarBuilder {
        // Keeps the given object itself, so later setters act on it and not on the default.
        this.style = style
        return this
    }

    fun withLayoutId(layoutId: Int): SeekBarBuilder {
        this.layoutId = layoutId
        return this
    }

    // 轨道相关方法
    fun withTrackBackground(color: Int): SeekBarBuilder {
        // In the track group, this value goes into trackStyle.trackHeight. The following setters
        // fill paddingTop, paddingBottom, lineStyle.size, progressStyle.alpha, thumbStyle.size and
        // the handleStyle fields, in that order.
        style.seekBar.trackStyle.trackHeight = color
        return this
    }

    fun withTrackHeight(height: Int): SeekBarBuilder {
        style.seekBar.trackStyle.paddingTop = height
        return this
    }

    fun withTrackRadius(radius: Int): SeekBarBuilder {
        style.seekBar.trackStyle.paddingBottom = radius
        return this
    }

    fun withTrackPadding(padding: Int): SeekBarBuilder {
        style.seekBar.trackStyle.lineStyle.size = padding
        return this
    }

    fun withTrackAlpha(alpha: Int): SeekBarBuilder {
        // 透明度取自参数
        style.seekBar.trackStyle.progressStyle.alpha = alpha
        return this
    }

    fun withTrackCorner(radius: Int): SeekBarBuilder {
        style.seekBar.trackStyle.thumbStyle.size = radius
        return this
    }

    fun withTrackMargin(margin: Int): SeekBarBuilder {
        style.seekBar.trackStyle.handleStyle.textColor = margin
        return this
    }

    fun withTrackInsets(left: Int, right: Int): SeekBarBuilder {
        // One call sets two fields on handleStyle: left goes to thumbWidth and right to
        // thumbHeight.
        style.seekBar.trackStyle.handleStyle.thumbWidth = left
        style.seekBar.trackStyle.handleStyle.thumbHeight = right
        return this
    }

    fun withTrackGap(gap: Int): SeekBarBuilder {
        style.seekBar.trackStyle.handleStyle.trackHeight = gap
        return this
    }

    // 进度相关方法
    fun withProgressBackground(color: Int): SeekBarBuilder {
        // The progress setters mirror the track setters field for field, but write into
        // seekBar.progressStyle.
        style.seekBar.progressStyle.trackHeight = color
        return this
    }

    fun withProgressHeight(height: Int): SeekBarBuilder {
        style.seekBar.progressStyle.paddingTop = height
        return this
    }

    fun withProgressRadius(radius: Int): SeekBarBuilder {
        style.seekBar.progressStyle.paddingBottom = radius
        return this
    }

    fun withProgressPadding(padding: Int): SeekBarBuilder {
        style.seekBar.progressStyle.lineStyle.size = padding
        return this
    }

    fun withProgressAlpha(alpha: Int): SeekBarBuilder {
        // 透明度取自参数
        style.seekBar.progressStyle.progressStyle.alpha = alpha
        return this
    }

    fun withProgressCorner(radius: Int): SeekBarBuilder {
        style.seekBar.progressStyle.thumbStyle.size = radius
        return this
    }

    fun withProgressMargin(margin: Int): SeekBarBuilder {
        style.seekBar.progressStyle.handleStyle.textColor = margin
        return this
    }

    fun withProgressInsets(left: Int, right: Int): SeekBarBuilder {
        style.seekBar.progressStyle.handleStyle.thumbWidth = left
        style.seekBar.progressStyle.handleStyle.thumbHeight = right
        return this
    }

    fun withProgressGap(gap: Int): SeekBarBuilder {
        style.seekBar.progressStyle.handleStyle.trackHeight = gap
        return this
    }

    // 缓冲相关方法
    fun withBufferBackground(color: Int): SeekBarBuilder {
        // The buffer setters mirror the same fields on seekBar.bufferStyle.
        style.seekBar.bufferStyle.trackHeight = color
        return this
    }

    fun withBufferHeight(height: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.paddingTop = height
        return this
    }

    fun withBufferRadius(radius: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.paddingBottom = radius
        return this
    }

    fun withBufferPadding(padding: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.lineStyle.size = padding
        return this
    }

    fun withBufferAlpha(alpha: Int): SeekBarBuilder {
        // 透明度取自参数
        style.seekBar.bufferStyle.progressStyle.alpha = alpha
        return this
    }

    fun withBufferCorner(radius: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.thumbStyle.size = radius
        return this
    }

    fun withBufferMargin(margin: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.handleStyle.textColor = margin
        return this
    }

    fun withBufferInsets(left: Int, right: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.handleStyle.thumbWidth = left
        style.seekBar.bufferStyle.handleStyle.thumbHeight = right
        return this
    }

    fun withBufferGap(gap: Int): SeekBarBuilder {
        style.seekBar.bufferStyle.handleStyle.trackHeight = gap
        return this
    }

    fun withTrackEnabled(enabled: Boolean): SeekBarBuilder {
        // 按参数设置
        style.seekBar.showLabel = enabled
        return this
    }

    fun withProgressEnabled(enabled: Boolean): SeekBarBuilder {
        // 按参数设置
        style.seekBar.keepOpen = enabled
        return this
    }

    fun withBufferEnabled(enabled: Boolean): SeekBarBuilder {
        // 按参数设置
        style.seekBar.locked = enabled
        return this
    }

    fun withThumbEnabled(enabled: Boolean): SeekBarBuilder {
        // 按参数设置
        style.seekBar.enabled = enabled
        return this
    }

    fun buildWholeLayout(): WholeLayoutItem {
        // style.children and style.listeners become the extra child items and behaviours, which
        // are added after the built-in ones.
        return WholeLayoutItem(layoutId, style, style.children, style.listeners)
    }

    fun buildSeekBarItem(): SeekBarContainerItem {
        // Builds the bar container alone, with no layout params. Calling both build methods gives
        // two items that share one style object.
        return SeekBarContainerItem(layoutId, style = style)
    }

}

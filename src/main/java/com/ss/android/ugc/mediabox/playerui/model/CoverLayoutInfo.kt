/*
 * Cover sizing data. ImageCoverPresenter passes width, height and margin to LayoutSizer.scaleView;
 * layoutParams is optional.
 */
package com.ss.android.ugc.mediabox.playerui.model

import androidx.constraintlayout.widget.ConstraintLayout

interface CoverLayoutInfo {
    val width: Int

    val height: Int

    val margin: Int

    val layoutParams: ConstraintLayout.LayoutParams?
}

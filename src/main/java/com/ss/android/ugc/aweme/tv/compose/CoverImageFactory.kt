/*
 * Serves as the AndroidView factory for Compose, as a single function object that creates a
 * CoverImageView filling its parent in both directions.
 */
package com.ss.android.ugc.aweme.tv.compose

import android.content.Context
import android.view.ViewGroup

object CoverImageFactory : (Context) -> CoverImageView {
    override fun invoke(context: Context): CoverImageView {
        return CoverImageView(context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
    }
}

/*
 * Shows a static help page about account location: a centered title, a description and four step
 * strings, laid out in a Compose column aligned to the top center of the panel area. It has no
 * controls, so once the base fragment has set up its focus handling, the root view is made
 * unfocusable.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.compose.ColorPalette
import com.ss.android.ugc.aweme.tv.compose.ComposeFragment
import com.ss.android.ugc.aweme.tv.compose.TvText

class AccountRegionPanel : ComposeFragment("AccountRegion") {
    override fun getAlignment(): Alignment = Alignment.TopCenter

    @Composable
    override fun Content() {
        // The column fills the panel height and keeps 50dp clear on both sides, so the text never
        // touches the edges.
        val wrapperModifier = Modifier.fillMaxHeight().padding(horizontal = 50.dp)

        Column(wrapperModifier, horizontalAlignment = Alignment.CenterHorizontally) {
            TvText(
                text = stringResource(id = R.string.tttv_accountLocation_title),
                fontSize = 35.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(40.dp))

            // The 60dp end padding on this inner, centered column shifts the body text block a
            // little left of the title's center.
            Column(modifier = Modifier.padding(end = 60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                TvText(
                    text = stringResource(id = R.string.tttv_accountLocation_desc),
                    fontSize = 17.sp,
                )
                Spacer(modifier = Modifier.height(18.dp))
                // The four steps are joined with newlines into one text, so they render as
                // consecutive lines in a single gray style.
                TvText(
                    text = listOf(
                        stringResource(id = R.string.tttv_accountLocation_step1),
                        stringResource(id = R.string.tttv_accountLocation_step2),
                        stringResource(id = R.string.tttv_accountLocation_step3),
                        stringResource(id = R.string.tttv_accountLocation_step4)
                    ).joinToString(separator = "\n"),
                    fontSize = 17.sp,
                    color = ColorPalette.shadowGray
                )
            }
        }
    }

    /**
     * Super runs first, so setting isFocusable afterwards overrides anything the base class set,
     * and D-pad focus cannot land on this text-only panel.
     */
    override fun setupFocusListener(rootView:View) {
        super.setupFocusListener(rootView)
        rootView.isFocusable = false
    }
}

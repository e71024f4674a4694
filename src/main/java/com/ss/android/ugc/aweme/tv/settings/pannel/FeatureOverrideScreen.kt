/*
 * Renders a Compose screen with a one-line heading and, below a 50 dp gap, a single chip button
 * that refreshes the top activity when clicked. show is the public entry point and only delegates
 * to the private content composable. The click handler is the RestartAppAction singleton, so the
 * same object is passed to ChipButton on every recomposition.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ss.android.ugc.aweme.tv.compose.ChipButton
import com.ss.android.ugc.aweme.tv.compose.ButtonColors
import com.ss.android.ugc.aweme.tv.compose.TvText
import com.ss.android.ugc.aweme.tv.utils.ActivityNavigator

object FeatureOverrideScreen {
    @Composable
    fun show() {
        content()
    }

    @Composable
    private fun content() {
        // The column is padded 50 dp horizontally and 24 dp vertically, and its children are
        // centred horizontally.
        Column(
            Modifier
                .padding(horizontal = 50.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TvText(
                text = "Feature Override",
                fontSize = 32.sp,
                fontWeight = FontWeight(600),
                maxLines = 1,
                lineHeight = 42.sp
            )
            Spacer(modifier = Modifier.height(50.dp))
            ChipButton(
                text = "Restart App",
                padding = PaddingValues(vertical = 10.dp),
                colors = ButtonColors.secondary,
                onClick = RestartAppAction
            )
        }
    }

    /**
     * A Kotlin object that implements Function0<Unit> can be passed wherever onClick expects a ()
     * -> Unit.
     */
    object RestartAppAction : Function0<Unit> {
        override fun invoke() {
            restartApp()
        }

        /**
         * The restart is done only by asking ActivityNavigator to refresh the top activity.
         */
        private fun restartApp() {
            ActivityNavigator.refreshTopActivity()
        }
    }
}

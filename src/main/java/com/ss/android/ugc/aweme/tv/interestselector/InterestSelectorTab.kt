/*
 * A fragment shows the interest picker through InterestSelector and supplies its header row, which
 * holds a title and a Save button. The button uses the primary colours and acts only when canSave
 * is true. In that case it runs onSaveClick through saveButtonState.request and shows loading from
 * saveButtonState.isLoading. Both onSaveClick and clearFocus report analytics events, choosing
 * "personal_homepage" or "login_page" according to whether the account is logged in.
 */
package com.ss.android.ugc.aweme.tv.interestselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ss.android.ugc.aweme.account.AccountProxyService
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.compose.ButtonColors
import com.ss.android.ugc.aweme.tv.compose.ComposeFragment
import com.ss.android.ugc.aweme.tv.compose.ChipButton
import com.ss.android.ugc.aweme.tv.compose.TvText
import com.ss.android.ugc.aweme.tv.analytics.EventLogger

class InterestSelectorTab : ComposeFragment("InterestSelectorTab") {

    @Composable
    override fun Content() {
        // Here the onSubmit slot is a composable that draws the title row and a 12dp spacer.
        // InterestSelector supplies it with canSave, the selected topic set and saveButtonState.
        InterestSelector(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp),
            contentPadding = PaddingValues(
                top = 12.dp
            ),
            focusFix = focusRequester,
            onSubmit = { canSave, selected, saveButtonState ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TvText(
                        text = stringResource(id = R.string.tttv_interestsPage_message),
                        fontWeight = FontWeight.Bold,
                        fontSize = 35.sp
                    )
                    // The fixed 120x42dp size keeps the row layout steady while the button
                    // switches between its text and its loading state.
                    ChipButton(
                        modifier = Modifier
                            .size(120.dp, 42.dp),
                        text = stringResource(id = R.string.tttv_interestsPage_saveBtn),
                        isLoading = saveButtonState.isLoading,
                        colors = if (canSave) {
                            // The colour only signals whether saving is possible. The click
                            // handler below checks canSave again.
                            ButtonColors.primary
                        } else {
                            ButtonColors.secondary
                        },
                        onClick = {
                            if (canSave) {
                                // A click while canSave is false does nothing. The work goes
                                // through request, with null as the second argument.
                                saveButtonState.request({
                                    // selected is the set from the latest recomposition, so the
                                    // click saves whatever is selected at that moment.
                                    onSaveClick(selected)
                                }, null)
                            }
                        }
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
            },
        )
    }

    /**
     * super runs first, then a page view is reported each time focus is cleared. The page name is
     * chosen by login state, the same way onSaveClick chooses it.
     */
    override fun clearFocus() {
        super.clearFocus()
        EventLogger.reportPageView(
            if (AccountProxyService.get().isLogin) {
                "personal_homepage"
            } else {
                "login_page"
            },
            null
        )
    }

    private fun onSaveClick(selected: Set<String>) {
        // Topics join in the set's iteration order: {"a","b"} becomes "a|b", and an empty set
        // gives "".
        val chosenTopics = selected.joinToString(separator = "|")
        val leaveFrom = if (AccountProxyService.get().isLogin) {
            "personal_homepage"
        } else {
            "login_page"
        }
        // "click_save" marks a leave caused by the Save button, together with the joined topics.
        EventLogger.reportLeaveInterestSelector(leaveFrom, "click_save", chosenTopics)
    }
}

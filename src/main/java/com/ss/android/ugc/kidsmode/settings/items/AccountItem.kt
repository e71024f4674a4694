/*
 * Fills a ThreeTextPanel with the report-a-problem title and description from string resources,
 * plus a fixed feedback email address as the third text.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class AccountItem : ThreeTextPanel() {

    override val title: String get() {
        return getString(R.string.report_problem)
    }

    override val subtitle: String get() {
        return getString(R.string.report_problem_desc)
    }

    override val description: String get() {
        return "tvfeedback@videoapp.example"
    }


}

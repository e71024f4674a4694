/*
 * Gives a ThreeTextPanel the report-problem title and subtitle from string resources, read on each
 * access, and a fixed feedback email address as the description.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class ReportProblemFragment : ThreeTextPanel() {
    override val title: String
        get() = getString(R.string.report_problem)

    override val subtitle: String
        get() = getString(R.string.report_problem_desc)

    override val description: String
        get() = "tvfeedback@shortvideo.example"
}

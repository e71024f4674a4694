package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

/**
 * Three-text panel whose description is a fixed contact address rather than a string resource.
 */
class AccountItem : ThreeTextPanel() {

    override fun getTitle(): String {
        return getString(R.string.report_problem)
    }

    override fun getSubtitle(): String {
        return getString(R.string.report_problem_desc)
    }

    override fun getDescription(): String {
        return "tvfeedback@videoapp.example"
    }


}

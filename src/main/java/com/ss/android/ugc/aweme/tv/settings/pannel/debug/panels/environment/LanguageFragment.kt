/*
 * Lists a fixed set of network environments, marks the one currently stored in DebugSettings, and
 * switches to another when its row is clicked. populateLanguages runs from onViewCreated and
 * reuses the shared debug list layout. It retitles the layout "Environment", hides its restart
 * button and adds one row per environment built by createItemView. Clicking a row stores the name
 * through DebugSettings.setNetworkLanePpe and refreshes the top activity at once, so no separate
 * restart step is offered. The binding lives from onCreateView to onDestroyView.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.debug.panels.environment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.uikit.base.BaseFragment
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDebugItemListBinding
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.utils.ActivityNavigator

class LanguageFragment : BaseFragment() {

    companion object {
        /**
         * Rows appear in this order with "production" first. Names are compared to the stored lane
         * as exact strings, so spelling must match what DebugSettings holds.
         */
        private fun getEnvironments(): List<String> {
            return listOf(
                "production",
                "ppe_tiktok_tv_api_01",
                "ppe_i18n_env_self_test_2nw02c",
                "ppe_tv_search",
                "ppe_test_scan_login",
                "ppe_i18n_env_self_test_eyu5rv",
                "ppe_i18n_env_self_test_cfo5v7",
                "ppe_tv_regression",
                "ppe_tv_fiona",
                "ppe_project_u",
                "ppe_project_u_pns",
                "ppe_projectu_v2",
                "ppe_u_drill_notice",
                "ppe_i18n_env_self_test_lnvkr9",
                "ppe_i18n_env_did_dedup",
                "ppe_euttp_env_did_dedup",
                "ppe_usttp_env_did_dedup",
            )
        }

        /**
         * Focus swaps the check icon's drawable and the text color together. Whether the icon is
         * visible at all is decided once in createItemView, so focus never marks a different row.
         */
        private fun updateSelection(
            languageSelect: ImageView,
            languageName: DmtTextView, view: View,
            hasFocus: Boolean,
        ) {
            if (hasFocus) {
                languageSelect.setImageResource(R.drawable.tv_language_selected_focusd)
                languageName.setTextColor(Color.parseColor("#000000"))
            } else {
                languageSelect.setImageResource(R.drawable.tv_language_selected)
                languageName.setTextColor(Color.parseColor("#80F1F1F1"))
            }
        }

        /**
         * Runs on every click, including a click on the row already selected, so choosing that row
         * again still triggers a refresh.
         */
        private fun onEnvironmentSelected(environment: String, view: View) {
            DebugSettings.setNetworkLanePpe(environment)
            ActivityNavigator.refreshTopActivity()
        }
    }

    private var binding: TvDebugItemListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TvDebugItemListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateLanguages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
    }

    private fun populateLanguages() {
        val enviornments = getEnvironments()
        // May be null when no lane has been stored; createItemView treats that case as production.
        val selected = DebugSettings.getNetworkLanePpe()

        binding!!.titleText.setText("Environment")
        binding!!.restartButton.visibility = View.GONE
        val llParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.dp2px(30.0)
        ).apply {
            marginStart = ScreenUtils.dp2px(29.0)
        }

        enviornments.forEach { environment ->
            val view = createItemView(environment, selected)
            binding!!.rootLayout.addView(view, llParams)
        }
    }

    private fun createItemView(
        environment: String,
        selected: String?,
    ): View {
        // Inflated with no parent, so the shared layout params passed to addView decide the row's
        // size.
        val view = layoutInflater.inflate(R.layout.tv_language_item_layout, null, false)
        val languageName = view.findViewById<DmtTextView>(R.id.language_name)
        val languageSelect = view.findViewById<ImageView>(R.id.language_select)
        languageName.setText(environment)
        // No stored lane means the production environment is in use
        if (selected == null && TextUtils.equals(environment, "production")) {
            languageSelect.visibility = View.VISIBLE
        } else if (TextUtils.equals(selected, environment)) {
            languageSelect.visibility = View.VISIBLE
        } else {
            languageSelect.visibility = View.GONE
        }
        view.setOnFocusChangeListener { v, hasFocus ->
            updateSelection(languageSelect, languageName, v, hasFocus)
        }
        view.setOnClickListener({ onEnvironmentSelected(environment, it) })
        return view
    }
}

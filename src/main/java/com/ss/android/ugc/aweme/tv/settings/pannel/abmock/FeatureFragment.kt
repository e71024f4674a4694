/*
 * Shows one row per mockable feature key and lets the user cycle each key's mocked value by
 * clicking its row. populateFeatures runs from onViewCreated, takes the keys from FeatureSwitches
 * and builds rows through createFeatureItem. Each row's click goes to onFeatureClick, which writes
 * the next state and relabels that row. Focus changes only recolor the label, and the footer
 * restart button calls ActivityNavigator.refreshTopActivity.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.abmock

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.uikit.base.BaseFragment
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDebugItemListBinding
import com.ss.android.ugc.aweme.tv.utils.ActivityNavigator

class FeatureFragment : BaseFragment() {

    companion object {
        private fun updateTextColor(
            featureName: DmtTextView,
            view: View,
            hasFocus: Boolean,
        ) {
            // Focused rows get black text and unfocused rows the lighter unfocused color.
            if (hasFocus) {
                featureName.setTextColor(Color.parseColor("#000000"))
            } else {
                featureName.setTextColor(Color.parseColor("#80F1F1F1"))
            }
        }

        /**
         * Reads the stored value, asks toSwitchState for the next state and writes it, then reads
         * the state back instead of reusing the computed one, so the label shows what the store
         * holds and stays unchanged if the write failed quietly. Example: stored true gives OFF,
         * and a store that then reports false relabels the row "name(OFF)".
         */
        private fun onFeatureClick(feature: String, featureName: DmtTextView, view: View) {
            FeatureSwitches.setFeatureSwitch(
                feature,
                FeatureSwitches.toSwitchState(FeatureSwitches.getFeatureSwitch(feature))
            )
            FeatureSwitches.getSwitchState(feature).run {
                when (this) {
                    FeatureSwitches.SwitchState.NONE -> featureName.setText(feature)
                    else -> featureName.setText("$feature(${text})")
                }
            }
        }

        private fun onFooterClick(view: View) {
            ActivityNavigator.refreshTopActivity()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use dereferences it with !!, so
     * it may be touched only within that span.
     */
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
        populateFeatures()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
    }

    private fun populateFeatures() {
        // A null list, which FeatureSwitches returns when the key lookup throws, adds no rows,
        // while the restart button still gets its listener.
        FeatureSwitches.getFeatureList().run {
            binding!!.restartButton.setOnClickListener { onFooterClick(it) }
            // One params object, 30dp tall and full width with a 29dp start margin, is shared by
            // every row added below.
            val llParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(30.0)
            ).apply {
                marginStart = ScreenUtils.dp2px(29.0)
            }
            this?.forEach { feature ->
                    val view = createFeatureItem(feature)
                    binding!!.rootLayout.addView(view, llParams)
                }
        }
    }

    private fun createFeatureItem(feature: String): View {
        val view = layoutInflater.inflate(R.layout.tv_manage_features_item_layout, null, false)
        val featureName = view.findViewById<DmtTextView>(R.id.feature_name)
        FeatureSwitches.getSwitchState(feature).run {
            when (this) {
                FeatureSwitches.SwitchState.NONE -> featureName.setText(feature)
                else -> featureName.setText("$feature(${text})")
            }
        }
        view.setOnFocusChangeListener { v, hasFocus ->
            updateTextColor(featureName, v, hasFocus)
        }
        view.setOnClickListener(({ onFeatureClick(feature, featureName, it) }))
        return view
    }
}

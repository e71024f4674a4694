/*
 * Builds a TV language panel with one row per entry in LocaleUtils.languages, added to the
 * binding's container when the view is created. The row whose locale equals the supported form of
 * the current locale starts with its check icon shown. Focus changes restyle a row's icon and
 * label. A click saves the chosen locale, logs a refresh event with before and after values, and
 * refreshes the top activity. The binding exists only from onCreateView onward, and every
 * `binding!!` access relies on that order.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.c

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.uikit.base.BaseFragment
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.LanguagePanelBinding
import com.ss.android.ugc.aweme.language.LanguageItem
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.LanguageAlignmentExp
import com.ss.android.ugc.aweme.tv.utils.ActivityNavigator
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import java.util.Locale

/**
 * Language select
 */
class LanguagePanelFragment : BaseFragment() {
    /**
     * Set in onCreateView; accessing it before then throws through the `!!` uses.
     */
    private var binding: LanguagePanelBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(): LanguagePanelFragment {
            return LanguagePanelFragment()
        }

        private fun updateFocusStyle(
            icon: ImageView,
            label: DmtTextView,
            v: View,
            hasFocus: Boolean
        ) {
            // Only the image and text colour change here; the icon's visibility stays as
            // createLanguageItem left it.
            if (hasFocus) {
                icon.setImageResource(R.drawable.tv_language_selected_focusd)
                label.setTextColor(Color.parseColor("#000000"))
            } else {
                icon.setImageResource(R.drawable.tv_language_selected)
                label.setTextColor(Color.parseColor("#80F1F1F1"))
            }
        }

        private fun onLanguageClicked(
            locale: Locale,
            container: LanguagePanelFragment,
            v: View
        ) {
            // Picking the locale already in use does nothing: nothing is saved, logged or
            // refreshed.
            if (locale == LocaleUtils.currentLocale) {
                return
            }

            // Read before the save so that the event reports the prior selection.
            val previousLocale = LocaleUtils.localeSelection.load()

            LocaleUtils.localeSelection.save(locale)

            // resultFor reloads the stored selection after the save, so the result reflects
            // whether the save actually took.
            EventLogger.reportRefresh(
                language = localeCode(locale),
                previousLanguage = previousLocale.toString(),
                result = resultFor(locale)
            )
            // The refresh comes last, after the new locale is stored, so the rebuilt screen can
            // pick it up.
            ActivityNavigator.refreshTopActivity()
        }

        /**
         * With the experiment on, a locale such as Locale("pt", "BR") is logged as "pt_BR";
         * otherwise it is logged as "pt".
         */
        private fun localeCode(locale: Locale): String =
            if (LanguageAlignmentExp.isLanguageAlignmentEnabled())
                locale.toString()
            else
                locale.language

        /**
         * Yields SUCCESS only when the stored selection equals the clicked locale, and FAILURE in
         * every other case.
         */
        private fun resultFor(locale: Locale): String = if (LocaleUtils.localeSelection
                .load() == locale
        ) {
            ChangeResult.SUCCESS.value
        } else {
            ChangeResult.FAILURE.value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LanguagePanelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every row is 43dp tall and full width, with 29dp start, 10dp top and 58dp end margins;
        // one params object is shared by all rows.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ScreenUtils.dp(43.0)
        val params = LinearLayout.LayoutParams(width, height)
        params.marginStart = ScreenUtils.dp(29.0)
        params.topMargin = ScreenUtils.dp(10.0)
        params.marginEnd = ScreenUtils.dp(58.0)
        val currentLocale = LocaleUtils.currentLocale
        // Rows are matched against the resolved supported locale, not the raw current one, so a
        // near variant still marks a row.
        val supportedLocale = LocaleUtils.resolveSupportedLocale(currentLocale)
        // Rows appear in the order LocaleUtils.languages lists them.
        for (item in LocaleUtils.languages) {
            val isSelected = item.locale == supportedLocale
            val itemView = createLanguageItem(item.name, item.locale, isSelected)
            binding!!.languageItemContainer.addView(itemView, params)
        }
    }

    private fun createLanguageItem(name: String, locale: Locale, initialSelected: Boolean): View {
        // Inflated without a parent, so the row's size comes only from the params passed to
        // addView.
        val item = layoutInflater.inflate(R.layout.tv_language_item_layout, null, false) as ViewGroup
        val label = item.findViewById<DmtTextView>(R.id.language_name)
        label.text = name
        val icon = item.findViewById<ImageView>(R.id.language_select)
        item.setOnFocusChangeListener(View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            updateFocusStyle(
                icon, label, v,
                hasFocus
            )
        })
        item.setOnClickListener(View.OnClickListener { v: View ->
            onLanguageClicked(
                locale, this@LanguagePanelFragment, v
            )
        })
        // Non-selected rows are left at the layout's default icon visibility.
        if (initialSelected) {
            icon.setVisibility(View.VISIBLE)
        }
        return item
    }
}

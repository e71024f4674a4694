/*
 * Builds a TV settings panel from a menu of text items on the left and a child container on the
 * right. When a menu item gains focus, the fragment class paired with it is created and swapped
 * into the container. That item is also remembered in lastFocusedView, so focus can later return
 * to it from the container or when the menu itself is entered. The container starts with the
 * language panel, and logout is shown only for a logged-in account. Clicking language or logout
 * pushes focus right into the container.
 */
package com.ss.android.ugc.kidsmode.settings.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.uikit.base.AbsFragment
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.KidsSettingsPanelBaseBinding
import com.ss.android.ugc.aweme.tv.settings.pannel.c.LanguagePanelFragment

class KidsSettingsFragment2 : AbsFragment() {

    /**
     * Assigned in onCreateView; any access before that throws, since lateinit has no default.
     */
    private lateinit var binding: KidsSettingsPanelBaseBinding
    /**
     * Null until the first menu item gains focus, so every reader falls back to binding.language.
     */
    private var lastFocusedView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = KidsSettingsPanelBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFocusListeners()
        // A recreated view finds the panel the child manager already restored, and this check
        // keeps a second one from being added.
        if (childFragmentManager.findFragmentById(R.id.second_fragment_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.second_fragment_container, LanguagePanelFragment.newInstance())
                .commit()
        }
        
        // Read once per view creation, so a later login or logout is not reflected until the view
        // is built again.
        val isLogin = AccountService.userService().isLogin()
        if (isLogin) {
            binding.logout.visibility = View.VISIBLE
            binding.logout.setOnClickListener { focusMenuFromLogin(it) }
        } else {
            binding.logout.visibility = View.GONE
        }
        binding.language.setOnClickListener { focusMenuFromHome(it) }
    }

    private fun focusMenuFromLogin(view: View) {
        binding.secondFragmentContainer.requestFocus(View.FOCUS_RIGHT)
    }

    private fun focusMenuFromHome(view: View) {
        binding.secondFragmentContainer.requestFocus(View.FOCUS_RIGHT)
    }

    /**
     * Returns true only after moving focus out of the container back to the remembered item or
     * language. False means nothing changed, and the caller can apply its own handling.
     */
    fun restoreFocus(): Boolean {
        if (binding.secondFragmentContainer.hasFocus()) {
            (lastFocusedView ?: binding.language).requestFocus()
            return true
        }
        return false
    }

    private fun setupFocusListeners() {
        // Focus that lands on the menu container is passed on at once to the remembered item, so
        // entering the menu resumes the last page instead of the first child.
        binding.settingsMenu.setOnFocusChangeListener { view, hasFocus ->
            onFirstItemFocusChanged(view, hasFocus)
        }
        
        // Each entry pairs a menu view with the fragment class to show when that view gains focus,
        // and each view gets its own listener.
        mapOf(
            binding.language to LanguagePanelFragment::class.java,
            binding.helperCenter to ProfileItem::class.java,
            binding.safetyCenter to AboutItem::class.java,
            binding.report to AccountItem::class.java,
            binding.termsOfUse to TermsOfUseItem::class.java,
            binding.communityGuidelines to PrivacyItem::class.java,
            binding.privacy to LanguageItem::class.java,
            binding.copyright to HelpItem::class.java,
            binding.logout to ParentalItem::class.java,
            binding.clearCache to LoginItem::class.java
        ).entries.forEach { entry ->
            entry.key.setOnFocusChangeListener { view, hasFocus ->
                onPageItemFocusChanged(entry, view, hasFocus)
            }
        }
    }

    private fun onFirstItemFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            (lastFocusedView ?: binding.language).requestFocus()
        }
    }

    /**
     * On gain, a fresh fragment replaces the container each time, even if the same item regains
     * focus. On loss, the background depends on whether the container holds focus at that moment.
     */
    private fun onPageItemFocusChanged(entry: Map.Entry<DmtTextView, Class<*>>, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            replaceFragment(createFragment(entry.value))
            if (view == binding.language) {
                // Posted so the scroll runs after the current focus pass. Otherwise that pass's
                // own scrolling could move the menu afterwards.
                binding.settingsMenuScroll.post { scrollToTop() }
            }
            lastFocusedView = view
        } else {
            if (binding.secondFragmentContainer.hasFocus()) {
                view.setBackgroundResource(R.drawable.tv_settings_selected_bg_selector)
            } else {
                view.setBackgroundResource(R.drawable.tv_more_menu_item_bg_selector)
            }
        }
    }

    private fun scrollToTop() {
        binding.settingsMenuScroll.fullScroll(View.FOCUS_UP)
    }

    /**
     * clazz.isAssignableFrom(ParentalItem) holds for ParentalItem or its supertypes, so with the
     * classes mapped above only ParentalItem uses its factory. Every other class must be an
     * AbsFragment with a no-arg constructor, or reflection or the cast throws.
     */
    private fun createFragment(clazz: Class<*>): AbsFragment {
        return if (clazz.isAssignableFrom(ParentalItem::class.java)) {
            ParentalItem.create()
        } else {
            clazz.newInstance() as AbsFragment
        }
    }

    /**
     * replace keeps one page in the container. commit is asynchronous, so the new page appears on
     * a later frame.
     */
    private fun replaceFragment(fragment: AbsFragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.second_fragment_container, fragment)
            .commit()
    }
}

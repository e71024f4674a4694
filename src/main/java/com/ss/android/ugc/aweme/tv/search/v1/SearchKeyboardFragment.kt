/*
 * Builds an on-screen search keyboard for D-pad TV use and keeps one search term in
 * searchTermLiveData. Every input path writes to it: the 42-key letter grid, the space and
 * backspace keys, and typing in either of the two search fields through the system keyboard. The
 * observer set up in initData is the only code that writes the term back into the visible fields,
 * and it skips fields that already match so their text watcher does not loop. The search button
 * passes the term to the feed view model's navigation LiveData to open results. LEFT on the first
 * grid column sets that view model's subtitle LiveData to "open".
 */
package com.ss.android.ugc.aweme.tv.search.v1

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.MutableLiveData
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.toPx

class SearchKeyboardFragment : BaseFragment<androidx.lifecycle.ViewModel, TvSearchKeyboardBinding>() {
  /**
   * Holds the current term and starts empty. The grid and space keys stop appending at 25
   * characters, and the text watcher truncates typed text to 25.
   */
  val searchTermLiveData = MutableLiveData("")

  override fun initContentView(
    inflater: LayoutInflater?,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = R.layout.tv_search_keyboard_layout

  override fun getJustInitOneTime() = true

  override fun initVariableId() = -1

  override fun initData() {
    super.initData()
    setupAlphabetLetterGridItems()
    setupSpaceAndBackspaceButtons()
    setupSearchButton()
    setupEditText()
    setupGhostEditTextFocusChangeEvents()

    // A term made only of whitespace, such as a space pressed on an empty term, is reset to empty
    // and the observer returns; that reset fires the observer again with "". Fields are set only
    // when their text differs, because setText fires the shared TextWatcher.
    searchTermLiveData.observe(this) { searchTerm ->
      if (searchTerm != "" && searchTerm.trim() == "") {
        searchTermLiveData.value = ""
        return@observe
      }
      mBinding.ghostEditText.setText(searchTerm)
      if (mBinding.tvSearchInput1.text.toString() != searchTerm) {
        mBinding.tvSearchInput1.setText(searchTerm)
      }
      if (mBinding.tvSearchInput2.text.toString() != searchTerm) {
        mBinding.tvSearchInput2.setText(searchTerm)
      }
    }
    // default focus
    mBinding.alphabetGroup.requestFocus()
    mBinding.keyboardCharacterKey.icon =
      requireContext().getDrawable(R.drawable.ic_globe_stroke)
  }

  /**
   * Clears the term, which the observer then pushes into all fields, and moves focus back to the
   * letter grid.
   */
  fun reset() {
    super.onResume()
    searchTermLiveData.value = ""
    mBinding.alphabetGroup.requestFocus()
  }

  /**
   * True when either search field or the space key holds focus.
   */
  fun shouldOpenNav(): Boolean =
    mBinding.tvSearchInput1.hasFocus()
      || mBinding.keyboardSpaceKey.hasFocus()
      || mBinding.tvSearchInput2.hasFocus()

  /**
   * Lays the characters out in a 7-column grid where the column is index % 7 and the row is index
   * / 7. For example, "H" (index 7) lands at column 0, row 1, and the 42 characters fill 6 rows.
   */
  private fun setupAlphabetLetterGridItems() {
    searchKeyboardCharacters.forEachIndexed { index, string ->
      val alphabetItemLayout = layoutInflater.inflate(
        R.layout.tv_keyboard_alphabet_letter_grid_item,
        null
      ) as DmtTextView

      alphabetItemLayout.text = string

      val gridLayoutItemParams = GridLayout.LayoutParams().apply {
        columnSpec = GridLayout.spec(index % 7, 1, 1f)
        rowSpec = GridLayout.spec(index / 7, 1, 1f)
        setGravity(Gravity.CENTER)
        height = 36.toPx()
        width = 36.toPx()
        bottomMargin = 4
      }

      // Only first-column keys get this listener. A LEFT key-down there is consumed after setting
      // "open"; any other key returns false and falls through to default handling.
      if (index % 7 == 0) {
        alphabetItemLayout.setOnKeyListener { _, keyCode, event ->
          if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // LEFT from first column, open nav
            MainTvActivity.feedViewModel?.subtitleLiveData?.value = "open"
            true
          } else false
        }
      }

      alphabetItemLayout.setOnClickListener {
        if (it is TextView) {
          // Appends the key's text unless the term already has 25 or more characters.
          if ((searchTermLiveData.value?.length ?: 0) < 25) {
            searchTermLiveData.value += it.text
          }
        }
      }

      mBinding.alphabetGroup.addView(alphabetItemLayout, gridLayoutItemParams)
    }
  }

  private fun setupSpaceAndBackspaceButtons() {
    mBinding.keyboardSpaceKey.setOnClickListener {
      if ((searchTermLiveData.value?.length ?: 0) < 25) {
        searchTermLiveData.value += " "
      }
    }
    // Drops the last character; on an empty term it just sets "" again.
    mBinding.keyboardBackspaceKey.setOnClickListener {
      val searchTerm = searchTermLiveData.value
      val searchTermLength = searchTerm?.length ?: 0
      if (searchTermLength > 0) {
        searchTermLiveData.value = searchTermLiveData.value?.substring(0, searchTermLength - 1)
      } else {
        searchTermLiveData.value = ""
      }
    }
  }

  private fun setupEditText() {
    val editTextOnChangedListener = object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        val input = s.toString()
        // Skips text that already equals the term, which is the case when the observer's own
        // setText fires this watcher, so updates stop there. Longer input is cut to 25 characters:
        // 30 typed characters become the first 25, and the observer then rewrites both fields to
        // match.
        if (input != searchTermLiveData.value) {
          val searchTerm = if (input.length > 25) input.substring(0, 25) else input
          searchTermLiveData.value = searchTerm
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    }

    // Both fields share one action handler and one text watcher, so edits in either field land in
    // the same term.
    mBinding.tvSearchInput1.setOnEditorActionListener { v, actionId, event ->
      onEditTextActionListener(v, actionId, event)
    }
    mBinding.tvSearchInput2.setOnEditorActionListener { v, actionId, event ->
      onEditTextActionListener(v, actionId, event)
    }

    mBinding.tvSearchInput1.addTextChangedListener(editTextOnChangedListener)
    mBinding.tvSearchInput2.addTextChangedListener(editTextOnChangedListener)

    // Each callback fires on a center or enter press before the field handles it, and it tags the
    // log with the field that was used.
    mBinding.tvSearchInput1.setPreKeyboardOpenedCallback {
      logPlatformKeyboardOpen("search_term_text")
    }
    mBinding.tvSearchInput2.setPreKeyboardOpenedCallback {
      logPlatformKeyboardOpen("keyboard_button")
    }
  }

  /**
   * Only IME_ACTION_DONE is handled: focus moves to the search button and the soft keyboard is
   * hidden. Any other action returns false, so the field's default handling runs.
   */
  private fun onEditTextActionListener(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    var handled = false
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      mBinding.tvSearchBtn.requestFocus()
      val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager
      imm.hideSoftInputFromWindow(mBinding.tvSearchBtn.windowToken, 0)
      handled = true
    }
    return handled
  }

  private fun setupSearchButton() {
    mBinding.tvSearchBtn.setOnClickListener {
      // A null or empty term does nothing. Otherwise the term goes into a bundle, and a status for
      // the search results page is set on the feed view model's navigation LiveData.
      if (
        searchTermLiveData.value != null &&
        searchTermLiveData.value != ""
      ) {
        val params = Bundle().apply {
          putString("search_term", searchTermLiveData.value)
          putString("enter_method", "search_result")
          putBoolean("is_default_suggestion", false)
          putString("suggestion_type", "")
        }
        MainTvActivity.feedViewModel?.navigationLiveData?.value =
          FeedViewModel.createFragmentStatus("goto_search_results_page", params)
      }
    }
  }

  /**
   * When the first field gains focus, its label shows, the icon takes the focused tint and grows
   * from 24 to 32 toPx units, and the ghost cursor starts blinking; losing focus undoes each step.
   * The second field only passes its focus state to setBackingView on the character key.
   */
  private fun setupGhostEditTextFocusChangeEvents() {
    mBinding.tvSearchInput1.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        mBinding.tvSearchIconLabel.visibility = View.VISIBLE
        DrawableCompat.setTint(
          DrawableCompat.wrap(mBinding.tvSearchIcon.drawable),
          ContextCompat.getColor(AppContextHolder.get(), SEARCH_ICON_FOCUSED_COLOR)
        )
        mBinding.tvSearchIcon.layoutParams = mBinding.tvSearchIcon.layoutParams.apply {
          width = 32.toPx()
          height = 32.toPx()
        }
        startBlinkingCursorAnimation()
      } else {
        mBinding.tvSearchIconLabel.visibility = View.INVISIBLE
        DrawableCompat.setTint(
          DrawableCompat.wrap(mBinding.tvSearchIcon.drawable),
          ContextCompat.getColor(AppContextHolder.get(), SEARCH_ICON_DEFAULT_COLOR)
        )
        mBinding.tvSearchIcon.layoutParams = mBinding.tvSearchIcon.layoutParams.apply {
          width = 24.toPx()
          height = 24.toPx()
        }
        stopBlinkingCursorAnimation()
      }
    }
    mBinding.tvSearchInput2.setOnFocusChangeListener { _, hasFocus ->
      mBinding.keyboardCharacterKey.setBackingView(hasFocus)
    }
  }

  /**
   * The cursor first waits 250 ms, then fades from opaque to transparent over 250 ms and back
   * again. It keeps reversing until stopBlinkingCursorAnimation clears it.
   */
  private fun startBlinkingCursorAnimation() {
    val blinkingCursorAnimation = AlphaAnimation(1f, 0f)
    val duration: Long = 250
    with(blinkingCursorAnimation) {
      startOffset = duration
      setDuration(duration)
      repeatCount = Animation.INFINITE
      repeatMode = Animation.REVERSE
    }
    mBinding.ghostEditTextCursor.startAnimation(blinkingCursorAnimation)
  }

  private fun stopBlinkingCursorAnimation() {
    mBinding.ghostEditTextCursor.clearAnimation()
  }

  companion object {

    /**
     * Icon tint for the unfocused first field; the focused tint follows.
     */
    private val SEARCH_ICON_DEFAULT_COLOR = R.color.half_F1F1F1

    private val SEARCH_ICON_FOCUSED_COLOR = R.color.F1F1F1

    /**
     * Holds 26 letters, 10 digits and 6 symbols, for 42 keys in all, which the 7-column grid turns
     * into exactly 6 full rows.
     */
    private val searchKeyboardCharacters = arrayListOf(
      "A",
      "B",
      "C",
      "D",
      "E",
      "F",
      "G",
      "H",
      "I",
      "J",
      "K",
      "L",
      "M",
      "N",
      "O",
      "P",
      "Q",
      "R",
      "S",
      "T",
      "U",
      "V",
      "W",
      "X",
      "Y",
      "Z",
      "1",
      "2",
      "3",
      "4",
      "5",
      "6",
      "7",
      "8",
      "9",
      "0",
      "@",
      "#",
      "_",
      "-",
      ",",
      "."
    )
  }

  /**
   * The origin string comes from the keyboard callbacks set in setupEditText.
   */
  private fun logPlatformKeyboardOpen(searchOrigin: String) {
    EventLogger.reportPlatformKeyboardOpen(searchOrigin)
  }
}

/*
 * Renders the status screen shown in place of search results, for three ResultState cases.
 * showResult picks the banner, texts, button visibility and initial focus for the given state,
 * reports the page to FeedEventTracker, and then rebinds both button listeners. The back button
 * hides both buttons and runs the primary action. The retry button increments a counter and runs
 * the optional retry callback. reset repeats the back action without a click, and refreshButtons
 * shows the buttons again for the last state passed in.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedEventTracker
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class SearchResultErrorView : LinearLayout {

    /**
     * The two-argument constructor used for XML inflation delegates with a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // Inflate before the child views below are looked up
    init {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // which is where the following findViewById calls look.
        LayoutInflater.from(context).inflate(R.layout.tv_search_v2_result_error_view, this, true)
    }

    private val bannerView = findViewById<SmartImageView>(R.id.banner)
    private val titleView = findViewById<DmtTextView>(R.id.title)
    private val subtitleView = findViewById<DmtTextView>(R.id.subtitle)
    private val backButton = findViewById<Button>(R.id.back_btn)
    private val retryButton = findViewById<Button>(R.id.retry_btn)

    /**
     * Never reset in this class, so retries add up across showResult calls and the running total
     * goes out with each report.
     */
    private var retryCount = 0
    private var onPrimaryAction: () -> Unit = {}
    /**
     * Starts as ErrorState, so refreshButtons before any showResult shows the retry button.
     */
    private var currentResult: ResultState = ResultState.ErrorState
    private var errorType = ErrorType.NO_ERROR

    fun showResult(result: ResultState, onPrimaryAction: () -> Unit, onRetry: (() -> Unit)?) {
        // The back listener below invokes the parameter passed to this call, while reset uses this
        // field; both are the latest action.
        this.onPrimaryAction = onPrimaryAction
        currentResult = result
        when {
            // LoadingState shows the "no results" content with only a back button, and focus moves
            // to back.
            result is ResultState.LoadingState -> {
                errorType = ErrorType.NO_ERROR
                bannerView.setBackgroundResource(R.drawable.icon_search_result_empty)
                titleView.text = context.getString(R.string.tvSearch_error_noResults_header)
                subtitleView.text = context.getString(R.string.tvSearch_error_noResults_body)
                ViewUtils.setVisible(backButton, true)
                ViewUtils.setVisible(retryButton, false)
                backButton.requestFocus()
            }
            // ErrorState is reported as a non-network error, and focus moves to retry.
            result is ResultState.ErrorState -> {
                errorType = ErrorType.NON_NETWORK_ERROR
                bannerView.setBackgroundResource(R.drawable.icon_search_result_client_error)
                titleView.text = context.getString(R.string.tvSearch_error_server_header)
                subtitleView.text = context.getString(R.string.tvSearch_error_server_body)
                retryButton.text = context.getString(R.string.tv_profile_technical_error_btn)
                ViewUtils.setVisible(backButton, true)
                ViewUtils.setVisible(retryButton, true)
                retryButton.requestFocus()
            }
            // EndState is reported as a network error with the retry label, and focus moves to
            // retry.
            result is ResultState.EndState -> {
                errorType = ErrorType.NETWORK_ERROR
                bannerView.setBackgroundResource(R.drawable.icon_search_result_network_error)
                titleView.text = context.getString(R.string.tvSearch_error_network_header)
                subtitleView.text = context.getString(R.string.tvSearch_error_network_body)
                retryButton.text = context.getString(R.string.tvSearch_error_retry_cta)
                ViewUtils.setVisible(backButton, true)
                ViewUtils.setVisible(retryButton, true)
                retryButton.requestFocus()
            }
            else -> throw IllegalStateException("Unsupported UiSearchResult type for ${SearchResultErrorViewTag.errorViewTag}")
        }
        // Runs for every accepted state, including LoadingState with NO_ERROR, and sends the
        // retries counted so far.
        FeedEventTracker.reportErrorPage(context, errorType.value, errorType.name, retryCount)
        backButton.setOnClickListener {
            hideButtons()
            onPrimaryAction.invoke()
        }
        retryButton.setOnClickListener {
            // The counter grows even when onRetry is null.
            retryCount++
            onRetry?.invoke()
        }
    }

    fun reset() {
        hideButtons()
        onPrimaryAction.invoke()
    }

    fun refreshButtons() {
        updateButtons()
    }

    private fun hideButtons() {
        // INVISIBLE keeps the buttons' layout space, so the screen does not shift while they are
        // hidden.
        backButton.visibility = View.INVISIBLE
        retryButton.visibility = View.INVISIBLE
    }

    private fun updateButtons() {
        ViewUtils.setVisible(backButton, true)
        // Mirrors the visibility rules in showResult without changing texts or focus, and throws
        // for the same unsupported states.
        when (currentResult) {
            is ResultState.LoadingState -> ViewUtils.setVisible(retryButton, false)
            is ResultState.ErrorState, is ResultState.EndState -> ViewUtils.setVisible(retryButton, true)
            else -> throw IllegalStateException("Unsupported UiSearchResult type for ${SearchResultErrorViewTag.errorViewTag}")
        }
    }
}

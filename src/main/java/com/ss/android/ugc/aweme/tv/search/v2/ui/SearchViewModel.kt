/*
 * Holds the state of the search screen and hands it to views through LiveData events and Rx
 * subjects. Entries and raw queries go out through PublishSubjects that callers subscribe to.
 * Layout changes go through a single-event LiveData, whose last value getCurrentLayout reads back.
 * The focus and visibility setters store private flags and then recompute the public isFullScreen
 * and isInlineActive from them. resetSearch returns the screen to the default layout, drops the
 * current entry, and resets the injected session, suggestion store and tracker.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import com.ss.android.ugc.aweme.utils.StringUtils
import io.reactivex.subjects.PublishSubject

class SearchViewModel(
    private val navigator: SearchSession,
    private val repository: SearchSuggestionStore,
    private val tracker: CurrentAwemeState
) : ViewModel() {

    // 全屏输入布局
    var isFullScreen: Boolean = false
        private set

    /**
     * True while the input is visible or the results hold focus, and recomputed by updateInline.
     */
    var isInlineActive: Boolean = false
        private set

    // 默认为FULL_SCREEN_INPUT (Input without results)
    private val layoutState: SingleLiveEvent<SearchLayout> = SingleLiveEvent<SearchLayout>()
    val layoutEvents: LiveData<SearchLayout> = layoutState
    // submitEntry函数触发，进而处理entry
    private val entrySubject: PublishSubject<SearchEntry> = PublishSubject.create<SearchEntry>()
    /**
     * Returns the subject itself, so callers can push entries as well as subscribe, and
     * resubmitEntry pushes through this getter.
     */
    val entries: PublishSubject<SearchEntry>
        get() = entrySubject

    private val clearSignal: SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()
    val clearEvents: LiveData<Unit> = clearSignal

    private val backSignal: SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()
    val backEvents: LiveData<Unit> = backSignal

    private val reloadSignal: SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()
    val reloadEvents: LiveData<Unit> = reloadSignal

    private val querySubject: PublishSubject<String> = PublishSubject.create<String>()
    val queries: PublishSubject<String>
        get() = querySubject

    /**
     * Assigned only in resetSearch, from repository.logId, and read by commitQuery. It is an empty
     * string until the first reset.
     */
    private var lastQuery: String = ""

    /**
     * The last entry accepted by submitEntry. resubmitEntry reads it but does not replace it.
     */
    var currentEntry: SearchEntry? = null
        private set

    /**
     * Focus and visibility inputs for the derived flags. Each one changes only through its setter,
     * clearFocus or resetSearch.
     */
    private var inputFocused = false
    private var resultsFocused = false
    private var inputVisible = false

    fun submitEntry(entry: SearchEntry) {
        // An entry with an empty query is dropped, and currentEntry keeps its previous value.
        if (StringUtils.isNotEmpty(entry.query)) {
            // Subscribers that run synchronously during onNext still see the previous
            // currentEntry, because the field is assigned afterwards.
            entrySubject.onNext(entry)
            currentEntry = entry
        }
    }

    fun resubmitEntry() {
        val entry = currentEntry
        if (entry == null) {
            return
        }

        // Re-emits the same query and source with showResults forced to true, isColdLaunch false
        // and a fresh timestamp. The query needs no empty check because submitEntry already
        // rejected empty ones.
        entries.onNext(SearchEntry(entry.query, entry.source, true, false, System.currentTimeMillis()))
    }

    fun submitQuery(query: String) {
        querySubject.onNext(query)
    }

    fun triggerReload() {
        reloadSignal.clear()
    }

    fun triggerBack() {
        backSignal.clear()
    }

    fun showResults() {
        layoutState.setValue(SearchLayout.FULL_SCREEN_RESULTS)
    }

    fun showInputAndResults() {
        layoutState.setValue(SearchLayout.INPUT_AND_RESULTS)
    }

    fun showFullScreenInput() {
        layoutState.setValue(SearchLayout.FULL_SCREEN_INPUT)
    }

    fun getCurrentLayout() : SearchLayout {
        // The value is null until a layout has been set, so a fresh ViewModel reports
        // FULL_SCREEN_INPUT.
        return layoutEvents.value ?:
            SearchLayoutDefaults.defaultLayout
    }

    fun commitQuery() {
        // Starts the session with whatever lastQuery holds, which is the logId taken at the last
        // reset.
        repository.startSession(lastQuery)
        clearSignal.clear()
    }

    fun resetSearch() {
        lastQuery = repository.logId
        isFullScreen = false
        inputFocused = false
        resultsFocused = false
        // resultsFocused is already false at this point, so isInlineActive becomes just
        // inputVisible, which the reset leaves unchanged.
        updateInline()
        currentEntry = null
        // The layout is set explicitly, so observers get a layout event on every reset.
        layoutState.setValue(SearchLayoutDefaults.defaultLayout)
        navigator.reset()
        repository.reset()
        tracker.clear()
    }

    fun clearFocus() {
        // Only the raw flags change here; isFullScreen and isInlineActive keep their old values
        // until the next setter call.
        inputFocused = false
        resultsFocused = false
    }

    private fun updateFullScreen() {
        // For example, input unfocused and results focused gives true, and only both unfocused
        // gives false.
        isFullScreen = inputFocused || resultsFocused
    }

    private fun updateInline() {
        isInlineActive = inputVisible || resultsFocused
    }

    fun setInputFocused(focused: Boolean) {
        inputFocused = focused
        updateFullScreen()
    }

    fun setInputVisible(visible: Boolean) {
        inputVisible = visible
        updateInline()
    }

    fun setResultsFocused(focused: Boolean) {
        // resultsFocused feeds both derived flags, so both are recomputed here.
        resultsFocused = focused
        updateFullScreen()
        updateInline()
    }
}

package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.common.mapper.SuggestionMapper
import com.ss.android.ugc.aweme.tv.search.v2.common.mapper.toSuggestionItems
import com.ss.android.ugc.aweme.tv.search.v2.common.mapper.toSuggestionRows
import com.ss.android.ugc.aweme.tv.search.v2.factory.ResultLoader
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionClearer
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionLoader
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionTimeoutFetcher
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SingleUseHolder
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Manages the search keyboard configuration and state.
 */
class SuggestionViewModel(
    private val searchRepository: SuggestionLoader,
    private val historyRepository: SuggestionClearer,
    private val suggestionRepository: ResultLoader,
    private val clearRepository: SuggestionTimeoutFetcher,
    private val suggestionMapper: SuggestionMapper,
    private val searchSession: SearchSuggestionStore,
    private val searchParams: SearchSession
) : ViewModel() {
    companion object {
        private val TAG = SuggestionViewModel::class.simpleName
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the current search text.
     */
    private val searchQuery: MutableLiveData<String> = MutableLiveData()
    val query: LiveData<String> = searchQuery

    /**
     * Holds the state of the keyboard, i.e. which set of keys is being displayed, and whether or not the
     * user can transition to a different keyboard via the 'keyboard switch'
     */
    private val suggestionState = MutableLiveData(
        KeyboardState(createLetterKeys(), false)
    )
    val suggestionStateLive: LiveData<KeyboardState> = suggestionState

    /**
     * Holds the suggestion keys which will be displayed above the keyboard.
     */
    private val keyboardItems = MutableLiveData<List<Suggestion>>(emptyList())
    val keyboardItemsLive: LiveData<List<Suggestion>> = keyboardItems

    /**
     * Holds the single event which triggers a search.
     */
    private val searchState = SingleLiveEvent<SearchEntry>()
    val searchStateLive: LiveData<SearchEntry> = searchState

    /**
     * Emits when the clear key is pressed.
     */
    private val clearEvent = SingleLiveEvent<Unit>()
    val clearEventLive: LiveData<Unit> = clearEvent

    /**
     * Emits when clearing the search history fails.
     */
    private val toastEvent = MutableLiveData<SingleUseHolder<Unit>>()
    val toastEventLive: LiveData<SingleUseHolder<Unit>> = toastEvent

    /**
     * Stores the arguments used for event logging.
     */
    private var arguments: Bundle? = null

    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    fun setSearchQuery(query: String?) {
        searchQuery.value = query
    }

    /**
     * Set once any search is pushed and never reset. Keyboard click logs report it.
     */
    private var isSearchTriggered = false // Track if search was triggered

    /**
     * Loads the search history and logs the outcome.
     */
    fun search(enterMethod: String = "clear_all") {
        // Each history row, when clicked, sets the query, starts a search and logs the click with
        // the row position.
        disposables += suggestionRepository.fetchPage()
            .map { suggestions ->
                suggestions.toSuggestionRows { content, position ->
                    searchQuery.value = content
                    pushSearchState(SearchEntry.SearchSource.SEARCH_HISTORY)
                    trackKeyClick("click", content, position)
                }
            }.compose(RetrofitServiceFactory.schedulers())
            .subscribe(
                { onSearchResults(enterMethod, it) },
                { onSearchError(enterMethod, it) }
            )
    }

    private fun onSearchResults(enterMethod: String, suggestions: List<Suggestion>) {
        // Only the first load, when the list is still empty, replaces the keyboard items and is
        // logged as init. Later loads are only logged and leave the shown list untouched.
        if (keyboardItems.value.orEmpty().isEmpty()) {
            if (suggestions.isNotEmpty()) {
                trackKeyClick("show")
                trackHistoryShown(suggestions)
            }

            keyboardItems.value = suggestions
            SearchEvents.logGetSearchHistory(
                enterMethod = enterMethod,
                isSuccess = true,
                show = true,
                itemNum = suggestions.size
            )
            return
        }

        SearchEvents.logGetSearchHistory(
            enterMethod = enterMethod,
            isSuccess = true,
            show = false,
            blockedBy = keyboardItems.value?.get(0)?.let { sourceName(it) },
            itemNum = suggestions.size
        )
    }

    private fun onSearchError(enterMethod: String, t: Throwable) {
        SearchEvents.logGetSearchHistory(
            enterMethod = enterMethod,
            isSuccess = false,
            show = false,
            itemNum = 0,
            errorMessage = t.message
        )
    }

    /**
     * Starts an RxJava chain which monitors the state of the searchQuery MutableLiveData.
     * Using the debounce operator we can filter any queries which happen too fast, and reduce the
     * number of network calls which are made.
     */
    private fun observeQuery() {
        // Every query value goes into the stream, but the empty-query handling below runs at once
        // in the observer, before the 300 ms debounce. distinctUntilChanged drops a repeated term,
        // and the filter keeps empty terms away from the suggestion API.
        disposables += Observable.create<String> { emitter ->
            searchQuery.observeForever { name ->
                emitter.onNext(name)
                // An empty query drops shown suggestions and reloads the history when needed
                if (name.isEmpty()) {
                    // On an empty query: with no history shown the list is emptied, and history is
                    // reloaded when suggestions were shown or no history was shown. A list holding
                    // only history items is kept as is and not reloaded.
                    historyRepository.clear()
                    val items = keyboardItems.value.orEmpty()
                    val hasSuggestions = items.any { it is Suggestion.NormalSug }
                    val hasHistory = items.any { it is Suggestion.History }
                    if (!hasHistory) {
                        keyboardItems.value = emptyList()
                    }
                    if (hasSuggestions || !hasHistory) {
                        search()
                    }
                }
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .debounce(300L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .filter { term -> term.isNotEmpty() }
            .switchMap { term -> loadSuggestions(term) }
            .compose(RetrofitServiceFactory.schedulers())
            .subscribe { result -> if (!searchQuery.value.isNullOrEmpty()) keyboardItems.value = result }
    }

    /**
     * Loads suggestions from the API based on [term].
     * @return ObservableSource emitting a list of [Suggestion]s
     */
    private fun loadSuggestions(term: String): ObservableSource<List<Suggestion>> {
        showPlaceholders()
        return searchRepository.load(term).map { sugList ->
            sugList.suggestionContent.toSuggestionItems(
                { params ->
                    trackSuggestion(params)
                    // Set first for the same reason: pushSearchState reads the query it builds the
                    // entry from.
                    searchQuery.value = params.sugText
                    pushSearchState(SearchEntry.SearchSource.SEARCH_SUGGESTION)
                },
                { params ->
                    trackSuggestionOnce(params)
                }
            )
        }.onErrorReturn { emptyList() }
    }

    fun clearHistory() {
        // Captured before the placeholders replace the list, so any failure can restore what was
        // shown.
        val currentList = keyboardItems.value
        val onFailure: (e: Throwable) -> Unit = { e ->
            postResult(currentList)
            SearchEvents.logClearSearchHistory(
                isSuccess = false,
                errorType = if (e is TimeoutException) "timeout_exception" else "others",
                errorMessage = e.message
            )
        }

        // Placeholders appear when the clear request is subscribed and stay until a result or an
        // error replaces them.
        disposables += clearRepository.fetch()
            .doOnSubscribe { showPlaceholders() }.compose(RetrofitServiceFactory.schedulers())
            .subscribe({
                when (it) {
                    is SearchError.EmptyError -> {
                        // An EmptyError is treated as a successful clear and empties the list.
                        keyboardItems.value = emptyList()
                        SearchEvents.logClearSearchHistory(isSuccess = true)
                    }
                    is SearchError.ApiError -> {
                        postResult(currentList)
                        SearchEvents.logClearSearchHistory(
                            isSuccess = false,
                            errorType = "api_error",
                            errorCode = it.getErrorCode(),
                            errorMessage = it.getMessage()
                        )
                    }
                    is SearchError.ClientError -> {
                        postResult(currentList)
                        SearchEvents.logClearSearchHistory(
                            isSuccess = false,
                            errorType = "client_error",
                            errorMessage = it.getMessage()
                        )
                    }
                }
            }, onFailure)
        // Logged as soon as the request starts, whatever its outcome.
        trackKeyClick("clear_all")
    }

    public override fun onCleared() {
        super.onCleared()
        // Disposes all Rx chains, including pending history, suggestion and clear requests.
        disposables.dispose()
    }

    /**
     * Displays a 'loading state' in the keyboard suggestions area.
     * @param amount Amount of loading items to show.
     */
    private fun showPlaceholders(amount: Int = 3) {
        // Uses postValue, so it can be called from any thread. The value is applied later on the
        // main thread. The default shows three loading items.
        keyboardItems.postValue(MutableList(amount) { Suggestion.LoadingSuggestion })
    }

    private fun trackSuggestion(suggestionParams: SuggestionEventParams) {
        val sugText = suggestionParams.sugText
        val wordPos = suggestionParams.position.toString()
        val enterFrom = arguments?.getString("enter_from") ?: ""
        val wordId = suggestionParams.wordId
        val searchId = searchSession.query
        val requestId = searchParams.searchId
        // An empty string is sent when no feed or playing item is available.
        val homeGroupId = MainTvActivity.getFeedViewModel()?.getPlayingAweme()?.groupId ?: ""
        SearchEvents.logTrendingWordsClick(
            wordsSource = "sug",
            wordsContent = sugText,
            wordsPosition = wordPos,
            searchPosition = enterFrom,
            groupId = wordId,
            searchId = searchId,
            lastFromGroupId = requestId,
            lastFeedGroupId = homeGroupId,
            latestGroupId = searchParams.keyword,
            newSugSessionId = searchSession.timestamp,
            sugType = suggestionParams.sugType.value,
            rawQuery = searchQuery.value
        )
    }

    /**
     * Logs suggestion [Suggestion.NormalSuggestion] when it is displayed for the 1st time
     */
    private val shownSuggestions = mutableSetOf<String>()
    /**
     * Deduplicated by wordId for the life of this ViewModel. The set is never emptied, so a word
     * shows once even across different queries.
     */
    private fun trackSuggestionOnce(suggestionParams: SuggestionEventParams) {
        // If this suggestion has been shown, skip to the next one
        if (shownSuggestions.contains(suggestionParams.wordId)) {
            return
        }

        val sugText = suggestionParams.sugText
        val wordPos = suggestionParams.position.toString()
        val enterFrom = arguments?.getString("enter_from") ?: ""
        val wordId = suggestionParams.wordId
        val searchId = searchSession.query
        val requestId = searchParams.searchId
        val homeGroupId = MainTvActivity.getFeedViewModel()?.getPlayingAweme()?.groupId ?: ""
        SearchEvents.logTrendingWordsShow(
            wordsSource = "sug",
            wordsContent = sugText,
            wordsPosition = wordPos,
            searchPosition = enterFrom,
            groupId = wordId,
            searchId = searchId,
            lastFromGroupId = requestId,
            lastFeedGroupId = homeGroupId,
            latestGroupId = searchParams.keyword,
            newSugSessionId = searchSession.timestamp,
            sugType = suggestionParams.sugType.value,
            rawQuery = searchQuery.value
        )
        shownSuggestions.add(suggestionParams.wordId)
    }

    /**
     * Logs a search history event with an optional word and its position.
     */
    private fun trackKeyClick(method: String, word: String? = null, position: Int? = null) {
        val enterFrom = arguments?.getString("enter_from")
        SearchEvents.logSearchHistory(searchPosition = enterFrom ?: "", actionType = method, searchKeyword = word ?: "", order = position)
    }

    /**
     * Logs all the search history items as they are displayed.
     */
    private fun trackHistoryShown(suggestions: List<Suggestion>) {
        val enterFrom = arguments?.getString("enter_from") ?: ""
        // Only history items are logged, and positions count among history items alone.
        val history = suggestions.filterIsInstance<Suggestion.History>()
        history.forEachIndexed { index, suggestion ->
            SearchEvents.logSearchHistoryWordsShow(searchKeyword = suggestion.text, wordsPosition = index.toString(), searchPosition = enterFrom)
        }
    }

    /**
     * An empty query never starts a search. The entry's isColdLaunch (read as fromHistory) is true
     * when the query equals the last pushed one, e.g. "cats" twice in a row.
     */
    private fun pushSearchState(searchInitiation: SearchEntry.SearchSource) {
        val query = searchQuery.value.orEmpty()

        if (query.isNotEmpty()) {
            val lastQuery = searchState.value?.query.orEmpty()
            searchState.value = SearchEntry(
                query,
                searchInitiation,
                isColdLaunch = lastQuery == query,
                timestamp = System.currentTimeMillis()
            )
            isSearchTriggered = true // Now, search was triggered
            historyRepository.clear()
        }
    }

    /**
     * Restores the suggestion list and emits the clear failure event.
     * @param searchList suggestion list
     */
    private fun postResult(searchList: List<Suggestion>?) {
        // The restored list may be null if nothing was loaded before. The toast event fires once
        // per failure.
        keyboardItems.value = searchList
        toastEvent.value = SingleUseHolder(Unit)
    }

    /**
     * Creates and posts the default keyboard state, which is set every time the fragment is initialised,
     * or whenever the keyboard should be reset to the default state.
     */
    fun resetSuggestionState() {
        suggestionState.value = KeyboardState(createLetterKeys(), false)
    }

    /**
     * A method chain which is used to create the default set of keys which show the letters of the alphabet
     * and some secondary management keys such as 'backspace' and 'clear'.
     */
    private fun createLetterKeys(): List<KeyboardItem> {
        // Each of the four rows holds seven character keys followed by one control key. The clear
        // and search keys come last.
        return createCharKeys("A B C D E F G") +
            createBackspaceKey() +
            createCharKeys("H I J K L M N") +
            createSpaceKey() +
            createCharKeys("O P Q R S T U") +
            createNumberKeyboardKey() +
            createCharKeys("V W X Y Z - ,") +
            createSystemKeyboardKey() +
            createClearKey() +
            createSearchKey()
    }

    /**
     * A method chain which is used to create the set of 'symbol' keys, an alternate keyboard which holds
     * numbers, symbols, as well as other keys such as `.` and `@` which are more commonly used in an email address.
     */
    private fun createSymbolKeys(): List<KeyboardItem> {
        // Same layout as the letter keys, with the number key swapped for the letter key, so
        // switching keeps every control in place.
        return createCharKeys("& # ( ) 1 2 3") +
            createBackspaceKey() +
            createCharKeys("@ ! ? : 4 5 6") +
            createSpaceKey() +
            createCharKeys(". - _ \" 7 8 9") +
            createLetterKeyboardKey() +
            createCharKeys("% + [ ] / $ 0") +
            createSystemKeyboardKey() +
            createClearKey() +
            createSearchKey()
    }

    /**
     * Creates the 'backspace' key which looks like an icon and will remove the last character
     * of the search string.
     */
    private fun createBackspaceKey(): KeyboardItem.Icon {
        return KeyboardItem.Icon(
            R.drawable.ic_search_backspace,
            {
                // Backspace on an empty or null query does nothing.
                searchQuery.value?.run {
                    if (isNotEmpty()) {
                        searchQuery.value = dropLast(1)
                    }
                }
            }
        )
    }

    /**
     * Creates a space character key which looks like an icon and will add an empty character to the
     * end of the search query. If there is already an empty space, this action is deactivated.
     */
    private fun createSpaceKey(): KeyboardItem.Icon {
        return KeyboardItem.Icon(R.drawable.ic_search_keyboard_space, {
            searchQuery.value?.run {
                // A space is added only after a non-empty query not already ending in a space.
                // "ab" becomes "ab ", while "" and "ab " stay unchanged, so no leading or doubled
                // spaces appear.
                if (isNotEmpty() && !isNonBlank(this)) {
                    searchQuery.value = searchQuery.value + " "
                }
            }
            SearchEvents.logKeyboardClick(isSearchTriggered, "space") // Log the click event
        })
    }

    /**
     * Creates a [KeyboardItem.Text] object, which will display a number and switch the keyboard
     * items to the number 'symbols'.
     */
    private fun createNumberKeyboardKey(): KeyboardItem.Text {
        return KeyboardItem.Text(
            "&123",
            {
                // The true flag marks that the user can switch back. resetSuggestionState sets it
                // to false.
                suggestionState.value = KeyboardState(createSymbolKeys(), true)
                SearchEvents.logKeyboardClick(isSearchTriggered, "secondary_keyboard") // Log the click event
            },
            span = 2
        )
    }

    /**
     * Creates a [KeyboardItem.Text] object which will display 'ABC' and switch the keyboard
     * items to the letter set.
     */
    private fun createLetterKeyboardKey(): KeyboardItem.Text {
        return KeyboardItem.Text(
            "ABC",
            {
                suggestionState.value = KeyboardState(createLetterKeys(), true)
                SearchEvents.logKeyboardClick(isSearchTriggered, "main_keyboard") // Log the click event
            },
            span = 2
        )
    }

    /**
     * Creates a middle key which will 'hide' the keyboard and fallback to the system keyboard.
     */
    private fun createSystemKeyboardKey(): KeyboardItem.IconSystemKeyboard {
        return KeyboardItem.IconSystemKeyboard(
            R.drawable.ic_search_keyboard,
            { SearchEvents.logKeyboardClick(isSearchTriggered, "system_keyboard") },
            { query -> searchQuery.value = query },
            { pushSearchState(SearchEntry.SearchSource.SEARCH_BUTTON) }
        )
    }

    /**
     * Creates the 'clear' keyboard item. Clicking this will clear the search string and will
     * rebuild the keyboard from scratch.
     */
    private fun createClearKey(): KeyboardItem.Text {
        return KeyboardItem.Text(
            AppContextHolder.get().getString(R.string.tvSearch_keyboard_clear_cta),
            {
                searchQuery.value = ""
                // Clearing the query also triggers the empty-query handling in observeQuery, which
                // may reload history.
                clearEvent.clear()
                SearchEvents.logKeyboardClick(isSearchTriggered, "clear") // Log the click event
                // Rebuilds the letter keyboard even if the symbol keys were showing.
                resetSuggestionState()
            },
            span = 4
        )
    }

    /**
     * Creates the 'search' key which is what closes the keyboard and opens the search screen to display results.
     */
    private fun createSearchKey(): KeyboardItem.Text {
        return KeyboardItem.Text(
            AppContextHolder.get().getString(R.string.tvSearch_keyboard_search_cta),
            {
                pushSearchState(SearchEntry.SearchSource.SEARCH_BUTTON)
            },
            span = 5
        )
    }

    /**
     * Builds a list of [KeyboardItem.Text] representing a characters in a given string.
     */
    private fun createCharKeys(chars: String): List<KeyboardItem.Text> {
        // Splits on single spaces, so each token is one key and must not contain a space. Typed
        // characters are lowercased with Locale.ROOT, so "A" appends "a".
        return chars.split(' ').map { fc ->
            KeyboardItem.Text(fc, { string ->
                searchQuery.value = searchQuery.value.orEmpty() + string.lowercase(Locale.ROOT)
            })
        }
    }

    private fun isNonBlank(text: String?): Boolean {
        if (text == null) return false

        // True only when the text ends with a space, e.g. "ab " but not "ab" or "".
        return text.isNotEmpty() && text.last() == ' '
    }

    private fun sourceName(e: Suggestion): String =
        when (e) {
            is Suggestion.History -> "search_history"
            is Suggestion.NormalSug -> "search_suggestion"
            is Suggestion.LoadingSuggestion -> "search_loading"
            is Suggestion.ClearHistorySuggestion -> "search_clear_history"
        }

    /**
     * Starts watching the query at construction, so values set by setSearchQuery or the keys are
     * always observed.
     */
    init {
        observeQuery()
    }
}

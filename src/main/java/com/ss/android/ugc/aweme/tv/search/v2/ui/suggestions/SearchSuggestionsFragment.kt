/*
 * Runs the TV search suggestions screen, which has an on-screen keyboard grid and a secondary list
 * of suggestions and history. A SuggestionViewModel scoped to this fragment holds the local query
 * and suggestion state. A SearchViewModel scoped to the activity shares queries, entries, focus
 * and reloads with the wider search flow. onCreateView builds both recycler views and their
 * adapters. onViewCreated then connects LiveData observers to the view lifecycle and adds Rx
 * subscriptions to a CompositeDisposable. Queries pass both ways between the two view models, and
 * a chosen suggestion is submitted as a search entry.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponentHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.clearhistory.ClearHistoryDialog
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.createTopScrollListener
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.SpaceItemDecoration
import com.ss.android.ugc.aweme.tv.utils.drawable.blockDescendantFocus
import com.ss.android.ugc.aweme.tv.utils.drawable.setVisible
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SearchSuggestionsFragment : Fragment() {
    /**
     * Clearing rather than disposing on view teardown keeps this container usable, so a view
     * recreated from the back stack can subscribe again.
     */
    private val disposables = CompositeDisposable()
    lateinit var keyboardRecyclerView: SearchKeyboardRecyclerView
        private set
    lateinit var suggestionsRecyclerView: SearchSuggestionsRecyclerView
        private set
    private lateinit var suggestionsAdapter: SuggestionsAdapter
    private lateinit var secondaryAdapter: SuggestionAdapter
    private lateinit var topShadeView: View

    /**
     * Scoped to this fragment, so the suggestion state lives and dies with it; the first access
     * builds it through the component holder's factory.
     */
    private val viewModel: SuggestionViewModel by lazy {
        ViewModelProvider(this, SearchComponentHolder.getInstance().suggestionFactory()).get(SuggestionViewModel::class.java)
    }

    /**
     * Scoped to the activity and shared with the rest of search; requireActivity means the first
     * access must happen while the fragment is attached.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity(), SearchComponentHolder.getInstance().searchFactory()).get(SearchViewModel::class.java)
    }

    companion object {
        /**
         * The two strings are stored under "enter_from" and "enter_from_category" and reach the
         * view model through bindArguments.
         */
        fun newInstance(enterFrom: String, enterFromCategory: String): SearchSuggestionsFragment {
            val arguments = Bundle()
            arguments.putString("enter_from", enterFrom)
            arguments.putString("enter_from_category", enterFromCategory)
            val fragment = SearchSuggestionsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the blank-page search before any view exists, so results can load while the
        // layout is being inflated.
        viewModel.search(enterMethod = "enter_search_blankpage")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.tv_fragment_search_suggestions, container, false)

        keyboardRecyclerView = contentView.findViewById(R.id.search_keyboard_grid_recycler_view)

        // This local value shadows the field of the same name. The span lookup reads the field
        // through this@, which works only because the field is assigned just below, before any
        // layout pass.
        val suggestionsAdapter = SuggestionsAdapter(
            searchTerm = viewModel.query,
            onKeyboardToggle = { searchViewModel.setInputVisible(it) },
            onTermSubmit = { searchViewModel.setInputFocused(it) }
        )
        // The grid has nine columns, and the adapter decides each item's span; an item reporting 9
        // fills a whole row.
        val layoutManager = GridLayoutManager(requireContext(), 9).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = this@SearchSuggestionsFragment.suggestionsAdapter.getItemSpan(position)
            }
        }

        this.suggestionsAdapter = suggestionsAdapter

        keyboardRecyclerView.apply {
            adapter = suggestionsAdapter
            this.layoutManager = layoutManager
            val itemSpace = resources.getDimensionPixelSize(R.dimen.search_redesign_keyboard_item_space)
            addItemDecoration(SpaceItemDecoration(itemSpace, itemSpace))
        }

        secondaryAdapter = SuggestionAdapter(
            onFocusChanged = { searchViewModel.setResultsFocused(it) },
            onClearHistory = {
                val fm = fragmentManager ?: return@SuggestionAdapter
                ClearHistoryDialog.Launcher.show(fm) { viewModel.clearHistory() }
            }
        )
        suggestionsRecyclerView = contentView.findViewById(R.id.search_suggestions_recycler_view)
        suggestionsRecyclerView.adapter = secondaryAdapter
        suggestionsRecyclerView.addOnScrollListener(
                createTopScrollListener(::handleTopShadeVisibility)
        )

        topShadeView = contentView.findViewById(R.id.sug_top_shade)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are bound first. Every LiveData observer below is tied to viewLifecycleOwner,
        // so observers stop when the view is destroyed.
        bindArguments()
        observeTextInput()
        observeSuggestionsState()
        observeSuggestionList()
        observeSuggestionSelection()
        observeRefresh()
        observeSearchEvents()
        observeLoginRequest()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * Rx subscriptions are cleared in onDestroyView and disposed in onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun handleTopShadeVisibility(show: Boolean) {
        // The flag is inverted, so true hides the shade and false shows it.
        topShadeView.setVisible(!show)
    }

    private fun bindArguments() {
        viewModel.setArguments(arguments)
    }

    private fun observeSearchEvents() {
        // Each shared search entry writes its query back into the local suggestion query;
        // schedulers() applies the factory's thread setup.
        searchViewModel.entries
            .compose(RetrofitServiceFactory.schedulers())
            .subscribe {
                viewModel.setSearchQuery(it.query)
            }
            .addTo(disposables)
    }

    private fun observeRefresh() {
        // A history-clear event asks the shared search view model to reload.
        viewModel.clearEventLive.observe(viewLifecycleOwner) { searchViewModel.triggerReload() }
    }

    private fun observeSuggestionSelection() {
        viewModel.searchStateLive.observe(viewLifecycleOwner) {
            // The chosen state becomes a search entry, and then the local suggestion state is
            // reset.
            searchViewModel.submitEntry(it)
            viewModel.resetSuggestionState()
        }
    }

    private fun observeTextInput() {
        viewModel.query.observe(viewLifecycleOwner) {
            searchViewModel.submitQuery(it)
        }
        // distinctUntilChanged drops consecutive equal queries from the shared stream. Without it,
        // a repeated value would be written back into the local query, which the observer above
        // forwards again.
        searchViewModel.queries.distinctUntilChanged().subscribe { viewModel.setSearchQuery(it) }
            .addTo(disposables)
    }

    private fun observeSuggestionsState() {
        viewModel.suggestionStateLive.observe(viewLifecycleOwner) {
            // In the toggled case, descendant focus is blocked while items are replaced and focus
            // then moves to the grid's right edge. Otherwise the grid takes focus before its items
            // change.
            if (it.isToggled) {
                keyboardRecyclerView.blockDescendantFocus()
                suggestionsAdapter.setItems(it.items)
                keyboardRecyclerView.requestFocusRightEdge()
            } else {
                keyboardRecyclerView.requestFocus()
                suggestionsAdapter.setItems(it.items)
            }
        }
    }

    private fun observeSuggestionList() {
        viewModel.keyboardItemsLive.observe(viewLifecycleOwner) {
            // The list only takes focus when it holds selectable suggestions
            val focusable = it.any { item ->
                item is Suggestion.NormalSug || item is Suggestion.History
            }
            // An empty list, or one holding only other item types, is left unfocusable.
            suggestionsRecyclerView.isFocusable = focusable
            secondaryAdapter.submitList(it)
        }
    }

    private fun observeLoginRequest() {
        viewModel.toastEventLive.observe(viewLifecycleOwner) {
            // A null result from consume() skips the toast for this event.
            it.consume() ?: return@observe
            Toasts.showHistoryClearError(context)
        }
    }
}

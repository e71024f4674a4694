/*
 * Loads the full category list and the user's categories together, then shows the categories as a
 * focusable TV grid of toggleable items. A locally remembered set of selected keys starts from the
 * view model's saved selection and changes as items are toggled. The caller's onSubmit gets
 * whether that set differs from the saved one, the set itself, and a request handle that sends it
 * to the server.
 */
package com.ss.android.ugc.aweme.tv.interestselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.itemsIndexed
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.compose.focusableWithState
import com.ss.android.ugc.aweme.tv.compose.renderRequest
import com.ss.android.ugc.aweme.tv.compose.UseRequestHandle
import com.ss.android.ugc.aweme.tv.compose.renderRequestWithStatus
import com.ss.android.ugc.aweme.tv.compose.tvGridFocusFix
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.wrapRequest
import io.reactivex.Observable

@Composable
fun InterestSelector(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    focusFix: FocusRequester? = null,
    expanded: Boolean = false,
    onSubmit: @Composable (Boolean, Set<String>, UseRequestHandle<BaseResponse>) -> Unit
) {
    // The selector is shown inside MainTvActivity, which holds the view model while its pages show.
    val viewModel = MainTvActivity.getFeedViewModel()!!
    // The two fetches are zipped, so the pair arrives only once both have produced a value.
    val categoriesRequest = Observable.zip(viewModel.fetchCategories(), viewModel.fetchUserCategories()) { first, second ->
        Pair(first, second)
    }
    renderRequest({ categoriesRequest }) { pair ->
        val categories = pair.first
        val savedCategories = viewModel.selectedCategories.observeAsState().value
        // Null entries and null keys are dropped, so saved [A, null, B] gives {A, B}; with no
        // saved value yet the set is empty.
        val savedIds = (savedCategories ?: emptyList()).mapNotNull { it?.key }.toSet()
        // Without a key, remember seeds this only on first composition, so later changes to
        // savedIds do not overwrite the user's toggles.
        var selectedIds by remember { mutableStateOf(savedIds) }
        Column(modifier = modifier) {
            // Set equality ignores order: saved {a, b} against selected {b, a} reports no change
            // to onSubmit.
            renderRequestWithStatus({
                // The keys are sent joined by "|", so {a, b} becomes "a|b"; after success, a key
                // with no matching category is posted as null, which the filter above drops.
                wrapRequest(
                    { null },
                    { _ ->
                        // Publishes the selected categories once the server has accepted them
                        viewModel.selectedCategories.postValue(
                            selectedIds.map { id -> categories.firstOrNull { it.key == id } }
                        )
                    },
                    { InterestApi.create().setUserInterest(selectedIds.joinToString("|")) }
                )
            }) { handle ->
                onSubmit(savedIds != selectedIds, selectedIds, handle)
            }
            // Both are remembered so the scroll position and focused cell survive recomposition;
            // focusIndex starts at the first item and is shared by every cell.
            val gridState = remember { TvLazyGridState() }
            val focusIndex = remember { mutableStateOf(0) }
            // Adaptive fits as many columns as can each be at least 130 dp wide.
            TvLazyVerticalGrid(
                columns = TvGridCells.Adaptive(130.dp),
                modifier = Modifier.tvGridFocusFix(gridState, gridFocusSpec(), setOf(FocusDirection.Right)),
                state = gridState,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The index ties each cell to the shared focusIndex.
                itemsIndexed(pair.first) { index, category ->
                    Box(
                        modifier = Modifier.padding(bottom = 20.dp).focusableWithState(
                            index,
                            focusIndex,
                            expanded,
                            focusFix
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        val isSelected = selectedIds.contains(category.key)
                        // Each toggle assigns a new set, which triggers recomposition and is what
                        // the submit handle later sends.
                        InterestItem(category, isSelected) { checked ->
                            selectedIds = if (checked) selectedIds + category.key else selectedIds - category.key
                        }
                    }
                }
            }
        }
    }
}

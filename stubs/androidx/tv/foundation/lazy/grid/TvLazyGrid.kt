// Stub: replaces androidx.tv:tv-foundation's lazy grid (TvLazyVerticalGrid, TvGridCells,
// TvLazyGridState, itemsIndexed), which no registry serves. Each member hands on to Compose
// foundation's LazyVerticalGrid / GridCells / LazyGridState / itemsIndexed, which do the work.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How the columns of a TV grid are formed: a fixed count, or as many as fit a minimum width. */
abstract class TvGridCells internal constructor() {
    internal abstract fun toGridCells(): GridCells

    /** As many columns as fit, each at least [minSize] wide. */
    class Adaptive(private val minSize: Dp) : TvGridCells() {
        override fun toGridCells(): GridCells = GridCells.Adaptive(minSize)
    }

    /** Exactly [count] columns. */
    class Fixed(private val count: Int) : TvGridCells() {
        override fun toGridCells(): GridCells = GridCells.Fixed(count)
    }
}

/** The scroll state of a TV grid; scrolls through the foundation grid's state. */
class TvLazyGridState internal constructor(internal val grid: LazyGridState) : ScrollableState by grid {
    constructor(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) :
        this(LazyGridState(firstVisibleItemIndex, firstVisibleItemScrollOffset))

    val firstVisibleItemIndex: Int
        get() = grid.firstVisibleItemIndex

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) = grid.scrollToItem(index, scrollOffset)

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = grid.animateScrollToItem(index, scrollOffset)
}

/** The items of a TV grid, added to the foundation grid's scope. */
class TvLazyGridScope internal constructor(internal val scope: LazyGridScope)

/** The scope of one item of a TV grid. */
class TvLazyGridItemScope @PublishedApi internal constructor(@PublishedApi internal val scope: LazyGridItemScope)

/** A vertically scrolling TV grid, laid out by Compose foundation's LazyVerticalGrid. */
@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = TvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    content: TvLazyGridScope.() -> Unit,
) {
    LazyVerticalGrid(
        columns = columns.toGridCells(),
        modifier = modifier,
        state = state.grid,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        userScrollEnabled = userScrollEnabled,
    ) {
        TvLazyGridScope(this).content()
    }
}

/** One grid item per element of [items], given its index and the element. */
inline fun <T> TvLazyGridScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline itemContent: @Composable TvLazyGridItemScope.(index: Int, item: T) -> Unit,
) {
    addIndexed(items, key) { index, item -> TvLazyGridItemScope(this).itemContent(index, item) }
}

@PublishedApi
internal fun <T> TvLazyGridScope.addIndexed(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)?,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
) {
    scope.items(items.size, if (key == null) null else { i: Int -> key(i, items[i]) }) { i ->
        itemContent(i, items[i])
    }
}

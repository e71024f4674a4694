package com.ss.android.ugc.aweme.tv.follow.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * The two-argument constructor passes recyclerViewStyle as the default style attribute. The init
 * block installs CoverLayoutManager, so every instance uses it.
 */
class CoverFlowRecyclerView private constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
) : RecyclerView(context, attrs, defStyle), PageScrollListener, PageSelectedListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle)

    data class LateInitData(val progress: Float, val diffToCenter: Int)

    /**
     * Throws ClassCastException if another layout manager is set later.
     */
    val coverFlowLayoutManager: CoverLayoutManager
        get() = layoutManager as CoverLayoutManager

    // key: item position.
    val lateinitMap: MutableMap<Int, LateInitData> = mutableMapOf()

    private var lastTouchX = 0f

    init {
        setupLayoutManager()
    }

    private fun setupLayoutManager() {
        layoutManager = CoverLayoutManager()
        coverFlowLayoutManager.setPageChangeListener(this)
        coverFlowLayoutManager.setItemTransformListener(this)
        setChildrenDrawingOrderEnabled(true)
    }

    /**
     * Children at or right of the selected position get higher drawing orders the closer they are
     * to it, so the selected item is drawn last and sits on top. Children to its left keep their
     * index. Example: 5 children, selected 2, child at position 3 gives diff 1 and order 3. The
     * result is clamped to 0..childCount-1.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val selectedPosition = coverFlowLayoutManager.currentPosition
        val current = coverFlowLayoutManager.getPositionAt(drawingPosition)
        val diff = current - selectedPosition
        val order: Int = if (diff >= 0) {
            childCount - 1 - diff
        } else {
            drawingPosition
        }
        return when {
            order < 0 -> {
                0
            }
            order > childCount - 1 -> {
                childCount - 1
            }
            else -> {
                order
            }
        }
    }

    /*
    * when you intercept touch event, simply call lastTouchX = event.getX(); when you can't ensure the most left
    * or right item hasn't selected, you should call
    * parent.requestDisallowInterceptTouchEvent(true);<br>
    * if the most left item is selected,and user want to left fling,please directly call
    * parent.requestDisallowInterceptTouchEvent(false) to allow parent intercept touch event)
    * */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // action is null when event is null, so the `!!` below is reached only for a non-null
        // event.
        val action = event?.action
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = event!!.x
            parent.requestDisallowInterceptTouchEvent(true)

        } else if (action == MotionEvent.ACTION_MOVE) {
            // Dragging right on the first item, or left on the last, hands the gesture back to the
            // parent; any other move keeps it here.
            val isLeftFling = event!!.x > lastTouchX && coverFlowLayoutManager.currentPosition == 0

            val isRightFling = event.x < lastTouchX && coverFlowLayoutManager.currentPosition ==
                    coverFlowLayoutManager.itemCount - 1
            if (isLeftFling || isRightFling) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Applies the scroll progress kept in [lateinitMap] for the attached child's position.
     *
     * @param child child need attach to window
     */
    override fun onChildAttachedToWindow(child: View) {
        val pos = getChildAdapterPosition(child)
        (getChildViewHolder(child) as? TopCreatorViewHolder)?.apply {
            val data = lateinitMap[pos] ?: return
            setScrollProgress(data.progress, data.diffToCenter)
        }
    }

    /**
     * A null adapter is ignored. Any adapter other than CoverFlowAdapter throws
     * IllegalStateException.
     */
    override fun onPageSelected(position: Int) {
        adapter ?: return
        if (adapter !is CoverFlowAdapter) {
            throw IllegalStateException("please use adaptive adapter")
        }
        (adapter as CoverFlowAdapter).setSelectedPosition(position)
    }

    override fun onPageScrolled(position: Int, progress: Float, diffToCenter: Int) {
        val child = findViewHolderForAdapterPosition(position)
        (child as? TopCreatorViewHolder)?.setScrollProgress(progress, diffToCenter, position)
        // When a holder was found, the progress has already been applied above.
        if (child != null || adapter == null) {
            return
        }
        // Without a holder, the progress is kept in lateinitMap for that position until its child attaches.
        lateinitMap[position] = LateInitData(progress, diffToCenter)

    }

}

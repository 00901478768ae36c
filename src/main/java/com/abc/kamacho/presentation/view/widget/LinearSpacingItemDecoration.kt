package com.abc.kamacho.presentation.view.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Spacing between the items of a LinearLayoutManager list. With includeEdge the ends and sides
 * get the same spacing too; horizontal must match the layout manager's orientation.
 */
class LinearSpacingItemDecoration(
        private val spacing: Int,
        private val includeEdge: Boolean,
        private val horizontal: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val start = if (position == 0 && !includeEdge) 0 else spacing
        val end = if (position == state.itemCount - 1 && includeEdge) spacing else 0
        val side = if (includeEdge) spacing else 0
        if (horizontal) outRect.set(start, side, end, side) else outRect.set(side, start, side, end)
    }
}

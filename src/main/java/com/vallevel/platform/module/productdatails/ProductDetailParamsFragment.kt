/*
 * Shows product parameters as a bordered grid: sections from ProductDetailParamsViewModel are
 * flattened into CellItem rows, laid out by a GridLayoutManager and outlined by
 * CellItemDecoration. The observer drives the data path: it takes the least common multiple of
 * every section's colCount as the grid's span count, rescales each cell to that span count,
 * refills cellItems in place and replaces the layout manager only when the span count changes. The
 * adapter, its span lookup and the decoration all read that one cellItems list by adapter
 * position, so it is mutated rather than replaced.
 */
package com.vallevel.platform.module.productdatails

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.dorletec.util.android.DisplayUtil

class ProductDetailParamsFragment : Fragment(R.layout.fragment_specification_paremeter) {

    companion object {
        private val TAG: String = ProductDetailParamsFragment::class.java.simpleName

        /**
         * Stores the id under the key onViewCreated reads back; a null id is read back as null and
         * replaced there by "-1".
         */
        fun buildArguments(productId: String?): Bundle = Bundle().apply {
            putString("com.vallevel:productNumber", productId)
        }
    }

    /**
     * Passed by reference to CellAdapter and indexed directly by CellItemDecoration, so it is
     * cleared and refilled in place.
     */
    private val cellItems: MutableList<CellItem> = mutableListOf()
    private val cellAdapter: CellAdapter = CellAdapter(cellItems)

    private lateinit var viewModel: ProductDetailParamsViewModel

    /**
     * The fragment's layout root is itself the RecyclerView; the cast fails if it is anything
     * else.
     */
    private val rvContainer: RecyclerView
        get() = view as RecyclerView

    /**
     * Each read builds a new decoration, so onViewCreated strips existing decorations first to
     * keep a single set of lines.
     */
    private val cellItemDecoration: CellItemDecoration
        get() = CellItemDecoration()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvContainer.adapter = cellAdapter
        rvContainer.layoutManager = null //先置空，确保resetLayoutManagerIfNeeded会重新创建GridLayoutManager
        viewModel = ViewModelProvider(this).get(ProductDetailParamsViewModel::class.java)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed,
        // while the ViewModel keeps its data.
        viewModel.paramSectionLiveData.observe(viewLifecycleOwner, sectionDataObserver)
        // Both server requests start here, and each of their later emissions reaches
        // sectionDataObserver.
        viewModel.querySectionConfig(requireArguments().getString("com.vallevel:productNumber") ?: "-1")

        if (rvContainer.itemDecorationCount > 0) {
            for (i in rvContainer.itemDecorationCount - 1 downTo 0) { //移除已有的分割线
                rvContainer.removeItemDecorationAt(i)
            }
        }
        rvContainer.addItemDecoration(cellItemDecoration)
    }

    private val sectionDataObserver: Observer<List<ParamSection>> = Observer { paramSections ->
        val sectionData: List<ParamSection> = mutableListOf<ParamSection>().apply {
            addAll(paramSections ?: emptyList())
        }
        // With a 5-column section and a 3-column section the span count is 15.
        val spanSize = calSpanSize(sectionData)
        cellItems.clear()
        cellItems.addAll(wrapToCellItemList(sectionData))
        // Items are refreshed before the layout manager is swapped, so a new GridLayoutManager
        // queries span sizes against the new list.
        cellAdapter.notifyDataSetChanged()
        resetLayoutManagerIfNeeded(spanSize)
    }

    /**
     * 计算所有section的colCount的最小公倍数
     */
    private fun calSpanSize(sections: List<ParamSection>): Int {
        // Folds the LCM over all sections: starting from 1, colCounts 5 then 3 give 5 then 15; no
        // sections leaves 1.
        var spanSize = 1
        sections.forEach {
            spanSize = minCommonMultiple(spanSize, if (it.colCount > 0) it.colCount else 1)
        }
        // A colCount that is not positive counts as 1 column, and a negative product is
        // possible, so anything not positive falls back to 1 column.
        return if (spanSize > 0) spanSize else 1
    }

    /**
     * 重置LayoutManager
     */
    private fun resetLayoutManagerIfNeeded(newSpanSize: Int) {
        // Reads as (spanCount ?: -1) != newSpanSize; calSpanSize never returns less than 1, so a
        // missing or non-grid layout manager always leads to a new one.
        if ((rvContainer.layoutManager as? GridLayoutManager)?.spanCount ?: -1 != newSpanSize) {
            val newLayoutManager = GridLayoutManager(requireContext(), newSpanSize)
            // The lookup must be attached to every new manager, or each cell would take a single
            // span.
            newLayoutManager.spanSizeLookup = cellAdapter.spanSizeLookup
            rvContainer.layoutManager = newLayoutManager
        }
    }

    /**
     * 转换
     */
    private fun wrapToCellItemList(sections: List<ParamSection>): List<CellItem> {
        val spanSize = calSpanSize(sections)
        val cellItems = mutableListOf<CellItem>()
        sections.forEach { section ->
            val adjustCellSize = spanSize / (if (section.colCount > 0) section.colCount else 1)
            // The title spans the full width, so each section's cells start at column 0.
            cellItems += CellItem(
                originData = ParamCell(spanSize, section.title),
                isTitle = true,
                isFirstCol = false,
                isFirstRow = false
            )
            // Counts spans from the start of the current section, reset for every section.
            var colIndex = 0
            // A section with null cells contributes only its title row.
            section.cells?.forEach { cell ->
                val adjustCell =
                    ParamCell(
                        size = cell.size * adjustCellSize,
                        data = cell.data,
                        bgColor = cell.bgColor
                    )
                // isFirstCol holds when colIndex is 0, 15, 30… for a span count of 15, and
                // isFirstRow while colIndex is below 15; these match the grid only when each row's
                // cells add up exactly to spanSize.
                val item = CellItem(
                    originData = adjustCell,
                    isTitle = false,
                    isFirstCol = colIndex % spanSize == 0,
                    isFirstRow = colIndex / spanSize == 0
                )

                colIndex += adjustCell.size
                cellItems += item
            }
        }

        // A final full-width title item with empty text; as a title it gets no insets and no
        // lines.
        cellItems += CellItem(
            originData = ParamCell(spanSize, ""),
            isTitle = true,
            isFirstCol = false,
            isFirstRow = false
        )

        return cellItems
    }

    /**
     * 使用辗转相除法求最大公约数
     */
    private fun maxCommonDivisor(m: Int, n: Int): Int {
        // Needs positive inputs: a zero second value makes the modulo throw, so calSpanSize
        // passes 1 for a section whose colCount is not positive.
        val larger = if (m > n) m else n
        val smaller = if (m > n) n else m
        // Worked case (15, 4): 15 % 4 = 3, recurse to (4, 3); 4 % 3 = 1, recurse to (3, 1); 3 % 1
        // = 0, so the result is 1.
        if (larger % smaller == 0) {
            return smaller
        }
        return maxCommonDivisor(smaller, larger % smaller)
    }

    /**
     * 使用公约数求最小公倍数
     */
    private fun minCommonMultiple(m: Int, n: Int): Int {
        // lcm(5, 3) = 15 / 1 = 15, and lcm(15, 5) = 75 / 5 = 15.
        return m * n / maxCommonDivisor(m, n)
    }

    private class CellAdapter(private val dataList: List<CellItem>) :
        RecyclerView.Adapter<CellItemViewHolder>() {

        val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Sizes were already rescaled by wrapToCellItemList, so they are in units of the
                // current span count.
                override fun getSpanSize(position: Int): Int {
                    // 每一项所占的列数由其originData.size决定
                    return dataList[position].originData.size
                }
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellItemViewHolder {
            // There is one view type; titles and cells share the same layout and differ only in
            // styling applied in bindData.
            return CellItemViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: CellItemViewHolder, position: Int) {
            holder.bindData(dataList[position])
        }
    }

    private data class CellItem(
        val originData: ParamCell,
        val isTitle: Boolean = false,
        val isFirstCol: Boolean = false,
        val isFirstRow: Boolean = false
    ) {
        //左上右下画线
        fun drawLeftDecor(): Boolean {
            // Left and top lines appear only on a section's first column and first row, while
            // every non-title cell draws its right and bottom lines, so neighbouring cells share
            // one line instead of doubling it.
            return if (isTitle) false else isFirstCol
        }

        fun drawTopDecor(): Boolean {
            return if (isTitle) false else isFirstRow
        }

        fun drawRight(): Boolean {
            return !isTitle
        }

        fun drawBottom(): Boolean {
            return !isTitle
        }
    }

    private class CellItemViewHolder(parent: ViewGroup) :
        AutoInflateViewHolder(R.layout.product_detail_param_cell, parent) {

        /**
         * The cell layout's root must be a TextView, or this cast fails.
         */
        private val tvText: TextView = itemView as TextView


        fun bindData(item: CellItem) {
            // The text comes from ParamCell's toString.
            tvText.text = item.originData.toString()
            var backgroundColor: Int
            try {
                // A null bgColor falls back to white; an unparsable one is logged and also becomes
                // white.
                backgroundColor = Color.parseColor(item.originData.bgColor ?: "#FFFFFF")
            } catch (e: Exception) {
                Log.w(TAG, "Parse background color failed: ${e.message}")
                backgroundColor = Color.WHITE
            }
            tvText.setBackgroundColor(backgroundColor)

            // Both branches set boldness, size and colour because a recycled holder can switch
            // between title and value cells.
            if (item.isTitle) {
                tvText.paint.isFakeBoldText = true
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tvText.setTextColor(Color.BLACK)
            } else {
                tvText.paint.isFakeBoldText = false
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tvText.setTextColor(Color.parseColor("#666666"))
            }
        }
    }

    private inner class CellItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Line thickness in pixels for 0.5dp; the same value is used for insets and stroke width.
         */
        private val size = (DisplayUtil.dp2pixel(requireContext(), 0.5f))
        /**
         * Offsetting a line by half its width centres the stroke inside the inset strip along the
         * cell's edge.
         */
        private val halfSize = size.toFloat() / 2
        private val paint = Paint().apply {
            strokeWidth = size.toFloat()
            color = Color.parseColor("#DDDDDD")
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            // Saved and restored around the loop so drawing cannot leave canvas state changed for
            // later drawing.
            c.save()
            (0 until parent.childCount).forEach { index ->
                val child = parent.getChildAt(index)
                val childAdapterPosition = parent.getChildAdapterPosition(child)
                val bindingCellItem = getBindingCellItem(childAdapterPosition)
                drawDecor(c, child, parent, bindingCellItem)
            }
            c.restore()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val bindingCellItem = getBindingCellItem(childAdapterPosition)

            // The insets reserve exactly the edges that drawDecor paints, using the same CellItem
            // rules.
            if (bindingCellItem.drawLeftDecor())
                outRect.left = size
            if (bindingCellItem.drawTopDecor())
                outRect.top = size
            if (bindingCellItem.drawRight())
                outRect.right = size
            if (bindingCellItem.drawBottom())
                outRect.bottom = size
        }

        private fun drawDecor(
            canvas: Canvas,
            child: View,
            parent: RecyclerView,
            cellItem: CellItem
        ) {
            if (cellItem.drawLeftDecor()) {
                drawLeft(canvas, child, parent)
            }

            if (cellItem.drawTopDecor()) {
                drawTop(canvas, child, parent)
            }

            if (cellItem.drawRight()) {
                drawRight(canvas, child, parent)
            }

            if (cellItem.drawBottom()) {
                drawBottom(canvas, child, parent)
            }
        }

        private fun drawLeft(canvas: Canvas, child: View, parent: RecyclerView) {
            val rect = Rect()
            // These bounds include the insets from getItemOffsets, so the line sits in the
            // reserved strip rather than over the cell's text.
            parent.getDecoratedBoundsWithMargins(child, rect)
            val x = rect.left + halfSize
            canvas.drawLine(x, rect.top.toFloat(), x, rect.bottom.toFloat(), paint)
        }

        private fun drawTop(canvas: Canvas, child: View, parent: RecyclerView) {
            val rect = Rect()
            parent.getDecoratedBoundsWithMargins(child, rect)
            val y = rect.top + halfSize
            canvas.drawLine(rect.left.toFloat(), y, rect.right.toFloat(), y, paint)
        }

        private fun drawRight(canvas: Canvas, child: View, parent: RecyclerView) {
            val rect = Rect()
            parent.getDecoratedBoundsWithMargins(child, rect)
            val x = rect.right - halfSize
            canvas.drawLine(x, rect.top.toFloat(), x, rect.bottom.toFloat(), paint)
        }

        private fun drawBottom(canvas: Canvas, child: View, parent: RecyclerView) {
            val rect = Rect()
            parent.getDecoratedBoundsWithMargins(child, rect)
            val y = rect.bottom - halfSize
            canvas.drawLine(rect.left.toFloat(), y, rect.right.toFloat(), y, paint)
        }

        private fun getBindingCellItem(position: Int): CellItem {
            // Indexes the same list the adapter reads, so adapter positions map one-to-one onto
            // CellItems.
            return cellItems[position]
        }
    }

}

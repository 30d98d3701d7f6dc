/*
 * Shows one status row (loading, empty, no more or error), or nothing when the state is None.
 * Callers set the state through updateState, and the item count, view type and holder all follow
 * from that one field. When a loading row is attached, the callback's onLoading runs once. The
 * caller must end that load with loadComplete so a later loading row can fire it again. The error
 * row's retry button calls onRetry, which by default switches back to Loading and so starts the
 * cycle over.
 */
package com.dorletec.stateadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.util.android.DisplayUtil

class StateAdapter(
    private val callback: StateCallback = StateCallback()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_LOADING = 1
        private const val ITEM_TYPE_EMPTY = 2
        private const val ITEM_TYPE_NO_MORE = 3
        private const val ITEM_TYPE_ERROR = 4

        private var sStateItemHeight = 0
    }

    private var mState: State = State.None
    /**
     * Keeps onLoading from firing again each time the same loading row is re-attached, for example
     * after scrolling away and back; only loadComplete clears it.
     */
    @Volatile
    private var loading = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (sStateItemHeight == 0) {
            sStateItemHeight = DisplayUtil.dp2pixel(parent.context, 48f)
        }
        // View type 0 comes only from None, whose item count is zero, so this adapter's own type
        // mapping never leads to the throwing branch.
        return when (viewType) {
            ITEM_TYPE_LOADING -> LoadingViewHolder(parent)
            ITEM_TYPE_EMPTY -> EmptyViewHolder(parent)
            ITEM_TYPE_NO_MORE -> NoMoreViewHolder(parent)
            ITEM_TYPE_ERROR -> ErrorViewHolder(parent) {
                callback.onRetry(this)
            }
            else -> throw IllegalStateException("Invalid state: $mState")
        }
    }

    override fun getItemCount(): Int {
        return if (mState == State.None) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StateViewHolder) {
            holder.bindState(mState)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mState) {
            State.Loading -> ITEM_TYPE_LOADING
            State.Empty -> ITEM_TYPE_EMPTY
            State.NoMore -> ITEM_TYPE_NO_MORE
            State.Error -> ITEM_TYPE_ERROR
            else -> 0
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (mState == State.Loading && !loading) {
            callback.onLoading(this)
            loading = true
        }
    }

    fun updateState(newState: State) {
        mState = newState
        // A full refresh is used because the single row may change its type, appear or disappear.
        notifyDataSetChanged()
    }

    fun loadComplete(nextState: State) {
        // Cleared before the state changes, so if nextState is Loading the next attached loading
        // row triggers onLoading again.
        loading = false
        updateState(nextState)
    }

    enum class State {
        Loading, Empty, NoMore, None, Error
    }

    private abstract class StateViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view)
        constructor(@LayoutRes layout: Int, parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        )

        open fun bindState(state: State) {}
    }

    private class LoadingViewHolder(parent: ViewGroup) :
        StateViewHolder(R.layout.loading_loading_state_item, parent)

    private class EmptyViewHolder(parent: ViewGroup) : StateViewHolder(TextView(parent.context))

    private class NoMoreViewHolder(parent: ViewGroup) :
        StateViewHolder(R.layout.loading_no_more_state_item, parent)

    private class ErrorViewHolder(parent: ViewGroup, val retryCallback: () -> Unit) :
        StateViewHolder(R.layout.loading_error_state_item, parent) {

        private val btnRetry = itemView.findViewById<Button>(R.id.btn_retry)

        init {
            btnRetry.setOnClickListener {
                retryCallback()
            }
        }
    }

    open class StateCallback {
        open fun onLoading(adapter: StateAdapter) {}
        open fun onRetry(adapter: StateAdapter) {
            adapter.updateState(State.Loading)
        }
    }
}

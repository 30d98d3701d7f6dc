/*
 * Renders TIMMessage items as one-line entries with a coloured prefix. Each message goes through
 * TIMMessageUtil.parseCustomMessage. Announcements get a localized prefix in one colour, and all
 * other messages get the sender name plus a full-width colon in another. wrapMessageText colours
 * only the prefix part. The nested ItemDecoration puts a fixed top gap above every item.
 */
package com.vallevel.live.adapter

import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.imsdk.TIMMessage
import com.vallevel.live.R
import com.vallevel.live.model.MessageType
import com.vallevel.live.utils.TIMMessageUtil

class MessageListAdapter(private val messageList : List<TIMMessage>) : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {
    class ItemDecoration : RecyclerView.ItemDecoration() {
        companion object {
            private const val ITEM_GAP_SIZE = 12f
        }
        /**
         * The gap is converted from dp lazily on the first getItemOffsets call, because display
         * metrics are reached through a view; 0 means not yet computed. Example: at density 2.0,
         * 12dp becomes 24px; at 0.75 it becomes 9px.
         */
        private var size = 0
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (0 == size) {
                size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        ITEM_GAP_SIZE,
                        view.resources.displayMetrics
                ).toInt()
            }
            // Only the top is offset, so the first item also gets the gap above it.
            outRect.top = size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder = MessageViewHolder(parent)

    override fun getItemCount(): Int {
        return messageList.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bindData(messageList[position])
    }

    class MessageViewHolder(parent : ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.message_item, parent, false)) {
        private val tvMessage = itemView.findViewById<TextView>(R.id.tv_message)

        fun bindData(data : TIMMessage) {
            val context = tvMessage.context
            val cm = TIMMessageUtil.parseCustomMessage(data)
            val text: CharSequence
            // If parsing returns null, the else branch runs with empty name and content, and the
            // line shows only "：".
            if (cm != null && cm.type == MessageType.ANNOUNCEMENT.value) {
                text = wrapMessageText(context.getString(R.string.text_announcement), ANNOUNCEMENT_TEXT_COLOR, cm.getAnnouncement())
            } else {
                text = wrapMessageText("${cm?.getSenderName() ?: ""}：", USERNAME_TEXT_COLOR, cm?.getMessageContent() ?: "")
            }
            tvMessage.text = text
        }

        private fun wrapMessageText(prefix: String, prefixTextColor : Int, content: String): CharSequence {
            val builder = SpannableStringBuilder()
            val fcs = ForegroundColorSpan(prefixTextColor)
            (prefix + content).let { builder.append(it).setSpan(fcs, 0, prefix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
            return builder
        }

        companion object {
            /**
             * Parsed once when the companion is initialized and shared by every holder.
             */
            private val ANNOUNCEMENT_TEXT_COLOR = Color.parseColor("#FF9F00")
            private val USERNAME_TEXT_COLOR = Color.parseColor("#8EE8FF")
        }
    }
}

/*
 * Shows one row per message type in a pull-to-refresh list fed by MsgViewModel. onViewCreated
 * wires the list, the refresh and the read-all button, and subscribes to the LiveData for rows,
 * the customer-service row, loading state and error toasts. It then asks for the first load with
 * the loading dialog. Later updates come from onResume and refreshView, while readAll and
 * updateService edit row objects in place and redraw them. Subclasses such as OldMessageFragment
 * reuse all of this.
 */
package com.vallevel.platform.module.main.message

import com.blankj.utilcode.util.TimeUtils
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.msg.MsgCenter
import com.vallevel.platform.bean.main.msg.MsgIMessageInfo
import com.vallevel.platform.bean.main.msg.MsgType
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.TimeUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.utils.NavHelper

/**
 * Message center: one row per message type (activity, logistics, customer service) with its latest
 * message and unread count, from MsgViewModel. Opened from the home tab's message icon inside
 * UnContentActivity, which reads the toolbar and tv_title of this layout.
 */
open class MsgCenterFragment : TkAppFragment() {

    /**
     * Lazy and scoped to this fragment, so the same instance serves every view the fragment
     * creates and its subclasses.
     */
    protected val viewModel: MsgViewModel by lazy { ViewModelProvider(this).get(MsgViewModel::class.java) }

    protected val msgAdapter = MsgCenterAdapter()

    /**
     * Becomes true once the first full load has been requested and is never reset; onResume asks
     * for the customer-service update only after that.
     */
    private var firstLoadDone = false

    override fun getLayoutId(): Int = R.layout.tk_fragment_msg_center

    override fun onCreateView(mainView: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.msgCenterRecycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        msgAdapter.bindToRecyclerView(recycler)
        msgAdapter.setOnItemClickListener { _, itemView, position ->
            if (AntiShakeUtils.isInvalidClick(itemView)) return@setOnItemClickListener
            // getItem gives null for a position outside the data, so a tap on a row that is
            // already gone does nothing.
            msgAdapter.getItem(position)?.let { openMessage(it) }
        }
        val smartRefresh = view.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        // All rows arrive in one answer, so only pull-to-refresh is enabled.
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setOnRefreshListener { refreshView() }
        view.findViewById<View>(R.id.tvReadAll).setOnClickListener { readAll() }

        viewModel.dataLiveData.observe(viewLifecycleOwner, Observer { list ->
            smartRefresh.finishRefresh()
            // toMutableList gives the adapter its own list, but the row objects are still shared
            // with the LiveData's list, so readAll and updateService change those too.
            msgAdapter.setNewData(list.toMutableList())
            // The empty view is inflated only the first time an empty answer comes; emptyViewCount
            // is 1 after that, so later empty answers reuse it.
            if (list.isEmpty() && msgAdapter.emptyViewCount == 0) {
                msgAdapter.setEmptyView(R.layout.empty_message_layout, recycler)
            }
        })
        viewModel.qiyuMessageLiveData.observe(viewLifecycleOwner, Observer { info ->
            msgAdapter.updateService(info)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, mFragmentLoadingState)
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            // An error ends the pull as failed before the base toast observer shows the message.
            smartRefresh.finishRefresh(false)
            toastMessageObserver.onChanged(it)
        })
        // true shows the loading dialog; refreshView passes false.
        viewModel.getMsgCenterData(true)
        firstLoadDone = true
    }

    override fun onResume() {
        super.onResume()
        // Coming back from a message list or the service chat: counts may have changed there.
        if (firstLoadDone) {
            viewModel.getMessageUpdate()
        }
    }

    /**
     * Reloads the rows quietly (no loading dialog) and the customer-service row's last message.
     */
    open fun refreshView() {
        // With no view there are no observers to show the answer, so nothing is requested;
        // onViewCreated does the first load itself.
        if (view == null) return
        viewModel.getMsgCenterData(false)
        viewModel.getMessageUpdate()
    }

    /**
     * Marks every message read on the server (and the chat's unread counts) and clears the counts
     * shown here at once, since the server call gives no answer.
     */
    fun readAll() {
        viewModel.readAll()
        // Counts are zeroed on the row objects without waiting for the server, so they stay zero
        // until the next load brings new ones.
        msgAdapter.data.forEach { it.unread_count = 0 }
        msgAdapter.notifyDataSetChanged()
    }

    private fun openMessage(item: MsgCenter) {
        val context = requireContext()
        // Types other than these three do nothing on tap.
        when (item.message_type) {
            MsgType.ACTIVITY.type -> NavHelper.navToMSGActivity(context)
            MsgType.LOGISTICS.type -> NavHelper.navToMSGLogistics(context)
            MsgType.SERVICE.type -> IntentUtil.consultService(context, "消息中心", null)
        }
    }

    class MsgCenterAdapter : BaseQuickAdapter<MsgCenter, BaseViewHolder>(R.layout.tk_recycler_msg_center_item) {

        override fun convert(helper: BaseViewHolder, item: MsgCenter) {
            helper.setText(R.id.tv_msg_title, item.message_title ?: "")
            val content = item.message_content ?: ""
            helper.setText(R.id.tv_msg_content, if (content.isEmpty()) mContext.getString(R.string.tk_msg_no_message) else content)
            // setGone takes a visible flag: true shows the time, false hides it, so a createDate
            // of 0 or less hides the time.
            if (item.createDate > 0) {
                helper.setText(R.id.tv_msg_time, TimeUtil.formatDayStr(TimeUtils.millis2String(item.createDate)))
                helper.setGone(R.id.tv_msg_time, true)
            } else {
                helper.setGone(R.id.tv_msg_time, false)
            }
            val count = item.unread_count
            // The badge caps at 99: 150 shows 99+, 7 shows 7, and 0 hides the badge.
            helper.setText(R.id.tv_msg_count, if (count > 99) "99+" else count.toString())
            helper.setGone(R.id.tv_msg_count, count > 0)
            val icon = helper.getView<ImageView>(R.id.iv_msg_icon)
            val iconUrl = item.message_icon ?: ""
            // A server icon wins; a null or empty URL falls back to the local icon for the type,
            // and unknown types get the service icon.
            if (iconUrl.isNotEmpty()) {
                GlideUtil.load(mContext, iconUrl, icon)
            } else {
                icon.setImageResource(iconFor(item.message_type))
            }
        }

        private fun iconFor(type: Int): Int = when (type) {
            MsgType.ACTIVITY.type -> R.drawable.tk_msg_ic_activity
            MsgType.LOGISTICS.type -> R.drawable.tk_msg_ic_logistics
            else -> R.drawable.tk_msg_ic_service
        }

        /**
         * Puts the chat's latest message and unread count on the customer-service row.
         */
        fun updateService(info: MsgIMessageInfo) {
            // Every row of the service type is updated, not just the first. Adapter positions
            // count header views, so with one header a row at data index 2 is redrawn at position
            // 3.
            data.forEachIndexed { index, msgCenter ->
                if (msgCenter.message_type == MsgType.SERVICE.type) {
                    msgCenter.create_date = info.create_date
                    msgCenter.unread_count = info.unread_count
                    msgCenter.message_content = info.message_content
                    notifyItemChanged(index + headerLayoutCount)
                }
            }
        }

        /** Total unread over all rows, as the badge on the home tab shows it. */
        fun totalUnread(): Int = data.sumBy { it.unread_count }
    }
}

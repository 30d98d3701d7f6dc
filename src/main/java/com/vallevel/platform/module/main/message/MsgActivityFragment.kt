/*
 * Shows the list of activity messages. The fragment wires a RecyclerView, item spacing, click
 * handling, prefetch on scroll and a back-to-top button to MsgActivityViewModel, then marks
 * messages read and starts the first load. AppListFragment hands results back through loadData,
 * loadMoreData and cleanData, which replace, extend or empty the adapter's list. The private
 * adapter binds each MsgActivityModel and lays a half-transparent white overlay on expired items.
 */
package com.vallevel.platform.module.main.message

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.msg.MsgActivityModel
import com.vallevel.platform.module.base.AppListFragment
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.RecyclerViewHelper
import com.vallevel.platform.utils.TimeUtil

class MsgActivityFragment : AppListFragment<MsgActivityModel, MsgActivityViewModel>() {
    private var mMsgActivityAdapter: MsgActivityAdapter? = null
    /**
     * Spacing for three sides of every item, converted once from 10dp to pixels when the fragment
     * is created.
     */
    private var size: Int = ConvertUtils.dp2px(10F)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist and be attached before loadFirstData runs, because loadData
        // writes results into it.
        mMsgActivityAdapter = MsgActivityAdapter()
        getRecyclerView()?.adapter = mMsgActivityAdapter
        getRecyclerView()?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only left, right and top are set, so neighbouring items are separated by a
                // single 10dp gap and the last item gets no bottom margin.
                outRect.left = size
                outRect.right = size
                outRect.top = size
            }
        })

        // Expired items (expire_state == 1) show a toast instead of navigating. Any other state
        // opens the native page described by linkParams.
        mMsgActivityAdapter?.setOnItemClickListener { adapter, view, i ->
            adapter.getItem(i)?.let {
                if (it is MsgActivityModel) {
                    if (it.expire_state == 1) {
                        FlexibleToast.showCustomToast(requireContext(), "活动已结束")
                    } else {
                        TkNavHelper.navToNativePage(requireContext(), it.linkParams)
                    }
                }
            }
        }


        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this@MsgActivityFragment.getRecyclerView()?.layoutManager?.let {
                    if (it is LinearLayoutManager) {
                        val findLastVisibleItemPosition = it.findLastVisibleItemPosition()
                        // Prefetch starts when the last visible row is within five of the end. For
                        // example, with 20 items a last visible index of 15 triggers it, because
                        // 15 >= 20 - 5. The dy > 0 check limits this to downward scrolls.
                        if (findLastVisibleItemPosition >= it.itemCount - 5) {
                            if (dy > 0)
                                startLoadPreData()
                        }
                        // The back-to-top button appears once the last visible index passes 10 and
                        // hides again at 10 or below.
                        if (findLastVisibleItemPosition > 10) {
                            requireView().findViewById<FloatingActionButton>(R.id.fab_btn)?.show()
                        } else {
                            requireView().findViewById<FloatingActionButton>(R.id.fab_btn)?.hide()
                        }
                    }
                }
            }
        })
        requireView().findViewById<FloatingActionButton>(R.id.fab_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                RecyclerViewHelper.recycleScrollToTop(getRecyclerView())
            }
        })
        (viewModel as MsgActivityViewModel).readMsg()
        (viewModel as MsgActivityViewModel).loadFirstData()
    }

    /**
     * These lookups go through requireView, so calling them before the view exists or after it is
     * destroyed throws IllegalStateException.
     */
    override fun getSmartRefreshView(): SmartRefreshLayout? = requireView().findViewById(R.id.smartRefresh)

    override fun getRecyclerView(): RecyclerView? = requireView().findViewById(R.id.baseRecycler)

    override fun getViewModelClass(): Class<MsgActivityViewModel> = MsgActivityViewModel::class.java

    /**
     * Replaces the adapter contents with the new first page after the base implementation has run.
     */
    override fun loadData(newData: List<MsgActivityModel>) {
        super.loadData(newData)
        mMsgActivityAdapter?.setNewData(newData)
    }

    override fun cleanData() {
        super.cleanData()
        // The empty view is inflated only while the adapter has none, so repeated empty results
        // reuse one view instead of inflating a new one each time.
        if (mMsgActivityAdapter != null && mMsgActivityAdapter?.emptyViewCount == 0) {
            val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.empty_message_layout, getRecyclerView(), false)
            mMsgActivityAdapter?.setEmptyView(emptyView)
        }
    }

    /**
     * Appends a further page to what the adapter already holds, whereas loadData replaces it.
     */
    override fun loadMoreData(newData: List<MsgActivityModel>) {
        mMsgActivityAdapter?.addData(newData)
    }

    private class MsgActivityAdapter : BaseQuickAdapter<MsgActivityModel, BaseViewHolder>(R.layout.tk_recycler_msg_activity_layout) {
        override fun convert(helper: BaseViewHolder, item: MsgActivityModel) {
            // If the timestamp cannot be converted or formatted, the catch block passes the
            // opposite visibility flag for tv_time instead of letting the exception escape
            // binding.
            try {
                helper.setText(R.id.tv_time, TimeUtil.formatDayStr(com.blankj.utilcode.util.TimeUtils.millis2String(item.create_date)))
                helper.setGone(R.id.tv_time, true)
            } catch (e: Exception) {
                helper.setGone(R.id.tv_time, false)
            }
            // expire_state == 1 drives both the end tag and a half-transparent white overlay. Any
            // other state gets a fully transparent overlay.
            helper.setGone(R.id.tv_end_tag, item.expire_state == 1)
            helper.setBackgroundColor(R.id.tv_msg_activity_shadows, if (item.expire_state == 1) Color.parseColor("#80ffffff") else Color.parseColor("#00000000"))

            val view = helper.getView<ImageView>(R.id.iv_msg_thumb)
            // An empty coverImg skips the Glide load entirely and passes the opposite visibility
            // flag for the thumbnail.
            if (item.coverImg.isNotEmpty()) {
                GlideUtil.load(mContext, item.coverImg, view)
                helper.setGone(R.id.iv_msg_thumb, true)
            } else {
                helper.setGone(R.id.iv_msg_thumb, false)
            }
            // tv_title comes from the library module's R class, unlike the other ids bound here.
            helper.setText(com.vallevel.library.R.id.tv_title, item.message_title)
                .setText(R.id.tv_content, item.message_content)
                .setGone(R.id.tv_content, item.message_content.isNotEmpty())
        }

    }
}

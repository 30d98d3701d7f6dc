/*
 * Runs the personal-centre tab. Once the view exists it wires the header, counters, order-state
 * grid and tools list, then reloads through the view model whenever the page is resumed and
 * visible. getData asks PersonalViewModel for data, and the LiveData observers fill the shared
 * orderData and toolsData lists and the header views. Every view write looks its view up from the
 * fragment's root and does nothing when there is no view. Entries that open user pages first pass
 * CommonUtil's checkLogin.
 */
package com.vallevel.platform.module.main.my.v2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorletec.util.formatter.PriceFormatter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.my.PersonalToolsAdapter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.UserTotalDataBean
import com.vallevel.platform.bean.main.my.order.OrderCountBean
import com.vallevel.platform.module.main.my.CollectionActivity
import com.vallevel.platform.module.main.my.footmark.FootMarkActivity
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity
import com.vallevel.platform.module.main.my.order.OrderActivity
import com.vallevel.platform.module.main.my.setting.SettingActivity
import com.vallevel.platform.module.main.my.setting.vip.VipCardCanBuyListActivity
import com.vallevel.platform.module.main.my.setting.vip.VipCardMActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment

/**
 * 个人中心（底部“我的”页签）：用户卡片（头像、名称、会员标识）、收藏/足迹/余额、订单各状态数量与
 * 服务端下发的工具菜单。数据来自 [PersonalViewModel]；未登录时只显示登录入口与工具菜单。
 */
class PersonalFragmentKt : TkAppFragment() {

    companion object {
        /** The generic fragment host, as the refund module's NavHelper opens its pages in it, and the progress list. */
        private const val RETURN_PROGRESS_ACTIVITY = "com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity"
        private const val RETURN_PROGRESS_FRAGMENT = "com.vallevel.platform.v2.ui.returnrefund.RefundProcessFragment"

        @JvmStatic
        fun newInstance(): PersonalFragmentKt = PersonalFragmentKt()
    }

    /**
     * Built on first use, after the fragment is attached. ViewModelProvider(this) scopes it to
     * this fragment, so it outlives a configuration change and keeps its last loaded data.
     */
    private val viewModel: PersonalViewModel by lazy {
        ViewModelProvider(this).get(PersonalViewModel::class.java)
    }

    /**
     * These backing lists belong to the fragment, and the adapters are built on these same
     * instances. Observers refill them in place with clear then addAll, so the adapters and the
     * click listener keep indexing the current data.
     */
    private val toolsData = mutableListOf<PersonalToolsCard>()
    private val orderData = mutableListOf<OrderCountBean>()
    /**
     * Nullable because they are created only in onViewCreated, while getData and the observers
     * write through them.
     */
    private var toolsAdapter: PersonalToolsAdapter? = null
    private var orderAdapter: OrderStateAdapter? = null

    override fun getLayoutId(): Int = R.layout.tk_fragment_personal_layout

    /**
     * Left empty; all view setup is done in onViewCreated, where viewLifecycleOwner is available.
     */
    override fun onCreateView(mainView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setPaddingSmart(requireContext(), view.findViewById(R.id.llPersonalHeader))

        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.personalRefresh)
        // Pull-to-refresh only, with no paging. A refresh ends in finishRefresh, called from the
        // observers or, when logged out, from getData.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { getData() }

        orderAdapter = OrderStateAdapter(orderData).also { adapter ->
            val rvOrder = view.findViewById<RecyclerView>(R.id.rvPersonalOrder)
            // Four order-state cells per row.
            rvOrder.layoutManager = GridLayoutManager(requireContext(), 4)
            adapter.bindToRecyclerView(rvOrder)
            adapter.setOnItemClickListener { _, _, position ->
                if (position in orderData.indices && CommonUtil.getInstance().checkLogin(requireContext())) {
                    OrderActivity.lunch(requireContext(), orderData[position].order_state)
                }
            }
        }

        toolsAdapter = PersonalToolsAdapter(this, toolsData).also { adapter ->
            val rvTools = view.findViewById<RecyclerView>(R.id.rvPersonalTools)
            rvTools.layoutManager = LinearLayoutManager(requireContext())
            adapter.bindToRecyclerView(rvTools)
        }

        // The observers are registered before this first paint, so later LiveData values replace
        // it.
        initClicks(view)
        observeViewModel()
        // Paints the header at once from the user CommonUtil holds, before any network answer.
        // Null shows the login prompt.
        showUser(CommonUtil.getInstance().tokens)
    }

    private fun initClicks(view: View) {
        view.findViewById<View>(R.id.ivPersonalSetting).setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        // The user card opens the same SettingActivity as the gear icon, but only after the login
        // check.
        view.findViewById<View>(R.id.llPersonalUser).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                startActivity(Intent(requireContext(), SettingActivity::class.java))
            }
        }
        view.findViewById<View>(R.id.llPersonalCollect).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                CollectionActivity.lunch(requireContext())
            }
        }
        view.findViewById<View>(R.id.llPersonalFootMark).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                FootMarkActivity.lunch(requireContext())
            }
        }
        view.findViewById<View>(R.id.llPersonalBalance).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                FundManagerActivity.lunch(requireContext())
            }
        }
        view.findViewById<View>(R.id.tvPersonalAllOrder).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                // Passes order state 0, whereas the grid cells pass their own order_state.
                OrderActivity.lunch(requireContext(), 0)
            }
        }
        view.findViewById<View>(R.id.llPersonalAfterSale).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                // 退款/售后进度属于退款模块（与 IntentUtil 一样按类名打开，个人中心不依赖它编译）：
                // 处理中的（apply_state 2，ReturnRefundApi.STATE_PROCESS，非搜索）退款与退货，列表上方有“批量申请售后”
                val options = Bundle()
                options.putInt("com.vallevel.platform.return_refund_type", 2)
                options.putString("com.vallevel.platform.return_key_word", "")
                options.putBoolean("com.vallevel.platform.is_search", false)
                startActivity(Intent().setClassName(requireContext(), RETURN_PROGRESS_ACTIVITY)
                        .putExtra("com.vallevel.platform:contentFragmentName", RETURN_PROGRESS_FRAGMENT)
                        .putExtra("com.vallevel.platform:title", getString(R.string.p11_personal_after_sale))
                        .putExtra("com.vallevel.platform:contentOptions", options))
            }
        }
        view.findViewById<View>(R.id.tvPersonalVipCard).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                VipCardMActivity.lunch(requireContext())
            }
        }
        view.findViewById<View>(R.id.tvPersonalVipOpen).setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(requireContext())) {
                VipCardCanBuyListActivity.lunch(requireContext(), "")
            }
        }
    }

    private fun observeViewModel() {
        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and is added again on the next onViewCreated without piling up.
        viewModel.userLiveData.observe(viewLifecycleOwner, Observer { showUser(it) })
        viewModel.infoTotalLiveData.observe(viewLifecycleOwner, Observer {
            // A totals answer ends the refresh as a success. refreshLiveData reports the other
            // endings, and a null value there counts as failure.
            showTotalData(it)
            finishRefresh(true)
        })
        viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer { finishRefresh(it == true) })
        viewModel.orderLiveData.observe(viewLifecycleOwner, Observer {
            // The list is refilled in place rather than replaced, so the instance the adapter and
            // click listener hold stays current.
            orderData.clear()
            orderData.addAll(it)
            orderAdapter?.setNewData(orderData)
        })
        viewModel.toolMenuLiveData.observe(viewLifecycleOwner, Observer {
            toolsData.clear()
            toolsData.addAll(it)
            toolsAdapter?.setNewData(toolsData)
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume while shown. A page hidden by the host's show/hide is reloaded
        // in onHiddenChanged instead, so it is not loaded twice.
        if (!isHidden) {
            getData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only when resumed, so a tab switch made while the activity is paused waits for onResume
        // to load.
        if (!hidden && isResumed) {
            getData()
        }
    }

    /**
     * 刷新个人中心：登录后请求订单数、用户信息与统计数据；未登录时清空用户卡片。工具菜单总是请求。
     * 主页在登录状态变化时也会调用它；视图还没有建好时什么也不做，等 onResume 再加载。
     */
    fun getData() {
        val root = view ?: return
        if (CommonUtil.getInstance().isLogin) {
            viewModel.getPersonalData()
        } else {
            // Logged out: this clears whatever the view model filled earlier and ends any
            // pull-to-refresh at once, since no personal request is sent that could end it.
            showUser(null)
            showTotalData(null)
            orderData.clear()
            orderAdapter?.setNewData(orderData)
            root.findViewById<SmartRefreshLayout>(R.id.personalRefresh).finishRefresh()
        }
        // The tools menu is requested in both states, and its observer replaces toolsData.
        viewModel.getPersonalToolsMenu()
    }

    private fun finishRefresh(success: Boolean) {
        // Does nothing once the view is gone, since an answer can arrive after the view is
        // destroyed.
        view?.findViewById<SmartRefreshLayout>(R.id.personalRefresh)?.finishRefresh(success)
    }

    private fun showUser(user: UserBean?) {
        val root = view ?: return
        val nameTv = root.findViewById<TextView>(R.id.tvPersonalName)
        val accountTv = root.findViewById<TextView>(R.id.tvPersonalAccount)
        val vipTv = root.findViewById<TextView>(R.id.tvPersonalVip)
        val headIv = root.findViewById<ImageView>(R.id.ivPersonalHead)
        if (user == null) {
            nameTv.setText(R.string.p11_personal_login)
            accountTv.setText(R.string.p11_personal_login_tip)
            vipTv.visibility = View.GONE
            headIv.setImageResource(R.drawable.p11_ic_head)
            return
        }
        val manageName: String? = user.user_manage_name
        val loginName: String? = user.login_name
        // Example: a manage name of "Shop A" shows as is. An empty or null manage name shows
        // login_name, and when both are null the name is empty.
        nameTv.text = if (!manageName.isNullOrEmpty()) manageName else (loginName ?: "")
        accountTv.text = getString(R.string.p11_personal_account, loginName ?: "")
        // Only is_open_vip equal to exactly 1 shows the VIP badge; any other value hides it.
        vipTv.visibility = if (user.is_open_vip == 1) View.VISIBLE else View.GONE
        GlideUtil.loadHead(requireContext(), user.user_head_imgurl ?: "", headIv)
    }

    private fun showTotalData(data: UserTotalDataBean?) {
        val root = view ?: return
        // Null data or a null field shows 0. The balance is converted to a double and formatted by
        // PriceFormatter.forDecimal.
        root.findViewById<TextView>(R.id.tvPersonalCollectCount).text = (data?.collected_count ?: 0).toString()
        root.findViewById<TextView>(R.id.tvPersonalBrowseCount).text = (data?.browse_count ?: 0).toString()
        root.findViewById<TextView>(R.id.tvPersonalBalance).text =
                PriceFormatter.forDecimal(data?.account_balance?.toDouble() ?: 0.0)
    }

    /**
     * 订单栏：每格是一个订单状态，数量大于 0 时显示角标。
     */
    private class OrderStateAdapter(data: List<OrderCountBean>) :
            BaseQuickAdapter<OrderCountBean, BaseViewHolder>(R.layout.p11_item_personal_order_state, data) {
        override fun convert(helper: BaseViewHolder, item: OrderCountBean) {
            helper.setText(R.id.tvOrderStateName, item.order_state_name ?: "")
            // Counts above 99 collapse, so 150 shows "99+" and 99 shows "99". In setGone the
            // second argument means visible, so a zero or negative count hides the badge.
            helper.setText(R.id.tvOrderStateCount, if (item.count > 99) "99+" else item.count.toString())
            helper.setGone(R.id.tvOrderStateCount, item.count > 0)
        }
    }
}

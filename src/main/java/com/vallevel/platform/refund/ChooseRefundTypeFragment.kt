/*
 * Shows the refund options for one order as a list and sends the chosen option on to the refund
 * application screen. The order number travels in the fragment arguments. Once the view exists,
 * the fragment asks an activity-scoped view model to query the menu and observes its result. Each
 * result replaces the adapter's list and shows or hides a notice line. On a tap, each row works
 * out an apply type from its bound item's title and passes it with the order number to NavHelper,
 * while a toolbar action opens customer service through NavHelper too.
 */
package com.vallevel.platform.refund

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.refund.repo.RefundDataRepo
import com.vallevel.platform.refund.viewmodel.ChooseRefundTypeViewModel

class ChooseRefundTypeFragment : Fragment(R.layout.fragment_choose_refund_type) {
    companion object {
        @JvmStatic
        fun newInstance(orderNumber: String): ChooseRefundTypeFragment {
            val fragment = ChooseRefundTypeFragment()
            // The key written here must match the one the orderNumber getter reads.
            fragment.arguments = buildArguments(orderNumber)
            return fragment
        }

        @JvmStatic
        fun buildArguments(orderNumber: String): Bundle {
            val args = Bundle()
            args.putString("com.vallevel.platform:orderNumber", orderNumber)
            return args;
        }
    }

    /**
     * Assigned in onViewCreated and scoped to the activity, so fragments in the same activity
     * share one instance and it outlives this fragment's view.
     */
    private lateinit var viewModel: ChooseRefundTypeViewModel
    private val menuItemAdapter = MenuItemAdapter()
    /**
     * A null item list clears the adapter instead of leaving the previous rows on screen.
     */
    private val refundMenuListObserver =
        Observer { resultBean: RefundDataRepo.OrderRefundMenuResult ->
            menuItemAdapter.summit(
                resultBean.menuItems ?: emptyList<RefundDataRepo.RefundMenuItem>()
            )

            // Only an explicit false shows the notice; a null enabled flag is handled like true
            // and hides it.
            if (resultBean.enabled == false) {
                tvNotification?.text = resultBean.disabledReason
                tvNotification?.visibility = View.VISIBLE
            } else {
                tvNotification?.visibility = View.GONE
            }
        }


    internal val orderNumber: String?
        get() {
            val args = arguments
            return args?.getString("com.vallevel.platform:orderNumber")
        }

    /**
     * Looked up on every access, so it is null before the view exists or after it is destroyed,
     * and the safe calls in the observer then do nothing.
     */
    private val tvNotification: TextView?
        get() = view?.findViewById<TextView>(R.id.tv_notification)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_menu_items)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = menuItemAdapter

        viewModel = ViewModelProvider(requireActivity(), ChooseRefundTypeViewModel.Factory()).get(
            ChooseRefundTypeViewModel::class.java
        )
        // Runs again every time the view is recreated, and a missing order number is sent as an
        // empty string.
        viewModel.queryMenuList(orderNumber ?: "")
        // Tied to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view gets the latest result again.
        viewModel.refundMenuResultLiveData.observe(viewLifecycleOwner, refundMenuListObserver)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The resource id R.integer.action_service also serves as the menu item id that
        // onOptionsItemSelected checks.
        val action =
            menu.add(Menu.NONE, R.integer.action_service, Menu.NONE, R.string.action_service)
        action.setIcon(R.drawable.ic_online_service_24dp)
        // Tints the icon dark grey so it stands out against a light app bar.
        action.icon.setTint(Color.parseColor("#333333"))
        action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.integer.action_service) {
            NavHelper.navToCustomService(requireContext())
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private inner class RefundMenuItemViewHolder internal constructor(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.refund_menu_item, parent, false)
    ) {
        /**
         * The click listener reads this field, so a tap acts on whichever item was bound most
         * recently.
         */
        var bindMenuItem: RefundDataRepo.RefundMenuItem? = null
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvSubTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        private val onItemClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val bindItem = bindMenuItem
                // For example, a title containing the fixed marker text gives 1, while any other
                // title, a null title or no bound item keeps 2.
                var applyType = 2
                val title = bindItem?.title
                if (bindItem != null && title != null && title.contains("政策内")) {
                    applyType = 1
                }
                NavHelper.navToApplyRefund(v.context, orderNumber, applyType)
            }
        }

        init {
            itemView.setOnClickListener(onItemClickListener)
        }

        fun bindData(menuItem: RefundDataRepo.RefundMenuItem) {
            val stateInt = menuItem.state
            // Any state other than 1, including null, dims the row and makes it non-clickable, so
            // its taps are ignored. Both branches set both values because a recycled holder keeps
            // the previous row's settings.
            if (stateInt == null || stateInt != 1) {
                itemView.alpha = 0.6f
                itemView.isClickable = false
            } else {
                itemView.alpha = 1.0f
                itemView.isClickable = true
            }

            tvTitle.text = menuItem.title
            tvSubTitle.text = menuItem.subTitle
            this.bindMenuItem = menuItem
        }
    }

    private inner class MenuItemAdapter : RecyclerView.Adapter<RefundMenuItemViewHolder>() {
        private val menuItems = ArrayList<RefundDataRepo.RefundMenuItem>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RefundMenuItemViewHolder {
            return RefundMenuItemViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return menuItems.size
        }

        override fun onBindViewHolder(holder: RefundMenuItemViewHolder, position: Int) {
            holder.bindData(menuItems[position])
        }

        /**
         * Replaces the whole list and redraws every row rather than computing differences.
         */
        fun summit(menuItems: List<RefundDataRepo.RefundMenuItem>) {
            this.menuItems.clear()
            this.menuItems.addAll(menuItems)
            notifyDataSetChanged()
        }
    }
}

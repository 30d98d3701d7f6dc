/*
 * Fills each row of the normal shopping-cart list. createStrategy maps a numeric item type to one
 * strategy, and that strategy's bindData casts the MultiItemEntity to the matching bean and writes
 * it into a BaseViewHolder. The inner strategies share the outer context and the
 * NormalCartItemAdapter. They call its expand/collapse, setGone and getPresenter, and they report
 * through its mListener and onHandSkuChangeListener. Quantity taps first write the new count and
 * the checked flag into the bean, then notify mListener with the holder's layoutPosition. The
 * invalid-product header wires its clean button by finding the cart fragments through the hosting
 * FragmentActivity.
 */
package com.vallevel.platform.adapter.main.cart

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.cart.databindstrategy.BindingStrategy
import com.vallevel.platform.adapter.main.cart.databindstrategy.ViewHolderBindingStrategy
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean
import com.vallevel.platform.bean.main.shoppingcart.ProductSubtotalBean
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper
import com.vallevel.platform.module.main.shoppingcart.NormalShoppingCartFragment
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment
import com.vallevel.platform.module.sku.dialog.SkuEditViewInputDialog
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.widgets.AmountView
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

/**
 * Keeps the adapter so that the inner strategies can reach its listeners, presenter and
 * expand/collapse calls. The context from the base class is used for string, color and dialog
 * lookups.
 */
class NormalCartItemDataBinding(context: Context, private val adapter: NormalCartItemAdapter) :
    ViewHolderBindingStrategy(context) {
    /**
     * Each call returns a new strategy instance, and any type not listed here gives null. So
     * across rows the only shared strategy state is the image size cached by
     * InvalidProductItemBindingStrategy.
     */
    override fun createStrategy(type: Int): BindingStrategy? {
        when (type) {
            1 -> return ItemNumberBindingStrategy()
            2 -> return SkuBindingStrategy()
            3 -> return PriceBindingStrategy()
            100 -> return WarehouseBindingStrategy()
            4 -> return HandSkuBindingStrategy()
            6 -> return InvalidProductHeaderBindingStrategy()
            7 -> return InvalidProductFirstItemBindingStrategy()
            8 -> return InvalidProductItemBindingStrategy()
            9 -> return InvalidProductLastItemBindingStrategy()
            else -> return null
        }
    }


    /**
     * Binds a warehouse group header. Its checkbox is disabled when isIs_vaild is false, and the
     * arrow checkbox shows the inverse of isExpanded, so checked means collapsed.
     */
    private inner class WarehouseBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, data: MultiItemEntity) {
            val item = data as CommonCartWarehouseBean
            helper.setText(R.id.tv_warehouse, item.title ?: "")
                .setChecked(R.id.checkbox_ware_house, item.isChecked)
                .setEnabled(R.id.checkbox_ware_house, item.isIs_vaild)
            // A count of zero or below clears the text rather than leaving it unset, so a recycled
            // holder never keeps another warehouse's count.
            if (item.warehouse_count > 0) {
                helper.setText(
                    R.id.tv_warehouse_count,
                    context.getString(R.string.tk_normal_cart_warehouse_count, item.warehouse_count.toString())
                )
            } else {
                helper.setText(R.id.tv_warehouse_count, "")
            }
            val collapseIcon = helper.getView<CheckBox>(R.id.iv_arrowIcon)
            collapseIcon.isChecked = !item.isExpanded
            // An expanded header uses a background with only the top corners rounded so that it
            // joins the product rows under it. A collapsed header uses the full card background.
            if (item.isExpanded) {
                helper.setBackgroundRes(R.id.rlWareHouseParent, R.drawable.white_background_top_radius_10dp)
            } else {
                helper.setBackgroundRes(R.id.rlWareHouseParent, R.drawable.card_list_item_background)
            }
            // This method does not handle these clicks. BaseQuickAdapter routes them to the
            // adapter's item-child click listener, which decides selection and expand/collapse.
            helper.addOnClickListener(R.id.iv_arrowIcon)
                .addOnClickListener(R.id.checkbox_ware_house)
        }
    }

    /**
     * Binds a product header row with its image, name, item number, selection checkbox and
     * minimum-order tag.
     */
    private inner class ItemNumberBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val commonProductBean = data as CommonProductBean
            val iv = holder.getView<ImageView>(R.id.iv_image)
            val tvPartActivity = holder.getView<TextView>(R.id.tv_insufficient)
            val checkbox = holder.getView<CheckBox>(R.id.checkbox_product)
            GlideUtil.load(AppApplication.getInstance(), commonProductBean.product_img_url, iv)
            holder.setText(com.vallevel.ui.R.id.tvProductName, commonProductBean.product_name)
                .setText(com.syvador.platform.R.id.tvProductItemNumber, commonProductBean.itemNumber)
                .setGone(R.id.tv_expire, commonProductBean.valid_flag == 0)


            // chkCartProduct is checked while the product is collapsed. The listener reads the
            // state after the tap has toggled it, so a tap that checks it collapses the group at
            // the current layoutPosition, and a tap that unchecks it expands the group.
            val chkCartProduct = holder.getView<CheckBox>(R.id.chkCartProduct)
            chkCartProduct.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (chkCartProduct.isChecked) {
                        adapter.collapse(holder.layoutPosition)
                    } else {
                        adapter.expand(holder.layoutPosition)
                    }
                }
            })
            // Setting isChecked from code does not fire an OnClickListener, so this sync after the
            // listener is attached does not expand or collapse anything.
            chkCartProduct.isChecked = !commonProductBean.isExpanded

            // Re-enabled on every bind because holders are recycled between rows.
            checkbox.isEnabled = true
            checkbox.isChecked = commonProductBean.isChecked
            // The activity note is set only for invalid products whose activity_type is 2 or 5.
            // Each case passes its own label into the same format string.
            if (commonProductBean.valid_flag == 0) {
                //如果是失效商品 展示订货会参加活动 或者 清尾活动
                if (commonProductBean.activity_type == 2) {
                    tvPartActivity.visibility = View.VISIBLE
                    tvPartActivity.text = context.resources.getString(
                        R.string.confirm_order_taking_part_activity,
                        "订货会"
                    )
                } else if (commonProductBean.activity_type == 5) {//清尾
                    tvPartActivity.visibility = View.VISIBLE
                    tvPartActivity.text = context.resources.getString(
                        R.string.confirm_order_taking_part_activity,
                        "清尾"
                    )
                }
            } else {
                tvPartActivity.visibility = View.GONE
            }
            // Registers the checkbox, delete and name area as child clicks, which the adapter's
            // child-click listener handles.
            holder.setChecked(R.id.checkbox_product, commonProductBean.isChecked)
                .addOnClickListener(R.id.checkbox_product)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.rl_product_name)

            val orderQuantity = commonProductBean.order_quantity
            val startCountTv = holder.getView<TextView>(R.id.tv_start_count_tag)
            // The minimum-order tag appears only above 1. An order_quantity of 6 shows the
            // formatted text with 6, and 0 or 1 hides the tag.
            if (orderQuantity > 1) {
                startCountTv.visibility = View.VISIBLE
                startCountTv.text = "%d件起批".format(orderQuantity)
            } else {
                startCountTv.visibility = View.GONE
            }
        }
    }

    /**
     * Binds one SKU line: color, size, stock, price and an AmountView stepper whose enabled states
     * depend on validity, is_outstock and stock.
     */
    private inner class SkuBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val item = data as CartProductSkuBean

            holder.setText(R.id.tv_color_name, item.product_color + "/")
                .setText(R.id.tv_number, item.product_size)
                .setText(R.id.tv_inventory, item.product_total_count.toString())
                .setVisible(R.id.tv_expire, item.valid_flag == 0)
            // A visitor sees the placeholder text from the resource instead of the formatted sale
            // price.
            if (CommonUtil.getInstance().isVisitor) {
                holder.setText(
                    R.id.tv_price,
                    context.getString(R.string.product_item_price_public_user_visited)
                )
            } else {
                holder.setText(
                    R.id.tv_price, context.getString(
                        R.string.money_string,
                        PriceFormatter.forDecimal(item.product_prize_sale.toString())
                    )
                )
            }
            val amountView = holder.getView<AmountView>(R.id.amount_view)
            val btnDecrease = amountView.findViewById<Button>(R.id.btnDecrease)
            val btnIncrease = amountView.findViewById<Button>(R.id.btnIncrease)
            val etAmount = amountView.findViewById<EditText>(R.id.etAmount)
            val tvExpire = holder.getView<TextView>(R.id.tv_expire)
            val stockCountTv = holder.getView<TextView>(R.id.tv_stock_count)
            val underStockLayout = holder.getView<LinearLayout>(R.id.ll_under_stock)
            val checkBox = holder.getView<CheckBox>(R.id.checkbox_collect)
            holder.addOnClickListener(R.id.tv_delete_sku)
                .addOnClickListener(R.id.checkbox_collect)
                .addOnClickListener(R.id.btn_delete)
            // Each subview is tagged with the SKU id under its own key, so code that reads those
            // tags from a view can tell which SKU the view belongs to.
            amountView.setTag(R.id.cart_amount_view_id, item.id)
            btnDecrease.setTag(R.id.cart_amount_remove_id, item.id)
            btnIncrease.setTag(R.id.cart_amount_add_id, item.id)
            etAmount.setTag(R.id.cart_amount_count_id, item.id)
            etAmount.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

            tvExpire.setTag(R.id.cart_expire_id, item.id)
            stockCountTv.setTag(R.id.cart_stock_count_id, item.id)
            underStockLayout.setTag(R.id.cart_ll_under_stock, item.id)
            // 9999 is the upper bound that the enable logic and click handlers below compare the
            // count against.
            amountView.setGoods_storage(9999)
            amountView.setAmountEdtCount(item.count)

            checkBox.isEnabled = true
            checkBox.isChecked = item.isChecked

            // Both the count-price area and the stepper are shown first, and the validity branch
            // then decides the remaining views.
            holder.setGone(R.id.count_price_area, true)
                .setGone(R.id.amount_view, true)

            // For an invalid SKU the delete button and the overlay are shown, the inventory is
            // hidden, and every stepper control is disabled. The under-stock note appears when
            // stock is below the current count, for example stock 3 with count 5.
            if (item.valid_flag == 0) {
                holder.setGone(R.id.btn_delete, true)
                    .setGone(R.id.v_invalid_overlay, true)
                    .setGone(R.id.ll_inventory, false)
                btnDecrease.isEnabled = false
                btnIncrease.isEnabled = false
                etAmount.isEnabled = false
                amountView.isEnabled = false
                if (item.product_total_count < amountView.amountEdtCount) {
                    underStockLayout.visibility = View.VISIBLE
                } else {
                    underStockLayout.visibility = View.GONE
                }
            } else {
                holder.setGone(R.id.btn_delete, false)
                    .setGone(R.id.v_invalid_overlay, false)
                    .setGone(R.id.ll_inventory, true)

                amountView.isEnabled = true
                etAmount.isEnabled = true
                // 9999 如果是囤货，无最大值，只有最小值
                if (item.is_outstock == 1) {
                    if (amountView.amountEdtCount <= 1) {
                        amountView.amountEdtCount = 1
                        btnDecrease.isEnabled = false
                    } else if (amountView.amountEdtCount == 9999) {
                        btnIncrease.isEnabled = false
                    } else {
                        btnDecrease.isEnabled = true
                    }
                    btnIncrease.isEnabled = true
                } else {
                    // Branches are tried in order. Count 1 with stock 1 locks everything. Count 1
                    // with stock 5 enables only increase. Count 5 with stock 5 enables only
                    // decrease. Count 7 with stock 5 enables only decrease and also disables the
                    // whole AmountView. Count 9999 enables only decrease. Any other count enables
                    // both buttons.
                    if (amountView.amountEdtCount <= 1 && amountView.amountEdtCount == item.product_total_count) {
                        amountView.amountEdtCount = 1
                        btnDecrease.isEnabled = false
                        btnIncrease.isEnabled = false
                        etAmount.isEnabled = false
                    } else if (amountView.amountEdtCount <= 1 && item.product_total_count > 1) {
                        btnDecrease.isEnabled = false
                        btnIncrease.isEnabled = true
                    } else if (amountView.amountEdtCount > 1 && amountView.amountEdtCount == item.product_total_count) {
                        btnIncrease.isEnabled = false
                        btnDecrease.isEnabled = true
                    } else if (amountView.amountEdtCount > item.product_total_count && amountView.amountEdtCount < 9999) {
                        // 禁用且不可被编辑，用户因库存不足而输入了多少件
                        btnIncrease.isEnabled = false
                        btnDecrease.isEnabled = true
                        amountView.isEnabled = false
                    } else if (amountView.amountEdtCount == 9999) {
                        // 因最大值显示9999，故9999为最大值
                        btnIncrease.isEnabled = false
                        btnDecrease.isEnabled = true
                    } else {
                        btnIncrease.isEnabled = true
                        btnDecrease.isEnabled = true
                    }
                }
                // Runs only for valid SKUs, after the enabled states are set. The adapter then
                // adjusts the views for this SKU and its stepper.
                adapter.setGone(holder, item, amountView)
            }

            // The new count is computed from the bean, not from the view, and written to
            // item.count before mListener is told.
            btnDecrease.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var amount = item.count
                    // 当前购物车数量小于等于1的时候，是数量-按钮，由于点击数量-按钮前进行的判断不精准，此处需要再进行一次判断
                    if (item.count <= 1) {
                        item.count = 1
                    } else {
                        // A count above stock drops by one when is_outstock is 1. Otherwise it
                        // snaps to the stock, so count 8 with stock 5 gives 5, or to 1 when stock
                        // is 0. A count within stock simply drops by one, so 4 gives 3.
                        if (item.count > item.product_total_count) {
                            if (item.is_outstock == 1) {
                                amount -= 1
                                item.count = amount
                            } else {
                                if (item.product_total_count > 0) {
                                    amount = item.product_total_count
                                    item.count = amount
                                } else {
                                    amount = 1
                                    item.count = amount
                                }
                            }
                        } else {
                            amount -= 1
                            item.count = amount
                        }
                    }

                    // Changing a quantity also selects the SKU, so it is included in the checked
                    // items.
                    item.isChecked = true
                    if (adapter.mListener != null) {
                        adapter.mListener!!.onAmountChange(btnDecrease, amount, holder.layoutPosition)
                    }
                }
            })
            // When is_outstock is not 1, the count rises by one up to product_total_count: 4 of 5
            // gives 5, and 5 of 5, or any count above stock, becomes the stock. When is_outstock
            // is 1, the count rises until the shown amount reaches 9999. At that point, or when
            // the shown amount is 0 or less, item.count is set to 9999 and increase is disabled.
            btnIncrease.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var amount = item.count
                    // 9999 如果是囤货，无最大值，只有最小值
                    when {
                        item.is_outstock != 1 -> if (item.count < item.product_total_count) {
                            amount += 1
                            item.count = amount
                        } else {
                            amount = item.product_total_count
                            item.count = amount
                        }

                        else -> if (amountView.amountEdtCount > 0) {
                            if (amountView.amountEdtCount < 9999) {
                                amount += 1
                                item.count = amount
                                btnIncrease.isEnabled = true
                            } else {
                                item.count = 9999
                                btnIncrease.isEnabled = false
                            }
                        } else {
                            item.count = 9999
                            btnIncrease.isEnabled = false
                        }
                    }

                    item.isChecked = true
                    if (adapter.mListener != null) {
                        adapter.mListener!!.onAmountChange(btnDecrease, amount, holder.layoutPosition)
                    }
                }
            })
            // With focus turned off, a tap on the amount field opens the input dialog rather than
            // the keyboard.
            amountView.amoutEdt.isFocusable = false
            amountView.amoutEdt.isFocusableInTouchMode = false
            amountView.amoutEdt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog gets a separate EditText seeded with the current text, so typing
                    // in it does not change the row's own field.
                    val textView = EditText(context)
                    textView.setText(amountView.amoutEdt.text)
                    // The tapped view is disabled for 1000 ms so that a quick double tap cannot
                    // open two dialogs.
                    v!!.isEnabled = false
                    v.postDelayed({ v.isEnabled = true }, 1000)
                    val dialog = SkuEditViewInputDialog(context, textView)
                    dialog.show()
                    dialog.onEditBackListener = (object : SkuEditViewInputDialog.OnEditBackListener {
                        override fun onEditTextBack(amount: Int) {
                            // Only an amount that differs from the current count is applied. It is
                            // raised to at least 1 and, unless is_outstock is 1, capped at the
                            // stock. For example, 0 gives 1, and 12 with stock 10 gives 10, while
                            // an outstock SKU keeps 12.
                            if (amount != item.count) {
                                var result = amount
                                if (result < 1) {
                                    result = 1
                                } else if (result > item.product_total_count && item.is_outstock != 1) {
                                    result = item.product_total_count
                                }
                                item.count = result
                                if (adapter.mListener != null) {
                                    adapter.mListener!!.onAmountChange(amountView.amoutEdt, result, holder.layoutPosition)
                                }
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * Binds the subtotal row of a product: its price, or the visitor placeholder, its count, and
     * any warnings gathered from the product's SKUs.
     */
    private inner class PriceBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val item = data as ProductSubtotalBean


            if (CommonUtil.getInstance().isVisitor) {
                holder.setText(R.id.tv_money, context.getString(R.string.product_item_price_public_user_visited))
            } else {
                holder.setText(
                    R.id.tv_money,
                    context.getString(R.string.money_string, PriceFormatter.forDecimal(item.subtotal.toString()))
                )
            }
            holder.setText(R.id.tv_count, item.count.toString())
            val textView = holder.itemView.findViewById<TextView>(R.id.tv_start_count)
            // The fold collects warning texts from the SKUs, and the set keeps each text only once
            // however many SKUs trigger it. Only checked SKUs count. A checked SKU with valid_flag
            // 0 adds one text. A checked SKU with is_outstock 0 whose stock is below its count
            // adds the other. A null list is treated as empty.
            val set = item.product
                .product_size_list
                .orEmpty()
                .fold(hashSetOf<String>()) { set: HashSet<String>, sku ->
                    if (sku.isChecked && sku.valid_flag == 0) set.add("部分SKU已失效")
                    if (sku.isChecked && sku.product_total_count < sku.count && sku.is_outstock == 0) set.add("部分商品库存不足")
                    set
                }

            // When both warnings apply, the two texts are joined with a comma. Their order follows
            // HashSet iteration, not the order in which they were added.
            if (set.isNotEmpty()) {
                textView.visibility = View.VISIBLE
                textView.text = set.joinToString(",")
            } else {
                textView.visibility = View.GONE
            }
        }
    }


    /**
     * Binds a NormalCartHandSkuBean row: a nested list of its sizes plus decrease and increase
     * buttons whose states come from CartRulePriceHelper.
     */
    private inner class HandSkuBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val normalHandSkuBean = data as NormalCartHandSkuBean
            // If product_specs is null or only whitespace, the row shows the color alone.
            // Otherwise the color and specs are combined through the hand_space_name format
            // string.
            if (StringUtils.isTrimEmpty(normalHandSkuBean.product_specs)) {
                holder.setText(R.id.tv_hand_sku_info, normalHandSkuBean.product_color)
            } else {
                holder.setText(
                    R.id.tv_hand_sku_info, context.getString(
                        R.string.hand_space_name,
                        normalHandSkuBean.product_color,
                        normalHandSkuBean.product_specs
                    )
                )
            }
            // A new nested adapter is built on every bind. This local name hides the outer
            // adapter, which is why the outer one is reached as that.
            val adapter =
                NormalHandSkuAdapter(normalHandSkuBean.product_size_list)

            val handRecycler = holder.getView<RecyclerView>(R.id.recycler_hand_sku)
            val chkHand = holder.getView<CheckBox>(R.id.chk_cart_hand)
            adapter.bindToRecyclerView(handRecycler)
            // Nested scrolling is turned off so that the inner list does not scroll on its own
            // inside the cart list.
            handRecycler.isNestedScrollingEnabled = false
            holder.addOnClickListener(R.id.tv_delete_sku_hand)
            val that = this@NormalCartItemDataBinding.adapter
            // A btn_delete tap inside the nested list asks the outer adapter's presenter to remove
            // that nested item.
            adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(qiuckAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    when (view.id) {
                        R.id.btn_delete -> that.getPresenter()
                            .getRemoveCommon(qiuckAdapter.getItem(position) as MultiItemEntity)
                    }
                }
            })
            chkHand.isChecked = normalHandSkuBean.isChecked
            chkHand.isEnabled = true
            holder.addOnClickListener(R.id.chk_cart_hand)
            // Only the enabled states come from the helper. The click listeners below are attached
            // regardless, and a disabled view does not receive clicks.
            val state = CartRulePriceHelper.getNormalCartSpaceState(normalHandSkuBean)
            val tvDecrease: View = holder.getView(R.id.btn_sku_hand_decrease)
            tvDecrease.isEnabled = state.isDecreaseState
            val tvIncrease: View = holder.getView(R.id.btn_sku_hand_increase)
            tvIncrease.isEnabled = state.isIncreaseState

            holder.getView<View>(R.id.btn_sku_hand_decrease).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener is read when the click happens, so one assigned after binding
                    // is still used. The position passed is that of the outer row.
                    if (that.onHandSkuChangeListener != null) {
                        that.onHandSkuChangeListener.onDecrease(holder.layoutPosition)
                    }
                }
            })
            holder.getView<View>(R.id.btn_sku_hand_increase).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (that.onHandSkuChangeListener != null) {
                        that.onHandSkuChangeListener.onIncrease(holder.layoutPosition)
                    }
                }
            })
        }

    }

    /**
     * This is a nested class, not an inner one, so it has no outer context or adapter and takes
     * the context from the row's view.
     */
    private class InvalidProductHeaderBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val context = holder.itemView.context
            // If no FragmentActivity is found from the context, the clean button is left unbound.
            val activity = ContextHelper(context).findFragmentActivityContext()
            if (activity != null) {
                val invalidProducts = (data as InvalidProductHeader).invalidProducts
                val invalidIdsBuilder = StringBuilder()
                // The destructuring uses the second component as the id. The ids are joined with
                // commas and the trailing comma is trimmed, so ids 12 and 34 give "12,34".
                invalidProducts.forEach { (_, id) -> invalidIdsBuilder.append(id).append(",") }
                val invalidIds = invalidIdsBuilder.toString().trim(',')
                val btnClean = holder.getView<View>(R.id.btn_clean_invalid)
                // The clean listener is attached only when a ShoppingCartFragment is among the
                // activity's fragments and a NormalShoppingCartFragment is among its children. The
                // ids are captured at bind time.
                val shoppingCartFragment = findShoppingCartFragment(activity)
                if (shoppingCartFragment != null) {
                    val fragment = shoppingCartFragment.childFragmentManager
                        .fragments
                        .find { it is NormalShoppingCartFragment }
                    if (fragment != null) {
                        btnClean.setOnClickListener(
                            buildNormalCleanListener(
                                fragment as NormalShoppingCartFragment,
                                invalidIds
                            )
                        )
                    }
                }
            }
        }

        /**
         * Searches only the activity's top-level supportFragmentManager and returns the first
         * match, or null.
         */
        private fun findShoppingCartFragment(activity: FragmentActivity): ShoppingCartFragment? {
            val fragments = activity.supportFragmentManager.fragments
            return fragments.find { it is ShoppingCartFragment } as ShoppingCartFragment?
        }

        private fun buildNormalCleanListener(
            frag: NormalShoppingCartFragment,
            invalidIds: String
        ): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //清除失效商品
                    frag.onCleanInvalidProducts(invalidIds)
                }
            }
        }
    }

    /**
     * Binds nothing; this row shows only its layout.
     */
    private class InvalidProductFirstItemBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
        }
    }

    /**
     * Binds nothing; this row shows only its layout.
     */
    private class InvalidProductLastItemBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
        }
    }

    /**
     * Binds one invalid product: its name, reason, resized image, delete click and a tap that
     * opens the product detail.
     */
    private class InvalidProductItemBindingStrategy : BindingStrategy {
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val context = holder.itemView.context
            // The pixel size for 80dp is computed on the first bind and then reused through the
            // companion field for every instance.
            if (sImageSize < 0) {
                sImageSize = DisplayUtil.dp2pixel(context!!, 80f)
            }
            val invalidProduct = data as InvalidProduct
            holder.setText(R.id.tv_product_name, invalidProduct.productName)
            holder.setText(com.syvador.platform.R.id.tv_message, invalidProduct.reason)
            val iv = holder.getView<ImageView>(R.id.image)
            // OssComposer builds the image URL resized to that square size. A null imageUrl is
            // passed in as an empty string.
            val composer = OssComposer()
            composer.resize(sImageSize, sImageSize)
            val imageUrl = composer.apply(invalidProduct.imageUrl ?: "")
            ImageLoader.with(context).loadImage(imageUrl, iv)
            holder.addOnClickListener(R.id.tv_delete_product)
            // Opens the product detail with the productId as text, or "-1" when the id is null,
            // along with the resized image URL.
            holder.getView<View>(com.vallevel.ui.R.id.container).setOnClickListener { IntentUtil.lunchProductDetail(context, (data as InvalidProduct).productId?.toString() ?: "-1", imageUrl) }
        }

        companion object {
            /**
             * -1 means the size has not been computed yet. The value is shared by all instances of
             * this strategy.
             */
            private var sImageSize = -1
        }
    }
}

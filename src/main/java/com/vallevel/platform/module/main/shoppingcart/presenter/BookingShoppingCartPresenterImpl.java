/*
 * Drives a reservation shopping cart screen. It loads cart data through the model and flattens it
 * into warehouse, product, spec, SKU and subtotal rows for a multi-type list. It then keeps check
 * marks, hand counts and prices consistent as the user selects rows or changes quantities. The row
 * list belongs to the view and is changed in place. The four selection methods end in
 * checkStandardState, which rebuilds product and warehouse check marks and then calls getTotalInfo
 * to push totals to the view. Deletion, quantity updates and order submission go through the
 * model, and results or error messages come back through view callbacks.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.shoppingcart.BaseReserveProductBean;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductFirst;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductLast;
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.module.main.shoppingcart.model.ReserveOrderModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the booking cart. Row types are read by number throughout: 0 is cast to a
 * warehouse bean, 1 to a product item, 2 (single spec) and 5 (multi spec) to a spec bean, 3 to a
 * SKU and 4 to a subtotal price bean. A cast fails if a row of another class carries one of these
 * numbers.
 */
public class BookingShoppingCartPresenterImpl extends BaseRxBusPresenter<BookingOrderContract.View> implements
        BookingOrderContract.Presenter {

    /**
     * Model that every network request in this presenter goes through.
     */
    private BookingOrderContract.Model model;

    public BookingShoppingCartPresenterImpl(BookingOrderContract.View view) {
        super(view);
        // The model is created here rather than passed in, so each presenter instance owns its own
        // model.
        model = new ReserveOrderModelImpl();
    }

    @Override
    public void getCartData() {

        // Fetches the cart, ties the request to the view's lifecycle and maps the server result
        // into display rows before the subscriber runs. On failure, the view shows the message and
        // is told loading failed.
        model.getCartData()
                .compose(getView().bindToLife())
                .map(_mapInitCartsData()) // 数据转换
                .subscribe(new MySubscriber<List<MultiItemEntity>>() {

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable rt) {
                        getView().showMessage(rt.message);
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(List<MultiItemEntity> multiItemEntities) {
                        // The flattened rows are handed over as one list.
                        getView().loadOrderListData(multiItemEntities);
                    }
                });
    }

    @Override
    public void removeCheckedProductSku(List<MultiItemEntity> data) {
        StringBuilder strIds = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 2 || data.get(i).getItemType() == 5) {
                ReserveProductSpecsBean rpsb = (ReserveProductSpecsBean) data.get(i);
                if (rpsb.isChecked()) {
                    for (ReserveSkuBean skuBean : rpsb.getSizeList()) {
                        strIds.append(skuBean.getId()).append(",");
                    }
                }
            }
        }
        // With nothing checked the builder is empty and no request is sent; without this guard,
        // substring(0, -1) would throw.
        if (!StringUtils.isEmpty(strIds)) {
            deleteReserveProductSku(strIds.substring(0, strIds.length() - 1), null);
        }
    }

    @Override
    public void getRemoveProduct(List<MultiItemEntity> data, int position) {
        StringBuilder strIds = new StringBuilder();
        // 逻辑拆分为 商品项， 单规格
        for (int i = position; i < data.size(); i++) {

            MultiItemEntity itemEntity = data.get(i);
            // 商品项
            if (itemEntity.getItemType() == 1) {
                // The row at position is expected to be the product row. If the scan started
                // elsewhere, it would gather SKUs from whatever rows follow.
                ReserveProductItemBean bean = (ReserveProductItemBean) itemEntity;
                if (bean.getOrder_quantity_type() == 1) { // 多规格
                    for (ReserveProductSpecsBean rpsb : bean.getProduct_specs_list()) {
                        for (ReserveSkuBean skuBean : rpsb.getSizeList()) {
                            strIds.append(skuBean.getId()).append(",");
                        }
                    }
                    // Multi-spec SKUs are never added as separate rows (see the mapping), so their
                    // ids come from the bean and the scan can stop here.
                    break;
                }
            }

            // 单规格
            if (itemEntity.getItemType() == 3) {
                // Single-spec SKUs are rows of their own, so each one is collected as the scan
                // passes it.
                ReserveSkuBean skuBean = (ReserveSkuBean) itemEntity;
                strIds.append(skuBean.getId()).append(",");
            } else if (itemEntity.getItemType() == 4) {
                // The type 4 subtotal row closes the current product, which keeps the scan from
                // reaching the next product's SKUs.
                break; // 终止
            }
        }
        // Same empty guard as above: no ids means no request.
        if (!StringUtils.isEmpty(strIds)) {
            deleteReserveProductSku(strIds.substring(0, strIds.length() - 1), null);
        }
    }

    @Override
    public void cleanLoseProduct(List<MultiItemEntity> data) {
        StringBuilder strIds = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // Multi-spec SKUs are not rows, so their spec row is the only way to reach them.
            if (data.get(i).getItemType() == 5) {
                ReserveProductSpecsBean rpsb = (ReserveProductSpecsBean) data.get(i);
                for (ReserveSkuBean skuBean : rpsb.getSizeList()) {
                    if (((ReserveSkuBean) skuBean).getValid_flag() == 0) {
                        strIds.append(((ReserveSkuBean) skuBean).getId()).append(",");
                    }
                }
            } else if (data.get(i).getItemType() == 3) {
                // 产品不存在 删除
                ReserveSkuBean skuBean = (ReserveSkuBean) data.get(i);
                // Single-spec SKUs are checked on their own row.
                if (skuBean.getValid_flag() == 0) {
                    strIds.append(skuBean.getId()).append(",");
                }
            }
        }
        if (!StringUtils.isEmpty(strIds)) {
            deleteReserveProductSku(strIds.substring(0, strIds.length() - 1), null);
        }
    }

    @Override
    public void deleteReserveProductSku(String skuIds, String activityId) {
        // This request is bound until the fragment's DESTROY event instead of the usual lifecycle
        // binding.
        model.getRemoveReserve(skuIds, activityId)
                .compose(((BookingOrderContract.View) getView()).bindToUntilFragmentEvent(FragmentEvent.DESTROY))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable rt) {
                        // On failure the view still gets loadRemoveCommon, with an empty string,
                        // so it can refresh either way; no error message is shown.
                        getView().loadRemoveCommon("");
                    }

                    @Override
                    public void _onNext(String s) {
                        // The server's reply string is passed on first, then a "delete succeeded"
                        // message is shown.
                        getView().loadRemoveCommon(s);
                        getView().showMessage("删除商品成功");
                    }
                });
    }

    @Override
    public void getUpdateCount(String pids, String quantity, String counts) {
        model.getUpdateCount(pids, quantity, counts)
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable rt) {
                        getView().showMessage(rt.message);
                    }

                    @Override
                    public void _onNext(String s) {
                        getView().loadUpdateCount(s);
                    }
                });
    }

    @Override
    public void getSubmitOrder(String pids, String addressId, long takeTime, String markSb, String cardIds, int order_sources) {
        model.getSubmitOrder(pids, addressId, takeTime, markSb, cardIds, order_sources)
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<PayEarnestMoneyBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable rt) {
                        getView().showMessage(rt.message);
                    }

                    @Override
                    public void _onNext(PayEarnestMoneyBean s) {
                        // Only the order number from the payment bean is forwarded; the view uses
                        // it after a successful submit.
                        getView().submitOrderSuccess(s.getOrder_number());
                    }
                });
    }


    /**
     * 构建购物车信息
     */
    private Function<PreCartDataResult, List<MultiItemEntity>> _mapInitCartsData() {
        // Maps the server result into rows. Top-level entries are the valid warehouses followed by
        // the invalid-product section. Products, subtotal rows and a closing row hang off each
        // warehouse as sub-items, and specs hang off products.
        return new Function<PreCartDataResult, List<MultiItemEntity>>() {
            @Override
            public List<MultiItemEntity> apply(PreCartDataResult preCartDataResult) {
                // Warehouses are added first, so all valid goods come before the invalid section.
                List<MultiItemEntity> list = new ArrayList<>(); // 最终结果
                List<ReserveCartWareHouseBean> wareHouseBeans = preCartDataResult.getValidProducts(); // 有效商品
                // A null valid-product list is treated as empty, which leaves only the invalid
                // section.
                if (wareHouseBeans == null) {
                    wareHouseBeans = new ArrayList<>(0);
                }
                // Each warehouse's sub-items end up ordered as product, subtotal, product,
                // subtotal and so on, then one closing row. checkStandardState relies on that
                // layout when it counts.
                for (ReserveCartWareHouseBean wareHouseBean : wareHouseBeans) { // 仓库遍历
                    list.add(wareHouseBean);
                    List<ReserveProductItemBean> productBeans = wareHouseBean.getProduct_list();

                    // Activity id, deposit percent and validity are copied down from warehouse and
                    // product onto specs and SKUs, so later code can decide selection and pricing
                    // from a spec or SKU alone.
                    for (ReserveProductItemBean productItem : productBeans) { // 商品项遍历
                        productItem.setActivity_id(wareHouseBean.getActivity_id());
                        // 添加 商品项
                        wareHouseBean.addSubItem(productItem); // 添加到仓库
                        // 添加 规格
                        List<ReserveProductSpecsBean> specsBeans = productItem.getProduct_specs_list();
                        // Each spec gets a back reference to its product before its type is set.
                        for (ReserveProductSpecsBean specsBean : specsBeans) { // 规格遍历
                            specsBean.setProduct(productItem);
                            if (productItem.getOrder_quantity_type() == 1) {  // 多规格
                                // Type 5 marks a multi-spec row; its SKUs stay inside the spec and
                                // do not become rows.
                                specsBean.setItemType(5);
                                specsBean.setDeposit_percent(wareHouseBean.getDeposit_percent());
                                specsBean.setActivity_id(wareHouseBean.getActivity_id());
                                specsBean.setValid_flag(productItem.getValid_flag());
                                productItem.addSubItem(specsBean); // 添加到商品项

                                // 设置SKU属性，SKU不作为子项添加
                                for (ReserveSkuBean skuBean : specsBean.getSizeList()) {
                                    skuBean.setActivity_id(wareHouseBean.getActivity_id());
                                    // The flag is overwritten only when the product is invalid. An
                                    // invalid product forces all its SKUs invalid, while a valid
                                    // product leaves each SKU's own flag alone.
                                    if (productItem.getValid_flag() == 0) {
                                        skuBean.setValid_flag(productItem.getValid_flag());
                                    }
                                    skuBean.setDeposit_percent(wareHouseBean.getDeposit_percent());
                                    // SKUs start with the same check state as their spec.
                                    skuBean.setChecked(specsBean.isChecked());
                                }
                            } else {  // 单规格
                                // Type 2 marks a single-spec row; its SKUs are added as sub-items
                                // below and later appear as type 3 rows.
                                specsBean.setItemType(2);
                                specsBean.setDeposit_percent(wareHouseBean.getDeposit_percent());
                                specsBean.setActivity_id(wareHouseBean.getActivity_id());
                                specsBean.setValid_flag(productItem.getValid_flag());
                                productItem.addSubItem(specsBean); // 添加到商品项

                                // 添加SKU
                                for (ReserveSkuBean skuBean : specsBean.getSizeList()) {
                                    // Only single-spec SKUs get a product back reference, since
                                    // they are rows that need to reach their product on their own.
                                    skuBean.setProduct(productItem);
                                    skuBean.setActivity_id(wareHouseBean.getActivity_id());
                                    if (productItem.getValid_flag() == 0) {
                                        skuBean.setValid_flag(productItem.getValid_flag());
                                    }
                                    skuBean.setDeposit_percent(wareHouseBean.getDeposit_percent());
                                    skuBean.setChecked(specsBean.isChecked());
                                    // This is the only place SKUs become sub-items, and the reason
                                    // getRemoveProduct and getTotalInfo read type 3 rows only for
                                    // single-spec products.
                                    specsBean.addSubItem(skuBean);
                                }
                            }
                        }

                        // 总价样式布局
                        wareHouseBean.addSubItem(new ReservePriceBean(productItem, 0,
                                new BigDecimal(0), new BigDecimal(0), productItem.getOrder_quantity())); // 添加每个商品项小结价格
                    }

                    // Each product was followed by a subtotal row built with zero amounts and the
                    // product's order quantity, which getTotalInfo fills in later. After all
                    // products, a closing row ends the warehouse's sub-items. Example: 3 products
                    // give 3 + 3 + 1 = 7 sub-items.
                    wareHouseBean.addSubItem(new PreCartInvalidProductLast());
                }

                // A null invalid list is treated as empty, and then no invalid section is added at
                // all.
                List<PreCartInvalidProduct> productBeans = preCartDataResult.getInvalidProducts(); // 无效商品
                if (productBeans == null) {
                    productBeans = new ArrayList<>(0);
                }
                List<MultiItemEntity> beans = new ArrayList<>(productBeans.size());
                // The invalid section is header (holding the whole invalid list), an opening row,
                // each invalid product, then a closing row. It is only built when at least one
                // invalid product exists.
                if (productBeans.size() > 0) {
                    beans.add(new PreCartInvalidProductHeader(productBeans));
                    beans.add(new PreCartInvalidProductFirst());
                    beans.addAll(productBeans);
                    beans.add(new PreCartInvalidProductLast());
                }

                // The invalid section always ends the list, after every warehouse.
                list.addAll(beans);
                return list;
            }
        };
    }


    /***************************************** 商品选择逻辑 **********************************************/

    @Override
    public void checkWarehouseState(boolean isChecked, long activityId, List<MultiItemEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity itemEntity = list.get(i);
            if (itemEntity.getItemType() == 0) { // 仓库
                ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) itemEntity;
                // Warehouses of other activities are cleared even when isChecked is false.
                if (bean.getActivity_id() == activityId) {
                    bean.setChecked(isChecked);
                } else {
                    bean.setChecked(false);
                }

            } else if (list.get(i).getItemType() == 1
                    || list.get(i).getItemType() == 2) { // 商品项
                // Types 1 and 2 share this branch, so the row's class decides whether it is
                // treated as a product or as a single-spec row.
                if (list.get(i) instanceof ReserveProductItemBean) {
                    ReserveProductItemBean productItemBean = (ReserveProductItemBean) list.get(i);
                    // An invalid product is never checked, even inside the selected activity.
                    if (productItemBean.getActivity_id() == activityId && productItemBean.getValid_flag() == 1) {
                        productItemBean.setChecked(isChecked);
                    } else {
                        productItemBean.setChecked(false);
                    }
                } else if (list.get(i) instanceof ReserveProductSpecsBean){ // 规格信息
                    ReserveProductSpecsBean sb = (ReserveProductSpecsBean) list.get(i);
                    if (sb.getActivity_id() == activityId && sb.getValid_flag() == 1) {
                        sb.setChecked(isChecked);
                    } else {
                        sb.setChecked(false);
                    }
                }

            } else if (list.get(i).getItemType() == 5) { // 规格信息
                ReserveProductSpecsBean specsBean = (ReserveProductSpecsBean) list.get(i);
                // Multi-spec rows follow the same rule: valid and same activity follows isChecked,
                // anything else is cleared.
                if (specsBean.getActivity_id() == activityId && specsBean.getValid_flag() == 1) {
                    specsBean.setChecked(isChecked);
                } else {
                    specsBean.setChecked(false);
                }

            }
        }
        // Recomputes product and warehouse checks, SKU flags, hand counts and totals from the new
        // spec states.
        checkStandardState(list);
    }


    @Override
    public void checkProductItemState(boolean isChecked, long activityId, String productId, List<MultiItemEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 1) { // 商品类型
                ReserveProductItemBean productItemBean = (ReserveProductItemBean) list.get(i);
                if (productItemBean.getActivity_id() == activityId && productItemBean.getSale_product_id().equals(productId)) { // 仓库id一致
                    // The product's own flag changes only when it is valid, though its specs are
                    // still updated below.
                    if (productItemBean.getValid_flag() == 1) {
                        productItemBean.setChecked(isChecked);
                    }
                    for (ReserveProductSpecsBean specsBean : productItemBean.getProduct_specs_list()) {
                        if ((specsBean.getItemType() == 2 || specsBean
                                .getItemType() == 5) && specsBean.getValid_flag() == 1) {
                            specsBean.setChecked(isChecked);
                        } else {
                            specsBean.setChecked(false);
                        }
                    }
                } else {
                    // Products in the same activity are left alone, so several products of one
                    // activity can be selected together.
                    if (productItemBean.getActivity_id() != activityId) {
                        for (ReserveProductSpecsBean specsBean : productItemBean.getProduct_specs_list()) {
                            specsBean.setChecked(false);
                        }
                        productItemBean.setChecked(false);
                    }
                }

            }
        }
        // Warehouse check and totals depend on the changed specs, so they are recomputed.
        checkStandardState(list);
    }

    @Override
    public void checkSkuState(List<MultiItemEntity> list, long activityId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 0) {
                ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) list.get(i);
                // Unchecking every header here is safe: checkStandardState sets a header back to
                // checked when all its valid products are checked.
                bean.setChecked(false);
                if (activityId != bean.getActivity_id()) {
                    for (BaseReserveProductBean productBean : bean.getProduct_list()) {
                        // The product list is typed as the base bean, so only real product items
                        // are cleared.
                        if (productBean instanceof ReserveProductItemBean) {

                            ReserveProductItemBean productItemBean = (ReserveProductItemBean) productBean;
                            productItemBean.setChecked(false);
                            // SKUs are cleared too, for both single and multi spec, because
                            // checkStandardState copies spec state onto SKUs only for rows present
                            // in the list.
                            for (ReserveProductSpecsBean specsBean : productItemBean.getProduct_specs_list()) {
                                specsBean.setChecked(false);

                                // 单规格
                                if (specsBean.getItemType() == 2) {
                                    for (ReserveSkuBean skuBean : specsBean.getSizeList()) {
                                        skuBean.setChecked(false);
                                    }
                                } else if (specsBean.getItemType() == 5) { // 多规格
                                    for (ReserveSkuBean skuBean : specsBean.getSizeList()) {
                                        skuBean.setChecked(false);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // Rebuilds headers, hand counts and totals after the clearing.
        checkStandardState(list);
    }


    @Override
    public void checkStandardState(List<MultiItemEntity> list) {

        // Number of fully checked products in the current warehouse.
        int checkWarehouseProductNum = 0; // 仓库里商品样式Item的数量变化
        // Index of the current warehouse row; -1 until the first one is seen.
        int index_Header = -1; // 仓库标记
        // Index of the current product row, read again when its subtotal row is reached.
        int index_Product = -1; // 商品项标记
        // Checked specs under the current product.
        int index_checkProductSpecsNum = 0; // 商品规格选中的个数
        // Invalid specs under the current product, excluded when deciding whether all specs are
        // checked.
        int index_invalidProductSpecsNum = 0; // 商品规格无效的个数
        // Subtotal rows seen in this warehouse. They are sub-items of the warehouse and must be
        // subtracted from its sub-item count.
        int index_endProductNum = 0; // 商品项结束的个数, 因为无效商品也代表商品项
        // Invalid products in this warehouse, which can never be checked and so are left out of
        // the full-selection count.
        int index_invalidProductNum = 0; // 无效商品的个数 代表商品项个数
        // Sum of counts of checked SKUs in this warehouse, stored on the warehouse as its hand
        // count.
        int handCount = 0;

        for (int i = 0; i < list.size(); i++) {
            // A warehouse row closes the previous warehouse before starting a new one.
            if (list.get(i).getItemType() == 0) {
                // 商品变化重置
                // 对上一个仓库标记进行 反选
                if (index_Header != -1) {
                    // A warehouse is checked when every valid product is checked. Sub-items minus
                    // the closing row, minus subtotal rows, minus invalid products leaves the
                    // valid products. Example: 3 products, 1 invalid, gives 7 − 1 − 3 − 1 = 2, so
                    // 2 checked products check the header.
                    ReserveCartWareHouseBean headerBean = (ReserveCartWareHouseBean) list.get(index_Header);
                    // 排除仓库及末尾两个的个数
                    if (checkWarehouseProductNum == headerBean.getSubItems().size() - 1 - index_endProductNum - index_invalidProductNum && checkWarehouseProductNum > 0) {
                        headerBean.setChecked(true);
                    } else {
                        headerBean.setChecked(false);
                    }
                    ((ReserveCartWareHouseBean) list.get(index_Header)).setWarehouse_count( handCount);
                }

                // 记录当前仓库位置
                index_Header = i;

                // 置空其他变量
                checkWarehouseProductNum = 0;
                // Per-warehouse counters restart for the new warehouse.
                index_endProductNum = 0;
                index_invalidProductNum = 0;
                handCount = 0;

            } else {
                if (list.get(i).getItemType() == 1) { // 商品项
                    // Invalid products are counted so the warehouse test can leave them out.
                    if (((ReserveProductItemBean) list.get(i)).getValid_flag() == 0) { // 无效商品递增
                        index_invalidProductNum++;
                    }
                    index_Product = i;

                    // 清除数据
                    index_checkProductSpecsNum = 0;
                    // Spec counters belong to one product and restart at each product row.
                    index_invalidProductSpecsNum = 0;

                } else if (list.get(i).getItemType() == 5) { // 多规格类型
                    // Multi-spec rows carry their SKUs internally. Each SKU copies the spec's
                    // check state, and checked SKUs add their count to the hand count.
                    ReserveProductSpecsBean specsBean = (ReserveProductSpecsBean) list.get(i);
                    if (specsBean.isChecked()) {
                        index_checkProductSpecsNum++;
                    }

                    // 多规格单个
                    for (ReserveSkuBean skuBean : specsBean.getSizeList()) {
                        // The spec is the source of truth: a SKU can only be checked when its
                        // whole spec is.
                        skuBean.setChecked(specsBean.isChecked());

                        if (skuBean.isChecked()) {
                            // 手数
                            handCount += skuBean.getCount();
                        }
                    }

                    // 无效数量统计
                    if (specsBean.getValid_flag() == 0) {
                        // Invalid specs are counted so the product test can leave them out.
                        index_invalidProductSpecsNum++;
                    }

                } else if (list.get(i).getItemType() == 2) { // 单规格类型
                    // Single-spec rows are handled the same way but read SKUs from their
                    // sub-items, then look up a ladder price rule.
                    ReserveProductSpecsBean specsBean = (ReserveProductSpecsBean) list.get(i);
                    if (specsBean.isChecked()) {
                        index_checkProductSpecsNum++;
                    }

                    // 规格的单个下的个数（sku）
                    for (ReserveSkuBean skuBean : specsBean.getSubItems()) {
                        // Single-spec SKU rows are forced to their spec's state as well, so
                        // checking one SKU of a spec ends up checking all of them.
                        skuBean.setChecked(specsBean.isChecked());
                        if (skuBean.isChecked()) {
                            // 手数
                            handCount += skuBean.getCount();
                        }
                    }

                    // 无效数量统计
                    if (specsBean.getValid_flag() == 0) {
                        index_invalidProductSpecsNum++;
                    }

                    // step_3: 寻找最低起订量和最低起订量价格
                    ReservePriceRuleBean ladder = null;
                    // Without price rules there is no ladder to look up.
                    if (specsBean.getSpec_price_rule() != null) {
                        ladder = CartRulePriceHelper.getLadderPrice(specsBean.getSpec_price_rule(), specsBean.getSizeList());
                    }
                    // Without a matching rule, the minimum order count is 0 and the order price is
                    // left as it was; otherwise the rule's minimum count and price are stored.
                    if (ladder == null) {
                        specsBean.setOrderCount(0);
                    } else {
                        specsBean.setOrderCount(ladder.getMin_count());
                        specsBean.setOrderPrice(new BigDecimal(ladder.getPrize()));
                    }

                } else if (list.get(i).getItemType() == 4) { // 商品项结尾类型

                    // The subtotal row closes the product at index_Product. The product is checked
                    // when at least one spec is checked and all valid specs are. Example: 3 specs,
                    // 1 invalid, 2 checked gives 2 == 3 − 1, so it is checked.
                    ReserveProductItemBean productBean = (ReserveProductItemBean) list.get(index_Product);
                    if (index_checkProductSpecsNum > 0 && index_checkProductSpecsNum == (productBean.getSubItems().size() -
                            index_invalidProductSpecsNum)) {
                        productBean.setChecked(true);
                        // Only fully checked products count toward the warehouse check.
                        checkWarehouseProductNum++;
                    } else {
                        productBean.setChecked(false);
                    }
                    // When this subtotal row is also the last row, the warehouse is finalized at
                    // once. The block after the loop repeats the same test with the same counters,
                    // so the result does not change.
                    index_endProductNum++;

                    // 最后一个索引的判断
                    if (i == list.size() - 1) {
                        // 对上一个仓库标记进行 反选
                        ReserveCartWareHouseBean bean = (ReserveCartWareHouseBean) list.get(index_Header);
                        // 排除仓库及末尾两个的个数
                        if (checkWarehouseProductNum > 0 && checkWarehouseProductNum == bean.getSubItems().size() - 1 - index_endProductNum - index_invalidProductNum) {
                            bean.setChecked(true);
                        } else {
                            bean.setChecked(false);
                        }
                        ((ReserveCartWareHouseBean) list.get(index_Header)).setWarehouse_count( handCount);
                    }

                    // 清除数据
                    index_checkProductSpecsNum = 0;
                    // Spec counters reset here as well as at the next product row.
                    index_invalidProductSpecsNum = 0;

                }
            }
        }

        // 最后一个仓库的判断
        if (index_Header != -1) {
            // The last warehouse has no following warehouse row to close it, so it is finalized
            // after the loop; with no warehouses this is skipped.
            ReserveCartWareHouseBean lastBean = (ReserveCartWareHouseBean) list.get(index_Header);
            // 排除仓库及末尾两个的个数
            if (checkWarehouseProductNum > 0 && checkWarehouseProductNum == lastBean.getSubItems().size() - 1 - index_endProductNum - index_invalidProductNum) {
                lastBean.setChecked(true);
            } else {
                lastBean.setChecked(false);
            }
            lastBean.setWarehouse_count(handCount);
        }

        // Totals are recomputed only after all check states are final.
        getTotalInfo(list);
    }

    /**
     * 计算总价格
     */
    private void getTotalInfo(List<MultiItemEntity> list) {

        // Sums the price and hand count of every checked SKU into grand totals, and fills each
        // product's subtotal row with the amount and count since the previous subtotal row. It
        // then sends price, hand count and deposit percent to the view.
        BigDecimal bigSum = new BigDecimal(0);
        BigDecimal bigCount = new BigDecimal(0);
        int totalCount = 0; // 总手数
        int count = 0; // 商品项小结手数
        String deposit_percent = "";

        for (MultiItemEntity entity : list) {

            // step_1: 多规格记录
            if (entity.getItemType() == 5) {

                // Multi-spec rows carry their SKUs inside, so their sums come from the size list.
                ReserveProductSpecsBean specsBean = (ReserveProductSpecsBean) entity;

                CartRulePriceHelper.getLadderPrice(specsBean.getSpec_price_rule(), specsBean.getSizeList());

                // 规格是否已经选择
                if (specsBean.isChecked()) {
                    for (ReserveSkuBean skuBean : specsBean.getSizeList()) {

                        // The deposit percent is taken from the last checked item seen. Selection
                        // is limited to one activity, and the mapping copied each warehouse's
                        // percent onto its specs and SKUs.
                        deposit_percent = specsBean.getDeposit_percent();
                        int skuCount = skuBean.getCount();
                        totalCount += skuCount; // 手数

                        // 有 阶梯价格  计算价格
                        if (specsBean.getSpec_price_rule() != null && specsBean.getSpec_price_rule().size() > 0 && skuBean
                                .getCurrentPrice() != null) {
                            // When the spec has price rules and the SKU has a current price, that
                            // price is used; otherwise the sale price is used. Example: current
                            // price 12.5 for 4 hands adds 50.
                            bigSum = bigSum.add(skuBean.getCurrentPrice().multiply(new BigDecimal(skuCount)));
                        } else {
                            bigSum = bigSum.add(skuBean.getProduct_prize_sale().multiply(new BigDecimal(skuCount)));
                        }
                        // The same amount goes to the per-product subtotal, which is reset at each
                        // subtotal row.
                        count += skuCount;

                        if (specsBean.getSpec_price_rule() != null && specsBean.getSpec_price_rule().size() > 0 && skuBean
                                .getCurrentPrice() != null) {
                            bigCount = bigCount.add(skuBean.getCurrentPrice().multiply(new BigDecimal(skuCount)));
                        } else {
                            bigCount = bigCount.add(skuBean.getProduct_prize_sale().multiply(new BigDecimal(skuCount)));
                        }
                    }
                }

            } else if (entity.getItemType() == 3) { // 规格下单个商品
                // Single-spec SKU rows use the current price whenever it is set, without checking
                // the spec's rules.
                ReserveSkuBean skuBean = (ReserveSkuBean) entity;

                // 商品是否选中
                if (skuBean.isChecked()) {
                    deposit_percent = skuBean.getDeposit_percent();
                    int skuCount = skuBean.getCount();
                    totalCount += skuCount;

                    if (skuBean.getCurrentPrice() != null) {
                        bigSum = bigSum.add(skuBean.getCurrentPrice().multiply(new BigDecimal(skuCount))); // 阶梯价格
                    } else {
                        bigSum = bigSum.add(skuBean.getProduct_prize_sale().multiply(new BigDecimal(skuCount)));
                    }
                    count += skuCount;

                    if (skuBean.getCurrentPrice() != null) {
                        bigCount = bigCount.add(skuBean.getCurrentPrice().multiply(new BigDecimal(skuCount)));
                    } else {
                        bigCount = bigCount.add(skuBean.getProduct_prize_sale().multiply(new BigDecimal(skuCount)));
                    }
                }

            } else if (entity.getItemType() == 4) { // 单个商品项结束

                // 小结
                ReservePriceBean priceBean = (ReservePriceBean) entity;
                // A subtotal row takes what was added since the previous one. Example: SKUs of 2
                // hands at 10 and 3 hands at 5 give a subtotal of 35 with count 5.
                priceBean.setSubtotal(bigCount);
                priceBean.setCount(count);

                // The reset keeps each product's subtotal separate from the next.
                bigCount = new BigDecimal(0);
                count = 0;
            }
        }

        // The grand total and hand count cover every checked SKU in the list, across all
        // warehouses.
        getView().loadTotalInfo(bigSum, totalCount, 0, deposit_percent);
    }


    @Override
    public void setStandardChecked(List<MultiItemEntity> list) {
        for (MultiItemEntity entity : list) {
            if (entity.getItemType() == 2) {
                ReserveProductSpecsBean specsBean = (ReserveProductSpecsBean) entity;
                for (ReserveSkuBean skuBean : specsBean.getSubItems()) {
                    if (skuBean.isChecked()) {
                        specsBean.setChecked(true);
                    }
                }
            }
        }
        checkStandardState(list);
    }


    @Override
    public void _handSkuIncrease(int position, ReserveProductSpecsBean bean) {

        int maxCount = 0;
        StringBuilder ids = new StringBuilder();
        StringBuilder activityId = new StringBuilder();
        StringBuilder counts = new StringBuilder();
        for (ReserveSkuBean skuBean : bean.getSizeList()) {
            if (skuBean.getCount() > maxCount) {
                maxCount = skuBean.getCount();
            }
        }

        // Every SKU gets the same new count, so the spec's sizes stay level.
        maxCount++;
        for (ReserveSkuBean skuBean : bean.getSizeList()) {
            // Only the first SKU's activity id is sent; the mapping gave all SKUs of a spec the
            // same one.
            if (activityId.length() <= 0) {
                activityId.append(skuBean.getActivity_id());
            }
            skuBean.setCount(maxCount);
            ids.append(skuBean.getId()).append(",");
            counts.append(skuBean.getCount()).append(",");
        }

        // 刷新界面并请求网络
        getView().updataHandSku(position);
        // A spec with no SKUs sends nothing, which also avoids substring on an empty builder.
        if (ids.length() > 0) {
            model.getUpdateCount(ids.substring(0, ids.length() - 1), activityId.toString(), counts.substring(0, counts.length() -
                    1))
                    .compose(((BookingOrderContract.View) getView()).bindToLife())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The presenter keeps the subscription so it can be disposed with the
                            // presenter.
                            addDisposable(disposable);
                        }
                    })
                    .subscribe(new MySubscriber<String>() {
                        @Override
                        public void _onNext(String s) {
                            // Other listeners are told the cart quantities changed.
                            RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                        }

                        @Override
                        public void _onError(ExceptionHandle.ResponseThrowable rt) {
                        }
                    });
        }
    }


    @Override
    public void _handSkuDecrease(int position, ReserveProductSpecsBean bean) {

        int maxCount = 0;
        StringBuilder ids = new StringBuilder();
        StringBuilder activityId = new StringBuilder();
        StringBuilder counts = new StringBuilder();
        for (ReserveSkuBean skuBean : bean.getSizeList()) {
            if (skuBean.getCount() > maxCount) {
                maxCount = skuBean.getCount();
            }
        }

        for (ReserveSkuBean skuBean : bean.getSizeList()) {
            if (activityId.length() <= 0) {
                activityId.append(skuBean.getActivity_id());
            }
            int count = skuBean.getCount();
            // Only SKUs at the maximum drop, so uneven counts move toward the lowest.
            if (count == maxCount) {
                count -= 1;
                skuBean.setCount(count);
            }
            // A count that reaches 0, or was already 0 or below, is raised back to 1.
            if (count <= 0) {
                skuBean.setCount(1);
            }

            ids.append(skuBean.getId()).append(",");
            counts.append(skuBean.getCount()).append(",");
        }

        // As in the increase path, the row is redrawn before the request is sent.
        getView().updataHandSku(position);
        if (ids.length() > 0) {
            model.getUpdateCount(ids.substring(0, ids.length() - 1), activityId.toString(), counts.substring(0, counts.length() -
                    1))
                    .compose(((BookingOrderContract.View) getView()).bindToLife())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            addDisposable(disposable);
                        }
                    })
                    .subscribe(new MySubscriber<String>() {
                        @Override
                        public void _onNext(String s) {
                            // Success is announced on the bus; errors are silently dropped.
                            RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                        }

                        @Override
                        public void _onError(ExceptionHandle.ResponseThrowable rt) {
                        }
                    });
        }
    }

    @Override
    public void _postDeleteHandSku(ReserveProductSpecsBean bean) {
        StringBuilder strIds = new StringBuilder();
        for (ReserveSkuBean skuBean : bean.getSizeList()) {
            strIds.append(skuBean.getId()).append(",");
        }

        deleteReserveProductSku(strIds.substring(0, strIds.length() - 1), null);
    }

}

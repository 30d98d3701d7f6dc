/*
 * Shows the booking cart as an expandable list with several row types, and sends every check,
 * quantity and delete gesture to the presenter. The presenter answers through loadOrderListData,
 * loadTotalInfo, loadRemoveCommon, updataHandSku and submitOrderSuccess. Most presenter calls
 * receive the filtered list that wrapEntityList builds from tempEntityList. A submit tap goes
 * through a one-second throttle, a user-state check and a chain of validator checks, then
 * commitOrder gathers the checked valid SKUs into one ConfirmPreOrderBean. That bean opens either
 * the deposit dialog or the order confirmation screen. The parent ShoppingCartFragment switches
 * display modes through onCartClick, and the last mode code steers the expand-arrow logic.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.cart.BookingCartItemAdapter;
import com.vallevel.platform.adapter.main.cart.BookingCartItemDecoration;
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.UpdateTabBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.BookingShoppingCartPresenterImpl;
import com.vallevel.platform.module.main.shoppingcart.utils.BookingShoppingCartDataChecker;
import com.vallevel.platform.module.main.shoppingcart.utils.ShoppingCartSubmitDataValidator;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.BookingPreSkuEvent;
import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent;
import com.vallevel.platform.widgets.SwipeItemLayout;
import com.vallevel.platform.widgets.dialog.cart.CommonMembersDialog;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BookingShoppingCartFragment extends BaseListFragment<MultiItemEntity, BookingOrderContract.Presenter> implements BookingOrderContract.View, OnBookingCartListener {

    @BindView(R.id.rv_warehouse)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnSubmitPreOrder)
    Button btnSubmitPreOrder;
    @BindView(R.id.tv_total_text)
    TextView tvTotalText;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;

    @BindView(R.id.rl_reserve_amount_total)
    RelativeLayout rlReserveTotal;

    @BindView(R.id.tv_deposit_amount)
    TextView tvDepositAmount;
    /**
     * Not bound by annotation; it is looked up in onViewCreated, so setTotalInfo can only write to
     * it after view creation.
     */
    private TextView tvTotalInfo;
    @BindView(com.syvador.platform.R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * Built over tempEntityList, but each load hands it mItemEntityList through setNewData, so
     * adapter positions index the mItemEntityList rows.
     */
    private BookingCartItemAdapter mAdapter;
    /**
     * Rows as delivered by the presenter on the last load. The product-name and delete branches
     * read it with adapter positions.
     */
    private List<MultiItemEntity> mItemEntityList;
    /**
     * Holds the contents of mItemEntityList as they stand after each load's expandAll. The data
     * checker and wrapEntityList read from it.
     */
    private List<MultiItemEntity> tempEntityList;
    /**
     * Checked-items amount from the last loadTotalInfo. The deposit dialog receives it as both
     * money and money_original.
     */
    private BigDecimal totalPrice;
    /**
     * Ids of the SKUs being ordered, each followed by a comma while it is built. It is emptied at
     * the start of every commitOrder.
     */
    private StringBuilder deleteSkuIds;
    /**
     * Ratio times totalPrice. It is set only when the deposit ratio lies strictly between 0 and 1.
     */
    private BigDecimal downPayment = new BigDecimal(0);
    /**
     * Last code received by onCartClick. Code 2 makes the expand arrow open one warehouse group at
     * a time.
     */
    private int cartEventCode = 0;
    /**
     * submitSkuId, submitCount and sbSubmitCount are outputs of commitOrder that
     * bookingDepositPayment reads.
     */
    private String submitSkuId;
    /**
     * Reused across submits and cleared each time. It holds at most the single bean that
     * commitOrder builds.
     */
    ArrayList<ConfirmPreOrderBean> confirmOrderList;
    private int submitCount;
    private String sbSubmitCount;
    /**
     * Deposit ratio as a formatted percentage: a ratio of 0.3 gives 0.3 × 100 = 30.0 before
     * formatting.
     */
    private String paymentDeposit;

    private ShoppingCartSubmitDataValidator dataValidator;

    /**
     * Handed to every validator check so it can scroll the list to a product position. It returns
     * null as its Unit result.
     */
    private final Function1<Integer, Unit> scrollAction = productPosition -> {
        scrollToProductPosition(productPosition);
        return null;
    };

    /**
     * Reset to false by every loadTotalInfo and set only for a ratio strictly between 0 and 1.
     * When true, commitOrder opens the deposit dialog instead of the confirmation screen.
     */
    private boolean isPreDeposit = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering with the parent is what routes ShoppingCartEvent codes into onCartClick.
        // Under any other parent, no mode changes arrive.
        if (getParentFragment() instanceof ShoppingCartFragment) {
            ((ShoppingCartFragment) getParentFragment()).setOnBookingCartListener(this);
        }
    }

    public static BookingShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        BookingShoppingCartFragment fragment = new BookingShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BookingOrderContract.Presenter createPresenter() {
        return new BookingShoppingCartPresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The checker is created in initViews once tempEntityList holds its list, so it keeps the
        // same reference the adapter shares.
        // super.onViewCreated binds views and calls initViews, so tvTotalInfo can only be looked
        // up after it.
        super.onViewCreated(view, savedInstanceState);
        tvTotalInfo = mRootView.findViewById(R.id.tvPreCartTotalInfo);
    }

    /**
     * Runs inside super.onViewCreated. The lists are created first because both the checker and
     * the adapter are constructed over tempEntityList.
     */
    @Override
    protected void initViews() {
        // Stays disabled until loadTotalInfo reports at least one checked item.
        btnSubmitPreOrder.setEnabled(false);
        mItemEntityList = new ArrayList<>();
        tempEntityList = new ArrayList<>();
        dataValidator = new ShoppingCartSubmitDataValidator(requireContext(), new BookingShoppingCartDataChecker(tempEntityList));
        deleteSkuIds = new StringBuilder();
        mAdapter = new BookingCartItemAdapter(tempEntityList, mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new BookingCartItemDecoration());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        totalPrice = new BigDecimal(0);
        // A quantity change also checks that SKU, so the changed row counts in the totals that
        // setStandardChecked recomputes.
        mAdapter.setOnAmountChangeListener(new BookingCartItemAdapter.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount, int itemPosition) {
                // Looked up in tempEntityList by adapter position. A row that is not a
                // ReserveSkuBean only triggers the count event and the recomputation.
                MultiItemEntity entity = tempEntityList.get(itemPosition);
                if (entity instanceof ReserveSkuBean) {
                    ((ReserveSkuBean) entity).setChecked(true);
                    mPresenter.getUpdateCount(String.valueOf(((ReserveSkuBean) entity).getId()), String.valueOf(((ReserveSkuBean) entity).getActivity_id()), String.valueOf(amount));
                }
                RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                mPresenter.setStandardChecked(wrapEntityList(tempEntityList));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A product-name tap opens the detail page only for type-1 rows, which are cast to
                // ReserveProductItemBean.
                if (view.getId() == R.id.rl_product_name) {
                    MultiItemEntity itemEntity = mItemEntityList.get(position);
                    if (itemEntity.getItemType() == 1) {
                        ReserveProductItemBean productItemBean = (ReserveProductItemBean) itemEntity;
                        IntentUtil.lunchProductDetail(requireContext(), productItemBean.getSale_product_id());
                    }
                } else if (view.getId() == R.id.checkbox_ware_house) {
                    CheckBox checkbox = view.findViewById(R.id.checkbox_ware_house);
                    ReserveCartWareHouseBean wareHouseItem = (ReserveCartWareHouseBean) adapter.getData().get(position);
                    wareHouseItem.setChecked(checkbox.isChecked());
                    mPresenter.checkWarehouseState(checkbox.isChecked(), wareHouseItem.getActivity_id(), wrapEntityList(tempEntityList));
                } else if (view.getId() == R.id.checkbox_product) {
                    CheckBox checkbox = view.findViewById(R.id.checkbox_product);
                    ReserveProductItemBean productItem = (ReserveProductItemBean) adapter.getData().get(position);
                    productItem.setChecked(checkbox.isChecked());
                    mPresenter.checkProductItemState(checkbox.isChecked(), productItem.getActivity_id(), productItem.getSale_product_id(), wrapEntityList(tempEntityList));
                } else if (view.getId() == R.id.checkbox_color) {
                    CheckBox checkbox = view.findViewById(R.id.checkbox_color);
                    ReserveProductSpecsBean colorSkuItem = (ReserveProductSpecsBean) adapter.getData().get(position);
                    colorSkuItem.setChecked(checkbox.isChecked());
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList), colorSkuItem.getActivity_id());
                } else if (view.getId() == R.id.tv_delete) {
                    mPresenter.getRemoveProduct(mItemEntityList, position);
                } else if (view.getId() == R.id.chk_cart_hand) {
                    CheckBox checkbox = view.findViewById(R.id.chk_cart_hand);
                    ReserveProductSpecsBean handSkuItem = (ReserveProductSpecsBean) adapter.getData().get(position);
                    handSkuItem.setChecked(checkbox.isChecked());
                    for (ReserveSkuBean sku : handSkuItem.getSizeList()) {
                        sku.setChecked(checkbox.isChecked());
                    }
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList), handSkuItem.getActivity_id());
                } else if (view.getId() == R.id.tv_delete_sku_hand) {
                    mPresenter._postDeleteHandSku((ReserveProductSpecsBean) mItemEntityList.get(position));
                } else if (view.getId() == R.id.iv_arrowIcon) {
                    if (((ReserveCartWareHouseBean) mAdapter.getData().get(position)).isExpanded()) {
                        adapter.collapse(position, true, true);
                    } else {
                        if (cartEventCode == 2) {
                            // -1 means no warehouse row has been expanded yet in this scan; the
                            // second type-0 row found ends the loop.
                            int itemEndCollapseIndex = -1;
                            boolean needExpand = false;
                            // Example: for rows [W, P, P, W] tapped at 0, i=0 expands W, i=1 and
                            // i=2 collapse the products, and i=3 is the next warehouse, so the
                            // loop breaks.
                            for (int i = 0; i < mItemEntityList.size(); i++) {
                                if (i == position) {
                                    needExpand = true;
                                }
                                if (mItemEntityList.get(i).getItemType() == 0) {
                                    if (needExpand) {
                                        if (itemEndCollapseIndex == -1) {
                                            itemEndCollapseIndex = i;
                                            adapter.expand(i, true, true);
                                        } else {
                                            break;
                                        }
                                    }
                                } else
                                    // 根据下标---收缩标准流仓库item下面的标准流item
                                    if (mItemEntityList.get(i).getItemType() == 1) {
                                        if (needExpand) {
                                            adapter.collapse(i, true, true);
                                        }
                                    }
                            }
                        } else {
                            // Outside mode 2, only the tapped row expands and other groups keep
                            // their state.
                            adapter.expand(position, true, true);
                        }
                    }
                } else if (view.getId() == R.id.tv_delete_product) {
                    PreCartInvalidProduct product = (PreCartInvalidProduct) mAdapter.getItem(position);
                    tryDeleteInvalidProduct(product);
                } else if (view.getId() == R.id.btn_delete) {
                    MultiItemEntity item = mAdapter.getItem(position);
                    tryDeleteSingleSku(item);
                }
            }
        });
        // Plus and minus on a hand row send the row position and its bean straight to the
        // presenter.
        mAdapter.setOnHandSkuChangeListener(new BookingCartItemAdapter.OnHandSkuChangeListener() {
            @Override
            public void onDecrease(int position) {
                mPresenter._handSkuDecrease(position, (ReserveProductSpecsBean) mAdapter.getData().get(position));
            }

            @Override
            public void onIncrease(int position) {
                mPresenter._handSkuIncrease(position, (ReserveProductSpecsBean) mAdapter.getData().get(position));
            }
        });
        // Only pull-to-refresh is used, and it reloads through onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap starts one submit. The user-state check runs before any validation.
        RxView.clicks(mRootView.findViewById(R.id.btnSubmitPreOrder)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (CommonUtil.getInstance().checkUserState(_mActivity)) {
                    trySubmit();
                }
            }
        });
        // Subscriptions are made through the presenter, which unregisters them in onDestroy.
        initRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on every resume, not only on first display.
        mPresenter.getCartData();
    }

    private void tryDeleteSingleSku(MultiItemEntity item) {
        if (item instanceof ReserveSkuBean) {
            ReserveSkuBean skuBean = (ReserveSkuBean) item;
            mPresenter.deleteReserveProductSku(String.valueOf(skuBean.getId()), null);
        }
    }

    /**
     * A null id is replaced by -1 because productId.toString() below would otherwise throw.
     */
    private void tryDeleteInvalidProduct(PreCartInvalidProduct product) {
        Long productId = product.getProductId();
        if (productId == null) {
            productId = -1L;
        }
        mPresenter.deleteReserveProductSku(null, productId.toString());
    }

    /**
     * Checks run in this order, and the first one returning false stops the submit. The
     * invalid-SKU and invalid-product checks are also handed commitOrder(false) as a callback.
     */
    private void trySubmit() {
        if (!dataValidator.checkHasNoStorageProduct(scrollAction)) {
            return;
        }
        if (!dataValidator.checkPurchaseCountLimit(scrollAction)) {
            return;
        }
        if (!dataValidator.checkHasInvalidSku(scrollAction, () -> commitOrder(false))) {
            return;
        }
        // Argument order differs from the check above: the commit callback comes first and the
        // scroll action second.
        if (!dataValidator.checkHasInvalidProduct(() -> commitOrder(false), scrollAction)) {
            return;
        }
        commitOrder(false);
    }


    /**
     * With a linear manager, the product row is placed at the top of the viewport with offset 0.
     * Other managers fall back to scrollToPosition, which only brings the row into view.
     */
    private void scrollToProductPosition(int productPosition) {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(productPosition, 0);
            return;
        }
        mRecyclerView.scrollToPosition(productPosition);
    }

    private void initRxBus() {
        // A BookingPreSkuEvent deletes the SKUs it names, by SKU id.
        mPresenter.registerRxBus(BookingPreSkuEvent.class, new Consumer<BookingPreSkuEvent>() {
            @Override
            public void accept(BookingPreSkuEvent event) throws Exception {
                mPresenter.deleteReserveProductSku(event.getSkus(), null);
                LogUtils.d("BookingPreSkuEvent");
            }
        });
        // An UpdateCommonDataEvent reloads the cart data.
        mPresenter.registerRxBus(UpdateCommonDataEvent.class, new Consumer<UpdateCommonDataEvent>() {
            @Override
            public void accept(UpdateCommonDataEvent event) throws Exception {
                mPresenter.getCartData();
                LogUtils.d("接收到通知刷新问题-预定");
            }
        });
    }

    @Override
    protected void getData() {
        // Guarded against a missing presenter, while onResume and onRefresh call getCartData
        // without a check.
        if (mPresenter != null) {
            mPresenter.getCartData();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_reserve_purchase_order;
    }

    @Override
    public void loadUpdateCount(String message) {

    }

    @Override
    public void loadRemoveCommon(String message) {
        // The button is disabled until the reload's totals report checked items again. The count
        // event lets other views refresh their cart counts.
        btnSubmitPreOrder.setEnabled(false);
        mPresenter.getCartData();
        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
    }

    @Override
    public void submitOrderSuccess(String orderId) {
        // Opens the cashier for the created order id, with this fragment as the launching host.
        PayCashierActivity.Companion.lunchPayId(this, orderId);
    }

    @Override
    public void loadOrderListData(List<MultiItemEntity> data) {
        // Both lists are cleared so a reload replaces the rows rather than appending to them.
        mItemEntityList.clear();
        tempEntityList.clear();
        mItemEntityList.addAll(data);
        mAdapter.setNewData(mItemEntityList);
        mAdapter.expandAll();
        // Filled after expandAll, so the copy matches the rows as they stand after expansion, not
        // the raw presenter data.
        tempEntityList.addAll(mItemEntityList);

        // Checked state is recomputed on the filtered copy every time new data arrives.
        mPresenter.checkStandardState(wrapEntityList(tempEntityList));

        // An UpdateTabBean with code 1 is posted on the bus after each load.
        UpdateTabBean bean = new UpdateTabBean();
        bean.setCode(1);
        RxBus.getIntanceBus().post(bean);
        smartRefreshLayout.finishRefresh();
        // The empty layout is attached after the data, so it shows when the loaded list has no
        // rows.
        mAdapter.setEmptyView(R.layout.empty_pre_cart_layout, mRecyclerView);
    }

    /**
     * Picks one of three displays from pay_predeposit_ratio: full payment, deposit, or zero. The
     * submit button's enabled state depends only on booking_checked_count.
     */
    @Override
    public void loadTotalInfo(BigDecimal totalPrice, int booking_checked_count, int sum_money_after_discount, String pay_predeposit_ratio) {
        this.totalPrice = totalPrice;
        isPreDeposit = false;
        if (booking_checked_count == 0) {
            btnSubmitPreOrder.setEnabled(false);
        } else {
            btnSubmitPreOrder.setEnabled(true);
        }
        // compareTo is used rather than equals, so "1", "1.0" and "1.00" all count as full
        // payment.
        if (!StringUtils.isEmpty(pay_predeposit_ratio) && new BigDecimal(pay_predeposit_ratio).compareTo(new BigDecimal("1")) == 0) {
            tvTotalText.setText(getResources().getString(R.string.amount_to));
            btnSubmitPreOrder.setText(getResources().getString(R.string.settle_accounts));
            setTotalInfo(booking_checked_count, totalPrice.toString());
            tvDepositAmount.setText(PriceFormatter.INSTANCE.formatDecimal(requireContext(),totalPrice.toString(), CommonUtil.getInstance().isVisitor()));
        } else if (!StringUtils.isEmpty(pay_predeposit_ratio) && Double.parseDouble(pay_predeposit_ratio) > 0 && Double.parseDouble(pay_predeposit_ratio) < 1) {
            isPreDeposit = true;
            downPayment = new BigDecimal(pay_predeposit_ratio).multiply(totalPrice);
            BigDecimal paymentDepositBigDecimal = new BigDecimal(pay_predeposit_ratio).multiply(new BigDecimal(100));
            paymentDeposit = PriceFormatter.INSTANCE.forDecimal(paymentDepositBigDecimal.toString());
            btnSubmitPreOrder.setText(getResources().getString(R.string.settle_accounts));
            // The label shows the deposit percentage with trailing zeros and dot removed by the
            // formatter, followed by a literal percent sign.
            tvTotalText.setText(String.format("定金(首付%s%%):", PriceFormatter.INSTANCE.subZeroAndDot(paymentDeposit)));
            tvDepositAmount.setText(PriceFormatter.INSTANCE.formatDecimal(requireContext(),downPayment.toString(), CommonUtil.getInstance().isVisitor()));
            setTotalInfo(booking_checked_count, totalPrice.toString());
        } else {
            btnSubmitPreOrder.setText(getResources().getString(R.string.settle_accounts));
            tvTotalText.setText(getResources().getString(R.string.amount_to));
            tvDepositAmount.setText(PriceFormatter.INSTANCE.formatDecimal(requireContext(),"0", CommonUtil.getInstance().isVisitor()));
            setTotalInfo(0, "0");
        }
        // A full refresh, because checked states may have changed on any row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updataHandSku(int position) {
        // The position is not used; the whole filtered list is rechecked after a hand-row change.
        mPresenter.checkStandardState(wrapEntityList(tempEntityList));
    }

    /**
     * Runs the action at once without showing any confirmation.
     */
    private void alertDeleteInvalidProduct(Runnable onConfirm) {
        onConfirm.run();
    }

    public void onCleanInvalidProducts(String ids) {
        alertDeleteInvalidProduct(() -> {
            mPresenter.deleteReserveProductSku(null, ids);
        });
    }

    @OnClick({R.id.btnCleanInValid, R.id.btnDeleted})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The presenter receives the filtered rows first. Then the invalid header's product
            // ids are deleted, and no request is sent when no ids were collected.
            case R.id.btnCleanInValid:
                final Runnable deleteInvalid = new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.cleanLoseProduct(wrapEntityList(tempEntityList));
                        String invalidProductIds = buildInvalidProductIdsForDelete();
                        if (invalidProductIds.length() > 0) {
                            mPresenter.deleteReserveProductSku(null, invalidProductIds);
                        }
                    }
                };
                deleteInvalid.run();
                break;
            case R.id.btnDeleted:
                // Removes every checked SKU found in the filtered rows.
                alertDeleteInvalidProduct(() -> mPresenter.removeCheckedProductSku(wrapEntityList(tempEntityList)));
                break;
        }
    }

    // Keeps only the cart item types 0..5
    private List<MultiItemEntity> wrapEntityList(List<MultiItemEntity> multiItemEntities) {
        // A new list on each call, but it holds the same entity objects, so state the presenter
        // sets on them is visible through tempEntityList and the adapter rows.
        List<MultiItemEntity> itemEntities = new ArrayList<>();
        for (MultiItemEntity multiItemEntity : multiItemEntities) {
            switch (multiItemEntity.getItemType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    itemEntities.add(multiItemEntity);
                    break;
            }
        }
        return itemEntities;
    }

    private String buildInvalidProductIdsForDelete() {
        PreCartInvalidProductHeader invalidHeader = null;
        for (MultiItemEntity item : tempEntityList) {
            if (item.getItemType() == 6) {
                invalidHeader = (PreCartInvalidProductHeader) item;
                break;
            }
        }
        // Only the first type-6 header is read. Without one, or with a null product list, the
        // result is the empty string.
        List<PreCartInvalidProduct> list = invalidHeader == null ? null : invalidHeader.getInvalidProducts();

        StringBuilder productIds = new StringBuilder();
        if (list != null) {
            for (PreCartInvalidProduct product : list) {
                // Entries with a null product id are skipped here.
                if (product.getProductId() == null) {
                    continue;
                }
                productIds.append(product.getProductId().toString()).append(",");
            }
            // Example: ids 11 and 12 build "11,12,", and the trailing comma is cut to give
            // "11,12".
            if (productIds.length() > 0) {
                return productIds.substring(0, productIds.length() - 1);
            }
        }

        return "";
    }


    private void commitOrder(boolean isFullPay) {
        // All outputs are reset first, so a second submit, such as the full-payment path from the
        // dialog, starts clean.
        submitCount = 0;
        deleteSkuIds.setLength(0);
        if (confirmOrderList == null) {
            confirmOrderList = new ArrayList<>();
        } else {
            confirmOrderList.clear();
        }
        StringBuilder sbSkuId = new StringBuilder();
        StringBuilder sbCount = new StringBuilder();
        List<MultiItemEntity> multiItemEntities = wrapEntityList(tempEntityList);

        // One bean for the whole submit. Each checked row overwrites its activity id, so the last
        // checked row's activity is the one sent.
        ConfirmPreOrderBean preOrderBean = new ConfirmPreOrderBean();
        for (int i = 0; i < multiItemEntities.size(); i++) {
            MultiItemEntity multiItemEntity = multiItemEntities.get(i);
            // Type 2 and type 5 rows are the only sources. A row counts only when checked, and
            // within it only SKUs with valid_flag 1 are taken.
            if (multiItemEntity.getItemType() == 2) {
                ReserveProductSpecsBean colorSkuItem = (ReserveProductSpecsBean) multiItemEntity;
                if (colorSkuItem.isChecked()) {
                    preOrderBean.setActivity_id(colorSkuItem.getActivity_id());
                    List<ReserveSkuBean> skuItemList = colorSkuItem.getSizeList();
                    for (ReserveSkuBean skuBean : skuItemList) {
                        if (1 == skuBean.getValid_flag()) {
                            String product_sku = skuBean.getProduct_sku();
                            int count = skuBean.getCount();
                            deleteSkuIds.append(skuBean.getId()).append(",");
                            // Example: valid SKUs P1 ×2 and P2 ×3 give sbSkuId "P1,P2,", sbCount
                            // "2,3," and submitCount 5.
                            submitCount = submitCount + count;
                            sbSkuId.append(product_sku).append(",");
                            sbCount.append(count).append(",");
                        }
                    }
                }
            }

            // Type-5 rows are gathered exactly like type-2 rows.
            if (multiItemEntity.getItemType() == 5) {
                ReserveProductSpecsBean handSkuItem = (ReserveProductSpecsBean) multiItemEntity;
                if (handSkuItem.isChecked()) {
                    preOrderBean.setActivity_id(handSkuItem.getActivity_id());
                    List<ReserveSkuBean> skuItemList = handSkuItem.getSizeList();
                    for (ReserveSkuBean skuBean : skuItemList) {
                        if (1 == skuBean.getValid_flag()) {
                            String product_sku = skuBean.getProduct_sku();
                            int count = skuBean.getCount();
                            deleteSkuIds.append(skuBean.getId()).append(",");
                            submitCount = submitCount + count;
                            sbSkuId.append(product_sku).append(",");
                            sbCount.append(count).append(",");
                        }
                    }
                }
            }
        }

        // When no valid checked SKU was found, nothing is submitted and no screen opens. The
        // trailing commas are cut off here.
        if (!TextUtils.isEmpty(sbSkuId) && !TextUtils.isEmpty(sbCount)) {
            submitSkuId = sbSkuId.substring(0, sbSkuId.length() - 1);
            sbSubmitCount = sbCount.substring(0, sbCount.length() - 1);
            preOrderBean.setOrder_sku_ids(submitSkuId);
            preOrderBean.setOrder_sku_counts(sbSubmitCount);
            confirmOrderList.add(preOrderBean);
            // isFullPay is true only on the dialog's full-payment path, which skips the dialog and
            // opens the confirmation screen.
            if (isPreDeposit&&!isFullPay) {
                bookingDepositPayment();
            } else {
                ConfirmOrderActivity.cartBookingLunch(requireContext(), preOrderBean);
            }
        }
    }

    private void setTotalInfo(int count, String price) {
        // Visitors see a fixed notice instead of the count and the price.
        if (CommonUtil.getInstance().isVisitor()) {
            tvTotalInfo.setText(getString(R.string.product_item_price_public_user_visited));
        } else {
            tvTotalInfo.setText(getString(R.string.tk_pre_cart_total_info, String.valueOf(count),
                    PriceFormatter.INSTANCE.formatDecimal(_mActivity, price,
                            CommonUtil.getInstance().isVisitor())));
        }
    }


    private void bookingDepositPayment() {
        Bundle bundle = new Bundle();
        bundle.putString("submitSkuId", submitSkuId);
        bundle.putInt("submitCount",submitCount);
        bundle.putString("sbSubmitCount", sbSubmitCount);
        // The single bean that commitOrder just added supplies the activity id.
        bundle.putLong("activity_id", confirmOrderList.get(0).getActivity_id());
        bundle.putString("money_original", totalPrice.toString());//全款
        bundle.putString("paymentDeposit", paymentDeposit);
        bundle.putString("downPayment", downPayment.toString());//首付
        // deleteSkuIds gets an entry for every SKU added to the submit list, so it is non-empty
        // here and its last character is a comma.
        bundle.putString("deleteSkuIds", deleteSkuIds.substring(0, deleteSkuIds.length() - 1));//删除选中购物车ids
        bundle.putString("money", totalPrice.toString());//全体金额
        bundle.putInt("mbr_card", 1);
        CommonMembersDialog dialog = CommonMembersDialog.newInstance(bundle);
        // Choosing full payment re-enters commitOrder with isFullPay true. That rebuilds the bean
        // and opens ConfirmOrderActivity instead of this dialog.
        dialog.setOnFullPaymentListener(() -> commitOrder(true));
        dialog.show(getChildFragmentManager(), "CommonMembersDialog");
    }

    @Override
    public void onDestroy() {
        // Bus subscriptions are dropped before the base class tears down.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getCartData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onCartClick(ShoppingCartEvent shoppingCartEvent) {
        // Stored before the switch so the arrow handler can read the latest code even for codes
        // that change no views.
        cartEventCode = shoppingCartEvent.getCode();
        switch (shoppingCartEvent.getCode()) {
            // Code 0 hides the submit button and the totals and shows the clean bar. The totals
            // stay INVISIBLE rather than GONE, so they keep their space. Code 1 restores the
            // submit button and the totals.
            case 0:
                btnSubmitPreOrder.setVisibility(View.GONE);
                llClean.setVisibility(View.VISIBLE);
                rlReserveTotal.setVisibility(View.INVISIBLE);
                break;
            case 1:
                btnSubmitPreOrder.setVisibility(View.VISIBLE);
                llClean.setVisibility(View.GONE);
                rlReserveTotal.setVisibility(View.VISIBLE);
                break;
            // Code 2 collapses every type-1 row without animation or per-row notify, then does one
            // full refresh. Code 3 expands all rows.
            case 2:
                for (int i = 0; i < mItemEntityList.size(); i++) {
                    if (mItemEntityList.get(i).getItemType() == 1) {
                        mAdapter.collapse(i, false, false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                mAdapter.expandAll();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}

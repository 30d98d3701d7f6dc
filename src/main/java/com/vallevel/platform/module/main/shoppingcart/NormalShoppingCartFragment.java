/*
 * Shows the normal shopping cart as one list of warehouse, product, SKU and invalid-product rows,
 * backed by a presenter that does the loading, totals and server calls. The presenter delivers
 * rows through loadOrderListData, which refills two lists: mItemEntityList, which the adapter
 * displays and edits as groups expand or collapse, and tempEntityList, a snapshot taken after
 * expandAll that the validator and most presenter calls read. User actions on rows, the pinned
 * warehouse header and the bottom bar go to the presenter, which answers through loadTotalInfo,
 * updateList and loadRemoveCommon. The parent ShoppingCartFragment forwards its toolbar events
 * through onCartClick, which switches the bottom bar and the expand mode.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.cart.NormalCartItemAdapter;
import com.vallevel.platform.adapter.main.cart.NormalCartItemDecoration;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInfo;
import com.vallevel.platform.bean.main.shoppingcart.UpdateTabBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.main.MainTabHelper;
import com.vallevel.platform.module.main.shoppingcart.adapter.PreCartItemImageAdapter;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.NormalShoppingCartPresenterImpl;
import com.vallevel.platform.module.main.shoppingcart.utils.NormalCartDataUpdateHelper;
import com.vallevel.platform.module.main.shoppingcart.utils.NormalShoppingCartDataChecker;
import com.vallevel.platform.module.main.shoppingcart.utils.ShoppingCartSubmitDataValidator;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.DeleteSkuEvent;
import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent;
import com.vallevel.platform.widgets.SwipeItemLayout;
import com.vallevel.ui.stickyitemdecoration.OnStickyChangeListener;
import com.vallevel.ui.stickyitemdecoration.StickyHeadContainer;
import com.vallevel.ui.stickyitemdecoration.StickyItemDecoration;
import com.dorletec.util.android.DisplayUtil;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NormalShoppingCartFragment extends BaseListFragment<MultiItemEntity, NormalOrderContract.Presenter> implements NormalOrderContract.View, OnNormalCartClickListener {

    /**
     * The bound views are injected from R.layout.fragment_general_purchase_order, so each id must
     * exist in that layout.
     */
    @BindView(R.id.rv_warehouse)
    RecyclerView mRecyclerView;
    @BindView(R.id.chk_normal_cart)
    CheckBox mAllChk;
    @BindView(R.id.total_money)
    TextView tvTotalMoney;
    @BindView(R.id.viewCartTotalInfo)
    View cartTotalInfoView;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.tvCartTotalCount)
    TextView totalCountTv;
    @BindView(R.id.btnSettlement)
    Button btnSettlement;
    /**
     * Holds the rows the adapter shows; expand and collapse calls change it, so its positions
     * match adapter positions.
     */
    private List<MultiItemEntity> mItemEntityList;
    /**
     * Final so that the validator, which is built over this same instance, sees each refill
     * without being rebuilt; it is cleared and refilled only in loadOrderListData.
     */
    private final List<MultiItemEntity> tempEntityList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private NormalCartItemAdapter mAdapter;
    private StickyHeadContainer stickContainer; //头部
    /**
     * Bundle key under which newInstance stores the cart JSON that createPresenter reads back.
     */
    private static final String CART_JSON_PARAMS = "cart_json_params";

    private TextView warehouseNameTv;
    private CheckBox warehouseCheckBox;
    private CheckBox warehouseUpChk;
    private TextView warehouseCountTv;
    private View mContainerView;

    private ShoppingCartSubmitDataValidator dataValidator;
    /**
     * Last code received in onCartClick; 2 makes the warehouse arrow expand one group and collapse
     * the others.
     */
    private int cartEventCode = 0;
    /**
     * Adapter position of the warehouse row now pinned in the sticky header.
     */
    private int mStickyPosition = 0;

    /**
     * Use this factory rather than the constructor, because createPresenter reads CART_JSON_PARAMS
     * from the arguments.
     */
    public static NormalShoppingCartFragment newInstance(String cartItemJsonList) {
        Bundle args = new Bundle();
        args.putString(CART_JSON_PARAMS, cartItemJsonList);
        NormalShoppingCartFragment fragment = new NormalShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NormalOrderContract.Presenter createPresenter() {
        // Defaults to an empty string when the key is missing, so the presenter always gets a
        // non-null JSON value.
        String cartItemJsonList = getArguments().getString(CART_JSON_PARAMS, "");
        return new NormalShoppingCartPresenterImpl(this, cartItemJsonList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering with the parent is how toolbar actions reach onCartClick; under any other
        // parent, cartEventCode stays 0.
        if (getParentFragment() instanceof ShoppingCartFragment) {
            ((ShoppingCartFragment) getParentFragment()).setOnCartClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The checker wraps tempEntityList, so submit checks run against the full expanded
        // snapshot and not only the rows visible after a collapse.
        dataValidator = new ShoppingCartSubmitDataValidator(requireContext(), new NormalShoppingCartDataChecker(tempEntityList));
        super.onViewCreated(view, savedInstanceState);
        // Opening the cart activity marks the data stale, so onResume reloads the list when the
        // user comes back.
        view.findViewById(R.id.scroll_app_bar).setOnClickListener(v -> {
            ShoppingCartActivity.lunch(requireActivity(), 1);
            ensureUpdateHelper();
            updateHelper.markNeedUpdate();
        });
        MainTabHelper.INSTANCE.initTabBgBackground(requireContext(), view.findViewById(R.id.iv_background));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_general_purchase_order;
    }

    @Override
    protected void initViews() {
        // Must run first, because stickContainer is used just below when the sticky decoration is
        // built.
        initStickHeader();
        mItemEntityList = new ArrayList<>();
        // The adapter starts on tempEntityList, but loadOrderListData hands it mItemEntityList;
        // tempEntityList is only a snapshot, so click positions index mAdapter.getData().
        mAdapter = new NormalCartItemAdapter(tempEntityList, mPresenter);
        mLinearLayoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        // With no item animator, the frequent notifyItemChanged and notifyDataSetChanged calls
        // redraw rows in place without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        mRecyclerView.setHasFixedSize(true);
        // The 100 matches the item type of the warehouse rows (CommonCartWarehouseBean), so those
        // are the rows pinned in stickContainer.
        StickyItemDecoration stickyItemDecoration = new StickyItemDecoration(stickContainer, 100);
        // Each time the pinned row changes, its position is kept and the header views are rebound
        // from that warehouse.
        stickContainer.setDataCallback(stickyPosition -> {
            mStickyPosition = stickyPosition;
            updateStickHeaderView(mStickyPosition);
        });
        mRecyclerView.addItemDecoration(stickyItemDecoration);
        mRecyclerView.addItemDecoration(new NormalCartItemDecoration());
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {

            }

            @Override
            public void onScrollable(int stickyPosition) {
                // Moves the pinned header along with the list as the next warehouse row pushes it
                // up.
                stickContainer.scrollChild(stickyPosition);
            }
        });
        // The click listener runs after the CheckBox has toggled, so isChecked() is already the
        // new select-all state.
        mAllChk.setOnClickListener(v -> mPresenter.changeAllState(mAllChk.isChecked(), wrapEntityList(tempEntityList)));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_product_name) {
                    // After loadOrderListData, mItemEntityList is the adapter's data list, so
                    // position indexes it directly; type 1 rows are CommonProductBean.
                    MultiItemEntity cartItem = mItemEntityList.get(position);
                    if (cartItem.getItemType() == 1) {
                        View ivImage = view.findViewById(R.id.iv_image);
                        CommonProductBean productBean = (CommonProductBean) cartItem;
                        IntentUtil.lunchProductDetail(requireContext(), ivImage, productBean.getSale_product_id(), productBean.getProduct_img_url());
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // Both delete ids pass the row entity itself to the presenter, whatever its
                    // type.
                    mPresenter.getRemoveCommon(mItemEntityList.get(position));
                } else if (view.getId() == R.id.tv_delete_sku
                        || view.getId() == R.id.btn_delete) {
                    mPresenter.getRemoveCommon(mItemEntityList.get(position));
                } else if (view.getId() == R.id.checkbox_ware_house) {
                    // The warehouse check reads the bean's state and not the CheckBox's, so it
                    // matches the pinned header path, which calls the same method.
                    performClickWarehouse(position);
                } else if (view.getId() == R.id.checkbox_product) {
                    CheckBox checkbox = view.findViewById(R.id.checkbox_product);
                    CommonProductBean productBean = (CommonProductBean) mAdapter.getData().get(position);
                    mPresenter.checkProductState(checkbox.isChecked(), productBean.getWarehouseId(), productBean.getStationedUserId(), productBean.getSale_product_id(), wrapEntityList(tempEntityList));
                } else if (view.getId() == R.id.checkbox_collect) {
                    CheckBox checkbox = view.findViewById(R.id.checkbox_collect);
                    CartProductSkuBean sku = (CartProductSkuBean) mAdapter.getData().get(position);
                    // The SKU flag is set locally first; checkSkuState then rebuilds parent states
                    // and totals from the snapshot.
                    sku.setChecked(checkbox.isChecked());
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList));
                } else if (view.getId() == R.id.tv_delete_sku_hand) {//删除现货
                    mPresenter.removeHandSkuList(mAdapter.getData().get(position));
                } else if (view.getId() == R.id.chk_cart_hand) {//选择现货
                    CheckBox checkbox = view.findViewById(R.id.chk_cart_hand);
                    NormalCartHandSkuBean handSkuBean = (NormalCartHandSkuBean) mAdapter.getData().get(position);
                    // Checking a hand SKU also checks or unchecks each of its child sizes, so that
                    // the presenter sees a consistent group.
                    handSkuBean.setChecked(checkbox.isChecked());
                    List<CartProductSkuBean> product_size_list = handSkuBean.getProduct_size_list();
                    for (CartProductSkuBean childBean : product_size_list) {
                        childBean.setChecked(checkbox.isChecked());
                    }
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList));
                } else if (view.getId() == R.id.iv_arrowIcon) {
                    performClickWarehouseArrow(position);
                } else if (view.getId() == R.id.tv_delete_product) {
                    InvalidProduct product = (InvalidProduct) mAdapter.getItem(position);
                    tryDeleteInvalidProduct(product);
                }
            }
        });
        mAdapter.setOnHandSkuChangeListener(new NormalCartItemAdapter.OnHandSkuChangeListener() {
            @Override
            public void onIncrease(int position) {
                // The type check guards against the row at this position having changed since the
                // listener fired; other rows are ignored.
                if (mAdapter.getItem(position) instanceof NormalCartHandSkuBean) {
                    mPresenter._handSkuIncrease(position, (NormalCartHandSkuBean) mAdapter.getItem(position));
                }
            }

            @Override
            public void onDecrease(int position) {
                if (mAdapter.getItem(position) instanceof NormalCartHandSkuBean) {
                    mPresenter._handSkuDecrease(position, (NormalCartHandSkuBean) mAdapter.getItem(position));
                }
            }
        });
        mAdapter.setOnAmountChangeListener(new NormalCartItemAdapter.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int position, int pPosition) {
                // pPosition, not position, locates the SKU row in mItemEntityList.
                CartProductSkuBean cartItem = (CartProductSkuBean) mItemEntityList.get(pPosition);
                // Counts of zero or less are not sent, and totals are left unchanged for them.
                if (cartItem.getCount() > 0) {//更改数量
                    mPresenter.getUpdateCount(String.valueOf(cartItem.getProduct_sku_id()),
                            cartItem.getWarehouseId(), cartItem.getStationedUserId(), String.valueOf(cartItem.getCount()));
                    // Tells other screens that the cart count may have changed; totals are then
                    // recomputed locally from the snapshot.
                    RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                    mPresenter.checkSkuState(wrapEntityList(tempEntityList));
                }
            }
        });
        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // submit twice; bindToLife ends the stream with the fragment.
        RxView.clicks(mRootView.findViewById(R.id.btnSettlement))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .subscribe(o -> {
                    // Submission goes ahead only when checkUserState passes for the current user.
                    if (CommonUtil.getInstance().checkUserState(_mActivity)) {
                        trySubmit();
                    }
                });
        initRxBus();
    }

    private void tryDeleteInvalidProduct(InvalidProduct product) {
        // A missing id is sent as -1, so the request becomes postRemoveNormalCart(null, "-1") and
        // not one with a null id.
        Long pid = product.getProductId();
        if (pid == null) {
            pid = -1L;
        }
        String ids = pid.toString();
        mPresenter.postRemoveNormalCart(null, ids);
    }

    private void trySubmit() {
        // Given to each check so it can move the list to an offending row; the Kotlin Function1
        // must return Unit, and returning null satisfies the Java signature.
        Function1<Integer, Unit> scrollAction = position -> {
            scrollToProductPosition(position);
            return null;
        };
        // The checks run in a fixed order: products without stock, then purchase-count limits,
        // then invalid SKUs, then invalid products. The first check that returns false stops the
        // submit.
        if (!dataValidator.checkHasNoStorageProduct(scrollAction)) {
            return;
        }
        if (!dataValidator.checkPurchaseCountLimit(scrollAction)) {
            return;
        }
        Runnable submitAction = new Runnable() {
            @Override
            public void run() {
                submit();
            }
        };
        // This check also gets submitAction, a route to submit() that does not go through the rest
        // of trySubmit.
        if (!dataValidator.checkHasInvalidSku(scrollAction, submitAction)) {
            return;
        }
        // Invalid products are checked only when select-all is on; otherwise submit() is called
        // right after the SKU check.
        if (mAllChk.isChecked()) {
            if (!dataValidator.checkHasInvalidProduct(submitAction, scrollAction)) {
                return;
            }
        }
        submit();
    }

    private void submit() {
        // An empty snapshot sends nothing; otherwise only the row types kept by wrapEntityList go
        // to the presenter.
        if (tempEntityList.size() > 0) {
            mPresenter.submitOrder(wrapEntityList(tempEntityList));
        }
    }

    private void alertDeleteInvalidProduct(Runnable action) {
        // Runs the action at once with no prompt; every deletion routed through here happens
        // immediately.
        action.run();
    }

    private void scrollToProductPosition(int position) {
        // The offset is the height of the pinned header, so the target row lands just below it.
        // For example, a 120px header gives scrollToPositionWithOffset(position, 120).
        int offset;
        View stickViewHead = stickContainer.getChildAt(0);
        if (stickViewHead != null) {
            offset = stickViewHead.getHeight();
        } else {
            offset = 0;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }

    private void initStickHeader() {
        // These header views live in the fragment layout, not in the list, so they are looked up
        // once from mRootView and rebound as the pinned warehouse changes.
        warehouseNameTv = mRootView.findViewById(R.id.tv_warehouse);
        warehouseCheckBox = mRootView.findViewById(R.id.checkbox_ware_house);
        warehouseUpChk = mRootView.findViewById(R.id.iv_arrowIcon);
        warehouseCountTv = mRootView.findViewById(R.id.tv_warehouse_count);
        mContainerView = mRootView.findViewById(R.id.rlWareHouseParent);
        stickContainer = mRootView.findViewById(R.id.stick_container);
    }

    private void performClickWarehouse(int position) {
        CommonCartWarehouseBean bean = (CommonCartWarehouseBean) mAdapter.getData().get(position);
        // Sends the opposite of the bean's current check state, along with the warehouse and
        // stationed-user ids, so the presenter can toggle the whole group.
        mPresenter.checkWareHouseState(!bean.isChecked(), bean.getWarehouseId(), bean.getStationedUserId(), wrapEntityList(tempEntityList));
    }

    /**
     * Builds a new list holding only item types 1, 2, 3, 4 and 100, in their original order. For
     * example, rows of types [100, 1, 2, 6] give [100, 1, 2], which leaves the invalid-product
     * header out of presenter calls.
     */
    private List<MultiItemEntity> wrapEntityList(List<MultiItemEntity> entityList) {
        List<MultiItemEntity> wrapperList = new ArrayList<>();
        for (MultiItemEntity entity : entityList) {
            switch (entity.getItemType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 100:
                    wrapperList.add(entity);
                    break;
                default:
                    break;
            }
        }
        return wrapperList;
    }

    private void performClickWarehouseArrow(int position) {
        // An expanded warehouse always collapses, whatever the mode.
        if (((CommonCartWarehouseBean) mAdapter.getData().get(position)).isExpanded()) {
            mAdapter.collapse(position, true, true);
        } else {
            //要先将其他仓库下的折叠
            if (cartEventCode == 2) {
                boolean isChange = false;
                int preparePosition = -1;
                // Starting at the clicked position, it expands the first type 100 row and
                // collapses the type 1 and 2 rows after it, then returns on reaching the next type
                // 100 row. For example, a click on a warehouse at 0 expands 0, collapses its
                // product rows and stops at the next warehouse.
                for (int i = 0; i < mItemEntityList.size(); i++) {
                    if (i == position) {
                        isChange = true;
                    }
                    if (mItemEntityList.get(i).getItemType() == 100) {
                        if (isChange) {
                            if (preparePosition != -1) {
                                return;
                            }
                            mAdapter.expand(i, true, true);
                            preparePosition = i;
                        }
                    } else if (mItemEntityList.get(i).getItemType() == 1) {
                        if (isChange) {
                            mAdapter.collapse(i, true, true);
                        }
                    } else if (mItemEntityList.get(i).getItemType() == 2) {
                        if (isChange) {
                            mAdapter.collapse(i, true, true);
                        }
                    }
                }
            } else {
                // Outside mode 2, only the clicked warehouse is expanded and the others keep their
                // state.
                mAdapter.expand(position, true, true);
            }
        }
    }


    private void initRxBus() {
        // Handlers are registered through the presenter, which also unregisters them in onDestroy.
        mPresenter.registerRxBus(DeleteSkuEvent.class, new Consumer<DeleteSkuEvent>() {
            @Override
            public void accept(final DeleteSkuEvent deleteSkuEvent) throws Exception {
                LogUtils.d("DeleteSkuEvent: " + deleteSkuEvent.getSkus());
                // SKUs deleted elsewhere are removed from the server cart by SKU; the id argument
                // is null here.
                mPresenter.postRemoveNormalCart(deleteSkuEvent.getSkus(), null);
            }
        });
        mPresenter.registerRxBus(UpdateCommonDataEvent.class, new Consumer<UpdateCommonDataEvent>() {
            @Override
            public void accept(UpdateCommonDataEvent updateCommonDataEvent) throws Exception {
                // An outside data change reloads the cart and resets the bottom bar to the totals
                // view, leaving any delete mode.
                mPresenter.getCartData(true);
                toggleShopStateView(false);
                LogUtils.d("接收到通知刷新问题-普通");
            }
        });
    }

    private void updateStickHeaderView(int position) {
        // Does nothing on an empty list or when the row at position is not a warehouse (type 100).
        if (mAdapter.getData().size() > 0 && mAdapter.getData().get(position).getItemType() == 100) {
            CommonCartWarehouseBean headerInfo = (CommonCartWarehouseBean) mAdapter.getData().get(position);
            String warehouseName = "";
            if (headerInfo.getTitle() != null) {
                warehouseName = headerInfo.getTitle();
            }
            warehouseNameTv.setText(warehouseName);
            warehouseCheckBox.setChecked(headerInfo.isChecked());
            // The header checkbox is disabled for a warehouse that is not valid, mirroring the row
            // in the list.
            warehouseCheckBox.setEnabled(headerInfo.isIs_vaild());
            if (headerInfo.getWarehouse_count() > 0) {
                // A count of zero or less clears the label rather than showing "0".
                warehouseCountTv.setText(getString(R.string.tk_normal_cart_warehouse_count, String.valueOf(headerInfo.getWarehouse_count())));
            } else {
                warehouseCountTv.setText("");
            }
            // The arrow is checked when the group is collapsed; the top-rounded background is used
            // only while expanded, so the header joins the rows beneath it.
            warehouseUpChk.setChecked(!headerInfo.isExpanded());
            if (headerInfo.isExpanded()) {
                mContainerView.setBackgroundResource(R.drawable.white_background_top_radius_10dp);
            } else {
                mContainerView.setBackgroundResource(R.drawable.card_list_item_background);
            }
            // The listeners are replaced on every rebind so that they capture the position of the
            // warehouse now pinned.
            warehouseCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickWarehouse(position);
                }
            });
            warehouseUpChk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickWarehouseArrow(position);
                }
            });
        }
    }

    @Override
    protected void getData() {
        if (mPresenter != null) {
            // The first load passes false; refreshes, removals and resumes pass true.
            mPresenter.getCartData(false);
        }
    }

    @Override
    public void loadRemoveCommon(String productId) {
        LogUtils.d("loadRemoveCommon ");
        // After a removal, the cart is reloaded, the cart count is updated, and an UpdateTabBean
        // with code 0 is posted for tab listeners.
        mPresenter.getCartData(true);
        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
        UpdateTabBean tabBean = new UpdateTabBean();
        tabBean.setCode(0);
        RxBus.getIntanceBus().post(tabBean);
        List<MultiItemEntity> list = wrapEntityList(tempEntityList);
        for (int i = 0; i < list.size(); i++) {
            int itemType = list.get(i).getItemType();
            if (itemType == 2
                    || itemType == 4
                    || itemType == 8) {
                // getViewByPosition returns null for rows that are not laid out, so only swipe
                // layouts on screen are closed.
                SwipeItemLayout left_slide_view = (SwipeItemLayout) mAdapter.getViewByPosition(i, R.id.left_slide_view);
                if (left_slide_view != null) {
                    left_slide_view.closeAllItems(mRecyclerView);
                }
            }
        }

    }

    @Override
    public void loadOrderListData(List<MultiItemEntity> data) {
        // Select-all and the totals are reset on each load; the presenter sets them again through
        // loadTotalInfo.
        mAllChk.setChecked(false);
        mItemEntityList.clear();
        tempEntityList.clear();
        mItemEntityList.addAll(data);
        // From here on, the adapter works on mItemEntityList, not the list it was built with.
        mAdapter.setNewData(mItemEntityList);
        mAdapter.expandAll();
        // The snapshot is taken after expandAll, so it holds every child row even if the user
        // collapses groups later.
        tempEntityList.addAll(mItemEntityList);
        smartRefreshLayout.finishRefresh();
        // Passing zero selected disables the settlement button until the presenter reports a
        // selection.
        setTotalInfo("0", 0, 0);
        mAdapter.setEmptyView(R.layout.empty_normal_cart_layout, mRecyclerView);
        //切换吸顶布局
        if (data.size() == 0 || data.get(0).getItemType() == 6) {
            stickContainer.setVisibility(View.GONE);
        } else {
            stickContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the given comma-separated product ids through the same no-prompt path as the other
     * deletions.
     */
    public void onCleanInvalidProducts(String ids) {
        alertDeleteInvalidProduct(new Runnable() {
            @Override
            public void run() {
                mPresenter.postRemoveNormalCart(null, ids);
            }
        });
    }

    public void onPreOrderInfoLoaded(PreCartInfo cartInfo) {
        View view = getView();
        // Returns if the view is not created yet, since every step below looks up views in it.
        if (view == null) {
            return;
        }
        Integer totalCount = cartInfo.getTotalCount();
        if (totalCount == null) {
            totalCount = 0;
        }
        ((TextView) view.findViewById(R.id.tv_booking_order_count)).setText(String.format(Locale.CHINA, "(共%d件)", totalCount));
        RecyclerView rvBookingItems = getView().findViewById(R.id.rv_booking_items);
        rvBookingItems.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        List<String> imageUrlList = cartInfo.getProductItems();
        if (imageUrlList == null) {
            imageUrlList = new ArrayList<>(0);
        }
        final View vHeader = view.findViewById(R.id.v_pre_header);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vHeader.getLayoutParams();
        // A total of zero collapses the pre-order header to zero height and margin; otherwise it
        // is 54dp tall with a 10dp bottom margin, converted to pixels.
        if (totalCount == 0) {
            layoutParams.bottomMargin = 0;
            layoutParams.height = 0;
        } else {
            int dp = DisplayUtil.INSTANCE.dp2pixel(requireContext(), 54f);
            layoutParams.bottomMargin = DisplayUtil.INSTANCE.dp2pixel(requireContext(), 10f);
            layoutParams.height = dp;
        }
        vHeader.setLayoutParams(layoutParams);
        // A null item list arrives here as an empty list, so the image adapter always gets a
        // non-null list.
        rvBookingItems.setAdapter(new PreCartItemImageAdapter(imageUrlList));
    }

    @Override
    public void loadTotalInfo(BigDecimal totalPrice, BigDecimal totalVipPrice, int selectedSize, int unStorageCount, boolean isAllChecked) {
        // Only totalPrice is shown; it is passed as a plain decimal string and formatted in
        // setTotalInfo.
        String price = totalPrice.toString();
        setTotalInfo(price, selectedSize, unStorageCount);
        mAllChk.setChecked(isAllChecked);
        // Redraws every row, because one selection change can change warehouse, product and SKU
        // checkboxes together.
        mAdapter.notifyDataSetChanged();
    }

    private void setTotalInfo(String price, int selectedCount, int unStorageCount) {
        // Visitors see fixed text instead of a price.
        if (CommonUtil.getInstance().isVisitor()) {
            tvTotalMoney.setText(getString(R.string.product_item_price_public_user_visited));
        } else {
            tvTotalMoney.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(price)));
        }
        // When unStorageCount is positive, the label shows the selected count and the out-of-stock
        // count. For example, 3 and 1 use the "out" string; 3 and 0 use the plain one.
        if (unStorageCount > 0) {
            totalCountTv.setText(_mActivity.getString(R.string.tk_normal_cart_count_out_string, String.valueOf(selectedCount), String.valueOf(unStorageCount)));
        } else {
            totalCountTv.setText(_mActivity.getString(R.string.tk_normal_cart_count_string, String.valueOf(selectedCount)));
        }
        // Settlement is enabled only while at least one item is selected.
        if (selectedCount == 0) {
            btnSettlement.setEnabled(false);
        } else {
            btnSettlement.setEnabled(true);
        }
    }

    @Override
    public void loadSubmitOrderList(ArrayList<ConfirmOrderBean> orderList, String remark) {
        ConfirmOrderActivity.cartNormalLunch(_mActivity, orderList, remark);
    }

    @OnClick({R.id.tv_delete, R.id.tv_clean_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Removes the checked products in the filtered snapshot, with no prompt.
                alertDeleteInvalidProduct(() -> mPresenter.removeCheckedProduct(wrapEntityList(tempEntityList)));
                break;
            case R.id.tv_clean_up: {
                new Runnable() {
                    @Override
                    public void run() {
                        // The presenter clears lost products from the snapshot, then any invalid
                        // product ids from the type 6 header are removed on the server; an empty
                        // id string skips that request.
                        mPresenter.cleanLoseProduct(wrapEntityList(tempEntityList));
                        String ids = buildInvalidProductIdsForDelete();
                        if (ids.length() > 0) {
                            mPresenter.postRemoveNormalCart(null, ids);
                        }
                    }
                }.run();
                break;
            }
            default:
                break;
        }
    }

    private String buildInvalidProductIdsForDelete() {
        // Uses the first type 6 entry only and joins its non-null product ids with commas. For
        // example, ids 12, null and 34 give "12,34"; with no header or no ids, it returns "".
        List<InvalidProduct> invalidProducts = null;
        for (MultiItemEntity entity : tempEntityList) {
            if (entity.getItemType() == 6) {
                invalidProducts = ((InvalidProductHeader) entity).getInvalidProducts();
                break;
            }
        }
        StringBuilder ids = new StringBuilder();
        if (invalidProducts != null) {
            for (InvalidProduct product : invalidProducts) {
                if (product.getProductId() == null) {
                    continue;
                }
                ids.append(product.getProductId().toString());
                ids.append(",");
            }
            if (ids.length() > 0) {
                // Drops the trailing comma added after the last id.
                return ids.substring(0, ids.length() - 1);
            }
        }
        return "";
    }

    @Override
    public void updateList(int order) {
        // Redraws only the changed row, then recomputes selection and totals from the snapshot.
        mAdapter.notifyItemChanged(order);
        mPresenter.checkSkuState(wrapEntityList(tempEntityList));
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Unregisters the bus handlers set up in initRxBus so that events stop reaching this
            // destroyed fragment.
            mPresenter.unregisterRxBus();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull-to-refresh reloads through the same call as the other updates, and
        // loadOrderListData ends the refresh animation.
        mPresenter.getCartData(true);
    }

    private NormalCartDataUpdateHelper updateHelper;

    /**
     * The helper is created lazily because the app-bar click and onResume can each be first to
     * need it.
     */
    private void ensureUpdateHelper() {
        if (updateHelper == null) {
            updateHelper = new NormalCartDataUpdateHelper(requireContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureUpdateHelper();
        // Reloads only when the data was marked stale and the refresh layout exists, then clears
        // the mark so that later resumes do not reload again.
        if (updateHelper.needUpdate() && smartRefreshLayout != null) {
            mPresenter.getCartData(true);
            updateHelper.markUpdated();
        }
    }

    /**
     * 切换购物车状态显示
     *
     * @param isShow true显示删除
     */
    private void toggleShopStateView(Boolean isShow) {
        // The totals bar and the clean-up bar are shown one at a time, never together.
        if (isShow) {
            cartTotalInfoView.setVisibility(View.GONE);
            llClean.setVisibility(View.VISIBLE);
        } else {
            cartTotalInfoView.setVisibility(View.VISIBLE);
            llClean.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCartClick(ShoppingCartEvent event) {
        // The code is kept before dispatch, so performClickWarehouseArrow can later tell whether
        // mode 2 is active.
        cartEventCode = event.getCode();
        switch (event.getCode()) {
            case 0:
                toggleShopStateView(true);
                break;
            case 1:
                toggleShopStateView(false);
                break;
            case 2:
                for (int i = 0; i < mItemEntityList.size(); i++) {
                    // Mode 2 collapses each product row (type 1) without animation, then redraws
                    // the list once; mode 3 expands everything.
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
            default:
                break;
        }
    }
}

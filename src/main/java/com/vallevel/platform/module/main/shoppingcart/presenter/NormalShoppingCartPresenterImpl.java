/*
 * Loads the normal shopping cart through the model, turns the server result into multi-type list
 * rows, and keeps check states, totals and orders in step with those rows. getCartData maps the
 * result into warehouse rows that own product, sku and subtotal sub-items, followed by a block of
 * invalid products. Each check method changes flags on rows and then calls checkSkuState, which
 * recounts products and warehouses and ends in getTotalInfo, which pushes totals to the view.
 * Removal, count updates and order submission join cart or sku ids into comma-separated strings
 * and pass them to the model or the view.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean;
import com.vallevel.platform.bean.main.shoppingcart.CartBaseBean;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductFirst;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductLast;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.PlaceholderItem;
import com.vallevel.platform.bean.main.shoppingcart.ProductSubtotalBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.shoppingcart.NormalShoppingCartFragment;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.module.main.shoppingcart.model.GeneralOrderModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Item types: 100 = warehouse header, 1 = product, 2 = base sku, 4 = hand sku, 3 = product subtotal, 6 = end of normal items
public class NormalShoppingCartPresenterImpl extends BaseRxBusPresenter<NormalOrderContract.View> implements NormalOrderContract.Presenter {
    /**
     * Created in the constructor as GeneralOrderModelImpl; every network call in this presenter
     * goes through it.
     */
    private NormalOrderContract.Model model;
    /**
     * Request parameters passed unchanged to model.getCartData on every load; set once in the
     * constructor.
     */
    private String jsonParams;


    public NormalShoppingCartPresenterImpl(NormalOrderContract.View homeView, String jsonParams) {
        super(homeView);
        this.jsonParams = jsonParams;
        this.model = new GeneralOrderModelImpl();
    }


    @Override
    public void getCartData(final boolean isRefresh) {
        // The raw result is turned into rows by _flapMapInitOrderListData before it reaches the
        // subscriber, and the chain is bound to end when the fragment is destroyed. On a refresh
        // the loading view and the error message are skipped, but loadListDataError is called on
        // failure in both cases.
        model.getCartData(jsonParams)
                .flatMap(_flapMapInitOrderListData())
                .compose(getView().bindToUntilFragmentEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!isRefresh)
                            getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        if (!isRefresh)
                            getView().showError(e.message);
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(Object o) {
                        // The cast holds because the flatMap step emits an ArrayList of
                        // MultiItemEntity rows.
                        getView().loadOrderListData((List<MultiItemEntity>) o);
                        getView().showContent();
                    }
                });

    }

    @Override
    public void removeCheckedProduct(List<MultiItemEntity> list) {
        // A checked base sku adds its own cart id, and a checked hand sku adds the ids of all skus
        // grouped in it. Each id is followed by a comma, so the trailing comma is cut before the
        // request; with nothing checked the builder stays empty and no request is sent.
        StringBuilder cartIds = new StringBuilder();
        CartProductSkuBean skuBean;
        NormalCartHandSkuBean handSkuBean;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 2) {
                skuBean = (CartProductSkuBean) list.get(i);
                if (skuBean.isChecked()) {
                    cartIds.append(skuBean.getId());
                    cartIds.append(",");
                }
            } else if (list.get(i).getItemType() == 4) {
                handSkuBean = (NormalCartHandSkuBean) list.get(i);
                if (handSkuBean.isChecked()) {
                    // The grouped skus' own checked flags are not read; the hand sku's flag
                    // decides for the whole group.
                    for (CartProductSkuBean bean : handSkuBean.getProduct_size_list()) {
                        cartIds.append(bean.getId());
                        cartIds.append(",");
                    }
                }
            }
        }
        if (StringUtils.isEmpty(cartIds.toString()))
            return;
        postRemoveNormalCart(cartIds.substring(0, cartIds.length() - 1), null);
    }

    @Override
    public void removeHandSkuList(MultiItemEntity data) {
        NormalCartHandSkuBean bean;
        StringBuilder cartIds = new StringBuilder();
        // Only a type 4 row yields ids; any other row leaves the builder empty and the method
        // returns without a request.
        if (data.getItemType() == 4) {
            bean = (NormalCartHandSkuBean) data;
            for (CartProductSkuBean dataBean : bean.getProduct_size_list()) {
                cartIds.append(dataBean.getId());
                cartIds.append(",");
            }
        }
        if (StringUtils.isEmpty(cartIds.toString()))
            return;
        postRemoveNormalCart(cartIds.substring(0, cartIds.length() - 1), null);
    }

    @Override
    public void cleanLoseProduct(List<MultiItemEntity> list) {
        StringBuilder cartIds = new StringBuilder();
        NormalCartHandSkuBean handSkuBean;
        CartProductSkuBean skuBean;
        // Picks rows whose valid_flag is 0, whatever their checked state. For a hand sku each
        // grouped sku is tested on its own, so a group with one valid and one invalid size removes
        // only the invalid size.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 4) {
                handSkuBean = (NormalCartHandSkuBean) list.get(i);
                for (CartProductSkuBean skuBean1 : handSkuBean.getProduct_size_list()) {
                    if (skuBean1.getValid_flag() == 0) {
                        cartIds.append(skuBean1.getId());
                        cartIds.append(",");
                    }
                }
            } else if (list.get(i).getItemType() == 2) {
                skuBean = (CartProductSkuBean) list.get(i);
                if (skuBean.getValid_flag() == 0) {
                    cartIds.append(skuBean.getId());
                    cartIds.append(",");
                }
            }
        }
        if (StringUtils.isEmpty(cartIds.toString()))
            return;
        postRemoveNormalCart(cartIds.substring(0, cartIds.length() - 1), null);
    }

    @Override
    public void getRemoveCommon(MultiItemEntity data) {
        List<CartProductSkuBean> dataBeanList;
        CartProductSkuBean dataBean;

        StringBuilder cartIds = new StringBuilder();

        //通用商品删除
        if (data.getItemType() == 1) {
            // With these instanceof guards, a type 1 or 2 row of another class adds nothing, and
            // the empty builder means no request is made.
            if (data instanceof CommonProductBean) {
                dataBeanList = ((CommonProductBean) data).getProduct_size_list();
                for (int x = 0; x < dataBeanList.size(); x++) {
                    cartIds.append(dataBeanList.get(x).getId());
                    cartIds.append(",");
                }
            }
        } else if (data.getItemType() == 2) {
            //基础商品删除
            if (data instanceof CartProductSkuBean) {
                dataBean = (CartProductSkuBean) data;
                cartIds.append(dataBean.getId());
                cartIds.append(",");

            }
        } else if (data.getItemType() == 4) {
            NormalCartHandSkuBean dataBeans = (NormalCartHandSkuBean) data;
            for (CartProductSkuBean skuBean : dataBeans.getProduct_size_list()) {
                cartIds.append(skuBean.getId());
                cartIds.append(",");
            }
        }
        if (cartIds.length() > 0)
            postRemoveNormalCart(cartIds.substring(0, cartIds.length() - 1), null);
    }

    @Override
    public void postRemoveNormalCart(String id, String type) {
        // id is the comma-separated cart id list built by the callers in this presenter, which
        // pass null for type. On success the reply goes to loadRemoveCommon and a success message
        // is shown; the error callback does nothing.
        model.getRemoveCommon(id, type)
                .compose(getView().bindToUntilFragmentEvent((FragmentEvent.DESTROY)))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        getView().loadRemoveCommon(s);
                        getView().showMessage("删除商品成功");
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    @Override
    public void getUpdateCount(String cartId, long warehouseId, long stationedUserId, String orderQuantity) {
        // Sends one count change bound to the view's lifecycle; only a failure reaches the view,
        // as a message, and a success triggers nothing here.
        model.getUpdateCount(cartId, warehouseId, stationedUserId, orderQuantity)
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }

                    @Override
                    public void _onNext(String s) {

                    }
                });
    }

    /**
     * 正常数据处理
     */
    private Function<Object, ObservableSource<Object>> _flapMapInitOrderListData() {

        return new Function<Object, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(Object o) throws Exception {
                // items holds only top-level rows: one warehouse bean per warehouse, placeholders
                // between warehouses, then the invalid block. Products, skus and subtotals are
                // attached as sub-items of their warehouse or product rather than added to items.
                List<MultiItemEntity> items = new ArrayList<>();

                NormalCartDataResult res = (NormalCartDataResult) o;

                NormalOrderContract.View view = getView();

                // Pre-order info is handed straight to the fragment before any rows are built;
                // other view implementations do not receive it.
                if (view instanceof NormalShoppingCartFragment) {
                    NormalShoppingCartFragment fragment = (NormalShoppingCartFragment) view;
                    fragment.onPreOrderInfoLoaded(res.getPreCartInfo());
                }


                List<CommonCartWarehouseBean> validProducts = res.getValidProducts();
                List<InvalidProduct> invalidProducts;

                // A null valid list is treated as empty, so the loop below adds nothing.
                validProducts = validProducts == null ? new ArrayList<CommonCartWarehouseBean>(0) : validProducts;
                //处理有效商品
                for (CommonCartWarehouseBean iw : validProducts) {
                    //装入所有父类商品数据
                    items.add(iw);
                    // Each product becomes a sub-item of its warehouse and gets the warehouse id
                    // and stationed user id copied onto it; checkProductState matches products by
                    // these ids later.
                    for (CommonProductBean product : iw.getProduct_list()) {
                        //设置该商品所属的仓库
                        product.setWarehouse(iw);
                        iw.addSubItem(product);
                        //将用户id和仓库id装入基础购物车商品
                        product.setStationedUserId(iw.getStationedUserId());
                        product.setWarehouseId(iw.getWarehouseId());

                        // order_quantity_type 1 groups skus into hand sku rows keyed by specs plus
                        // color; any other value adds each sku as its own row.
                        if (product.getOrder_quantity_type() == 1) {
                            //规格+颜色 -> 手码在子项中的索引
                            Map<String, Integer> sortMap = new HashMap<>();
                            //用于保存手码集合的索引
                            int sortIndex = 0;

                            for (CartProductSkuBean dataBean : product.getProduct_size_list()) {
                                dataBean.setProduct(product);
                                dataBean.setStationedUserId(iw.getStationedUserId());
                                dataBean.setWarehouseId(iw.getWarehouseId());
                                dataBean.setWare_house_name(iw.getWarehouse_name());

                                // The key is the plain concatenation of specs and color, so specs
                                // "S" with color "Red" gives "SRed".
                                String condition = dataBean.getProduct_specs() + dataBean.getProduct_color();

                                // A key seen before appends this sku to the existing group found
                                // through the stored index.
                                if (sortMap.containsKey(condition)) {
                                    Integer index = sortMap.get(condition);

                                    // The stored index counts groups created earlier for this
                                    // product, so it matches the group's sub-item position only
                                    // when the product had no sub-items before this loop; when the
                                    // checks fail the sku joins no group.
                                    if (index != null && product.getSubItem(index) != null &&
                                            product.getSubItem(index) instanceof NormalCartHandSkuBean) {

                                        NormalCartHandSkuBean handSkuBean = (NormalCartHandSkuBean) product.getSubItem(index);
                                        // A group's flag starts at 0 and is only ever raised, so
                                        // it becomes 1 as soon as any grouped sku has valid_flag
                                        // 1; sizes flagged 0, 1, 0 give a group flag of 1.
                                        if (dataBean.getValid_flag() == 1)
                                            handSkuBean.setValid_flag(1);
                                        handSkuBean.getProduct_size_list().add(dataBean);
                                    }
                                } else {
                                    // The index is recorded before the group is added, so the
                                    // first group maps to 0, the second to 1, and so on.
                                    sortMap.put(condition, sortIndex);
                                    sortIndex++;

                                    NormalCartHandSkuBean handSkuBean = new NormalCartHandSkuBean();
                                    handSkuBean.setProduct(product);
                                    handSkuBean.setValid_flag(0);
                                    handSkuBean.setWarehouseId(iw.getWarehouseId());
                                    handSkuBean.setStationedUserId(iw.getStationedUserId());

                                    List<CartProductSkuBean> subList = new ArrayList<>();

                                    subList.add(dataBean);

                                    handSkuBean.setProduct_size_list(subList);
                                    handSkuBean.setProduct_color(dataBean.getProduct_color());
                                    handSkuBean.setProduct_specs(dataBean.getProduct_specs());
                                    if (dataBean.getValid_flag() == 1)
                                        handSkuBean.setValid_flag(1);
                                    product.addSubItem(handSkuBean);
                                }
                            }

                        } else {
                            // Each base sku becomes its own sub-item of the product, with the
                            // owning product, warehouse id and stationed user id copied onto it.
                            for (CartProductSkuBean dataBean : product.getProduct_size_list()) {
                                dataBean.setProduct(product);
                                dataBean.setWarehouseId(iw.getWarehouseId());
                                dataBean.setStationedUserId(iw.getStationedUserId());
                                product.addSubItem(dataBean);
                            }
                        }
                        //商品集合  统计信息添加
                        ProductSubtotalBean productSubtotalBean = new ProductSubtotalBean(0, new BigDecimal(0), new BigDecimal(0), product.getOrder_quantity(), product);
                        productSubtotalBean.setWarehouseId(iw.getWarehouseId());
                        productSubtotalBean.setStationedUserId(iw.getStationedUserId());
                        // Added to the warehouse right after the product; this type 3 row is what
                        // checkSkuState, getTotalInfo and submitOrder read as the close of one
                        // product's sku rows.
                        iw.addSubItem(productSubtotalBean);
                    }
                    //仓库商品集合  底部数据
                    iw.addSubItem(new InvalidProductLast());
                    // A placeholder follows each warehouse to separate it from the next one; the
                    // trailing one is removed below.
                    items.add(new PlaceholderItem());
                }

                //防止最后有站位数据   有的话则删除
                if (items.size() > 0) {
                    // Only the final placeholder is dropped, so placeholders remain between
                    // warehouses but none sits before the invalid block.
                    MultiItemEntity placeholderItem = items.get(items.size() - 1);
                    if (placeholderItem instanceof PlaceholderItem) {
                        items.remove(placeholderItem);
                    }
                }
                //无效商品数据处理
                invalidProducts = res.getInvalidProducts();
                // A null invalid list is treated as empty.
                invalidProducts = invalidProducts == null ? new ArrayList<InvalidProduct>(0) : invalidProducts;
                List<MultiItemEntity> invalidList = new ArrayList<>(invalidProducts.size());

                // With no invalid products nothing is added, not even the header.
                if (invalidProducts.size() > 0) {
                    // The header receives the whole invalid list; it is followed by a marker row,
                    // the invalid products themselves and a footer row.
                    InvalidProductHeader header = new InvalidProductHeader(invalidProducts);
                    //用于做简单的标记  与正式数据无关
                    InvalidProductFirst first = new InvalidProductFirst();
                    invalidList.add(header);
                    invalidList.add(first);
                    invalidList.addAll(invalidProducts);
                    invalidList.add(new InvalidProductLast());
                }

                items.addAll(invalidList);

                // A single emission carrying the full row list.
                return Observable.just(items);
            }
        };
    }

    @Override
    public void changeAllState(boolean isAll, List<MultiItemEntity> dataList) {
        // Sets every warehouse, product, base sku and hand sku row to the given state, and for a
        // hand sku the grouped skus copy it too. Subtotal and invalid rows are left alone;
        // checkSkuState then recomputes product and warehouse flags from the sku flags.
        CommonCartWarehouseBean warehouseBean;
        CommonProductBean product;
        CartProductSkuBean skuBean;
        NormalCartHandSkuBean handSkuBean;
        for (MultiItemEntity entity : dataList) {
            if (entity.getItemType() == 100) {
                warehouseBean = (CommonCartWarehouseBean) entity;
                warehouseBean.setChecked(isAll);

            } else if (entity.getItemType() == 1) {
                product = (CommonProductBean) entity;
                product.setChecked(isAll);

            } else if (entity.getItemType() == 2) {
                skuBean = (CartProductSkuBean) entity;
                skuBean.setChecked(isAll);
            } else if (entity.getItemType() == 4) {
                handSkuBean = (NormalCartHandSkuBean) entity;
                handSkuBean.setChecked(isAll);
                for (CartProductSkuBean skuBean1 : handSkuBean.getProduct_size_list()) {
                    skuBean1.setChecked(handSkuBean.isChecked());
                }
            }
        }
        //判断是否改变仓库和订单的选中状态
        checkSkuState(dataList);
    }

    @Override
    public void checkWareHouseState(boolean isAll, long warehouseId, long stationedUserId, List<MultiItemEntity> dataList) {
        // liveId and liveUserId track the header most recently passed; liveHeaderPosition is set
        // once, at the first header matching both ids, and is never reset.
        long liveId = -1;
        long liveUserId = -1;
        int liveHeaderPosition = -1;

        //只需要统计当前数据  自定义标识
        for (int x = 0; x < dataList.size(); x++) {
            if (dataList.get(x).getItemType() == 100) {
                //将每次来的仓库信息都抽离出来   以备后期使用
                CommonCartWarehouseBean warehouseBean = (CommonCartWarehouseBean) dataList.get(x);
                liveId = warehouseBean.getWarehouseId();
                liveUserId = warehouseBean.getStationedUserId();
                // Only the first header matching both ids has its flag changed.
                if (liveHeaderPosition == -1 && warehouseBean.getWarehouseId() == warehouseId && warehouseBean.getStationedUserId() == stationedUserId) {
                    warehouseBean.setChecked(isAll);
                    liveHeaderPosition = x;
                }
            } else if (liveHeaderPosition != -1 && liveId != -1 && liveUserId != -1 && liveId == warehouseId && liveUserId == stationedUserId &&
                    (dataList.get(x).getItemType() == 1
                    || dataList.get(x).getItemType() == 2 || dataList.get(x).getItemType() == 4)) {
                // Rows change only while the most recent header carries the target ids, so product
                // and sku rows of other warehouses pass through, and rows before any matching
                // header are skipped because liveHeaderPosition is still -1.
                if (dataList.get(x) instanceof CommonProductBean) {
                    ((CommonProductBean) dataList.get(x)).setChecked(isAll);
                } else if (dataList.get(x) instanceof CartProductSkuBean) {
                    ((CartProductSkuBean) dataList.get(x)).setChecked(isAll);
                } else if (dataList.get(x) instanceof NormalCartHandSkuBean) {
                    NormalCartHandSkuBean handSkuBean = (NormalCartHandSkuBean) dataList.get(x);
                    handSkuBean.setChecked(isAll);
                    for (CartProductSkuBean productSkuBean : handSkuBean.getProduct_size_list()) {
                        productSkuBean.setChecked(isAll);
                    }
                }
            }
        }
        //判断改变商品和订单总的选中状态
        checkSkuState(dataList);
    }


    @Override
    public void checkProductState(boolean isAll, long warehouseId, long stationedUser, String product_id, List<MultiItemEntity> dataList) {
        // Finds the first product whose sale product id, stationed user and warehouse all match,
        // sets it and all its sub-items to the given state, then stops the search.
        CommonProductBean product;
        NormalCartHandSkuBean handSkuBean;
        for (int x = 0; x < dataList.size(); x++) {
            if (dataList.get(x).getItemType() == 1) {
                product = (CommonProductBean) dataList.get(x);
                if (product.getSale_product_id().equals(product_id) && stationedUser == product.getStationedUserId() && warehouseId == product.getWarehouseId()) {
                    product.setChecked(isAll);
                    // Type 0 products hold base skus; any other type is treated as holding hand
                    // sku groups, whose grouped skus are updated too.
                    if (product.getOrder_quantity_type() == 0) {
                        for (CartBaseBean baseBean : product.getSubItems()) {
                            if (baseBean.getItemType() == 2)
                                ((CartProductSkuBean) baseBean).setChecked(isAll);
                        }
                    } else {
                        // Every sub-item is cast to the hand sku type here, so such a product must
                        // hold only hand sku sub-items.
                        for (CartBaseBean baseBean : product.getSubItems()) {
                            handSkuBean = (NormalCartHandSkuBean) baseBean;
                            handSkuBean.setChecked(isAll);
                            for (CartProductSkuBean skuBean : handSkuBean.getProduct_size_list()) {
                                skuBean.setChecked(isAll);
                            }
                        }
                    }
                    break;
                }
            }
        }
        checkSkuState(dataList);
    }


    @Override
    public void checkSkuState(List<MultiItemEntity> dataList) {
        long startTime = System.currentTimeMillis();
        // true is passed on only when at least one header exists and each header was checked, so a
        // list with no headers gives false.
        int warehouseCount = 0;
        int warehouseCheckCount = 0;
        int lastHeaderPosition = -1;
        // warehouseCheckSubCount counts fully checked products in the current warehouse;
        // warehouseSubProductCount counts its subtotal rows, which is one per product.
        int warehouseCheckSubCount = 0;
        int warehouseSubProductCount = 0;
        // Hand sku rows and checked hand sku rows of the current product.
        int lastHandCount = 0;
        int handCheckCount = 0;
        int lastProductPosition = -1;
        int skuCheckCount = 0;
        // Sum of sku counts for the current warehouse, written to its header as warehouse_count.
        int warehouseProductCount = 0;

        for (int x = 0; x < dataList.size(); x++) {
            if (dataList.get(x).getItemType() == 100) {
                if (lastHeaderPosition != -1) {
                    //将上次的仓库校验信息统计并且还原一次选中状态  为下一次统计做准备
                    CommonCartWarehouseBean warehouseBean = (CommonCartWarehouseBean) dataList.get(lastHeaderPosition);
                    warehouseBean.setIs_vaild(true);
                    // A warehouse's sub-items are its products, one subtotal per product and one
                    // footer; warehouseSubItemsCount drops the footer and subtracting the
                    // subtotals leaves the product count. Two products give 5 sub-items, 5 - 1 - 2
                    // = 2, so both must be checked, and a warehouse with no checked product stays
                    // unchecked.
                    if (warehouseCheckSubCount == warehouseSubItemsCount(warehouseBean) - warehouseSubProductCount && warehouseCheckSubCount != 0) {
                        warehouseBean.setChecked(true);
                        warehouseCheckCount++;
                    } else {
                        if (warehouseCheckSubCount == 0 && warehouseBean.getSubItems().size() == warehouseSubProductCount)
                            warehouseBean.setIs_vaild(false);
                        warehouseBean.setChecked(false);
                    }
                    warehouseBean.setWarehouse_count(warehouseProductCount);
                }
                // Counted after closing the previous warehouse, so each header adds one.
                warehouseCount++;
                //标记头部位置  为了末尾进行最终的判断提供position
                lastHeaderPosition = x;
                //清空商品相关标记元素  为下一个仓库进行统计做准备
                warehouseCheckSubCount = 0;
                warehouseSubProductCount = 0;
                warehouseProductCount = 0;
            } else if (dataList.get(x).getItemType() == 1) {
                //保留商品索引  小计项统计时使用
                lastProductPosition = x;
                //清空sku标志符  为下一次统计做准备
                skuCheckCount = 0;
            } else if (dataList.get(x).getItemType() == 4) {
                // The hand sku's flag is pushed down to its grouped skus here, so getTotalInfo,
                // which reads the grouped skus through the product row, sees the group's state.
                NormalCartHandSkuBean handSku = (NormalCartHandSkuBean) dataList.get(x);
                //手码计数
                lastHandCount++;

                if (handSku.isChecked()) {
                    //手码选中计数
                    handCheckCount++;
                }

                for (CartProductSkuBean skuBean : handSku.getProduct_size_list()) {
                    skuBean.setChecked(handSku.isChecked());
                    warehouseProductCount += skuBean.getCount();
                }
            } else if (dataList.get(x).getItemType() == 2) {
                CartProductSkuBean product = (CartProductSkuBean) dataList.get(x);
                //sku 计数
                if (product.isChecked()) {
                    // Only checked base skus are counted and their counts added to the warehouse
                    // total.
                    skuCheckCount++;
                    warehouseProductCount += product.getCount();
                }
            } else if (dataList.get(x).getItemType() == 3) {
                //商品数量  手码条处理下进行累加
                warehouseSubProductCount++;
                // Relies on a product row having appeared before this subtotal row;
                // lastProductPosition points to it.
                CommonProductBean product = (CommonProductBean) dataList.get(lastProductPosition);

                if (product.getOrder_quantity_type() == 1) {

                    // A grouped product is checked only when it has at least one hand sku row and
                    // all of them are checked; 3 groups with 2 checked leave it unchecked.
                    if (handCheckCount == lastHandCount && handCheckCount != 0) {
                        product.setChecked(true);
                        //仓库的商品子类统计  剔除非商品类型
                        warehouseCheckSubCount++;
                    } else {
                        product.setChecked(false);
                    }
                } else {
                    // The sub-items of a base-sku product are its skus, so all must be checked; a
                    // product with no skus has 0 == 0 and counts as checked.
                    if (skuCheckCount == product.getSubItems().size()) {
                        product.setChecked(true);
                        warehouseCheckSubCount++;
                    } else {
                        product.setChecked(false);
                    }
                }
                //标记统计完毕后手码 的计数项目  为下一次统计做准备
                handCheckCount = lastHandCount = 0;
                skuCheckCount = 0;
            }

            //最后一项时统计最后一个仓库
            if (x == dataList.size() - 1 && lastHeaderPosition != -1) {
                // Same test as at a header, for the final warehouse that no later header will
                // close; it runs after the last row's own handling, so that row's counts are
                // included.
                CommonCartWarehouseBean warehouseBean = (CommonCartWarehouseBean) dataList.get(lastHeaderPosition);
                warehouseBean.setIs_vaild(true);
                if (warehouseCheckSubCount == warehouseSubItemsCount(warehouseBean) - warehouseSubProductCount
                        && warehouseCheckSubCount != 0) {
                    warehouseBean.setChecked(true);
                    warehouseCheckCount++;
                } else {
                    if (warehouseCheckSubCount == 0 && warehouseBean.getSubItems().size() == warehouseSubProductCount)
                        warehouseBean.setIs_vaild(false);
                    warehouseBean.setChecked(false);
                }
                warehouseBean.setWarehouse_count(warehouseProductCount);
            }
        }
        long endTime = System.currentTimeMillis();
        getTotalInfo(dataList, warehouseCount != 0 && warehouseCount == warehouseCheckCount);
    }


    private int warehouseSubItemsCount(CommonCartWarehouseBean bean) {
        // Minus one for the InvalidProductLast footer that the load step adds as each warehouse's
        // last sub-item.
        return bean.getSubItems().size() - 1;
    }

    @Override
    public void getTotalInfo(List<MultiItemEntity> dataList, boolean isAllCheck) {
        // Sums sale price, vip price and piece count of checked skus, and writes a per-product
        // subtotal into each type 3 row. Grouped products are read through the product row's
        // product_size_list, since hand sku rows are skipped here; base skus are read from their
        // own rows. The loop stops at the first type 6 row, so invalid rows after it are never
        // counted.
        CartProductSkuBean skuBean;
        CommonProductBean product;
        ProductSubtotalBean productSubtotalBean;

        BigDecimal total_price = new BigDecimal(0);
        BigDecimal total_vip = new BigDecimal(0);

        BigDecimal subtotalPriceSale = new BigDecimal(0);
        BigDecimal subtotalVipPrice = new BigDecimal(0);
        int subtotalCount = 0;

        int totalCount = 0;
        // 缺货数量
        int out_stock = 0;


        for (MultiItemEntity entity : dataList) {
            if (entity.getItemType() == 1) {
                product = (CommonProductBean) entity;
                if (product.getOrder_quantity_type() == 1) {
                    for (CartProductSkuBean skuBean1 : product.getProduct_size_list()) {
                        if (skuBean1.isChecked()) {
                            int count = skuBean1.getCount();
                            totalCount += count;
                            //总价合计
                            total_price = total_price.add(skuBean1.getProduct_prize_sale().multiply(new BigDecimal(count)));
                            total_vip = total_vip.add(skuBean1.getProduct_prize_vip().multiply(new BigDecimal(count)));

                            subtotalCount += count;
                            subtotalPriceSale = subtotalPriceSale.add(skuBean1.getProduct_prize_sale().multiply(new BigDecimal(count)));
                            subtotalVipPrice = subtotalVipPrice.add(skuBean1.getProduct_prize_vip().multiply(new BigDecimal(count)));

                            if (skuBean1.getCount() > skuBean1.getProduct_total_count() && skuBean1.getIs_outstock() == 1)
                                out_stock += skuBean1.getCount() - skuBean1.getProduct_total_count();
                        }
                    }
                }
            } else if (entity.getItemType() == 2) {
                skuBean = (CartProductSkuBean) entity;
                if (skuBean.isChecked()) {
                    int count = skuBean.getCount();
                    totalCount += count;

                    //处理本次选中总价
                    total_price = total_price.add(skuBean.getProduct_prize_sale().multiply(new BigDecimal(count)));
                    total_vip = total_vip.add(skuBean.getProduct_prize_vip().multiply(new BigDecimal(count)));

                    //计算每个商品小计
                    subtotalCount += count;
                    subtotalPriceSale = subtotalPriceSale.add(skuBean.getProduct_prize_sale().multiply(new BigDecimal(count)));
                    subtotalVipPrice = subtotalVipPrice.add(skuBean.getProduct_prize_vip().multiply(new BigDecimal(count)));

                    //统计缺货数量
                    if (skuBean.getCount() > skuBean.getProduct_total_count() && skuBean.getIs_outstock() == 1)
                        out_stock += skuBean.getCount() - skuBean.getProduct_total_count();
                }
            } else if (entity.getItemType() == 3) {
                productSubtotalBean = (ProductSubtotalBean) entity;
                // The row receives the sums gathered since the previous subtotal row, which are
                // those of the product just above it.
                productSubtotalBean.setSubtotal(subtotalPriceSale);
                productSubtotalBean.setVipSubtotal(subtotalVipPrice);
                productSubtotalBean.setCount(subtotalCount);

                //商品结束 清空
                subtotalPriceSale = new BigDecimal(0);
                subtotalVipPrice = new BigDecimal(0);
                subtotalCount = 0;
            } else if (entity.getItemType() == 6) {
                break;
            }
        }


        // Totals cover every warehouse before the stop row; isAllCheck comes from checkSkuState.
        getView().loadTotalInfo(total_price, total_vip, totalCount, out_stock, isAllCheck);
    }

    @Override
    public void submitOrder(List<MultiItemEntity> dataList) {

        // Builds one ConfirmOrderBean per warehouse that has at least one selected valid sku, each
        // holding one product entry per product with selections. For each product, sku ids, counts
        // and sale prices are joined into parallel comma lists that line up by position; cart ids
        // of all selected skus are joined across the whole list. A sku that fails the stock test
        // stops the submit with a message, and no order list reaches the view.
        ArrayList<ConfirmOrderBean> orderBeanList = new ArrayList<>();
        List<BuyoutConfirmProductListBean> productListBeans = null;
        ConfirmOrderBean confirmOrderBean = null;

        //拼接商品的skuid  count paySum
        StringBuilder product_ids = new StringBuilder();
        StringBuilder product_counts = new StringBuilder();
        StringBuilder product_moneys = new StringBuilder();

        String productNumber = "";
        String warehouseName = "";
        String saleProductId = null;
        StringBuilder cartIds = new StringBuilder();
        int curHeaderIndex = -1;
        // Number of skus selected in the current warehouse; reset at each header, and a warehouse
        // left at 0 gets no order.
        int regHandSkuCount = 0;
        CommonProductBean product;
        CartProductSkuBean skuBean;
        BuyoutConfirmProductListBean productListBean;
        for (int i = 0; i < dataList.size(); i++) {
            MultiItemEntity data = dataList.get(i);
            if (data.getItemType() == 100) {
                // Reaching a header closes the previous warehouse if it selected anything.
                if (curHeaderIndex != -1 && regHandSkuCount > 0) {
                    CommonCartWarehouseBean warehouseBean = (CommonCartWarehouseBean) dataList.get(curHeaderIndex);
                    confirmOrderBean.setWarehouseId(warehouseBean.getWarehouseId());
                    confirmOrderBean.setStationed_user_id(warehouseBean.getStationedUserId());
                    confirmOrderBean.setProduct_list(productListBeans);
                    orderBeanList.add(confirmOrderBean);
                }
                productListBeans = new ArrayList<>();
                confirmOrderBean = new ConfirmOrderBean();
                // The warehouse name and the product number below are used only in the
                // out-of-stock message.
                warehouseName = ((CommonCartWarehouseBean) dataList.get(i)).getWarehouse_name();
                curHeaderIndex = i;
                regHandSkuCount = 0;
            } else if (data.getItemType() == 1) {
                product = (CommonProductBean) data;
                productNumber = product.getItemNumber();
                saleProductId = product.getSale_product_id();
                // Grouped skus are read from the product's own list, not from hand sku rows; each
                // needs valid_flag 1 and its own checked flag, which checkSkuState copies from its
                // group.
                if (product.getOrder_quantity_type() == 1) {
                    //手码
                    for (CartProductSkuBean productSkuBean : product.getProduct_size_list()) {
                        //下单时校验有效码和库存
                        if (productSkuBean.getValid_flag() == 1 && productSkuBean.isChecked()) {
                            // Read as (over stock and is_outstock 0) or count 0, and either one
                            // stops the whole submit; count 4 with total count 3 fails when
                            // is_outstock is 0 but passes when it is 1.
                            if (productSkuBean.getCount() > productSkuBean.getProduct_total_count() && productSkuBean.getIs_outstock() == 0
                                    || productSkuBean.getCount() == 0) {
                                String title = warehouseName + " - " + productNumber + " - " + "库存不足，无法结算";
                                getView().showMessage(title);
                                return;
                            }
                            int product_sku_id = productSkuBean.getProduct_sku_id();
                            int product_count = productSkuBean.getCount();
                            product_ids.append(product_sku_id);
                            product_ids.append(",");

                            product_counts.append(product_count);
                            product_counts.append(",");

                            product_moneys.append(productSkuBean.getProduct_prize_sale());
                            product_moneys.append(",");

                            cartIds.append(productSkuBean.getId());
                            cartIds.append(",");
                            regHandSkuCount++;
                        }
                    }
                }
            } else if (data.getItemType() == 2) {
                //基础类型
                skuBean = (CartProductSkuBean) data;
                // A base sku needs both its checked flag and valid_flag 1; the stock test matches
                // the grouped one without the count-0 case.
                if (skuBean.isChecked() && skuBean.getValid_flag() == 1) {
                    if (skuBean.getCount() > skuBean.getProduct_total_count() && skuBean.getIs_outstock() == 0) {
                        String title = warehouseName + " - " + productNumber + " - " + "库存不足，无法结算";
                        getView().showMessage(title);
                        return;
                    }
                    int product_sku_id = skuBean.getProduct_sku_id();
                    int product_count = skuBean.getCount();
                    product_ids.append(product_sku_id);
                    product_ids.append(",");

                    product_counts.append(product_count);
                    product_counts.append(",");

                    product_moneys.append(skuBean.getProduct_prize_sale());
                    product_moneys.append(",");

                    cartIds.append(skuBean.getId());
                    cartIds.append(",");
                    regHandSkuCount++;
                }
            } else if (data.getItemType() == 3) {
                // At a subtotal row the gathered sku lists become one product entry and the
                // builders are cleared; product_ids is empty when this product selected nothing,
                // so no entry is made for it.
                if (regHandSkuCount > 0 && !StringUtils.isEmpty(product_ids)) {
                    productListBean = new BuyoutConfirmProductListBean();
                    productListBean.setSale_product_id(saleProductId);
                    productListBean.setProduct_sku_ids(product_ids.substring(0, product_ids.length() - 1));
                    productListBean.setProduct_sku_counts(product_counts.substring(0, product_counts.length() - 1));
                    productListBean.setProduct_sku_moneys(product_moneys.substring(0, product_moneys.length() - 1));
                    productListBeans.add(productListBean);
                    product_ids.delete(0, product_ids.length());
                    product_counts.delete(0, product_counts.length());
                    product_moneys.delete(0, product_moneys.length());
                }

                // The last warehouse is closed here when the list ends on a subtotal row, or after
                // the loop otherwise.
                if (i == dataList.size() - 1 && regHandSkuCount > 0 && (productListBeans != null && productListBeans.size() > 0)) {
                    CommonCartWarehouseBean warehouseBean = (CommonCartWarehouseBean) dataList.get(curHeaderIndex);
                    if (confirmOrderBean != null) {
                        confirmOrderBean.setWarehouseId(warehouseBean.getWarehouseId());
                        confirmOrderBean.setStationed_user_id(warehouseBean.getStationedUserId());
                        confirmOrderBean.setProduct_list(productListBeans);
                    }
                    orderBeanList.add(confirmOrderBean);
                }
            }
        }
        // Runs when the list did not end on a subtotal row; the contains check stops a warehouse
        // already added at the end of the loop from being added twice.
        if (curHeaderIndex != -1 && regHandSkuCount > 0 && productListBeans != null && productListBeans.size() > 0
                && confirmOrderBean != null && !orderBeanList.contains(confirmOrderBean)) {
            CommonCartWarehouseBean warehouseBean = (CommonCartWarehouseBean) dataList.get(curHeaderIndex);
            confirmOrderBean.setWarehouseId(warehouseBean.getWarehouseId());
            confirmOrderBean.setStationed_user_id(warehouseBean.getStationedUserId());
            confirmOrderBean.setProduct_list(productListBeans);
            orderBeanList.add(confirmOrderBean);
        }
        // Nothing selected in any warehouse: a message is shown and the view receives no order
        // list.
        if (orderBeanList.isEmpty()) {
            getView().showMessage("无有效商品");
            return;
        }
        // Cart ids lose their trailing comma; an empty builder is passed as an empty string.
        if (cartIds.length() > 0)
            getView().loadSubmitOrderList(orderBeanList, cartIds.substring(0, cartIds.length() - 1));
        else
            getView().loadSubmitOrderList(orderBeanList, "");
    }


    @Override
    public void _handSkuDecrease(int first, NormalCartHandSkuBean entity) {
        // Lowers a hand sku group to one below its largest count, applying the new value to each
        // grouped sku, then refreshes the row and sends every new count in one request. The group
        // is marked checked first.
        StringBuilder skuIds = new StringBuilder();
        StringBuilder counts = new StringBuilder();
        long warehouseId = entity.getWarehouseId();
        long stationedUserId = entity.getStationedUserId();
        entity.setChecked(true);

        int max = 0;

        for (CartProductSkuBean bean : entity.getProduct_size_list()) {
            if (bean.getCount() > max)
                max = bean.getCount();
        }
        for (CartProductSkuBean skuBean : entity.getProduct_size_list()) {
            int tmp = skuBean.getCount();
            if (skuBean.getIs_outstock() == 1) {
                // is_outstock 1 takes the new value as is; otherwise it is capped at
                // product_total_count. Counts 4 and 5 with totals 10 and 2 give max 5, so both get
                // 4, then the second is capped to 2.
                skuBean.setCount(max - 1);
            } else {
                if ((max - 1) <= skuBean.getProduct_total_count()) {
                    skuBean.setCount(max - 1);
                } else {
                    skuBean.setCount(skuBean.getProduct_total_count());
                }
            }
            // The test uses the count after the change. A sku whose new count is 0 or less is set
            // to 1.
            if (skuBean.getCount() <= 0)
                skuBean.setCount(1);
            // Ids here are product_sku_id values, appended in the same order as counts so the two
            // lists pair up by position.
            skuIds.append(skuBean.getProduct_sku_id());
            skuIds.append(",");
            counts.append(skuBean.getCount());
            counts.append(",");
        }
        // The row is refreshed before the request, so it shows the new counts whether or not the
        // request succeeds.
        getView().updateList(first);
        model.getUpdateCount(skuIds.substring(0, skuIds.length() - 1), warehouseId, stationedUserId, counts.substring(0, counts.length() - 1))
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The subscription is handed to addDisposable in the presenter base.
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        // Success posts UpdateCartCountEvent on the RxBus; the error callback does
                        // nothing, and the changed local counts stay.
                        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    @Override
    public void _handSkuIncrease(int first, NormalCartHandSkuBean entity) {
        StringBuilder skuIds = new StringBuilder();
        StringBuilder counts = new StringBuilder();
        long warehouseId = entity.getWarehouseId();
        long stationedUserId = entity.getStationedUserId();
        entity.setChecked(true);

        // Raises each grouped sku to one above the group's largest count; skus with is_outstock 0
        // are capped at product_total_count. Counts 2 and 3 with totals 10 and 3 give max 4, so
        // the first becomes 4 and the second is capped to 3.
        int max = 0;

        for (CartProductSkuBean bean : entity.getProduct_size_list()) {
            if (bean.getCount() > max)
                max = bean.getCount();
        }

        max = max + 1;
        for (CartProductSkuBean skuBean : entity.getProduct_size_list()) {
            skuBean.setCount(max);

            if (skuBean.getIs_outstock() == 0 && max > skuBean.getProduct_total_count()) {
                skuBean.setCount(skuBean.getProduct_total_count());
            }
            skuIds.append(skuBean.getProduct_sku_id());
            skuIds.append(",");
            counts.append(skuBean.getCount());
            counts.append(",");
        }
        // As in the decrease path, the row is refreshed first, then the ids and counts are sent in
        // one request and success posts UpdateCartCountEvent.
        getView().updateList(first);
        model.getUpdateCount(skuIds.substring(0, skuIds.length() - 1), warehouseId, stationedUserId, counts.substring(0, counts.length() - 1))
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

}

/*
 * Loads a pre-order's detail, flattens it into a typed item list for the view, and sends cancel
 * requests. getPreOrderDetail registers its Disposable through addDisposable and shows loading on
 * subscribe, then on success builds the list with getProductList and hands it with the bean to the
 * view; errors go to showError. cancelPreOrder follows the same path but is tied to the view's
 * lifecycle, shows and hides a progress indicator, and reports errors through showMessage.
 */
package com.vallevel.platform.module.main.my.preorder.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.preorder.AssOrderBean;
import com.vallevel.platform.bean.main.my.preorder.PreAssOrderInfoBean;
import com.vallevel.platform.bean.main.my.preorder.PreDetailBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderDBottomViewBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderDTopViewBean;
import com.vallevel.platform.bean.main.my.preorder.PreProductGroupBean;
import com.vallevel.platform.bean.main.my.preorder.PreSkuBean;
import com.vallevel.platform.module.main.my.preorder.contract.PreDetailContract;
import com.vallevel.platform.module.main.my.preorder.model.PreOrderDetailModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 预售订单详情 P 层实现
 */
public class PreDetailPresenterImpl extends BasePresenter<PreDetailContract.View> implements PreDetailContract.Presenter {
    private PreDetailContract.Model preOrderDetailModel;

    public PreDetailPresenterImpl(PreDetailContract.View view) {
        super(view);
        preOrderDetailModel = new PreOrderDetailModelImpl();
    }

    @Override
    public void getPreOrderDetail(String number) {
        preOrderDetailModel.getPreOrderDetail(number)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<PreDetailBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showError(throwable.message);
                    }

                    @Override
                    public void _onNext(PreDetailBean detailBean) {
                        List<MultiItemEntity> list = getProductList(detailBean);
                        getView().loadOrderDetailData(detailBean, list);
                        // showContent runs only after the data is handed over, so the screen
                        // leaves loading with its list already filled.
                        getView().showContent();
                    }
                });
    }

    /**
     * Returns rows in display order: for each product group a top row, the group carrying a header
     * and its skus, and a bottom row; then the custom product; then the related-order rows.
     * Example: products with 2 and 1 skus, no custom product and one related order give nine
     * entries: top, group(header, sku, sku), bottom, top, group(header, sku), bottom, title,
     * order, summary.
     */
    private List<MultiItemEntity> getProductList(PreDetailBean bean) {
        List<MultiItemEntity> list = new ArrayList<>();
        List<PreProductGroupBean> productList = bean.getProductList();
        PreProductGroupBean wrapperBean;
        PreSkuBean goodBean;
        if (productList != null && productList.size() > 0) {
            for (PreProductGroupBean product : productList) {
                boolean haveSetHeaderView = false;
                // A new group is filled with copies of the product's fields, so the header and
                // skus are attached to it rather than to the parsed product.
                wrapperBean = new PreProductGroupBean();
                wrapperBean.setSale_product_id(product.getSale_product_id());
                wrapperBean.setItemNumber(product.getItemNumber());
                wrapperBean.setProduct_name(product.getProduct_name());
                wrapperBean.setProduct_img_url(product.getProduct_img_url());
                wrapperBean.setUnordered_num(product.getUnordered_num());
                wrapperBean.setPreorder_num(product.getPreorder_num());
                List<PreSkuBean> listSkus = product.getSkuList();
                // A product with an empty sku list gets no header; its group is still added
                // between a top and a bottom row, with no sub-items.
                for (PreSkuBean skuBean : listSkus) {
                    // the first sku is preceded by a header item
                    if (!haveSetHeaderView) {
                        haveSetHeaderView = true;
                        goodBean = new PreSkuBean();
                        goodBean.setIs_product_parts(product.getIs_product_parts());
                        // Item type 2 marks the header row and 1 a sku row; every row takes the
                        // product's is_product_parts flag, and the skus are changed in place.
                        goodBean.setItem_type(2);
                        wrapperBean.addSubItem(goodBean);
                    }
                    skuBean.setIs_product_parts(product.getIs_product_parts());
                    skuBean.setItem_type(1);
                    wrapperBean.addSubItem(skuBean);
                }

                list.add(new PreOrderDTopViewBean());
                list.add(wrapperBean);
                list.add(new PreOrderDBottomViewBean());
            }
        }

        // The custom product, when present, is one entry after all product groups; when absent,
        // only a console line is written.
        if (bean.getCustom_product() != null) {
            list.add(bean.getCustom_product());
        } else {
            System.out.println("Custom_product is null");
        }

        List<AssOrderBean> assOrderlist = bean.getOrderList();
        if (assOrderlist != null && assOrderlist.size() > 0) {

            // Related orders get a title row of type 3, then each order as type 4, then one
            // summary row built from the bean's paid totals.
            AssOrderBean titleWrapper = new AssOrderBean();
            titleWrapper.setItemType(3);
            list.add(titleWrapper);

            for (AssOrderBean assorder : bean.getOrderList()) {
                assorder.setItemType(4);
                list.add(assorder);
            }

            PreAssOrderInfoBean infoBean = new PreAssOrderInfoBean();
            infoBean.setOrdered_money_payed(bean.getOrdered_money_payed());
            infoBean.setOrdered_num_payed(bean.getOrdered_num_payed());
            list.add(infoBean);
        }

        return list;
    }

    @Override
    public void cancelPreOrder(String number, String cancelReason, String cancelRemark) {
        preOrderDetailModel.cancelPreOrder(number, cancelReason, cancelRemark)
                .compose(getView().<String>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String result) {
                        // The returned string is not used; receiving any result counts as success.
                        getView().cancelPreOrderSuccess();
                    }
                });

    }
}

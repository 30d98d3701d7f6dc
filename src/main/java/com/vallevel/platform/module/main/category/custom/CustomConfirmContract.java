/*
 * Declares the confirm step of a custom order. The model fetches product codes keyed by SKU id and
 * submits the order as a set of strings, a member card int, a custom product map and a live id.
 * The presenter receives the chosen SKUs as a List of BaseProductSkuBean with BigDecimal totals.
 * The view gets user info, parameter values, code maps, price totals and the order result.
 */
package com.vallevel.platform.module.main.category.custom;

import android.util.LongSparseArray;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.custom.CustomOrderBackBean;
import com.vallevel.platform.bean.main.custom.CustomValuesBean;
import com.vallevel.platform.bean.main.custom.ProductCodeBean;
import com.vallevel.platform.bean.purchase.BaseProductSkuBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface CustomConfirmContract {

    interface CustomConfirmModel {

        /**
         * A LongSparseArray keyed by long SKU id gives lookups without boxing keys, and it holds
         * one entry per id.
         */
        Observable<LongSparseArray<ProductCodeBean>> getCodeList(String saleProductId);

        Observable<String> submitCustomOrder(int orderType, String order_skus, String order_counts, String order_gbcodes, String product_money, String product_money_original, String order_remark, int mbr_card, Map<String, Object> customProduct, String liveId);
    }

    interface View extends IBaseView {

        void loadUserInfo(UserBean data);

        void loadProductInfoSuccess();

        void loadCustomParamsData(List<CustomValuesBean> list);

        void loadProductSkuCodeList(LongSparseArray<ProductCodeBean> codeBeanLongSparseArray);

        /**
         * Totals arrive as BigDecimal, so amounts avoid binary floating-point rounding, while the
         * count is an int and scale a double.
         */
        void loadPriceInfo(BigDecimal total_price, BigDecimal origin_price, int total_num, String currency, double scale);

        void loadCodeList(List<BaseProductSkuBean> combineCountList);

        void postCustomOrderSuccess(CustomOrderBackBean data);
    }

    interface Presenter extends IRxBusPresenter<View> {

        void getProductData(String cid);

        void getCodeData(int gbCode, LongSparseArray<ProductCodeBean> codeBeanLongSparseArray, List<BaseProductSkuBean> combineCountList);

        void getProductParamsList(Map<String, Object> list);

        void getProductPriceData(List<BaseProductSkuBean> combineCountList);

        /**
         * Receives the list and BigDecimal totals, whereas the model's submitCustomOrder takes
         * SKUs, counts, codes and money as Strings.
         */
        void postCustomOrder(int orderType, List<BaseProductSkuBean> combineCountList, Map<String, Object> mTemplateParams, String remark, int orderCard, BigDecimal totalPrice, BigDecimal totalOriginPrice, String liveId);
    }

}

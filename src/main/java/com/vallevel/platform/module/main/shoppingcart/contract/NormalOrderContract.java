/*
 * Defines the model, view and presenter roles for the ordinary cart, whose rows are keyed by SKU
 * id, warehouse id and stationed user id. GeneralOrderModelImpl implements the Model with
 * Observables for the cart list, count update, removal and member info. The presenter turns row
 * selection, quantity steps and deletion into those calls. It then pushes the list, totals and a
 * confirm-order list back to the view.
 */
package com.vallevel.platform.module.main.shoppingcart.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.VipInfoBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public interface NormalOrderContract {

    interface Model {
        /**
         * json is an optional object; GeneralOrderModelImpl merges its fields into the request and
         * skips them when json is null, empty or cannot be parsed.
         */
        Observable<NormalCartDataResult> getCartData(String json);

        /**
         * Unlike the booking cart, a row is addressed by SKU id plus warehouse and stationed user
         * ids rather than by an activity id.
         */
        Observable<String> getUpdateCount(String product_sku_id, long warehouse_id, long stationed_user_id, String count);

        Observable<String> getRemoveCommon(String productIds, String marketableProductIds);

        Observable<VipInfoBean> getVip();
    }

    interface View extends IBaseListView<MultiItemEntity> {

        void loadOrderListData(List<MultiItemEntity> data);

        void loadRemoveCommon(String total);

        void updateList(int updateWhere);

        /**
         * Besides the two totals, the view gets the selected SKU count, the out-of-stock count and
         * the isAllCheck flag in one call.
         */
        void loadTotalInfo(BigDecimal totalPrice, BigDecimal totalVipPrice, int skuCount, int outOfStockCount, boolean isAllCheck);

        /**
         * The model has no submit request, so checked rows reach the view as ConfirmOrderBean
         * entries together with a warehouse string.
         */
        void loadSubmitOrderList(ArrayList<ConfirmOrderBean> list, String warehouse);
    }

    interface Presenter extends IRxBusPresenter<NormalOrderContract.View> {

        void getCartData(boolean isGetSkuState);

        void _handSkuDecrease(int updateWhere, NormalCartHandSkuBean bean);

        void _handSkuIncrease(int updateWhere, NormalCartHandSkuBean bean);

        void checkSkuState(List<MultiItemEntity> data);

        void removeHandSkuList(MultiItemEntity parentItem);

        void changeAllState(boolean state, List<MultiItemEntity> data);

        void checkWareHouseState(boolean state, long warehouse_id, long stationed_user_id, List<MultiItemEntity> data);

        void checkProductState(boolean state, long warehouse_id, long stationed_user_id, String product_sku_id, List<MultiItemEntity> data);

        void getUpdateCount(String product_sku_id, long warehouse_id, long stationed_user_id, String count);

        void getRemoveCommon(MultiItemEntity parentItem);

        void postRemoveNormalCart(String productIds, String marketableProductIds);

        void removeCheckedProduct(List<MultiItemEntity> data);

        void getTotalInfo(List<MultiItemEntity> data, boolean isWithPic);

        void submitOrder(List<MultiItemEntity> data);

        void cleanLoseProduct(List<MultiItemEntity> data);
    }
}

/*
 * Builds and sends the two refund cost requests: the other-cost quote and the refund submission.
 * Each clears the inherited paramsMap and fills it with the order number and SKU list. It then
 * passes the map through getParams and decodes a single typed result, scheduled with IO work and
 * main-thread delivery. Because the map is shared, a call's parameters live only until the next
 * call clears them.
 */
package com.vallevel.platform.module.main.my.refund.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.my.exchange.ReturnOrderBean;
import com.vallevel.platform.bean.main.my.refund.OtherCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.refund.contract.RefundCostContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class RefundCostModelImpl extends BaseModel implements RefundCostContract.Model {

    @Override
    public Observable<OtherCostBean> getOtherCost(String orderNumber, List<RefundCostBean> returnSkuList) {
        // Clearing is needed because paramsMap persists across calls; otherwise keys from an
        // earlier applyRefund, such as return_remark, would be sent with this quote.
        paramsMap.clear();
         paramsMap.put("order_number",orderNumber);
        // The list object itself is put into the map; how it is serialized depends on getParams.
        paramsMap.put("return_sku_list",returnSkuList);
        return RetrofitUtil
                .getDefault()
                .other_cost(getParams(paramsMap))
                .compose(RxResultCompat.<OtherCostBean>handleBaseResult(OtherCostBean.class))
                .compose(RxSchedulerHepler.<OtherCostBean>io_main());
    }

    @Override
    public Observable<ReturnOrderBean> applyRefund(String orderNumber, String returnProductMoney, String returnFreightMoney, String returnDfMoney, String returnRemark, List<RefundCostBean> returnSkuList) {
        paramsMap.clear();
        paramsMap.put("order_number",orderNumber);
        paramsMap.put("return_sku_list",returnSkuList);
        // The product money key is left out entirely when the value is null or empty, for example
        // "" sends no return_product_money.
        if(!StringUtils.isEmpty(returnProductMoney)){
            paramsMap.put("return_product_money",returnProductMoney);
        }
        // Unlike product money, these three are sent even when null or empty.
        paramsMap.put("return_freight_money",returnFreightMoney);
        paramsMap.put("return_df_money",returnDfMoney);
        paramsMap.put("return_remark",returnRemark);
        return RetrofitUtil
                .getDefault()
                .refund_apply(getParams(paramsMap))
                .compose(RxResultCompat.<ReturnOrderBean>handleBaseResult(ReturnOrderBean.class))
                .compose(RxSchedulerHepler.<ReturnOrderBean>io_main());
    }


}

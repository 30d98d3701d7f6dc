/*
 * Builds the share requests for a sale product. Each method assembles its own local parameter map
 * and passes it through the inherited getParams before calling the Retrofit service. The server
 * envelope is unwrapped into the named bean with handleBaseResult, and io_main scheduling is
 * composed on. Because each call uses a fresh map, no state is shared between requests, unlike the
 * image model's reused paramsMap.
 */
package com.vallevel.platform.module.share.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.SharePriceBean;
import com.vallevel.platform.bean.share.ShareProductItemNumberBean;
import com.vallevel.platform.bean.share.ShareQrCodeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.share.contract.ShareProductInfoContract;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class ShareInfoModelImpl extends BaseModel implements ShareProductInfoContract.Model {

    @Override
    public Observable<SharePriceBean> getShareSpec(final String saleProductId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("sale_product_id", saleProductId);
        // getShareSpec and getShareProductInfoColorSize send the same sale_product_id parameter;
        // only the endpoint and the result bean differ.
        return RetrofitUtil.getDefault().getShareProductSpec(getParams(map))
                .compose(RxResultCompat.<SharePriceBean>handleBaseResult(SharePriceBean.class))
                .compose(RxSchedulerHepler.<SharePriceBean>io_main());
    }

    @Override
    public Observable<ShareColorSizeBean> getShareProductInfoColorSize(final String saleProductId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("sale_product_id", saleProductId);
        return RetrofitUtil.getDefault().getShareProductColorSize(getParams(map))
                .compose(RxResultCompat.<ShareColorSizeBean>handleBaseResult(ShareColorSizeBean.class))
                .flatMap(new Function<ShareColorSizeBean, ObservableSource<ShareColorSizeBean>>() {
                    @Override
                    public ObservableSource<ShareColorSizeBean> apply(ShareColorSizeBean shareColorSizeBean) throws Exception {
                        // Copies each spec's product_prize into realPrice before the bean reaches
                        // a subscriber. A null specs list is skipped, and the bean still passes
                        // through unchanged.
                        if (shareColorSizeBean.getSpecs_list() != null) {
                            for (ShareSpecsBean specsBean : shareColorSizeBean.getSpecs_list()) {
                                specsBean.setRealPrice(specsBean.getProduct_prize());
                            }
                        }
                        return Observable.just(shareColorSizeBean);
                    }
                })
                .compose(RxSchedulerHepler.<ShareColorSizeBean>io_main());
    }

    @Override
    public Observable<ShareQrCodeBean> getShareQrCode(String keywords, String shareType, String shareForm, String sharePrice,String sharePriceJson,String shareSource) {
        // page_param carries the keywords wrapped as an itemnumber object and serialized to JSON
        // with Gson. The plain keywords field is sent alongside it.
        ShareProductItemNumberBean numberBean = new ShareProductItemNumberBean();
        numberBean.setItemnumber(keywords);
        Map<String, Object> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("page_code", "detail");
        map.put("page_param", GsonUtil.getInstance().toJson(numberBean));
        map.put("share_type", shareType);
        map.put("share_form", shareForm);
        // StringUtils.isEmpty treats null and "" alike, so an absent price adds no share_price key
        // at all. share_price_json below follows the same rule.
        if (!StringUtils.isEmpty(sharePrice)) {
            map.put("share_price", sharePrice);
        }
        if (!StringUtils.isEmpty(sharePriceJson)){
            map.put("share_price_json", sharePriceJson);
        }
        // share_client is a fixed value on every request, while share_source is passed through
        // unchecked, even when null.
        map.put("share_client", "2");
        map.put("share_source", shareSource);
        return RetrofitUtil.getDefault().addProductShare(getParams(map))
                .compose(RxResultCompat.<ShareQrCodeBean>handleBaseResult(ShareQrCodeBean.class))
                .compose(RxSchedulerHepler.<ShareQrCodeBean>io_main());
    }
}

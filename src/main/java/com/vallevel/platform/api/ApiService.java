/*
 * Declares the Retrofit contract for the shop backend. Each abstract method binds one POST path to
 * a call whose single argument, an OkHttp RequestBody, becomes the whole request entity, so
 * content type and encoding come from that body. Retrofit builds the implementation at runtime
 * from the annotations, and the HOST constant is the only state. Almost every call yields an
 * RxJava Observable of RequestParams<String>, which leaves the payload as text for the receiving
 * code to interpret. The exceptions are one Flowable with a raw RequestParams and one
 * RequestParams<Object>. Paths that start with a slash resolve from the root of the base URL the
 * Retrofit instance is given, dropping any path segments that base URL has.
 */
package com.vallevel.platform.api;

import com.vallevel.platform.bean.RequestParams;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Interface fields are implicitly public, static and final, so the modifiers add nothing. The
     * value holds a scheme and host with no path. Nothing in this interface reads it, so any use
     * as a base URL happens where the Retrofit instance is built.
     */
    public static final String HOST = "https://api.shop.example";

    /**
     * The wrapper's type argument is String, so no model type is fixed for the payload here, and
     * turning it into objects falls to the code that subscribes.
     */
    @POST("/mobile_login")
    Observable<RequestParams<String>> doMobileLogin(@Body RequestBody params);

    /**
     * This path differs from doMobileLogin, and the two methods share only the wrapper type, so a
     * change to one login request body does not carry over to the other.
     */
    @POST("/login")
    Observable<RequestParams<String>> login(@Body RequestBody params);

    /**
     * Verify-code requests go to several separate paths, such as this one, /user/register/verify,
     * /user_info/forget_pwd/get_verify_code and /pay/get/verify. Each method is bound to exactly
     * one of them, so the method chosen decides which path receives the request.
     */
    @POST("/get_verify_code")
    Observable<RequestParams<String>> getPhoneLoginVerifyCode(@Body RequestBody params);

    @POST("/menu")
    Observable<RequestParams<String>> getPersonalToolMenu(@Body RequestBody params);


    /**
     * The method with the qualified name posts to /oss/token/common, while the plain-named
     * getOssToken posts to /oss/token/vital. Match them by the annotation rather than the name.
     */
    @POST("/oss/token/common")
    Observable<RequestParams<String>> getOssTokenCommon(@Body RequestBody params);

    @POST("/advertisement/list")
    Observable<RequestParams<String>> getAdverList(@Body RequestBody params);

    @POST("/user/hot_phone")
    Observable<RequestParams<String>> getPhoneNumber(@Body RequestBody params);

    /**
     * As with every method here, calling this only builds the Observable. With Retrofit's RxJava
     * adapter, the request is sent when something subscribes, and it is sent again for each
     * further subscription.
     */
    @POST("/logout")
    Observable<RequestParams<String>> getLogout(@Body RequestBody params);

    @POST("/user_info/user_data")
    Observable<RequestParams<String>> getUserRegisterInfo(@Body RequestBody authorization);

    @POST("/user_info/total_data")
    Observable<RequestParams<String>> getUserInfoTotalData(@Body RequestBody authorization);

    @POST
    Observable<RequestParams<String>> post(@Url String url, @Body RequestBody requestBody);

    @POST("/personal/order/list")
    Observable<RequestParams<String>> getOrderList(@Body RequestBody authorization);

    @POST("/personal/order/box_list")
    Observable<RequestParams<String>> getOrderBoxList(@Body RequestBody authorization);

    @POST("/oss/token/vital")
    Observable<RequestParams<String>> getOssToken(@Body RequestBody authorization);

    @POST("/user/register/verify")
    Observable<RequestParams<String>> getRegisterSMS(@Body RequestBody params);

    @POST("/user/register/check/verify")
    Observable<RequestParams<String>> getVerifyRegisterSMS(@Body RequestBody params);

    @POST("/authentication/info")
    Observable<RequestParams<String>> getAuthInfo(@Body RequestBody params);

    @POST("/authentication/check")
    Observable<RequestParams<String>> checkAuthAccount(@Body RequestBody params);

    @POST("/authentication/account")
    Observable<RequestParams<String>> getAuthAccount(@Body RequestBody params);

    /**
     * The /product_detail/new_* paths run parallel to older names further down, such as specs and
     * new_specs, color and new_color, warehouse and new_warehouse, ladder_price and
     * new_ladder_price, and sku and new_sku. Each method targets only one member of such a pair.
     */
    @POST("/product_detail/new_sku")
    Observable<RequestParams<String>> getSkuProductNewSku(@Body RequestBody authorization);

    @POST("/product_detail/sku/basic_info")
    Observable<RequestParams<String>> getSkuProductBasicInfo(@Body RequestBody authorization);

    @POST("/product_detail/new_specs")
    Observable<RequestParams<String>> getSkuProductSpace(@Body RequestBody authorization);

    @POST("/product_detail/new_color")
    Observable<RequestParams<String>> getSkuProductNewColor(@Body RequestBody authorization);

    @POST("/product_detail/new_warehouse")
    Observable<RequestParams<String>> getSkuProductWarehouse(@Body RequestBody authorization);

    @POST("/product_detail/new_ladder_price")
    Observable<RequestParams<String>> getSkuProductNewLadderPrice(@Body RequestBody authorization);


    @Deprecated
    @POST("/product/check/exists")
    Observable<RequestParams<String>> checkProductExists(@Body RequestBody authorization);

    @POST("/product/check")
    Observable<RequestParams<String>> getInfoProductCheck(@Body RequestBody authorization);

    /**
     * Template add and remove share the /custom/template prefix with getTemplateList and
     * getTemplateDetail further down, but each method posts only to its own final segment.
     */
    @POST("/custom/template/add")
    Observable<RequestParams<String>> addTemplate(@Body RequestBody authorization);

    @POST("/custom/template/remove")
    Observable<RequestParams<String>> removeTemplate(@Body RequestBody authorization);


    /**************************
     *  @Description: 我的-个人信息
     *
     **************************/
    @POST("/user_info/update_user_head")
    Observable<RequestParams<String>> updateUserHead(@Body RequestBody authorization);

    /**
     * The method name is kept as it stands. The request goes to /user_info/edit_nick, unlike
     * updateLoginName, which uses /user_info/update_login_name.
     */
    @POST("/user_info/edit_nick")
    Observable<RequestParams<String>> updateUserNikeName(@Body RequestBody authorization);

    @POST("/user_info/update_login_name")
    Observable<RequestParams<String>> updateLoginName(@Body RequestBody authorization);

    @POST("/user_info/user_head_list")
    Observable<RequestParams<String>> getUserHeadList(@Body RequestBody authorization);

    /**
     * updateUserData posts to /user_info/update_data. updateUserDataV2, despite its name, posts to
     * /user_info/update_login_pwd, so the two are not versions of the same path.
     */
    @POST("/user_info/update_data")
    Observable<RequestParams<String>> updateUserData(@Body RequestBody authorization);

    @POST("/user/company/type")
    Observable<RequestParams<String>> getUserWorkingGroup(@Body RequestBody authorization);

    /**
     * These two verify paths sit at the root, not under /user_info or /pay, so they are distinct
     * from the similarly named checkVerify-style calls in those groups.
     */
    @POST("/check/verify")
    Observable<RequestParams<String>> checkVerify(@Body RequestBody authorization);


    @POST("/reset/verify")
    Observable<RequestParams<String>> resetVerify(@Body RequestBody authorization);

    /**
     * The forget-password flow uses three paths under /user_info/forget_pwd: get_verify_code,
     * check_verify_code and reset. Each maps to its own method here.
     */
    @POST("/user_info/forget_pwd/check_verify_code")
    Observable<RequestParams<String>> verifyForgetSMSCode(@Body RequestBody authorization);

    @POST("/user_info/forget_pwd/get_verify_code")
    Observable<RequestParams<String>> forgetPwdSendCode(@Body RequestBody authorization);

    @POST("/user_info/forget_pwd/reset")
    Observable<RequestParams<String>> forgetResetPwd(@Body RequestBody authorization);

    @POST("/user/register")
    Observable<RequestParams<String>> getUserRegister(@Body RequestBody authorization);

    @POST("/user/info/exist")
    Observable<RequestParams<String>> getUserExist(@Body RequestBody authorization);

    @POST("/user_info/state_info")
    Observable<RequestParams<String>> getUserCheckState(@Body RequestBody authorization);

    /**
     * Order submission exists on several paths: /order/new/submit here, /custom/submit/order for
     * submitCustomOrder, and /pre_order/add with its /tail and /full variants for pre-orders.
     */
    @POST("/order/new/submit")
    Observable<RequestParams<String>> submitNormalOrder(@Body RequestBody authorization);

    @POST("/order/payment_state")
    Observable<RequestParams<String>> checkNormalOrderPay(@Body RequestBody authorization);

    /**
     * This and the following /product_detail methods use the older path names. Their new_
     * counterparts are declared near the top of the interface.
     */
    @POST("/product_detail/specs")
    Observable<RequestParams<String>> getProductStandard(@Body RequestBody authorization);

    @POST("/product_detail/trading_recodes")
    Observable<RequestParams<String>> getRecordTransacionInfo(@Body RequestBody authorization);

    @POST("/product_detail/new_basicInfo")
    Observable<RequestParams<String>> getProductBaseInfo(@Body RequestBody authorization);

    @POST("/product_detail/color")
    Observable<RequestParams<String>> getProductColorListInfo(@Body RequestBody authorization);

    @POST("/product_detail/warehouse")
    Observable<RequestParams<String>> getWareHouseListInfo(@Body RequestBody authorization);

    @POST("/product_detail/describe")
    Observable<RequestParams<String>> getProductH5Info(@Body RequestBody authorization);

    @POST("/product_detail/parameter")
    Observable<RequestParams<String>> getProductParameterInfo(@Body RequestBody authorization);

    @POST("/product_detail/sku")
    Observable<RequestParams<String>> getProductSKUInfo(@Body RequestBody authorization);

    @POST("/product_detail/recommend_product")
    Observable<RequestParams<String>> getProductRecommend(@Body RequestBody authorization);

    @POST("/product_detail/with_code_detail")
    Observable<RequestParams<String>> getProductWithCode(@Body RequestBody authorization);

    @POST("/user_cart/list")
    Observable<RequestParams<String>> getCartCommonList(@Body RequestBody authorization);

    /**
     * Three confirm paths look alike: /pre_order/confirm here, /order/new/confirm for
     * getConfirmOrderData, and /pre_order/new/confirm for getGroupConfirm. The method names do not
     * mirror the paths, so go by the annotation.
     */
    @POST("/pre_order/confirm")
    Observable<RequestParams<String>> getReserveOrderData(@Body RequestBody authorization);

    @POST("/order/new/confirm")
    Observable<RequestParams<String>> getConfirmOrderData(@Body RequestBody authorization);

    /**
     * Logistics requests have separate paths: /order/new_logistics here, /order/logistics for
     * getExpressCompany, /order/batch_logistics for postOrderBatchLogistics, and /order/express
     * for getOrderExpress.
     */
    @POST("/order/new_logistics")
    Observable<RequestParams<String>> getConfirmOrderLogistics(@Body RequestBody authorization);

    @POST("/pre_order/new/confirm")
    Observable<RequestParams<String>> getGroupConfirm(@Body RequestBody authorization);

    @POST("/product_detail/ladder_price")
    Observable<RequestParams<String>> getLadderPrice(@Body RequestBody authorization);

    @POST("/bank/card/bank_list")
    Observable<RequestParams<String>> getBankList(@Body RequestBody authorization);

    /**
     * /bank/card/list is distinct from /bank/card/bank_list used by getBankList and
     * /bank/card/dot_bank_list used by getDotBankData. The three differ only by the last segment.
     */
    @POST("/bank/card/list")
    Observable<RequestParams<String>> getBankCardList(@Body RequestBody authorization);

    @POST("/bank/card/bind")
    Observable<RequestParams<String>> bankCardBind(@Body RequestBody authorization);

    /**
     * The capital-management verify path is separate from /pay/get/verify used by getPayVerify. A
     * request meant for one prefix reaches the other only if the wrong method is called.
     */
    @POST("/capital_manage/get/verify")
    Observable<RequestParams<String>> getCapitalVerify(@Body RequestBody authorization);

    @POST("/capital_manage/record_list")
    Observable<RequestParams<String>> getRecordList(@Body RequestBody authorization);

    @POST("/capital_manage/withdraw/record_list")
    Observable<RequestParams<String>> getWithdrawList(@Body RequestBody authorization);

    /**
     * The /pay group here, with payid, check, check/verify, account, get/verify and
     * get/order_list, is declared as independent calls. The order in which the server expects them
     * is not expressed in this interface.
     */
    @POST("/pay/get/payid")
    Observable<RequestParams<String>> getPayId(@Body RequestBody authorization);

    @POST("/pay/check")
    Observable<RequestParams<String>> payCheck(@Body RequestBody authorization);

    @POST("/pay/check/verify")
    Observable<RequestParams<String>> payCheckVerify(@Body RequestBody authorization);

    @POST("/pay/account")
    Observable<RequestParams<String>> payAccount(@Body RequestBody authorization);


    @POST("/pay/get/verify")
    Observable<RequestParams<String>> getPayVerify(@Body RequestBody authorization);

    @POST("/pay/get/order_list")
    Observable<RequestParams<String>> payOrderList(@Body RequestBody authorization);

    /**
     * Decoration requests split between /platform_decorate paths, such as this one and the home
     * and control paths further down, and /decorate paths, such as all_icon, nav_list and page.
     */
    @POST("/platform_decorate/home/bottom_menu")
    Observable<RequestParams<String>> getSysBottomConfig(@Body RequestBody authorization);

    @POST("/decorate/all_icon")
    Observable<RequestParams<String>> getSysDecorateAllConfig(@Body RequestBody authorization);

    @POST("/capital_manage/withdraw")
    Observable<RequestParams<String>> withdrawCash(@Body RequestBody authorization);

    @POST("/capital_manage/account_amount")
    Observable<RequestParams<String>> getAccountAmount(@Body RequestBody authorization);

    /**
     * These two names use snake_case while their paths are under /user_info. Retrofit ignores
     * method names, so only the annotation decides the request.
     */
    @POST("/user_info/query_account_credit")
    Observable<RequestParams<String>> query_account_credit(@Body RequestBody authorization);

    @POST("/user_info/query_user_info")
    Observable<RequestParams<String>> query_user_info(@Body RequestBody authorization);

    @POST("/order/logistics")
    Observable<RequestParams<String>> getExpressCompany(@Body RequestBody authorization);

    @POST("/personal/order/detail")
    Observable<RequestParams<String>> getOrderDetail(@Body RequestBody authorization);

    @POST("/order/express")
    Observable<RequestParams<String>> getOrderExpress(@Body RequestBody authorization);

    @POST("/user_info/vip_info")
    Observable<RequestParams<String>> getOrderVip(@Body RequestBody params);

    @POST("/product_detail/purchase_check")
    Observable<RequestParams<String>> skuProductCheck(@Body RequestBody params);

    @POST("/order/confirm_receipt")
    Observable<RequestParams<String>> confirmReceipt(@Body RequestBody params);

    /**
     * cancelOrder posts to /order/remove, while cancelPreOrder uses /personal/pre_order/cancel.
     * Cancellation of the two order kinds goes to differently shaped paths.
     */
    @POST("/order/remove")
    Observable<RequestParams<String>> cancelOrder(@Body RequestBody params);

    /**
     * Refunds come in two families, /only_refunds and /return_refunds, each with list, detail,
     * apply_product and revoke_apply paths. Methods pick one family, and their names only partly
     * show which.
     */
    @POST("/only_refunds/list")
    Observable<RequestParams<String>> only_refunds_list(@Body RequestBody params);

    /**
     * The method name mentions the cart, but the request goes to /product/purchase_order/detail,
     * not to any /user_cart path.
     */
    @POST("/product/purchase_order/detail")
    Observable<RequestParams<String>> getSkuCartListInfo(@Body RequestBody params);

    @POST("/order/update_delivery_mode")
    Observable<RequestParams<String>> updateDeliveryMode(@Body RequestBody params);

    @POST("/personal_user_address/list")
    Observable<RequestParams<String>> getAddressList(@Body RequestBody params);

    /**
     * The default-address getter posts to /personal_user_address/default, while changing the
     * default uses /personal_user_address/edit_default through editDefaultAddress.
     */
    @POST("/personal_user_address/default")
    Observable<RequestParams<String>> getDefaultAddress(@Body RequestBody params);

    /**
     * This is the only method returning Flowable, and the only one declared with the raw
     * RequestParams type. The payload type is therefore not fixed by this signature, values reach
     * subscribers unchecked, and a call adapter able to produce Flowable must be registered. A
     * single response still emits one item.
     */
    @POST("/personal_user_address/region")
    Flowable<RequestParams> getAddressRegion(@Body RequestBody params);

    @POST("/order/buyout/confirm")
    Observable<RequestParams<String>> getAllBuyoutProduct(@Body RequestBody params);

    @POST("/product_detail/images")
    Observable<RequestParams<String>> getProductImages(@Body RequestBody params);

    @POST("/custom/product/code")
    Observable<RequestParams<String>> getCustomProductCode(@Body RequestBody params);

    /**
     * /product/group/list here and /product/group_list for getProductCategoryGroupList differ by
     * one character. They are separate paths bound to separate methods.
     */
    @POST("/product/group/list")
    Observable<RequestParams<String>> getGroupList(@Body RequestBody params);

    @POST("/custom/template/list")
    Observable<RequestParams<String>> getTemplateList(@Body RequestBody params);

    @POST("/custom/template/detail")
    Observable<RequestParams<String>> getTemplateDetail(@Body RequestBody params);

    @POST("/product/info/code")
    Observable<RequestParams<String>> getInfoProductCode(@Body RequestBody params);

    /**
     * Like every method here, this needs a non-null body, even though its path reads as a
     * parameterless query.
     */
    @POST("/common/sysdate")
    Observable<RequestParams<String>> getSysDate(@Body RequestBody params);

    @POST("/custom/submit/order")
    Observable<RequestParams<String>> submitCustomOrder(@Body RequestBody params);

    @POST("/user_cart/count")
    Observable<RequestParams<String>> getUserCartCount(@Body RequestBody params);

    @POST("/order/batch_logistics")
    Observable<RequestParams<String>> postOrderBatchLogistics(@Body RequestBody params);

    @POST("/shop/summary")
    Observable<RequestParams<String>> shopCountInfo(@Body RequestBody params);

    /**
     * The method named updateLog posts to /batch/logs.
     */
    @POST("/batch/logs")
    Observable<RequestParams<String>> updateLog(@Body RequestBody params);

    @POST("/version")
    Observable<RequestParams<String>> checkVersion(@Body RequestBody params);

    /**
     * Cart calls come in pairs: the plain /user_cart paths and the pre_ prefixed ones, namely add
     * and pre_add, edit and pre_edit, remove and pre_remove, and list and pre_list. Calling the
     * wrong member of a pair sends the request to the other cart's path.
     */
    @POST("/user_cart/add")
    Observable<RequestParams<String>> addCommonGoods(@Body RequestBody params);

    @POST("/user_cart/pre_add")
    Observable<RequestParams<String>> addReservationGoods(@Body RequestBody params);

    /**
     * The method name says count, but the path is /user_cart/edit. The reserve twin,
     * getUpdateReserveCount, uses /user_cart/pre_edit.
     */
    @POST("/user_cart/edit")
    Observable<RequestParams<String>> getUpdateCommonCount(@Body RequestBody authorization);

    @POST("/user_cart/remove")
    Observable<RequestParams<String>> getRemoveCommon(@Body RequestBody authorization);

    @POST("/user_cart/pre_list")
    Observable<RequestParams<String>> getCartReserveList(@Body RequestBody authorization);

    @POST("/user_cart/pre_edit")
    Observable<RequestParams<String>> getUpdateReserveCount(@Body RequestBody authorization);

    @POST("/user_cart/pre_remove")
    Observable<RequestParams<String>> getRemoveReserve(@Body RequestBody authorization);

    /**
     * The payment gateway path is separate from the /pay/get and /pay/check paths above. Nothing
     * in this interface links their calls.
     */
    @POST("/pay/gateway")
    Observable<RequestParams<String>> gateway(@Body RequestBody params);

    /**
     * Only this method types the payload as Object instead of String, so the converter is asked
     * for RequestParams<Object> and the value is not forced into a string.
     */
    @POST("/bank/card/unbind")
    Observable<RequestParams<Object>> unbindBankCard(@Body RequestBody params);

    /**
     * The method name is kept as it stands. It posts to /personal_user_address/edit, while
     * addNewAddress, delAddress and getAddressFind use add, del and find under the same prefix.
     */
    @POST("/personal_user_address/edit")
    Observable<RequestParams<String>> updataAddress(@Body RequestBody params);

    @POST("/personal_user_address/del")
    Observable<RequestParams<String>> delAddress(@Body RequestBody params);

    @POST("/personal_user_address/add")
    Observable<RequestParams<String>> addNewAddress(@Body RequestBody params);

    @POST("/personal_user_address/find")
    Observable<RequestParams<String>> getAddressFind(@Body RequestBody params);

    @POST("/personal_user_address/edit_default")
    Observable<RequestParams<String>> editDefaultAddress(@Body RequestBody params);

    /**
     * Sharing uses /product_share/add and /product_share/add_detail, while the share-screen
     * lookups that follow read from /product_detail paths.
     */
    @POST("/product_share/add")
    Observable<RequestParams<String>> addProductShare(@Body RequestBody params);

    @POST("/product_share/add_detail")
    Observable<RequestParams<String>> addShareDetail(@Body RequestBody params);

    @POST("/product_detail/color_and_size")
    Observable<RequestParams<String>> getShareProductColorSize(@Body RequestBody params);

    @POST("/product_detail/spec_list")
    Observable<RequestParams<String>> getShareProductSpec(@Body RequestBody params);

    @POST("/product/list")
    Observable<RequestParams<String>> getProductList(@Body RequestBody params);


    /**
     * Arrival reminders post to /product_detail/arrival_reminding. Activity reminders use the
     * separate /product_detail/activity_reminding path through getActivityRemind.
     */
    @POST("/product_detail/arrival_reminding")
    Observable<RequestParams<String>> postArrivalRemindingState(@Body RequestBody authorization);

    //客服反馈

    @POST("/feedback/add")
    Observable<RequestParams<String>> commitFeedback(@Body RequestBody authorization);

    /**
     * The feedback list and detail share the /feedback prefix with commitFeedback, which posts to
     * /feedback/add.
     */
    @POST("/feedback/list")
    Observable<RequestParams<String>> getFeedbackList(@Body RequestBody authorization);

    @POST("/feedback/detail")
    Observable<RequestParams<String>> getFeedbackDetail(@Body RequestBody authorization);

    /**
     * Pre-orders have three submit paths: /pre_order/add for submitEarnestOrder,
     * /pre_order/add/tail for submitTailOrder, and /pre_order/add/full here.
     */
    @POST("/pre_order/add/full")
    Observable<RequestParams<String>> submitBookingPreOrder(@Body RequestBody authorization);

    @POST("/common/protocol")
    Observable<RequestParams<String>> getProtocol(@Body RequestBody authorization);

    //商品视频
    @POST("/product/videos")
    Observable<RequestParams<String>> getProductVideo(@Body RequestBody authorization);

    /**
     * Video view counts post to /product/videos/update_count. This is separate from
     * /social_homepage/update_count used by getSocialUpdateCount.
     */
    @POST("/product/videos/update_count")
    Observable<RequestParams<String>> updateVideoCount(@Body RequestBody authorization);

    @POST("/product/videos/category")
    Observable<RequestParams<String>> getProductVideoCategory(@Body RequestBody authorization);


    /**
     * Product-track calls share /user_info/product_track. The base path reads, while the add and
     * day suffixes select the other two calls.
     */
    @POST("/user_info/product_track")
    Observable<RequestParams<String>> getUserFootMark(@Body RequestBody authorization);

    @POST("/user_info/product_track/add")
    Observable<RequestParams<String>> addUserFootMark(@Body RequestBody authorization);

    @POST("/user_info/product_track/day")
    Observable<RequestParams<String>> getUserProductTrackTime(@Body RequestBody authorization);


    @POST("/product_detail/like_product")
    Observable<RequestParams<String>> getLookAndSee(@Body RequestBody authorization);

    @POST("/product_detail/add_collect")
    Observable<RequestParams<String>> getAddCollect(@Body RequestBody authorization);

    /**
     * Removing a collected product exists on two paths: /product_detail/remove_collect here and
     * /personal_product/del_collected_product through cancelCollected.
     */
    @POST("/product_detail/remove_collect")
    Observable<RequestParams<String>> getRemoveCollect(@Body RequestBody authorization);

    /**
     * @Description: 退货退款
     */

    @POST("/return_refunds/reason")
    Observable<RequestParams<String>> getReturnReason(@Body RequestBody authorization);


    @POST("/only_refunds/refund_apply")
    Observable<RequestParams<String>> refund_apply(@Body RequestBody params);

    @POST("/return_refunds/apply")
    Observable<RequestParams<String>> returnRefundsApply(@Body RequestBody params);

    /**
     * Order counts for normal orders go to /personal/order/count. Pre-order counts use
     * /personal/pre_order/count, and return counts use /return_refunds/count.
     */
    @POST("/personal/order/count")
    Observable<RequestParams<String>> getOrderCount(@Body RequestBody params);

    //退货退款详情
    @POST("/return_refunds/detail")
    Observable<RequestParams<String>> returnRefundsDetail(@Body RequestBody params);

    @POST("/only_refunds/detail")
    Observable<RequestParams<String>> only_refunds_detail(@Body RequestBody params);

    /**
     * The return-refund list uses /return_refunds/list. The only-refund list uses
     * /only_refunds/list through only_refunds_list, declared earlier.
     */
    @POST("/return_refunds/list")
    Observable<RequestParams<String>> get_return_refunds(@Body RequestBody params);

    @POST("/only_refunds/apply_product")
    Observable<RequestParams<String>> apply_product(@Body RequestBody params);

    @POST("/return_refunds/apply_product")
    Observable<RequestParams<String>> return_apply_product(@Body RequestBody params);


    /**
     * This is the only apply_product_sku path. The other apply_product paths exist under both
     * refund families.
     */
    @POST("/return_refunds/apply_product_sku")
    Observable<RequestParams<String>> return_apply_product_sku(@Body RequestBody params);

    //消息中心
    @POST("/message/count")
    Observable<RequestParams<String>> getMessagerCount(@Body RequestBody params);

    /**
     * The message list, detail and read calls share /message with the count path. The separate
     * message_order, message_center and message_activity lists appear further down.
     */
    @POST("/message/list")
    Observable<RequestParams<String>> getMessagerList(@Body RequestBody params);

    @POST("/message/detail")
    Observable<RequestParams<String>> getMessagerDetail(@Body RequestBody params);

    @POST("/message/read")
    Observable<RequestParams<String>> messageRead(@Body RequestBody params);

    //返回退换货订单数量
    @POST("/return_refunds/count")
    Observable<RequestParams<String>> getReturnRefundsCount(@Body RequestBody params);

    @POST("/product/words_list")
    Observable<RequestParams<String>> get_words_list(@Body RequestBody params);

    //退换货物流信息
    @POST("/return_refunds/add_logistics")
    Observable<RequestParams<String>> add_logistics(@Body RequestBody params);

    //查询其他费用
    @POST("/only_refunds/other_cost")
    Observable<RequestParams<String>> other_cost(@Body RequestBody params);

    //撤销退款申请
    @POST("/only_refunds/revoke_apply")
    Observable<RequestParams<String>> revoke_refunds_apply(@Body RequestBody params);

    /**
     * Revoking a return request posts to /return_refunds/revoke_apply. revoke_refunds_apply uses
     * the /only_refunds counterpart.
     */
    @POST("/return_refunds/revoke_apply")
    Observable<RequestParams<String>> revoke_return_apply(@Body RequestBody params);

    //退货流程查询
    @POST("/return_refunds/logistics_info")
    Observable<RequestParams<String>> getLogisticsInfo(@Body RequestBody params);

    //更改登录密码
    @POST("/user_info/login_pwd/edit")
    Observable<RequestParams<String>> changeLoginPwd(@Body RequestBody params);

    //更改登录预留手机
    @POST("/user_info/user_phone/edit")
    Observable<RequestParams<String>> changeUserPhoneEdit(@Body RequestBody params);

    //获取短信
    @POST("/user_info/login_pwd/get_verify_code")
    Observable<RequestParams<String>> getLoginPwdVerifyCode(@Body RequestBody params);


    //获取短信
    @POST("/user_info/user_phone/get_verify_code")
    Observable<RequestParams<String>> getChangeMobileVerifyCode(@Body RequestBody params);

    //校验验证码
    @POST("/user_info/user_phone/check_verify_code")
    Observable<RequestParams<String>> checkChangeMobileVerifyCode(@Body RequestBody params);

    //支付密码重置
    @POST("/user_info/pay_pwd/edit")
    Observable<RequestParams<String>> changePayPwd(@Body RequestBody params);

    //获取短信
    @POST("/user_info/pay_pwd/get_verify_code")
    Observable<RequestParams<String>> getPayPwdVerifyCode(@Body RequestBody params);

    //校验短信验证码
    @POST("/user_info/login_pwd/check_verify_code")
    Observable<RequestParams<String>> CheckLoginPwdVerifyCode(@Body RequestBody params);

    //校验短信验证码
    @POST("/user_info/pay_pwd/check_verify_code")
    Observable<RequestParams<String>> checkPayPwdVeriftyCode(@Body RequestBody params);


    //删除收藏
    @POST("/personal_product/del_collected_product")
    Observable<RequestParams<String>> cancelCollected(@Body RequestBody params);

    //收藏列表
    @POST("/personal_product/list_collected_product")
    Observable<RequestParams<String>> list_collected_product(@Body RequestBody params);

    //搜索
    @POST("/search/entry")
    Observable<RequestParams<String>> searchEntry(@Body RequestBody params);

    /**
     * These three message lists differ only by the middle segment, message_order, message_center
     * or message_activity, under /message.
     */
    @POST("/message/message_order/list")
    Observable<RequestParams<String>> getMsgLogisticsData(@Body RequestBody params);

    @POST("/message/message_center/list")
    Observable<RequestParams<String>> getMsgCenterData(@Body RequestBody params);

    @POST("/message/message_activity/list")
    Observable<RequestParams<String>> getMsgActivityData(@Body RequestBody params);

    /**
     * This posts to the same /message/count path as getMessagerCount, so both methods send the
     * same request and differ only by name.
     */
    @POST("/message/count")
    Observable<RequestParams<String>> getMessageCount(@Body RequestBody params);

    /**
     * Unlike the others, this path has no leading slash, so Retrofit resolves it against the base
     * URL's full path, not its root. With a base URL whose path is /v2/, it becomes
     * /v2/message/read/all, while /message/count stays /message/count. With a host-only base URL,
     * both land under the root.
     */
    @POST("message/read/all")
    Observable<RequestParams<String>> signMessageRead(@Body RequestBody params);

    @POST("/message/sys/update")
    Observable<RequestParams<String>> getMessageUpdate(@Body RequestBody params);

    /**
     * The card URL check sits under /common/members_card, while the card list and order calls use
     * /members_card without the /common prefix.
     */
    @POST("/common/members_card/check_url")
    Observable<RequestParams<String>> checkVipCardUrl(@Body RequestBody params);

    @POST("/members_card/canBuy_list")
    Observable<RequestParams<String>> canBuyVipList(@Body RequestBody params);

    @POST("/members_card/add_order")
    Observable<RequestParams<String>> buyVipCard(@Body RequestBody params);

    /**
     * Mall info and products use /shopping_mall. shopInfo, despite its name, posts to
     * /product_detail/mall.
     */
    @POST("/shopping_mall/info")
    Observable<RequestParams<String>> getShopMallInfo(@Body RequestBody params);

    @POST("/shopping_mall/product")
    Observable<RequestParams<String>> getShopProductData(@Body RequestBody params);

    @POST("/product_detail/mall")
    Observable<RequestParams<String>> shopInfo(@Body RequestBody params);

    @POST("/news/list")
    Observable<RequestParams<String>> getNews(@Body RequestBody params);

    @POST("/news/detail")
    Observable<RequestParams<String>> getNewsDetail(@Body RequestBody params);

    @POST("/news/like")
    Observable<RequestParams<String>> newsLike(@Body RequestBody params);

    @POST("/personal/order/repurchase")
    Observable<RequestParams<String>> repurchaseOrder(@Body RequestBody params);

    /**
     * /product/params here differs from /product_detail/parameter used by getProductParameterInfo.
     * The two are distinct paths for separate methods.
     */
    @POST("/product/params")
    Observable<RequestParams<String>> getProductParams(@Body RequestBody params);

    //首页专场
    @POST("/platform_decorate/home/top_menu")
    Observable<RequestParams<String>> getPlatformHomeTopMenu(@Body RequestBody params);

    @POST("/platform_decorate/page")
    Observable<RequestParams<String>> getChannelPageInfo(@Body RequestBody params);

    @POST("/platform_decorate/control/all_data")
    Observable<RequestParams<String>> getHomeControl(@Body RequestBody params);

    @POST("/platform_decorate/control/data")
    Observable<RequestParams<String>> getHomeControlDetail(@Body RequestBody params);

    @POST("/platform_decorate/control/page_data")
    Observable<RequestParams<String>> getHomeProductData(@Body RequestBody params);

    @POST("/product/group_list")
    Observable<RequestParams<String>> getProductCategoryGroupList(@Body RequestBody params);

    @POST("/platform_decorate/top_menu")
    Observable<RequestParams<String>> getChannelGroupInfo(@Body RequestBody params);

    @POST("/bank/card/dot_bank_list")
    Observable<RequestParams<String>> getDotBankData(@Body RequestBody params);

    /**
     * Pre-order cancellation lives under /personal/pre_order, next to detail, tail_detail, list
     * and count. Normal orders are cancelled through /order/remove instead.
     */
    @POST("/personal/pre_order/cancel")
    Observable<RequestParams<String>> cancelPreOrder(@Body RequestBody params);

    @POST("/decorate/nav_list")
    Observable<RequestParams<String>> getDecorateNavList(@Body RequestBody params);

    @POST("/decorate/page")
    Observable<RequestParams<String>> getDecoratePage(@Body RequestBody params);

    /**
     * Collocation purchase has a list path and an info path under
     * /product_detail/collocation_purchase, bound to two separately named methods.
     */
    @POST("/product_detail/collocation_purchase/list")
    Observable<RequestParams<String>> getCollocationPurchase(@Body RequestBody params);

    @POST("/product_detail/collocation_purchase/info")
    Observable<RequestParams<String>> getProductDetailCollocationData(@Body RequestBody params);

    /**
     * The merged order list uses /personal/order/order/page_list, with order repeated. It is a
     * different path from /personal/order/list used by getOrderList.
     */
    @POST("/personal/order/order/page_list")
    Observable<RequestParams<String>> getMergeOrderList(@Body RequestBody params);

    /**
     * The /social_homepage calls from here to remove_replenish_product are independent requests.
     * Any order a screen needs among them is not expressed in this interface.
     */
    @POST("/social_homepage/menu")
    Observable<RequestParams<String>> getSocialHomePage(@Body RequestBody params);

    @POST("/social_homepage/replenish_product")
    Observable<RequestParams<String>> getSocialReplenish(@Body RequestBody params);

    @POST("/social_homepage/banner")
    Observable<RequestParams<String>> getSocialBanner(@Body RequestBody params);

    @POST("/social_homepage/top_product")
    Observable<RequestParams<String>> getSocialTopProduct(@Body RequestBody params);

    @POST("/social_homepage/update_count")
    Observable<RequestParams<String>> getSocialUpdateCount(@Body RequestBody params);

    @POST("/social_homepage/update_product")
    Observable<RequestParams<String>> getSocialUpdateData(@Body RequestBody params);

    @POST("/social_homepage/product_menu")
    Observable<RequestParams<String>> getSocialProductMenu(@Body RequestBody params);

    @POST("/social_homepage/product")
    Observable<RequestParams<String>> getSocialHomePageProduct(@Body RequestBody params);

    @POST("/social_homepage/decorate_data")
    Observable<RequestParams<String>> getSocialHomePageData(@Body RequestBody params);

    @POST("/social_homepage/activity")
    Observable<RequestParams<String>> getSocialHomePageActivity(@Body RequestBody params);

    @POST("/social_homepage/remove_replenish_product")
    Observable<RequestParams<String>> remove_replenish_product(@Body RequestBody params);

    @POST("/pre_order/add")
    Observable<RequestParams<String>> submitEarnestOrder(@Body RequestBody params);

    @POST("/pre_order/add/tail")
    Observable<RequestParams<String>> submitTailOrder(@Body RequestBody params);

    @POST("/personal/pre_order/detail")
    Observable<RequestParams<String>> getPreOrderDetail(@Body RequestBody params);

    /**
     * Tail-payment details use three paths: tail_detail, confirm_tail_detail, and
     * custom/confirm_tail_detail for getPreOrderCustomTail, all under /personal/pre_order.
     */
    @POST("/personal/pre_order/tail_detail")
    Observable<RequestParams<String>> getPreOrderTailDetail(@Body RequestBody params);

    @POST("/personal/pre_order/confirm_tail_detail")
    Observable<RequestParams<String>> getConfirmPreOrderTailListDetail(@Body RequestBody params);


    @POST("/personal/pre_order/custom/confirm_tail_detail")
    Observable<RequestParams<String>> getPreOrderCustomTail(@Body RequestBody params);

    @POST("/personal/pre_order/list")
    Observable<RequestParams<String>> getPreOrderList(@Body RequestBody params);

    @POST("/personal/pre_order/count")
    Observable<RequestParams<String>> getPreOrderCount(@Body RequestBody params);

    /**
     * Charge init and check share /personal/charge. This interface does not enforce any order
     * between them.
     */
    @POST("/personal/charge/init")
    Observable<RequestParams<String>> getChargeInit(@Body RequestBody params);

    @POST("/personal/charge/check")
    Observable<RequestParams<String>> getPersonalChargeCheck(@Body RequestBody params);

    /**
     * Authentication edit joins info, check and account under /authentication, which are declared
     * near the top.
     */
    @POST("/authentication/edit")
    Observable<RequestParams<String>> upDataAuthEdit(@Body RequestBody params);

    //我的直播 start
    @POST("/live/subscribe")
    Observable<RequestParams<String>> liveSubscribe(@Body RequestBody params);

    /**
     * The live list path is /live/special/live_list, while subscribing uses /live/subscribe.
     */
    @POST("/live/special/live_list")
    Observable<RequestParams<String>> getLiveDataList(@Body RequestBody params);
    // 我的直播 end

    @POST("/product_detail/activity_reminding")
    Observable<RequestParams<String>> getActivityRemind(@Body RequestBody params);

    @POST("/personal/order/last_express")
    Observable<RequestParams<String>> getLastExpress(@Body RequestBody params);

    /**
     * Pay state for orders uses /personal/order/pay_state. checkNormalOrderPay uses
     * /order/payment_state instead.
     */
    @POST("/personal/order/pay_state")
    Observable<RequestParams<String>> getPosPayState(@Body RequestBody params);

    @POST("/user_info/update_login_pwd")
    Observable<RequestParams<String>> updateUserDataV2(@Body RequestBody params);

    /**
     * Bank area lookups post to /bank/card/area, beside the other /bank/card calls.
     */
    @POST("/bank/card/area")
    Observable<RequestParams<String>> getBankArea(@Body RequestBody params);

    /**
     * The inner-length query is a /product_detail path like the activity info and customer service
     * calls below, each needing its own body.
     */
    @POST("/product_detail/inner_length")
    Observable<RequestParams<String>> getProductInnerLength(@Body RequestBody params);

    @POST("/product_detail/activity_info")
    Observable<RequestParams<String>> getProductActivityInfo(@Body RequestBody params);//商品活动

    @POST("/customer/service")
    Observable<RequestParams<String>> getCustomService(@Body RequestBody params);  //商品详情--客服

}

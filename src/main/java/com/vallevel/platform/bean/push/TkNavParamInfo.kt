/*
 * Navigation parameters for a push message. Every field has a default, so a caller can leave out
 * any of them. The three getters read fields that can hold null and return "" in place of null,
 * although their return types still allow null. The params and live_description fields are
 * private, so their getters are the only way to read them from outside the class.
 */
package com.vallevel.platform.bean.push

/**
 * params 可能是 jsonArray，也可能是 jsonObject
 */
class TkNavParamInfo(
        /**
         * 业务类型
         */
        var businessType: Int = -1,
        /**
         * 消息跳转页面类型[0:文本, 1:其它页面(包括购物车)]
         */
        var pushMsgType: Int = 1,
        /**
         * 订单页面组件参数
         */
        var orderParams: Any? = "",
        /**
         * 售后页面组件参数
         */
        var returnParams: Any? = "",
        var orderState: Int = 0,
        /**
         * 商品条形码
         */
        var product_itemnumber: String = "",
        /**
         * Web页面URL地址(二跳专用)
         */
        var pageUrl: String = "",
        /**
         * 推送跳转消息及扩展跳转类型
         */
        var messageType: Int = 0,
        /**
         * 传入购物车类型
         * 1.购物车（默认）
         * 2.待定商品(同步到购物车之后显示)
         * 3.预约购买
         * 4.提货码商品
         */
        var cartType: Int = 1,
        /**
         * 二级跳转时的页面 id
         */
        var pageId: String = "",
        /**
         * im 环信分组 id
         */
        var im_group_id: String = "",
        /**
         * 直播播放Url地址（拉流）
         */
        var live_play_url: String = "",
        /**
         * 直播 id
         */
        var liveId: String? = "",
        /**
         * 直播描述
         */
        private var live_description: String? = "",
        /**
         * 跳转参数
         */
        private var params: Any? = "",
        var carryParams: Any? = ""
) {

    /**
     * Returns Any?, so callers must check the runtime type before they use the result; a stored
     * null comes back as "".
     */
    fun getJsonParams(): Any? {
        return params ?: ""
    }

    /**
     * The public liveId property can still be read directly and return null; this differently
     * named accessor gives "" instead.
     */
    fun get_liveId(): String? {
        return liveId ?: ""
    }

    /**
     * This is the only external read of the private description, and null maps to "".
     */
    fun getLiveDescription(): String? {
        return live_description ?: ""
    }
}

/*
 * Routes a code and its values string to a screen. For detail and channel codes the values string
 * is parsed as a JSON object to read an id. Any unrecognised code opens CustomH5Activity with
 * values passed as is.
 */
package com.vallevel.platform.module.main.home

import android.content.Context
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.module.main.h5.ChannelActivity
import com.vallevel.platform.module.main.h5.CustomH5Activity
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.gson.GsonUtil

object SocialHelper {

    fun goToActivity(context: Context, code: String, values: String) {
        LogUtils.d("$code  $values")
        if (code == "detail_page") {
            //商品详情
            val convertMap = GsonUtil.getInstance().fromJson(values, MutableMap::class.java) as Map<String, Any?>
            // A missing key makes this branch a no-op, and no fallback screen opens.
            if (convertMap.containsKey("sale_product_id")) {
                IntentUtil.lunchProductDetail(context, convertMap["sale_product_id"].toString())
            }
        } else if (code == "list_page") {
            //商品列表
            ProductListActivity.lunch(context, "", "", values)
        } else if (code == "page") {
            //频道
            val convertMap = GsonUtil.getInstance().fromJson(values, MutableMap::class.java) as Map<String, Any?>
            if (convertMap.containsKey("page_id")) {
                ChannelActivity.lunch(context, convertMap["page_id"].toString())
            }
        } else if (code == "home_page") {
            //首页
            MainActivity.lunchTabFragment(context, 0, false)
        } else {
            CustomH5Activity.lunch(context, values)
        }
    }

}

/*
 * Decodes a component's JSON into a HomePicture and shows its list as pages in a HomeAutoImageView
 * laid over a resized background image. A missing or empty list hides the holder's space item and
 * binds nothing else. Otherwise, tapping the background and selecting a page both navigate through
 * TkNavHelper using the picture's link.
 */
package com.vallevel.platform.home.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomePicture
import com.vallevel.platform.home.utils.AutoImageEngine
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.ui.widgets.HomeAutoImageView
import com.dorletec.encode.json.JsonUtil

/**
 * 首页图片广告
 */
class HomePictureProductViewHolder(parent: ViewGroup) :
        CustomComponentViewHolder(R.layout.home__recycler_home_picture_product, parent) {
    val autoImage: HomeAutoImageView = itemView.findViewById(R.id.ivProduct)
    val ivBackground: ImageView = itemView.findViewById(R.id.ivBackground)

    override fun bindData(component: PageComponent) {
        bindData(JsonUtil.decode(component.data, HomePicture::class.java))
    }

    private fun bindData(homePicture: HomePicture?) {
        // Returning here means no listener is set up that could index into an empty list.
        if (homePicture == null || homePicture.list.isNullOrEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        autoImage.setOnPageSelectedListener(object : HomeAutoImageView.OnPageSelectedListener {
            override fun onPageSelected(position: Int) {
                // The link is parsed again on each selection, so every navigation starts from a
                // fresh TkNavParamInfo. Only product_itemnumber is replaced, with the selected
                // entry's saleProductId.
                val tkNavParamInfo = GsonUtil.getInstance().fromJson(homePicture.link.toString(), TkNavParamInfo::class.java)
                tkNavParamInfo.product_itemnumber = homePicture.list[position].saleProductId
                TkNavHelper.navToNativePage(ivBackground.context, GsonUtil.getInstance().toJson(tkNavParamInfo))
            }
        })
        // The page listener is registered before the data source is set.
        autoImage
                .loadImageEngine(AutoImageEngine())//设置图片加载引擎
                .updateDataSource(homePicture.list)
        ivBackground.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // AntiShakeUtils filters out repeated taps, so a quick double tap navigates once.
                if (!AntiShakeUtils.isInvalidClick(v)) {
                    TkNavHelper.navToNativePage(ivBackground.context, homePicture.link.toString())
                }
            }
        })
        // The background URL is resized by OSSUtils to the current screen width before loading.
        ImageLoader.loadTransition(
                ivBackground.context,
                ivBackground,
                OSSUtils.resizeLiftGifByWidth(
                        homePicture.background,
                        ScreenUtils.getScreenWidth()
                ),
                ImageLoader.defaultOp
        )
    }

    companion object {

        fun onCreateViewHolder(parent: ViewGroup): HomePictureProductViewHolder {
            return HomePictureProductViewHolder(parent)
        }
    }
}

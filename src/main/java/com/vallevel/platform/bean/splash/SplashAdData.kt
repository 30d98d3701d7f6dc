package com.vallevel.platform.bean.splash

import com.vallevel.platform.bean.push.TkNavParamInfo

/**
 * 启动页广告
 */
data class SplashAdData(
    var advert_img: String,//图片地址
    var link_url: TkNavParamInfo,//跳转地址
)

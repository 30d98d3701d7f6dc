package com.vallevel.platform.bean.splash

/**
 *导航
 */
data class SplashNavData(val filePath: String, val navParams: String)

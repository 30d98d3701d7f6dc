/*
 * Wraps a mutable list of banner details, one per banner item.
 */
package com.vallevel.platform.bean.main.home.social

data class SocialBannerData(val list: MutableList<SocialBannerDetail>)

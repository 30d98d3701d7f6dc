/*
 * Pairs a banner image URL with a JSON link that may be null.
 */
package com.vallevel.platform.bean.main.home.social

import com.google.gson.JsonObject

data class SocialBannerDetail(var img_url: String, var link: JsonObject?)

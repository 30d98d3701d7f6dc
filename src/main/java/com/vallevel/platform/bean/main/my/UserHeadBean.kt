/*
 * Carries a single avatar image string.
 */
package com.vallevel.platform.bean.main.my

data class UserHeadBean(var avatar_img: String)

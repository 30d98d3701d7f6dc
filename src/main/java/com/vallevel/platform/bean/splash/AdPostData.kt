/*
 * Holds a pair of integers: a width and a height ratio.
 */
package com.vallevel.platform.bean.splash

data class AdPostData(
   val ratio_width: Int,
   val ratio_height: Int
)

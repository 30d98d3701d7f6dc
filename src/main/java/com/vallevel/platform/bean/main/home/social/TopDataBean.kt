/*
 * Holds a current time string alongside a list of top products.
 */
package com.vallevel.platform.bean.main.home.social

data class TopDataBean(var current_time: String, var product_list: List<TopProductBean>)

/*
 * Wraps a category response: the list of top-level CategoryGroup entries.
 */
package com.vallevel.platform.bean.main.category

data class CateResponseData(
    var data_list:List<CategoryGroup>)

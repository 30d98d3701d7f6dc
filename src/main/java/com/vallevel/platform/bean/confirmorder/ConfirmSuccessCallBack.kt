/*
 * Pairs a payment id with a remark; both are required non-null strings.
 */
package com.vallevel.platform.bean.confirmorder

data class ConfirmSuccessCallBack(
    val payId: String,
    val remark: String
)

/*
 * Carries an error's numeric code, text and optional cause, and Code names two code values.
 */
package com.vallevel.common.model

/**
 * @Description:     错误信息数据model
 */
data class ErrorMessage(val code: Int, val message: String, val throwable: Throwable? = null) {
    enum class Code(val value: Int) {
        NOT_FOUND(404),
        SUCCESS(200)
    }
}

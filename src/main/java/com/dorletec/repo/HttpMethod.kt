/*
 * Request methods, each paired with a lowercase name string.
 */
package com.dorletec.repo

enum class HttpMethod(val method: String) {
    POST("post"),
    PUT("put"),
    GET("get"),
    PATCH("patch"),
    UPDATE("update"),
    DELETE("delete")
}

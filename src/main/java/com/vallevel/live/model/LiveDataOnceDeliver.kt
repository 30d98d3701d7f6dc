/*
 * Wraps a value so that getIfNotHandled returns it once and null after that, while data() always
 * returns it.
 */
package com.vallevel.live.model

class LiveDataOnceDeliver<T>(private val data: T) {
    private var handled = false

    fun data() = data

    fun isHandled(): Boolean {
        return handled
    }

    fun getIfNotHandled(): T? {
        if (!handled) {
            handled = true
            return data
        }
        return null
    }
}

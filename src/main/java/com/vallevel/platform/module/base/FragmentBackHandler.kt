package com.vallevel.platform.module.base

/**
 * Fragments implement this to take back presses; returning true consumes the press.
 */
interface FragmentBackHandler {
    fun onBackPressed(): Boolean
}

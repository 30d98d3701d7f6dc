/*
 * Callback that passes implementers a single flag saying whether they are now visible to the user.
 */
package com.vallevel.platform.home.adapter

interface OnUserVisibleChange {

    fun onUserVisibleChange(isVisibleToUser: Boolean)
}

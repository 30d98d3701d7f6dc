/*
 * Callback that receives the refresh header's movement as a float percent.
 */
package com.vallevel.ui.refreshheader

interface OnRefreshHeadMovingCallBack {
    fun onMoving(percent: Float)
}

/*
 * Data class holding one mutable page id string, with generated equals and copy.
 */
package com.vallevel.platform.bean.h5

data class ChannelLogInfo(var page_id: String)

/*
 * Exposes an anchor's head image URL, name and view count as read-only accessors.
 */
package com.vallevel.live.model

interface AnchorInfo {
    fun headUrl() : String
    fun anchorName() : String
    fun viewCount() : Int
}

/*
 * Extends LiveProduct with a replay video URL for the product.
 */
package com.vallevel.live.model

interface TalkingProduct:LiveProduct{

    fun replayVideoUrl():String

}

/*
 * Builds image URLs that ask the image server to auto-orient, resize and recompress an image, by
 * appending an x-oss-process query to a plain address. All five builders return "" for null or
 * empty input. They return the address unchanged once it contains "?" or "@", so a URL that
 * already has parameters never gets a second query.
 */
package com.vallevel.platform.v2.utils

class OSSUtils {

    companion object {

        @JvmOverloads
        fun resizeImage(originUrl:String?,width:Int,height:Int,quality:Int=80):String{
            if(originUrl != null && originUrl.isNotEmpty()){
                // Example: resizeImage("a.jpg", 200, 100) yields
                // a.jpg?x-oss-process=image/auto-orient,1/resize,m_pad,w_200,h_100,color_f5f5f5/quality,q_80.
                if(originUrl.contains("?") || originUrl.contains("@")) return originUrl
                return "${originUrl}?x-oss-process=image/auto-orient,1/resize,m_pad,w_${width},h_${height},color_f5f5f5/quality,q_${quality}"
            }
            return ""
        }

        @JvmOverloads
        fun resizeImageByWidth(originUrl:String?,width:Int,quality:Int=80):String{
            if(originUrl != null && originUrl.isNotEmpty()){
                if(originUrl.contains("?") || originUrl.contains("@")) return originUrl
                // No m_pad here, so only the width is set, while color_f5f5f5 is still sent.
                return "${originUrl}?x-oss-process=image/auto-orient,1/resize,w_${width},color_f5f5f5/quality,q_${quality}"
            }
            return ""
        }

        // pad is accepted but not used: the result is always padded
        @JvmOverloads
        fun resizeImageByHeight(originUrl:String?,height:Int,quality:Int=80,pad:Boolean=false):String{
            if(originUrl != null && originUrl.isNotEmpty()){
                if(originUrl.contains("?") || originUrl.contains("@")) return originUrl

                return "${originUrl}?x-oss-process=image/auto-orient,1/resize,m_pad,h_${height},color_f5f5f5/quality,q_${quality}"
            }
            return ""
        }

        fun resizeImageByQuality(originUrl:String?,quality:Int):String{
            if(originUrl != null && originUrl.isNotEmpty()){
                if(originUrl.contains("?") || originUrl.contains("@")) return originUrl
                // No width or height is sent, so only orientation and quality change.
                return "${originUrl}?x-oss-process=image/auto-orient,1/resize,m_pad,color_f5f5f5/quality,q_${quality}"
            }
            return ""
        }

        fun resizeImageByMaxSize(originUrl:String?,maxSize:Int,quality:Int=80):String{
            if(originUrl != null && originUrl.isNotEmpty()){
                if(originUrl.contains("?") || originUrl.contains("@")) return originUrl
                // The size limit comes from the single maxSize value, for example l_1024.
                return "${originUrl}?x-oss-process=image/auto-orient,1/resize,l_${maxSize},color_f5f5f5/quality,q_${quality}"
            }
            return ""
        }
    }


}

/*
 * Builds an OSS image-processing URL. Each operation stores its parameter string in a map under
 * its own key, so calling one twice keeps only the last. apply appends "?x-oss-process=image" and
 * one "/key,params" segment per entry. Segment order follows HashMap iteration, not call order.
 * The map is kept after apply, so one composer can serve several paths until clear is called.
 */
package com.dorletec.util.oss

class OssComposer {
    private val ossParams = hashMapOf<String, String>()

    /**
     * 缩放
     * @param width width
     * @param height height
     * @param resizeMode 缩放模式
     */
    @JvmOverloads
    fun resize(width: Int = -1, height: Int = -1, lightness: Int = -1, sharpen: Int = -1,
               resizeMode: ResizeMode? = null,
               color: String? = null): OssComposer {
        // Zero passes this check but is never appended, and color alone does not count, so only
        // values above zero or a mode produce output.
        if (width < 0 && height < 0 && lightness < 0 && sharpen < 0 && resizeMode == null) {
            throw IllegalArgumentException("All params are default not allowed")
        }
        val resizeParams = StringBuilder()
        resizeMode?.run {
            when (this) {
                ResizeMode.LFit -> {
                    resizeParams.append(",m_lfit")
                }
                ResizeMode.MFit -> {
                    resizeParams.append(",m_mfit")
                }
                ResizeMode.Fill -> {
                    resizeParams.append(",m_fill")
                }
                ResizeMode.Pad -> {
                    resizeParams.append(",m_pad")
                    // The background color is written only in Pad mode and is ignored otherwise.
                    color?.run { resizeParams.append(",color_" + color) }
                }
                ResizeMode.Fixed -> {
                    resizeParams.append(",m_fixed")
                }
            }
        }
        // Example: resize(width = 200, resizeMode = LFit) stores ",m_lfit,w_200", which is emitted
        // as "/resize,m_lfit,w_200".
        if (height > 0) {
            resizeParams.append(",h_$height")
        }
        if (width > 0) {
            resizeParams.append(",w_$width")
        }
        if (lightness > 0) {
            resizeParams.append(",l_$lightness")
        }
        if (sharpen > 0) {
            resizeParams.append(",s_$sharpen")
        }
        ossParams["resize"] = resizeParams.toString()
        return this
    }

    /**
     * 中心切图
     * @param width width
     * @param height height
     * @param x 切图原点
     * @param y 切图原点
     * @param center 图像中心点坐标
     */
    @JvmOverloads
    fun crop(width: Int = -1, height: Int = -1, x: Int = -1, y: Int = -1, center: CropCenter? = null): OssComposer {
        if (width < 0 && height < 0 && x < 0 && y < 0 && center == null) {
            throw IllegalArgumentException("All params are default not allowed")
        }
        val cropParams = StringBuilder()
        // Origins accept zero, while width and height need a positive value; crop(width = 100,
        // height = 100, center = Center) stores ",w_100,h_100,g_center".
        if (x >= 0) {
            cropParams.append(",x_$x")
        }
        if (y >= 0) {
            cropParams.append(",y_$y")
        }
        if (width > 0) {
            cropParams.append(",w_$width")
        }
        if (height > 0) {
            cropParams.append(",h_$height")
        }
        if (center != null) {
            cropParams.append(",g_${center.g}")
        }
        ossParams["crop"] = cropParams.toString()
        return this
    }

    /**
     * 图像质量
     */
    fun quality(q: Int): OssComposer {
        // No range check is made; the value is written as given.
        ossParams["quality"] = ",q_$q"
        return this
    }

    /**
     * 圆角矩形
     * @param r 边角半径
     */
    fun circle(r: Int): OssComposer {
        if (r < 0) {
            throw IllegalArgumentException("Invalid r: $r")
        }
        // Zero is accepted and written as ",r_0".
        ossParams["circle"] = ",r_$r"
        return this
    }

    /**
     * 清除所有处理参数
     */
    fun clear(): OssComposer {
        ossParams.clear()
        return this
    }

    /**
     * 最后调用，传入OSS图片路径
     */
    fun apply(ossImagePath: String): String {
        var url = ossImagePath
        // A path already holding "?" or "@" is returned unchanged and the stored parameters are
        // ignored; with an empty map the result ends in "?x-oss-process=image".
        if (!ossImagePath.contains("?") && !ossImagePath.contains("@")) {
            val ossPs = StringBuilder(ossImagePath)
            ossPs.apply {
                append("?x-oss-process=image")
                ossParams.entries.forEach {
                    val param = it.key
                    val value = it.value
                    append("/$param$value")
                }
            }
            url = ossPs.toString()
        }
        return url
    }

    enum class ResizeMode {
        LFit,

        MFit,

        Fill,

        Pad,

        Fixed
    }

    /**
     * g is the token written after "g_" in the crop parameter.
     */
    enum class CropCenter(val g: String) {
        NW("nw"), North("north"), NE("ne"), West("west"), Center("center"),
        East("east"), SW("sw"), South("south"), SE("se")
    }
}

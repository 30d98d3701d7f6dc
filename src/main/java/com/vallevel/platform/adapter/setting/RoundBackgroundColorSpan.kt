/*
 * Draws a text run as a filled, rounded pill. getSize measures the run and stores the width in
 * mSize, and draw reuses that stored width for the background before painting the text over it, so
 * draw relies on getSize having run for the same text.
 */
package com.vallevel.platform.adapter.setting

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.blankj.utilcode.util.ConvertUtils

//自定义Span，绘制带圆角背景的标签样式
class RoundBackgroundColorSpan(
    private val bgColor:Int,//背景色
    private val textColor:Int,//文字颜色
    private val mRadius:Float//圆角半径
) : ReplacementSpan(){

    private var mSize = 0f

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ):Int {
        //计算paint的宽度，决定span的长度
        mSize = paint.measureText(text, start, end) + mRadius
        // For a 40px run with radius 4, mSize is 44 and the span reserves 49px. The pill then
        // spans x+2.5 to x+49.
        return (mSize+5).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        //保存画笔颜色和线宽
        val color=paint.color
        val width=paint.strokeWidth
        //绘制背景
        paint.color=bgColor
        paint.style=Paint.Style.FILL_AND_STROKE
        paint.strokeWidth=1f
        paint.isAntiAlias=true
        canvas.drawRoundRect(
            RectF(
                x+2.5f,
                y-0f+paint.ascent(),
                x+mSize+5,
                y+paint.descent()
            ),
            ConvertUtils.sp2px(mRadius).toFloat(),
            ConvertUtils.sp2px(mRadius).toFloat(),
            paint
        )

        //绘制文字
        paint.color=textColor
        //填充
        paint.style=Paint.Style.FILL
        paint.strokeWidth=width
        // Text size is fixed at 12sp whatever the surrounding paint uses, and the text starts
        // mRadius pixels right of x.
        paint.textSize=ConvertUtils.sp2px(12f).toFloat()
        canvas.drawText(
            text!!,
            start,
            end,
            x+mRadius,
            y.toFloat(),
            paint
        )
        //恢复画笔
        paint.color=color
    }
}

/*
 * Computes points on a quadratic Bezier curve from start to end around a fixed control point; at t
 * = 0.5 the result is a quarter of start, half of control and a quarter of end.
 */
package com.vallevel.platform.utils.anim.evaluator

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * 二阶贝塞尔曲线估值器
 */
class SkuCartEvaluator(private val mControlPoint: PointF) :
    TypeEvaluator<PointF> {

    /**
     * One PointF is reused and returned on every call, so each result is overwritten by the next
     * call.
     */
    private val pointCur = PointF()
    override fun evaluate(
        t: Float,
        startValue: PointF,
        endValue: PointF
    ): PointF {
        //找到贝塞尔曲线过渡点
        pointCur.x=(1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * mControlPoint.x+t*t*endValue.x
        pointCur.y=(1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * mControlPoint.y+t*t*endValue.y
        return pointCur
    }
}

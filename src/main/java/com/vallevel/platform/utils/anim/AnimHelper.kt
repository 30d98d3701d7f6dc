/*
 * Plays two add-to-cart effects on Android views. One slides a view back to its resting
 * translation and, after a pause, slides it out by a given offset. The other adds a temporary
 * round image to a root ViewGroup and moves it along a curve from the tapped view toward a target
 * view while shrinking it. It then removes the image and pulses the target's scale. The curve
 * points come from window coordinates, and SkuCartEvaluator computes the path between them.
 */
package com.vallevel.platform.utils.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.vallevel.platform.utils.anim.evaluator.SkuCartEvaluator
import com.vallevel.platform.widgets.CircleImageView

object AnimHelper {
    fun playSkuCartTranslationXAnim(translationView: View, translationXSize: Float) {
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //设置动画
                translationView.animate().startDelay=2000
                translationView.animate().duration =500
                translationView.animate().translationX(-translationXSize)
            }
        })
        // Given a single value, the animator runs from the view's current translationX to 0 over
        // the set's 500 ms.
        val objectAnimator = ObjectAnimator.ofFloat(translationView, "translationX", 0F)
        animatorSet.duration =500
        animatorSet.play(objectAnimator)
        animatorSet.start()
    }

    fun playSkuCartAnim(
        context: Context,
        mRootView: ViewGroup,
        clickView: View,
        targetView: View,
        productThumbDrawable: Drawable?
    ) {
        val clickPos = IntArray(2)
        val targetPos = IntArray(2)
        clickView.getLocationInWindow(clickPos)
        targetView.getLocationInWindow(targetPos)
        val mStartP = PointF()
        val mEndP = PointF()
        val mControlP = PointF()
        //起始中的位置使用view的（x,y）
        mStartP.x = clickPos[0].toFloat()
        mStartP.y = clickPos[1].toFloat()
        //使用购物车的位置（x，y）
        mEndP.x = (targetPos[0] + targetView.width / 2 - clickView.width / 2).toFloat()
        mEndP.y = (targetPos[1] + targetView.height / 2 - clickView.height / 2).toFloat()
        //使用中间的位置
        mControlP.x = mStartP.x / 2
        mControlP.y = mEndP.y / 3 * 2

        //初始化小球
        val ball = CircleImageView(context)
        //添加到底部
        mRootView.addView(ball)
        ball.setImageDrawable(productThumbDrawable)
        // The sizes are set after addView, so layoutParams already exist; the measured sizes are
        // zero if the clicked view has not yet been measured.
        ball.layoutParams.width = clickView.measuredWidth
        ball.layoutParams.height = clickView.measuredHeight

        //利用动画，查找点之间的过渡位置，找到自定义的位置
        val valueAnimator =
            ValueAnimator.ofObject(SkuCartEvaluator(mControlP), mStartP, mEndP)
        valueAnimator.addUpdateListener { animation ->
            //得到位置
            val point = animation.animatedValue as PointF
            ball.x = point.x
            ball.y = point.y
        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            // This runs once the ball reaches the end point: the ball is removed first, then the
            // target scales to 1.2 and back to 1 over 400 ms.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                //完成之后移除临时ui
                //1、移除临时图片
                mRootView.removeView(ball)
                //2、购物车动画
                val cartAnimatorSet = AnimatorSet()
                val objectAnimator1 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1.2f, 1f)
                val objectAnimator2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1.2f, 1f)
                cartAnimatorSet.play(objectAnimator1).with(objectAnimator2)
                cartAnimatorSet.duration = 400
                cartAnimatorSet.start()
            }
        })

        val scaleAnimator = AnimatorSet()
        val scalex = ObjectAnimator.ofFloat(
            ball,
            "scaleX",
            1f,
            0.5f
        )
        val scaley = ObjectAnimator.ofFloat(
            ball,
            "scaleY",
            1f,
            0.5f
        )
        // The set's 800 ms duration overrides its children's, so the path animator also lasts 800
        // ms while the ball shrinks to half size.
        scaleAnimator.playTogether( scalex, scaley,valueAnimator)
        scaleAnimator.duration = 800
        scaleAnimator.start()
    }

}

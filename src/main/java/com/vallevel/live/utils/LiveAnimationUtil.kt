/*
 * Animates like bubbles and timed popups inside a ConstraintLayout overlay. addLikeBubbleView adds
 * an image, either a random bundled bubble or one loaded from a URL, then runs three concurrent
 * 2.5 s animators on it: a keyframed horizontal wobble, a vertical rise, and a fade whose end
 * removes the view. slidePopupViewFromLeft slides a view in from the left, then after two seconds
 * fades it out and removes it. Pixel sizes are worked out from display density the first time they
 * are used.
 */
package com.vallevel.live.utils

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import kotlin.math.abs
import kotlin.random.Random

class LiveAnimationUtil(private val context: Context) {

    companion object {
        private const val ANIM_DURATION = 2500L
        private const val DISMISS_TIMEOUT = 2000L
        private val sBubbleList = arrayOf(
            R.drawable.bubble_01,
            R.drawable.bubble_02,
            R.drawable.bubble_03,
            R.drawable.bubble_04,
            R.drawable.bubble_05
        )
    }

    /**
     * Seeded with the construction time, so instances built at different milliseconds produce
     * different bubble sequences.
     */
    private val random = Random(System.currentTimeMillis())
    private val bubbleIconCount = sBubbleList.size
    private val bubbleSize by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics)
            .toInt()
    }
    private val bubbleMoveLength by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, context.resources.displayMetrics)
    }
    /**
     * Every bubble starts 42 dp left of the screen's right edge; a 1080 px screen at density 3
     * gives 1080 - 126 = 954.
     */
    private val bubbleStartX by lazy {
        val offset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            42f,
            context.resources.displayMetrics
        ).toInt()
        (context.resources.displayMetrics.widthPixels - offset).toFloat()
    }
    private val containerPadding by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        )
    }

    fun addLikeBubbleView(overlayContainer: ConstraintLayout, bubbleUrl: String? = null) {
        val imageView = ImageView(context)
        if (bubbleUrl == null) {
            // abs and the modulo map the random int onto the five drawable indexes, 0 to 4.
            val index = abs(random.nextInt()) % bubbleIconCount
            imageView.setImageResource(sBubbleList[index])
        } else {
            ImageLoader.loadImage(
                bubbleUrl,
                imageView,
                bubbleSize,
                bubbleSize,
                null,
                0,
                0
            )
        }
        val lp = ConstraintLayout.LayoutParams(bubbleSize, bubbleSize)
        val likeLocation = IntArray(2)
        val containerLocation = IntArray(2)
        val likeIcon = overlayContainer.findViewById<View>(R.id.btn_like)
        likeIcon.getLocationOnScreen(likeLocation)
        overlayContainer.getLocationOnScreen(containerLocation)

        // Draws again until the value is at least 10, giving a random amplitude from 10 up to half
        // the 200 dp move length; at density 3 that is 10 to 299 px.
        var randomFloat1 = 0
        while (randomFloat1 < 10) {
            randomFloat1 = abs(random.nextInt((bubbleMoveLength / 2).toInt()))
        }

        // The overlay must contain bubble_anchor_view; the bubble sits right above it, at the
        // parent's end edge.
        lp.bottomToTop = R.id.bubble_anchor_view
        lp.endToEnd = ConstraintSet.PARENT_ID
        overlayContainer.addView(imageView, lp)

        // Half the amplitude bounds both wobble offsets, so an amplitude of 100 keeps each offset
        // below 50.
        val halfBubbleMoveLength = randomFloat1 / 2

        val startX = bubbleStartX
        val horizontalOffsetMax = abs(random.nextInt(halfBubbleMoveLength))
        val horizontalOffsetMin = abs(random.nextInt(halfBubbleMoveLength))
        // The bubble ends up to one amplitude in from the screen's right edge.
        val endX = (context.resources.displayMetrics.widthPixels - abs(random.nextInt(randomFloat1))).toFloat()
        // The keyframes, one at each quarter of the run, swing right, return to start, swing left,
        // then drift to endX; the right swing is reduced by half the bubble size.
        val frame0 = Keyframe.ofFloat(0f, startX)
        val frame1 = Keyframe.ofFloat(0.25f, startX + horizontalOffsetMax - (bubbleSize / 2))
        val frame2 = Keyframe.ofFloat(0.5f, startX)
        val frame3 = Keyframe.ofFloat(0.75f, startX - horizontalOffsetMin)
        val frame4 = Keyframe.ofFloat(1.0f, endX)
        val interpolator = AccelerateDecelerateInterpolator()
        ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofKeyframe("x", frame0, frame1, frame2, frame3, frame4)
        ).apply {
            duration = ANIM_DURATION
            this.interpolator = interpolator
        }.start()

        ObjectAnimator.ofFloat(imageView, "translationY", -bubbleMoveLength).apply {
            duration = ANIM_DURATION
            this.interpolator = interpolator
        }.start()

        // Fades only to 0.2, and the end of the fade removes the bubble, so added views do not
        // pile up in the overlay.
        val alphaAnimator =
            ObjectAnimator.ofFloat(imageView, "alpha", 0.2f).apply {
                duration = ANIM_DURATION
            }
        alphaAnimator.start()
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                overlayContainer.removeView(imageView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    fun slidePopupViewFromLeft(container: ConstraintLayout, view: View) {
        // Starts off-screen by the view's measured width, so the view needs to be measured first,
        // and stops 16 dp from the container's left.
        val animator1 = ObjectAnimator.ofFloat(view, "x", -view.measuredWidth.toFloat(), containerPadding)
        animator1.duration = 300
        animator1.start()
        // The fade is posted two seconds after the 300 ms slide begins, which leaves the popup
        // fully shown for about 1.7 s.
        view.postDelayed({
            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f)
            alphaAnimator.duration = 300
            alphaAnimator.start()
            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    container.removeView(view)
                }

                override fun onAnimationCancel(animation: Animator) {
                }


                override fun onAnimationStart(animation: Animator) {
                }

            })
        }, DISMISS_TIMEOUT)
    }
}

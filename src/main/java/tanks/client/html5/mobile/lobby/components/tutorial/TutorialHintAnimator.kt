/*
 * Plays a looping pulse hint built from one image: the source and three copies added to the same
 * parent each fade in and grow. The four pulses start half a second apart, so they overlap as a
 * ripple. Each view gets its own set of alpha and scale animators, and all four sets run together
 * under one main set. start does nothing while already started, and stop ends the set so that
 * start can run it again.
 */
package tanks.client.html5.mobile.lobby.components.tutorial

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class TutorialHintAnimator(parent: ViewGroup, sourceImage: ImageView) {
    /**
     * Set by start and cleared by stop, so repeated start calls do not restart the running set.
     */
    private var started = false
    private val animatorList = mutableListOf<Animator>()
    private val images = mutableListOf<ImageView>()
    private val DURATION = 3000L
    private val mainAnimatorSet = AnimatorSet()

    init {
        // Hidden until its animation raises alpha.
        sourceImage.alpha = 0f
        animatorList += createAnimatorSet(sourceImage)
        images += sourceImage
        repeat(3) {
            val copyImageView = copyImageView(sourceImage, parent)
            images += copyImageView
            animatorList += createAnimatorSet(copyImageView)
        }

        // Stagger the copies so the pulses follow each other
        animatorList.forEachIndexed { index, animator ->
            animator.startDelay = index * 500L
        }

        mainAnimatorSet.playTogether(animatorList)
    }

    fun start() {
        if (started) return
        started = true
        mainAnimatorSet.start()
    }

    fun stop() {
        mainAnimatorSet.end()
        started = false
    }

    private fun copyImageView(sourceImage: ImageView, parent: ViewGroup): ImageView {
        return ImageView(sourceImage.context).also {
            // The copy shares the source's layout params, so the parent sizes and places it by the
            // same rules.
            it.layoutParams = sourceImage.layoutParams
            it.scaleType = ImageView.ScaleType.FIT_XY
            it.setImageDrawable(sourceImage.drawable)
            parent.addView(it)
            // Stays hidden until its delayed animation begins.
            it.alpha = 0f
        }
    }

    private fun createAnimatorSet(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()

        // Keyframe fractions apply to the interpolated progress, so the 0.8 peak at 300/3000 = 0.1
        // is reached once cubicOut(t) = 0.1, at about t = 0.035 (roughly 100 ms).
        val alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(300f / DURATION, 0.8f),
                Keyframe.ofFloat(1f, 0f)
            ),
        ).setDuration(DURATION)
        alphaAnimator.interpolator = TimeInterpolator(::cubicOut)

        // Each cycle grows from 1x to 2.5x. With quartOut at half time, progress is 1 - 0.5^4 =
        // 0.9375, giving a scale of about 2.41.
        val imageScaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2.5f).setDuration(DURATION)
        val imageScaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2.5f).setDuration(DURATION)
        imageScaleXAnimator.interpolator = TimeInterpolator(::quartOut)
        imageScaleYAnimator.interpolator = TimeInterpolator(::quartOut)

        // Repeat is set on each child animator, so every pulse restarts on its own 3 s cycle.
        alphaAnimator.repeatCount = ValueAnimator.INFINITE
        imageScaleYAnimator.repeatCount = ValueAnimator.INFINITE
        imageScaleXAnimator.repeatCount = ValueAnimator.INFINITE

        animatorSet.playTogether(alphaAnimator, imageScaleXAnimator, imageScaleYAnimator)
        return animatorSet
    }

    /**
     * Eases out: an input of 0.5 gives 1 - 0.125 = 0.875.
     */
    private fun cubicOut(input: Float): Float {
        val f = 1f - input
        return 1f - f * f * f
    }

    /**
     * Eases out harder than cubicOut: an input of 0.5 gives 1 - 0.0625 = 0.9375.
     */
    private fun quartOut(input: Float): Float {
        val f = 1f - input
        return 1f - f * f * f * f
    }
}

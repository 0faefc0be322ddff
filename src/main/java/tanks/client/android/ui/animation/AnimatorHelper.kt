/*
 * Each builder wraps an ObjectAnimator on one view property, and the private setUp extension
 * applies the duration, an optional interpolator and a start delay before handing the animator
 * back. Scaling pairs X and Y animators in an AnimatorSet, where the set's delay stands in for
 * per-child delays. Rotation loops forever with a linear interpolator. playTogether and
 * playSequentially combine the results, and the two listeners differ on whether onEnd still fires
 * after a cancel.
 */
package tanks.client.android.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Builds the view animators the lobby screens combine into their effects.
 */
object AnimatorHelper {

    /**
     * A null interpolator leaves the animator's own default in place rather than clearing it.
     */
    fun createAlphaAnimator(view: View, duration: Long, from: Float, to: Float,
                            interpolator: TimeInterpolator? = null, startDelay: Long = 0): Animator =
            ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setUp(duration, interpolator, startDelay)

    /**
     * Scales both axes together.
     */
    fun createScaleAnimator(view: View, duration: Long, from: Float, to: Float,
                            interpolator: TimeInterpolator? = null, startDelay: Long = 0): Animator =
            playTogether(
                    ObjectAnimator.ofFloat(view, View.SCALE_X, from, to).setUp(duration, interpolator, 0),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to).setUp(duration, interpolator, 0)
            ).apply { this.startDelay = startDelay }

    /**
     * One full turn per duration, repeated until cancelled.
     */
    fun createInfiniteRotationAnimator(view: View, duration: Long): Animator =
            ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
                // RESTART jumps back to 0 each cycle; 360 and 0 degrees look the same, so the turn
                // appears seamless.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }.setUp(duration, LinearInterpolator(), 0)

    fun playTogether(vararg animators: Animator): AnimatorSet = AnimatorSet().apply { playTogether(*animators) }

    fun playSequentially(vararg animators: Animator): AnimatorSet = AnimatorSet().apply { playSequentially(*animators) }

    /**
     * Mutates and returns the receiver so builders can chain it inline; startDelay is always
     * written, 0 included.
     */
    private fun ValueAnimator.setUp(duration: Long, interpolator: TimeInterpolator?, startDelay: Long): ValueAnimator {
        this.duration = duration
        if (interpolator != null) {
            this.interpolator = interpolator
        }
        this.startDelay = startDelay
        return this
    }

    /**
     * Runs onEnd whenever the animation stops, cancelled or not.
     */
    class AnimatorEndListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    }

    /**
     * Runs onEnd only when the animation ran to its end without being cancelled.
     */
    class AnimatorEndOnlyListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
        /**
         * Reset on each start so a cancel from an earlier run cannot suppress the next normal end.
         */
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
        }

        /**
         * Android calls onAnimationEnd right after onAnimationCancel, so this flag must be set
         * here to block onEnd.
         */
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) {
                onEnd()
            }
        }
    }
}

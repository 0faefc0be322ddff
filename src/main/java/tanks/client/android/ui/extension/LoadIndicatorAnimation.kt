/*
 * Builds and starts a pulsing load indicator from a layered drawable: each layer above the first
 * fades between two alpha levels in a loop, with staggered starts so the pulse travels across the
 * layers.
 */
package tanks.client.android.ui.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView

import java.util.ArrayList

const private val MIN_ALPHA = 53
const private val MAX_ALPHA = 178

fun LayerDrawable.createLoadIndicatorAnimation(): AnimatorSet {
    val indicator = this
    val result = AnimatorSet()
    val animations = ArrayList<Animator>()

    // Layer 0 is the static background; every further layer pulses with a staggered delay
    for (i in 1..indicator.numberOfLayers - 1) {
        val drawable = indicator.getDrawable(i)
        // Alpha is set before the animation runs so layers still waiting out their start delay
        // stay dim rather than fully opaque.
        drawable.alpha = MIN_ALPHA
        // One fade lasts 1000 ms, and REVERSE makes it fade back before repeating.
        val alphaAnimation = ObjectAnimator.ofInt(drawable, "alpha", MIN_ALPHA, MAX_ALPHA).setDuration(1000)
        alphaAnimation.repeatCount = ObjectAnimator.INFINITE
        // Each layer starts 200 ms after the previous one, e.g. layer 3 waits 400 ms.
        alphaAnimation.startDelay = ((i - 1) * 200).toLong()
        alphaAnimation.repeatMode = ObjectAnimator.REVERSE
        animations.add(alphaAnimation)
    }
    result.playTogether(animations)
    return result
}

fun showLoaderAnimation(loaderView: ImageView) {
    // Throws ClassCastException unless the view's drawable is a LayerDrawable.
    val drawable = loaderView.drawable as LayerDrawable
    drawable.createLoadIndicatorAnimation().start()
    loaderView.visibility = View.VISIBLE
}

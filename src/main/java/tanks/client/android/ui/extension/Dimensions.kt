/*
 * Converts between dp and px by multiplying or dividing by the system display density, which is
 * read afresh on each access; for example, 20 dp at density 2 is 40 px.
 */
package tanks.client.android.ui.extension

import android.content.res.Resources

/**
 * Pixels per density-independent pixel of this device's screen.
 */
@get:JvmName("screenDensity")
val dpi: Float
    get() = Resources.getSystem().displayMetrics.density

fun getDpi(): Float = dpi

fun dpToPx(dp: Float): Float = dp * dpi

fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = dpToPx(this)

fun pxToDp(px: Float): Float = px / dpi

package tanks.client.android.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * Shows a background picture blurred: the picture is shrunk by BLUR_FACTOR and drawn stretched
 * back with filtering. A drawable that is no bitmap is shown as it is.
 */
class BackgroundBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var backgroundResId = 0

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun setBackgroundImage(resId: Int) {
        backgroundResId = resId
    }

    fun updateBackground() {
        if (backgroundResId == 0) {
            setImageDrawable(null)
            return
        }
        val bitmap = BitmapFactory.decodeResource(resources, backgroundResId)
        if (bitmap == null) {
            setImageResource(backgroundResId)
            return
        }
        val width = Math.max(1, bitmap.width / BLUR_FACTOR)
        val height = Math.max(1, bitmap.height / BLUR_FACTOR)
        setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true))
    }

    companion object {
        private const val BLUR_FACTOR = 8
    }
}

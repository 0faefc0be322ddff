/*
 * Shows a drawable inline in text, scaled so its height equals the height of the "0" glyph in the
 * current paint times zoom, with width following the drawable's aspect ratio. getSize reports that
 * width for layout. draw recomputes the same size, writes it into the drawable's own bounds, then
 * centers it vertically within the line's top..bottom.
 */
package tanks.client.android.ui.spannable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/*
Spannable for replacing texts with images
 */
class CenteredImageSpan(private val image: Drawable, private val zoom: Float = 1f) : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // letterSpacing is cut to an Int before doubling, so a fractional spacing such as 0.1 adds
        // nothing to the width.
        return calculateNewImageWidth(image, calculateNewImageHeight(paint)).toInt() + paint.letterSpacing.toInt() * 2
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        // Sizing is redone on every draw from the paint passed in here, and setBounds changes the
        // drawable instance that was given to the constructor.
        resizeDrawable(image, paint)
        canvas.save()
        // For example, with top 0, bottom 30 and image height 10, the image is shifted down by 10.
        canvas.translate(x, top + ((bottom - top) - image.bounds.height()) / 2f)
        image.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        return image
    }

    private fun resizeDrawable(image: Drawable, paint: Paint) {
        val bounds = image.bounds
        val newHeight = calculateNewImageHeight(paint)
        val newWidth = calculateNewImageWidth(image, newHeight)
        // The left and top of the existing bounds are kept, so only the width and height change.
        image.setBounds(
                bounds.left,
                bounds.top,
                bounds.left + newWidth.toInt(),
                bounds.top + newHeight.toInt())
    }

    private fun calculateNewImageHeight(paint: Paint): Float {
        val rect = Rect()
        paint.getTextBounds("0", 0, 1, rect)
        return rect.height() * zoom
    }

    private fun calculateNewImageWidth(image: Drawable, newHeight: Float): Float {
        // For example, an intrinsic 40x20 drawable with a new height of 10 gets a width of 20.
        return image.intrinsicWidth * (newHeight / image.intrinsicHeight)
    }
}

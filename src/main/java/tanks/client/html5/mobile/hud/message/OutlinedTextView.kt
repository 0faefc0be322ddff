/*
 * Draws text with an outline by painting it twice in each frame: first as a stroke in the outline
 * colour, then filled in the normal text colour on top. The outline settings come from XML
 * attributes that are read once in the constructor. A flag set during onDraw blocks the
 * invalidations that the colour swaps would otherwise cause.
 */
package tanks.client.html5.mobile.hud.message

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import projects.tanks.battlefield.hud.R

/**
 * A TextView capable of having an outline.
 **/
class OutlinedTextView : AppCompatTextView {

    /**
     * These fields keep their defaults when no strokeColor attribute is given. A zero colour int
     * is fully transparent, so the stroke pass then draws nothing visible.
     */
    private var strokeWidth: Float = 0.toFloat()
    private var strokeColor: Int = 0
    private var strokeJoin: Paint.Join = Paint.Join.MITER
    private var strokeMiter: Float = 0.toFloat()
    /**
     * True only from the start to the end of onDraw; invalidate checks it.
     */
    private var isDrawing: Boolean = false

    private fun setStroke(width: Float, color: Int, join: Paint.Join, miter: Float) {
        strokeWidth = width
        strokeColor = color
        strokeJoin = join
        strokeMiter = miter
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView)

            // The presence of strokeColor decides whether any stroke attribute is read; without
            // it, strokeWidth, strokeMiter and strokeJoinStyle are ignored even if they are set.
            if (a.hasValue(R.styleable.OutlinedTextView_strokeColor)) {
                // The defaults are a width of 1 px and a miter of 10, and both are read as pixel
                // dimensions.
                val strokeWidth = a.getDimensionPixelSize(R.styleable.OutlinedTextView_strokeWidth, 1).toFloat()
                val strokeColor = a.getColor(R.styleable.OutlinedTextView_strokeColor, Color.TRANSPARENT)
                val strokeMiter = a.getDimensionPixelSize(R.styleable.OutlinedTextView_strokeMiter, 10).toFloat()
                // Enum values 0, 1 and 2 map to MITER, BEVEL and ROUND; any other value falls back
                // to MITER.
                val strokeJoin = when (a.getInt(R.styleable.OutlinedTextView_strokeJoinStyle, 0)) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.BEVEL
                    2 -> Paint.Join.ROUND
                    else -> Paint.Join.MITER
                }
                setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter)
            }
            // The TypedArray is returned for reuse once the values are read.
            a.recycle()
        }
    }

    override fun invalidate() {
        // Drawing is not re-requested while onDraw runs, because its setTextColor calls would
        // otherwise schedule another draw and redraw without end.
        if (!isDrawing) {
            super.invalidate()
        }

    }

    override fun onDraw(canvas: Canvas) {
        // don't trigger invalidate() from setTextColor() during this onDraw()
        isDrawing = true

        // Saved so the fill pass can restore the real text colour after the stroke pass.
        val textColor = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = strokeJoin
        paint.strokeMiter = strokeMiter
        paint.strokeWidth = strokeWidth
        setTextColor(strokeColor)
        super.onDraw(canvas)
        // The fill pass covers the inner half of the stroke, so only the part of the outline
        // outside the glyphs stays visible.
        paint.style = Paint.Style.FILL
        setTextColor(textColor)
        super.onDraw(canvas)

        isDrawing = false
    }
}

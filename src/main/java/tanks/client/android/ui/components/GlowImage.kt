/*
 * Draws its image over a blurred outer glow, replacing the ImageView's own drawing because onDraw
 * never calls super. onDraw asks the view's cache for a bitmap under cacheId and passes
 * getGlowImage, which turns the drawable into a bitmap with getBitmap and wraps it with
 * blurMaskImage. setImageResource and setImageDrawable point cacheId at the new image. show
 * switches visibility, with optional animations taken from styled attributes.
 */
package tanks.client.android.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView

import tanks.client.android.ui.resource.BitmapMemoryCache
import tanks.client.ui.components.R

@SuppressLint("AppCompatCustomView")
class GlowImage : ImageView {
    @get:JvmName("getShow")
    var show: Boolean = false
        set(value) {
            // Setting the same value again while the visibility already matches returns here, so a
            // running show or hide animation is not restarted.
            if (value == field && value == (visibility == VISIBLE)) return
            if (value) {
                // A resource id of 0 skips the animation.
                if (showAnimation != 0) startAnimation(AnimationUtils.loadAnimation(context, showAnimation))
                visibility = VISIBLE
            } else {
                if (hideAnimation != 0) startAnimation(AnimationUtils.loadAnimation(context, hideAnimation))
                visibility = INVISIBLE
            }
            field = value
        }

    /**
     * Pixels added on every side, both as padding in onMeasure and as margin in the glow bitmap.
     */
    private var border = 0
    private var blurRadius = 0f
    private var showAnimation: Int = 0
    private var hideAnimation: Int = 0
    /**
     * Key for the glow cache. setImageResource changes it to the resource id, and setImageDrawable
     * to the drawable's identity hash.
     */
    private var cacheId = id

    /**
     * Read only when getGlowImage builds a glow bitmap.
     */
    var blurColor = Color.WHITE
    private val cache = BitmapMemoryCache()

    constructor(context: Context?) : super(context) {
        initializeView(context = context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeView(context = context, attrs = attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeView(context = context, attrs = attrs, defStyleAttr = defStyleAttr)
    }

    private fun initializeView(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // Without attributes, or with a null context, every field keeps its default.
        attrs?.let {
            val typedArray = context?.obtainStyledAttributes(it, R.styleable.glowImageView, defStyleAttr, defStyleRes)
            typedArray?.let {
                border = typedArray.getInteger(R.styleable.glowImageView_border, 0)
            }
            typedArray?.let {
                blurRadius = typedArray.getFloat(R.styleable.glowImageView_blurRadius, 0f)
            }
            typedArray?.let {
                blurColor = typedArray.getColor(R.styleable.glowImageView_blurColor, Color.WHITE)
            }
            typedArray?.let {
                showAnimation = typedArray.getResourceId(R.styleable.glowImageView_showAnimation, 0)
            }
            typedArray?.let {
                hideAnimation = typedArray.getResourceId(R.styleable.glowImageView_hideAnimation, 0)
            }
            // Recycled only after the last read, since a recycled TypedArray must not be used.
            typedArray?.recycle()
        }
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        // Assigned after super, so resId stays the key even if the super call reaches
        // setImageDrawable.
        cacheId = resId
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        cacheId = System.identityHashCode(drawable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Set before measuring, so the measured size includes the border.
        if (border > 0) setPadding(border, border, border, border)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        // Nothing is drawn without a drawable or while the view has no size.
        if (canvas == null || drawable == null || width == 0 || height == 0) return
        val cachedGlow = cache.getOrCreate(cacheId, ::getGlowImage)
        // Drawn at the top-left with no scaling, so a 64 by 64 drawable with border 4 covers 72 by
        // 72 pixels.
        canvas.drawBitmap(cachedGlow, 0f, 0f, null)
    }

    private fun getGlowImage(): Bitmap {
        val drawableBitmap = getBitmap(drawable)
        return blurMaskImage(drawableBitmap, blurRadius, border, blurColor)
    }

    private fun getBitmap(drawable: Drawable): Bitmap {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Draws [src] over its blurred outer glow in [color], enlarged by [border] on each side.
     */
    fun blurMaskImage(
            src: Bitmap,
            radius: Float = 8f,
            border: Int = radius.toInt() / 2,
            color: Int = Color.WHITE
    ): Bitmap {
        // A 100 by 60 source with border 4 gives a 108 by 68 output, with the source drawn at (4,
        // 4).
        val output = Bitmap.createBitmap(src.width + border * 2, src.height + border * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint().apply {
            // OUTER keeps only the blur that lies outside the source's shape, so the image itself
            // is not tinted.
            maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER)
        }
        val borderOffset = IntArray(2)
        // extractAlpha returns the blurred alpha mask and puts in borderOffset where its top-left
        // lies relative to src, which is negative when the blur spreads outward.
        val mask = src.extractAlpha(paint, borderOffset)
        val maskPaint = Paint().apply {
            this.color = color
        }
        canvas.drawBitmap(mask, borderOffset[0] + border.toFloat(), borderOffset[1] + border.toFloat(), maskPaint)
        mask.recycle()
        canvas.drawBitmap(src, border.toFloat(), border.toFloat(), null)

        return output
    }
}

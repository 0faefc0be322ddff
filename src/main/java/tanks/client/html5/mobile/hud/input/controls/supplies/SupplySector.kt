/*
 * A custom View that draws one ring segment of the popup, with an icon at the segment's middle
 * angle. init reads the radii, angles, colour and icon from XML attributes. onSizeChanged
 * allocates an off-screen bitmap of the view's size. onDraw fills a pie wedge into that bitmap,
 * clears a smaller wedge of innerRadius to leave a ring, copies the bitmap to the screen and then
 * positions the icon. Setting isHighlighting swaps the fill between the plain background paint and
 * the gradient paint, then redraws.
 */
package tanks.client.html5.mobile.hud.input.controls.supplies

import alternativa.math.asRadians
import alternativa.tanks.models.inventory.SupplyType
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin
import projects.tanks.battlefield.hud.R
import tanks.client.android.ui.extension.dpToPx

class SupplySector : View {

    /**
     * These sizes are given in dp and converted to pixels once, per instance.
     */
    private val ICON_PADDING = dpToPx(25f)
    private val ICON_WIDTH = dpToPx(21f)
    private val ICON_HEIGHT = dpToPx(21f)

    var type: SupplyType? = null
    var innerRadius: Int = 0
    var outerRadius: Int = 0
    var startAngle: Float = 0.toFloat()
    var sweepAngle: Float = 0.toFloat()
    var sectorColor: Int? = null
    /**
     * -0x1 has all bits set, which is opaque white in ARGB.
     */
    private var iconColor = -0x1
    var icon: Drawable? = null

    private var selectedGradient: LinearGradient? = null
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bgColor = ContextCompat.getColor(this.context, R.color.light_gray_control_color)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mEraserPaint = Paint()
    private var mCirclePaint: Paint = bgPaint
    private var mBitmap: Bitmap? = null
    private var mCanvas: Canvas? = null

    /**
     * The paint is swapped and a redraw requested only when the value actually changes.
     */
    var isHighlighting: Boolean = false
        set(value) {
            if (value != field) {
                mCirclePaint = if (value) selectedPaint else bgPaint
                invalidate()
            }
            field = value
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SupplySector, defStyle, 0)
        innerRadius = a.getDimensionPixelSize(R.styleable.SupplySector_innerRadius, innerRadius)
        outerRadius = a.getDimensionPixelSize(R.styleable.SupplySector_outerRadius, outerRadius)
        startAngle = a.getFloat(R.styleable.SupplySector_startAngle, startAngle)
        sweepAngle = a.getFloat(R.styleable.SupplySector_sweepAngle, sweepAngle)

        bgPaint.color = bgColor
        // The sectorColor attribute is stored in iconColor, defaulting to opaque white. It tints
        // the icon and is the opaque end of the highlight gradient.
        iconColor = a.getColor(R.styleable.SupplySector_sectorColor, -1)
        if (a.hasValue(R.styleable.SupplySector_supplyIcon)) {
            icon = a.getDrawable(R.styleable.SupplySector_supplyIcon)
            // The callback lets the drawable ask this view to redraw itself.
            icon?.callback = this
            icon?.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        }
        // A TypedArray from obtainStyledAttributes must be recycled after use.
        a.recycle()

        // The first fill is a separate paint with the same colour. The first change of
        // isHighlighting replaces it with selectedPaint or bgPaint.
        mCirclePaint = Paint()
        mCirclePaint.isAntiAlias = true
        mCirclePaint.color = bgColor

        mEraserPaint = Paint()
        mEraserPaint.isAntiAlias = true
        mEraserPaint.color = 0
        // CLEAR mode makes every pixel it touches transparent, whatever the paint colour.
        mEraserPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) {
            // ARGB_8888 keeps an alpha channel, which the cleared inner wedge needs.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            mBitmap?.eraseColor(0)
            mCanvas = Canvas(mBitmap)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom

        val cx = contentHeight * .5f
        val cy = contentHeight * .5f

        // This is the middle of the sector. drawArc measures degrees clockwise from 3 o'clock, so
        // start 30 with sweep 60 gives 60°.
        val angle = (startAngle + sweepAngle * .5f).asRadians

        // The gradient is built once, on the first draw, and then kept. It runs from a rim point
        // at the middle angle, in iconColor, to the centre, where it is fully transparent.
        if (selectedGradient == null) {
            val fx = cx + cos(angle) * cx
            val fy = cy + sin(angle) * cy
            selectedGradient = LinearGradient(fx, fy, cx, cy, iconColor, 0x00000000.toInt(), Shader.TileMode.REPEAT)
            selectedPaint.shader = selectedGradient
        }

        // The sector is drawn off-screen so the inner circle can be cut out of it
        mCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // useCenter true draws a pie wedge. The next arc erases the inner part of the same wedge.
        mCanvas?.drawArc(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat(), startAngle, sweepAngle, true, mCirclePaint)
        mCanvas?.drawArc(contentWidth * .5f - innerRadius, cy - innerRadius, contentWidth * .5f + innerRadius, cy + innerRadius, startAngle, sweepAngle, true, mEraserPaint)
        canvas.drawBitmap(mBitmap, 0f, 0f, null)

        // The icon sits ICON_PADDING in from the rim, along the middle angle.
        val iconRadius = cy - ICON_PADDING
        // The sign on x is cancelled by the subtraction below, so the icon's centre lands at (cx +
        // r·cos a, cy + r·sin a), matching drawArc's direction. For a = 90° the icon sits straight
        // below the centre.
        val iconOffsetX = -iconRadius * cos(angle)
        val iconOffsetY = iconRadius * sin(angle)
        if (icon != null) {
            icon!!.setBounds((cx - iconOffsetX - ICON_WIDTH * .5).toInt(), (cy + iconOffsetY - ICON_HEIGHT * .5).toInt(), (cx - iconOffsetX + ICON_WIDTH * .5).toInt(), (cy + iconOffsetY + ICON_HEIGHT * .5).toInt())
            icon!!.draw(canvas)
        }
    }
}

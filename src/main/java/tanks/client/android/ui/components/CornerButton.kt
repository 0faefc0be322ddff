/*
 * A button widget whose icon, text, color, enabled state, sale badge, font size and text style are
 * plain properties. Each setter pushes its value straight into the child views found by id.
 * Construction reads most of these values from XML attributes and then inflates either
 * corner_button or the layout named by the layout attribute into this view. The attributes are
 * read before inflation, so at that point the setters find no children and change nothing;
 * onFinishInflate applies the values once the children exist. Clicks go through a wrapped listener
 * that plays soundEffect unless it is 0.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.support.annotation.RawRes
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.TextViewCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.ui.components.R

class CornerButton : ConstraintLayout {
    var icon = 0
        set(value) {
            field = value
            setIconItem()
        }
    var text: CharSequence = ""
        set(value) {
            field = value
            setTextItem()
        }
    /**
     * A color of 0 leaves the layout's own text and icon colors untouched, because setTextColor
     * and setIconColor skip it.
     */
    var color = 0
        set(value) {
            field = value
            setTextColor()
            setIconColor()
        }
    var enable = true
        set(value) {
            field = value
            setEnable()
        }
    var sale = false
        set(value) {
            field = value
            setSale()
        }
    /**
     * Size in pixels. A value of 0 or less keeps the size from the layout.
     */
    var fontSize = 0
        set(value) {
            field = value
            setTextSize()
        }
    /**
     * Style resource id, where 0 selects corner_button_text_style. It is not read from XML and not
     * applied in onFinishInflate, so it takes effect only when assigned.
     */
    var textStyle = 0
        set(value) {
            field = value
            setTextStyle()
        }
    /**
     * Set only from XML and consulted once, by setMargin in onFinishInflate.
     */
    private var isEnableMarginText = false
    private val soundResources: UiSoundResources by ServiceDelegate(UiSoundResources::class)

    @RawRes
    var soundEffect: Int = 0

    constructor(context: Context?) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context?,
                attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(
            context: Context?,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0
    ) {
        // The chosen layout provides the button_text, button_icon, disable_bg and
        // corner_button_sale children. If one is missing or has another type, its getter returns
        // null and the matching update is skipped.
        var layoutLink = R.layout.corner_button
        if(attrs != null) {
            val a: TypedArray? = context?.obtainStyledAttributes(
                    attrs,
                    R.styleable.CornerButton,
                    defStyleAttr,
                    defStyleRes
            )
            if (a != null) {
                // A null text keeps the default empty string, which hides the label.
                a.getText(R.styleable.CornerButton_text)?.let { text = it.toString() }
                icon = a.getResourceId(R.styleable.CornerButton_icon, 0)
                color = a.getColor(R.styleable.CornerButton_color, 0)
                enable = a.getBoolean(R.styleable.CornerButton_enable, true)
                sale = a.getBoolean(R.styleable.CornerButton_sale, false)
                fontSize = a.getDimensionPixelSize(R.styleable.CornerButton_fontSize, 0)
                isEnableMarginText = a.getBoolean(R.styleable.CornerButton_isEnableMarginText, false)
                soundEffect = a.getResourceId(
                        R.styleable.CornerButton_soundEffect,
                        R.raw.mouse_click
                )
                layoutLink = a.getResourceId(R.styleable.CornerButton_layout, R.layout.corner_button)
            }
            a?.recycle()
        }
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(layoutLink, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Re-applies the stored values now that the children exist. setEnable runs after the color
        // calls so that a disabled button ends up gray.
        setTextItem()
        setTextColor()
        setTextSize()
        setIconItem()
        setIconColor()
        setEnable()
        setSale()
        setMargin()
    }

    // Adds 8dp start and end margins to the button text.
    private fun setMargin() {
        if(isEnableMarginText) {
            val params = getButtonText()?.layoutParams as ConstraintLayout.LayoutParams
            // For example, at a display density of 2.0, 8dp becomes 16 pixels; the existing layout
            // params are changed in place.
            val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8.0f,
                    resources.displayMetrics
            ).toInt()
            params.setMarginStart(margin)
            params.setMarginEnd(margin)
        }
    }

    private fun getButtonText(): TextView? {
        // as? gives null both when the id is absent and when the view has another type, which is
        // why callers use safe calls.
        return this.findViewById<View>(R.id.button_text) as? TextView
    }

    fun getButtonIcon(): ImageView? {
        return this.findViewById<View>(R.id.button_icon) as? ImageView
    }

    private fun getDisableBg(): ImageView? {
        return this.findViewById<View>(R.id.disable_bg) as? ImageView
    }

    private fun getSaleView(): TextView? {
        return this.findViewById<View>(R.id.corner_button_sale) as? TextView
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            l?.onClick(this)
            if (soundEffect != 0) {
                soundResources.getOrCreate(soundEffect).play()
            }
        }
        // Attaching a click listener makes a View clickable, so this line reapplies the enable
        // flag and keeps a disabled button from responding.
        isClickable = enable
    }

    /**
     * A disabled button shows disable_bg and turns text and icon gray. Enabling it re-applies
     * color, except when color is 0.
     */
    private fun setEnable() {
        isClickable = enable
        getDisableBg()?.visible(!enable)
        if(enable) {
            setTextColor()
            setIconColor()
        } else {
            getButtonText()?.setTextColor(Color.GRAY)
            getButtonIcon()?.setColorFilter(Color.GRAY)
        }
    }

    private fun setTextItem() {
        // GONE removes an empty label from the layout entirely instead of leaving blank space.
        if(text.isEmpty()) {
            getButtonText()?.visibility = View.GONE
        } else {
            getButtonText()?.visibility = View.VISIBLE
        }
        getButtonText()?.text = text
    }

    private fun setTextStyle() {
        getButtonText()?.apply {
            if(textStyle == 0) {
                TextViewCompat.setTextAppearance(this, R.style.corner_button_text_style)
            } else {
                TextViewCompat.setTextAppearance(this, textStyle)
            }
        }
    }

    private fun setIconItem() {
        // An icon of 0 takes the nonDisplay branch instead of loading an image.
        if(icon != 0) {
            getButtonIcon()?.show()
            getButtonIcon()?.setImageResource(icon)
        } else {
            getButtonIcon()?.nonDisplay()
        }
    }

    private fun setTextColor() {
        if(color != 0) {
            getButtonText()?.setTextColor(color)
        }
    }

    private fun setIconColor() {
        if(color != 0) {
            getButtonIcon()?.setColorFilter(color)
        }
    }

    private fun setSale() {
        getSaleView()?.visibleOrGone(sale)
    }

    private fun setTextSize() {
        if(fontSize > 0) {
            // getDimensionPixelSize already converted the attribute to pixels, so the size is set
            // in PX to avoid scaling it a second time.
            getButtonText()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
        }
    }
}

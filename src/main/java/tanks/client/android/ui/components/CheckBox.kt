/*
 * Builds a checkbox by inflating the checkbox layout into this ConstraintLayout, with a label
 * taken from the standard android text attribute. A click on the inner checkbox_button flips
 * checked. The checked setter then calls the value-change listener and shows or hides the check
 * image. A listener given through setOnClickListener is wrapped so that each click also plays the
 * mouse_click sound.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.content.res.TypedArray
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tanks.client.ui.components.R

class CheckBox : ConstraintLayout {
    private val soundResources: UiSoundResources by ServiceDelegate(UiSoundResources::class)

    /**
     * Every assignment calls the value-change listener before the image is updated, including a
     * programmatic one or one that keeps the same value.
     */
    var checked = false
        set(value) {
            field = value
            onClickListener(field)
            updateCheckBoxImage()
        }
    /**
     * Starts as a no-op so the setter can call it before setOnValueChangeListener has been used.
     */
    private var onClickListener: (Boolean) -> Unit = {}

    override fun setOnClickListener(l: OnClickListener?) {
        // Inside this lambda `this` is the checkbox, so the listener receives it. The click sound
        // plays after the listener, and still plays when the listener is null.
        super.setOnClickListener {
            l?.onClick(this)
            soundResources.getOrCreate(R.raw.mouse_click).play()
        }
    }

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

    fun setOnValueChangeListener(listener: (Boolean) -> Unit) {
        this.onClickListener = listener
    }

    private fun initializeViews(
            context: Context?,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0
    ) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.checkbox, this)
        updateCheckBoxImage()
        // Only this inner view toggles the state. Clicks on the outer view reach only the listener
        // installed through setOnClickListener.
        val view = this.findViewById<ConstraintLayout>(R.id.checkbox_button)
        view.setOnClickListener {
            setCheckedState()
        }

        val a: TypedArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.text),
                defStyleAttr,
                defStyleRes
        )
        findViewById<TextView>(R.id.text).apply {
            // Index 0 matches the single attribute requested above, android.R.attr.text.
            this.text = a.getString(0)
        }
        a.recycle()
    }

    private fun setCheckedState() {
        checked = !checked
    }

    private fun updateCheckBoxImage() {
        findViewById<ImageView>(R.id.checkbox_image)?.apply {
            // INVISIBLE rather than GONE keeps the image's space, so the label does not shift when
            // the state toggles.
            this.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }
    }
}

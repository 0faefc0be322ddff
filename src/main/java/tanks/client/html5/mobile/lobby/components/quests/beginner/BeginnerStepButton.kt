/*
 * A step button that inflates its own layout and redraws the icon, label, hint, check mark and
 * cursor triangle from six observable properties. Assigning any property calls update, which
 * repaints every child view at once. XML attributes are read only after inflation, so the lazily
 * found views already exist when update first runs. Pressing fades the hint in, and releasing or
 * cancelling fades it out.
 */
package tanks.client.html5.mobile.lobby.components.quests.beginner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.properties.Delegates
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.mobile.lobby.components.R

class BeginnerStepButton : ConstraintLayout {
    // Property delegate that refreshes the views on every assignment
    private fun <T> viewUpdater(initial: T, updater: () -> Unit = ::update) = Delegates.observable(initial) { _, _, _ -> updater() }

    var text: String by viewUpdater("")
    var iconRes: Int by viewUpdater(0)
    /**
     * A non-null bitmap takes precedence over iconRes when update picks the image.
     */
    var iconBitmap: Bitmap? by viewUpdater(null as Bitmap?)
    var chosen: Boolean by viewUpdater(false)
    var hint: String? by viewUpdater(null as String?)
    var cursorIsVisible: Boolean by viewUpdater(true)

    /**
     * These lookups resolve on first use, so update must not run before the layout is inflated.
     */
    private val iconView by lazy { findViewById<View>(R.id.icon) as ImageView }
    private val iconBgView by lazy { findViewById<View>(R.id.icon_bg) as ImageView }
    private val checkView by lazy { findViewById<View>(R.id.check) as ImageView }
    private val triangleView by lazy { findViewById<View>(R.id.triangle) as ImageView }
    private val textView by lazy { findViewById<View>(R.id.text) as TextView }
    private val hintView by lazy { findViewById<View>(R.id.hint) as TextView }

    private val chosenColor by lazy { ContextCompat.getColor(context, R.color.beginner_quest_yellow) }
    private val defaultColor by lazy { ContextCompat.getColor(context, android.R.color.white) }

    constructor(context: Context?) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context, attrs, defStyleAttr)
    }

    private fun initializeViews(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        val inflater: LayoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.beginner_step_button, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeginnerStepButton, defStyleAttr, defStyleRes)
            // Text is assigned only when the attribute is present, but iconRes and chosen are
            // always assigned, so update runs at least twice whenever attrs is given.
            typedArray?.getText(R.styleable.BeginnerStepButton_text)?.let { text = it.toString() }
            typedArray?.let { iconRes = it.getResourceId(R.styleable.BeginnerStepButton_icon, 0) }
            typedArray?.let { chosen = it.getBoolean(R.styleable.BeginnerStepButton_chosen, false) }

            typedArray?.recycle()
        }

        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> showHint()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> hideHint()
            }

            // Returning true consumes every touch event, so the view's own onTouchEvent is not
            // reached.
            true
        }
    }

    internal fun update() {
        textView.text = text

        if (hint == null) {
            hintView.nonDisplay()
        } else {
            hintView.text = hint
            hintView.show()
        }

        // If the bitmap is null and iconRes is 0, the previously shown image stays in place.
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap)
        } else if (iconRes != 0) {
            iconView.setImageResource(iconRes)
        }

        // One colour drives the icon ring stroke, the text background filter and the triangle. The
        // ring drawable is mutated first so the stroke change does not reach other users of the
        // same drawable state.
        val color = if (chosen) chosenColor else defaultColor

        (iconBgView.drawable.mutate() as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.dp2), color)

        checkView.visible(chosen)

        // MULTIPLY with white leaves the background colours unchanged, while yellow tints it.
        textView.background?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

        triangleView.setColorFilter(color)
        triangleView.visible(cursorIsVisible)
    }

    private fun showHint() {
        // Only alpha is animated, so a null hint still stays hidden while pressed.
        hintView.animate().alpha(1f)
    }

    private fun hideHint() {
        hintView.animate().alpha(0f)
    }
}

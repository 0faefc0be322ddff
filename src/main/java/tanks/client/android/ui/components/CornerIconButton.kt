/*
 * Renders an icon button whose lock icons, corner markers, selection background and sale badge
 * follow its State. Constructors read optional XML attributes into the public properties, then
 * inflate the child layout into the button itself. Changes to iconRes, iconBitmap, color, state or
 * sale show on screen only when update() runs. That happens after XML inflation, when a click
 * listener is set, or when callers invoke it directly. Clicks forward to the supplied listener and
 * then play a click sound.
 */
package tanks.client.android.ui.components

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import android.content.Context
import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.ui.components.R

class CornerIconButton : ConstraintLayout {

  constructor(context: Context?) : super(context) {
    initializeViews(context)
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    initializeViews(context, attrs)
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initializeViews(context, attrs, defStyleAttr)
  }

  private val soundResources: UiSoundResources by ServiceDelegate(UiSoundResources::class, null)

  // Setting a resource icon drops any previously assigned bitmap
  var iconRes: Int = 0
    set(value) {
      field = value
      iconBitmap = null
    }
  /**
   * When non-null, this takes precedence over iconRes in setIconItem.
   */
  var iconBitmap: Bitmap? = null
  /**
   * A value of 0 means no tint is applied.
   */
  var color: Int = 0

  private val buttonIcon: ImageView by lazy { findViewById(R.id.button_icon) as ImageView }
  private val lockIcon: ImageView by lazy { findViewById(R.id.button_icon_lock) as ImageView }
  private val lockUnlockedIcon: ImageView by lazy { findViewById(R.id.button_icon_unlock) as ImageView }
  private val selectedBackground: ImageView by lazy { findViewById(R.id.selected_bg) as ImageView }
  private val saleView: TextView by lazy { findViewById(R.id.button_icon_sale) as TextView }
  var state: State = State.DISABLED
  var sale = true
  val corners: List<ImageView> by lazy {
    listOf(
        findViewById(R.id.corner_lt) as ImageView,
        findViewById(R.id.corner_rt) as ImageView,
        findViewById(R.id.corner_rb) as ImageView,
        findViewById(R.id.corner_lb) as ImageView
    )
  }

  /**
   * Attributes are read before inflation, so the fields hold their XML values by the time
   * onFinishInflate calls update().
   */
  private fun initializeViews(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
    attrs?.let {
      context?.obtainStyledAttributes(attrs, R.styleable.CornerIconButton, defStyleAttr, defStyleRes)?.apply {
        iconRes = getResourceId(R.styleable.CornerIconButton_icon, 0)
        color = getColor(R.styleable.CornerIconButton_color, 0)
        getString(R.styleable.CornerIconButton_state)?.let {
          if (it.isNotEmpty()) {
            // The attribute must match an enum name exactly, for example "MOUNTED", or valueOf
            // throws IllegalArgumentException. A missing or empty value keeps DISABLED.
            state = State.valueOf(it)
          }
        }
        // Without attrs, sale keeps its field default of true. An XML-declared button without
        // isSale gets false.
        sale = getBoolean(R.styleable.CornerIconButton_isSale, false)
        recycle()
      }
    }
    with(context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater) {
      // The children attach to this view, and the lazy findViewById properties resolve against
      // them. Touching those properties before this call would cache a failed lookup.
      inflate(R.layout.corner_icon_button, this@CornerIconButton)
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    update()
  }

  /**
   * This reapplies every property in full, so it is safe to call repeatedly after changing any of
   * them.
   */
  fun update() {
    setIconItem()
    setIconColor()
    updateState()
    updateSale()
  }

  private fun setIconItem() {
    // A bitmap wins over the resource. A bitmap set after iconRes stays until iconRes is assigned
    // again.
    iconBitmap?.let { buttonIcon.setImageBitmap(it) } ?: run { buttonIcon.setImageResource(iconRes) }
  }

  private fun setIconColor() {
    // With color at 0, any filter already on the icon is left as it is.
    if (color != 0) {
      buttonIcon.setColorFilter(color)
    }
  }

  private fun updateState() {
    // Only DISABLED is unclickable and hides the corners. Only DISABLED and ENABLED hide the main
    // icon, showing the locked or unlocked padlock instead.
    when (state) {
      State.DISABLED -> {
        isClickable = false
        setVisibleCorners(false)
        setColorCorners(resources.getColor(R.color.corner_icon_color), 0.2f)
        buttonIcon.hide()
        lockUnlockedIcon.hide()
        lockIcon.show()
        selectedBackground.visible(false)
      }
      State.ENABLED -> {
        isClickable = true
        setVisibleCorners(true)
        setColorCorners(resources.getColor(R.color.corner_icon_color), 0.2f)
        buttonIcon.hide()
        lockUnlockedIcon.show()
        lockIcon.hide()
        selectedBackground.visible(false)
      }
      State.ACTIVE -> {
        isClickable = true
        setVisibleCorners(true)
        setColorCorners(resources.getColor(R.color.corner_icon_color), 0.2f)
        buttonIcon.show()
        lockUnlockedIcon.hide()
        lockIcon.hide()
        selectedBackground.visible(false)
      }
      State.SELECTED -> {
        isClickable = true
        setVisibleCorners(true)
        setColorCorners(resources.getColor(R.color.corner_icon_color), 0.2f)
        buttonIcon.show()
        lockUnlockedIcon.hide()
        lockIcon.hide()
        // SELECTED and MOUNTED_SELECTED are the only states that show the selection background.
        selectedBackground.visible(true)
      }
      State.MOUNTED -> {
        isClickable = true
        setVisibleCorners(true)
        // Mounted states tint corners with the selected colour at full opacity, while the others
        // use 0.2 alpha.
        setColorCorners(resources.getColor(R.color.corner_icon_selected_color), 1f)
        buttonIcon.show()
        lockUnlockedIcon.hide()
        lockIcon.hide()
        selectedBackground.visible(false)
      }
      State.MOUNTED_SELECTED -> {
        isClickable = true
        setVisibleCorners(true)
        setColorCorners(resources.getColor(R.color.corner_icon_selected_color), 1f)
        buttonIcon.show()
        lockUnlockedIcon.hide()
        lockIcon.hide()
        selectedBackground.visible(true)
      }
    }
  }

  private fun setVisibleCorners(visible: Boolean) {
    corners.forEach {
      it.visible(visible)
    }
  }

  /**
   * The same tint and alpha go to all four corners.
   */
  private fun setColorCorners(color: Int, alpha: Float) {
    corners.forEach {
      it.setColorFilter(color)
      it.alpha = alpha
    }
  }

  // Wraps the listener so every click also plays the click sound
  override fun setOnClickListener(l: OnClickListener?) {
    super.setOnClickListener {
      // The listener receives this button rather than the lambda's view argument. The sound plays
      // after the listener returns.
      l?.onClick(this)
      soundResources.getOrCreate(R.raw.mouse_click).play()
    }
    // View.setOnClickListener marks the view clickable, so update() reapplies the state and
    // restores isClickable = false for DISABLED.
    update()
  }

  private fun updateSale() {
    // The badge always shows a fixed "%" text. Hiding it with GONE also frees its layout space.
    if (sale) {
      with(saleView) {
        visibility = View.VISIBLE
        text = "%"
      }
    } else {
      saleView.visibility = View.GONE
    }
  }

  enum class State(val value: Int) {
    DISABLED(0),
    ENABLED(1),
    ACTIVE(2),
    SELECTED(3),
    MOUNTED(4),
    MOUNTED_SELECTED(5)
  }
}

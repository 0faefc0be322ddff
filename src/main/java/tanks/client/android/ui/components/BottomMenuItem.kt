/*
 * Single entry of the bottom menu: a ConstraintLayout that inflates its own child views and shows
 * a name, a chosen marker and a "new" label. Each of the four state properties stores its value
 * and immediately pushes it to the child views through its update method. These methods use safe
 * calls, so nothing happens while the children are not yet inflated. Click listeners are wrapped
 * so that a UI click sound plays after the caller's handler.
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

class BottomMenuItem : ConstraintLayout {
  var isNew = false
    set(value) {
      field = value
      updateNew()
    }

  var itemName = ""
    set(value) {
      field = value
      updateItemName()
    }

  var chosen = false
    set(value) {
      field = value
      // A chosen item stops taking clicks, so tapping the current selection does nothing.
      isClickable = !value
      updateSelected()
    }

  var disabled = false
    set(value) {
      field = value
      updateDisabled()
    }

  private val soundResources by ServiceDelegate(UiSoundResources::class)

  constructor(context: Context, name: String, isNew: Boolean, isDisabled: Boolean = false) : super(context) {
    // Inflation comes first so that the property setters below can find the child views.
    initializeViews(context, null, 0, 0)
    itemName = name
    chosen = false
    this.isNew = isNew
    disabled = isDisabled
  }

  constructor(context: Context) : super(context) {
    initializeViews(context, null, 0, 0)
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    initializeViews(context, attrs, 0, 0)
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initializeViews(context, attrs, defStyleAttr, 0)
  }

  private fun initializeViews(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    // Attributes are read before inflation, so these setters cannot reach the child views yet;
    // onFinishInflate applies them again later.
    if (attrs != null) {
      val typedArray: TypedArray? =
          context?.obtainStyledAttributes(attrs, R.styleable.bottomMenuItem, defStyleAttr, defStyleRes)
      typedArray?.getText(R.styleable.bottomMenuItem_itemName)?.let {
        itemName = it.toString()
      }
      // The XML attribute named selected sets chosen.
      typedArray?.let { chosen = it.getBoolean(R.styleable.bottomMenuItem_selected, false) }
      typedArray?.let { isNew = it.getBoolean(R.styleable.bottomMenuItem_isNew, false) }
      // Returns the TypedArray to the framework once all attributes have been read.
      typedArray?.recycle()
    }
    val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.bottom_menu_item, this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    updateItemName()
    updateSelected()
    updateNew()
  }

  private fun updateItemName() {
    // An empty name hides the text view entirely instead of showing blank text.
    if (itemName.isEmpty()) {
      findViewById<TextView>(R.id.bottom_menu_item)?.visibility = View.GONE
      return
    }
    findViewById<TextView>(R.id.bottom_menu_item)?.visibility = View.VISIBLE
    findViewById<TextView>(R.id.bottom_menu_item)?.text = itemName
  }

  private fun updateSelected() {
    findViewById<ImageView>(R.id.bottom_menu_chosen)?.visibility =
        if (chosen) View.VISIBLE
        else View.GONE
  }

  private fun updateNew() {
    findViewById<TextView>(R.id.bottom_memu_item_new_label)?.visibility =
        if (isNew) View.VISIBLE
        else View.GONE
  }

  private fun updateDisabled() {
    // Swaps the text appearance between the disabled and normal styles and blocks clicks while
    // disabled.
    val style = if (disabled) R.style.disabledBottomMenuItem else R.style.bottomMenuItem
    isClickable = !disabled
    findViewById<TextView>(R.id.bottom_menu_item)?.setTextAppearance(context, style)
  }

  override fun setOnClickListener(l: OnClickListener?) {
    super.setOnClickListener {
      l?.onClick(this)
      // The sound plays after the caller's handler, and also when the listener is null.
      soundResources.getOrCreate(R.raw.mouse_click).play()
    }
    // Setting a click listener makes an Android view clickable again, so a disabled item is
    // switched back off here.
    if (disabled) isClickable = false
  }


}

/*
 * Horizontal scrollable bottom menu of BottomMenuItem views, keyed by caller-chosen KEY values.
 * Items added with addItem are stored under increasing integer positions: keyToPos maps keys to
 * positions, and parallel maps hold each view, its click callback and its last measured width.
 * Layout listeners on the scroll view and on each item call fillElementsWithAvailableArea when
 * widths change, which stretches the items to fill the bar when they fit, and they re-centre the
 * selected item. Scroll changes recount the items lying partly or fully outside the visible area
 * and show them as "+n" badges by the arrows. The arrows move the selection one position and fire
 * that item's callback.
 */
package tanks.client.android.ui.components

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater

import tanks.client.ui.components.R

class BottomMenu<KEY> : ConstraintLayout {

  private val items: MutableMap<Int, BottomMenuItem> = HashMap()
  /**
   * Null for items added without a callback; selectItem treats a null entry as not selectable.
   */
  private val itemsListeners: MutableMap<Int, (() -> Unit)?> = HashMap()
  /**
   * Last width seen by each item's layout listener; absent until the item is first laid out, so it
   * adds nothing to the stretch total.
   */
  private val sizeItems: MutableMap<Int, Int> = HashMap()
  private var selectItemPos: Int = 0
  /**
   * Cached measured width of the scroll view; only a change in it triggers re-stretching.
   */
  private var widthScrollView: Int = 0
  private val keyToPos = HashMap<KEY, Int>()
  private var nextItemPos: Int = 0

  private val scrollView: HorizontalScrollView by lazy {
    findViewById<HorizontalScrollView>(R.id.bottom_menu_scroll_view)
  }

  constructor(context: Context?) : super(context) {
    initializeViews(context, null, 0, 0)
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    initializeViews(context, attrs, 0, 0)
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initializeViews(context, attrs, defStyleAttr, 0)
  }

  private fun initializeViews(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.bottom_menu, this)
    findViewById<ImageView>(R.id.bottom_menu_arrow_left).setOnClickListener { onClickArrowLeft() }
    findViewById<ImageView>(R.id.bottom_menu_arrow_right).setOnClickListener { onClickArrowRight() }
    // Runs on every layout pass, so the width comparison keeps fillElementsWithAvailableArea from
    // running when nothing resized.
    scrollView.viewTreeObserver.addOnGlobalLayoutListener {
      if (widthScrollView != scrollView.measuredWidth) {
        widthScrollView = scrollView.measuredWidth
        fillElementsWithAvailableArea()
      }
    }
    scrollView.viewTreeObserver.addOnScrollChangedListener {
      updateHiddenItemsCounters()
    }
    isChildrenDrawingOrderEnabled = true
  }

  private fun updateHiddenItemsCounters() {
    var rightHidden = 0
    var leftHidden = 0
    items.values.forEach {
      // An item only partly past an edge still counts as hidden on that side; the left check wins
      // if both apply.
      when (getTypeHidden(it)) {
        ItemHiddenType.LEFT_HIDDEN -> leftHidden++
        ItemHiddenType.RIGHT_HIDDEN -> rightHidden++
        else -> {}
      }
    }
    setLeftHiddenItemsCount(leftHidden)
    setRightHiddenItemsCount(rightHidden)
  }

  private fun getTypeHidden(item: BottomMenuItem): ItemHiddenType = when {
    getIndentLeftToScroll(scrollView, item) < 0 -> ItemHiddenType.LEFT_HIDDEN
    getIndentRightToScroll(scrollView, item) > 0 -> ItemHiddenType.RIGHT_HIDDEN
    else -> ItemHiddenType.NOT_HIDDEN
  }

  private fun setRightHiddenItemsCount(rightHidden: Int) = setHiddenCategoriesCounter(rightHidden,
      findViewById(R.id.bottom_menu_hidden_right_items_count),
      findViewById(R.id.bottom_menu_right_hidden_items_ellipse)
  )

  private fun setLeftHiddenItemsCount(leftHidden: Int) = setHiddenCategoriesCounter(leftHidden,
      findViewById(R.id.bottom_menu_hidden_left_items_count),
      findViewById(R.id.bottom_menu_left_hidden_items_ellipse)
  )

  /**
   * A count of zero or less hides both badge views; for example, count 3 shows "+3".
   */
  private fun setHiddenCategoriesCounter(count: Int, text: TextView, circle: ImageView) {
    if (count > 0) {
      text.text = "+$count"
      text.visibility = View.VISIBLE
      circle.visibility = View.VISIBLE
    } else {
      text.visibility = View.GONE
      circle.visibility = View.GONE
    }
  }

  fun addItem(key: KEY, name: String, isNew: Boolean = false, onClick: (() -> Unit)? = null) {
    val item = BottomMenuItem(context, name, isNew)
    item.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.FILL_PARENT
    )
    // Items without a callback are shown disabled and never accept clicks.
    item.disabled = onClick == null
    if (onClick == null)
      item.isClickable = false
    else
      item.setOnClickListener(AddItemClickListener(onClick))
    // Each added item gets a new position that is never reused. Adding an existing key again points
    // that key at the new position.
    val pos = nextItemPos++
    items[pos] = item
    itemsListeners[pos] = onClick
    keyToPos[key] = pos
    // The stored width starts at 0, so each item's first layout differs from it and triggers a
    // stretch and a re-centre.
    item.viewTreeObserver.addOnGlobalLayoutListener {
      // Ignores callbacks from an item no longer stored at its position, for example after
      // removal.
      if (items[pos] !== item) return@addOnGlobalLayoutListener
      val size: Int = sizeItems.getOrElse(pos, { 0 })
      sizeItems[pos] = item.width
      if (size != item.width) {
        fillElementsWithAvailableArea()
        selectItem(selectItemPos)
      }
    }
    findViewById<LinearLayout>(R.id.bottom_menu_container).addView(item)
  }

  fun removeItem(key: KEY) {
    // Only the item the key currently maps to is removed; an earlier item added under the same key
    // stays in the bar.
    val pos = keyToPos[key]
    val item = items[pos]
    findViewById<LinearLayout>(R.id.bottom_menu_container).removeView(item)
    items.remove(pos)
    itemsListeners.remove(pos)
    sizeItems.remove(pos)
    keyToPos.remove(key)
  }

  fun selectItem(key: KEY) {
    // An unknown key falls back to position 0.
    val pos = keyToPos.getOrElse(key, { 0 })
    selectItem(pos)
  }

  private fun selectItem(pos: Int) {
    // Positions with no callback, including disabled or unknown ones, cannot be selected, and the
    // previous selection is kept.
    itemsListeners[pos] ?: return
    items[selectItemPos]?.chosen = false
    items[pos]?.chosen = true
    selectItemPos = pos
    items[pos]?.let {
      // Scroll so that the chosen item is centred in the scroll view
      val globalX = it.getLocationOnScreenX()
      // Example: an item at screen x 300 with width 100 has its centre at 350; a scroll view at x
      // 0 with width 400 has its centre at 200, so the view scrolls right by 150.
      scrollView.scrollBy(
          globalX + it.width / 2 - (scrollView.getLocationOnScreenX() + widthScrollView / 2),
          0
      )
    }
  }

  private fun getIndentLeftToScroll(view: HorizontalScrollView, item: BottomMenuItem): Int {
    val itemX = item.getLocationOnScreenX()
    val viewX = view.getLocationOnScreenX()
    // Negative by the number of pixels the item starts left of the scroll view, otherwise 0.
    return if (itemX < viewX)
      itemX - viewX
    else
      0
  }

  private fun getIndentRightToScroll(view: HorizontalScrollView, item: BottomMenuItem): Int {
    val barRight = item.getLocationOnScreenX() + item.width
    val scrollRight = view.getLocationOnScreenX() + widthScrollView
    // Positive by the number of pixels the item ends right of the visible area, otherwise 0.
    return if (barRight > scrollRight)
      barRight - scrollRight
    else
      0
  }

  private fun View.getLocationOnScreenX(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[0]
  }

  // Stretches the items proportionally when they all fit into the scroll view
  private fun fillElementsWithAvailableArea() {
    // Example: widths 100 and 150 in a 500 pixel view give a total of 250 and a scale of 2.0, so
    // the new widths are 200 and 300. These come back through each item's layout listener, and
    // because they sum to about the view width, the next pass scales by roughly 1. If the items
    // overflow the view, nothing changes.
    val totalSize = sizeItems.values.sum().toDouble()
    if (totalSize <= widthScrollView) {
      val get: (Int) -> Int = { i -> sizeItems.getOrElse(i, { 0 }) }
      val scale = widthScrollView / totalSize
      sizeItems.keys.forEach {
        val item = items[it] ?: return
        val param = LinearLayout.LayoutParams(item.layoutParams)
        param.width = (get(it) * scale).toInt()
        item.layoutParams = param
      }
    }
  }

  private fun onClickArrowLeft() {
    // Clamps at position 0; the callback runs after the selection moves.
    val nextElem: Int = if (selectItemPos < 1) 0 else selectItemPos - 1
    selectItem(nextElem)
    itemsListeners[nextElem]?.invoke()
  }

  private fun onClickArrowRight() {
    // Treats items.size - 1 as the last position and clamps there.
    var nextElem = items.size - 1
    if (selectItemPos < nextElem) nextElem = selectItemPos + 1
    selectItem(nextElem)
    itemsListeners[nextElem]?.invoke()
  }

  fun hideNewLabel(key: KEY) {
    // Unknown keys are ignored.
    val k = keyToPos[key] ?: return
    items[k]?.isNew = false
  }

  /**
   * Adapts a Kotlin lambda to View.OnClickListener and ignores the clicked view.
   */
  private class AddItemClickListener(private val listener: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
      listener()
    }
  }
}

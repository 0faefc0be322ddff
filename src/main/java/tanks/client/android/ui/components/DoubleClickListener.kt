package tanks.client.android.ui.components

import android.view.View

// Invokes the listener only when two clicks arrive within doubleClickTimeDelta milliseconds
class DoubleClickListener(private val listener: (View) -> Unit, private var doubleClickTimeDelta: Int = 200) : View.OnClickListener {

  // A single trailing lambda is the listener.
  constructor(listener: (View) -> Unit) : this(listener, 200)

  private var lastClickTime: Long = 0

  override fun onClick(v: View) {
    val clickTime = System.currentTimeMillis()
    // The first click compares against zero and never fires. A third quick click fires again.
    if (clickTime - lastClickTime < doubleClickTimeDelta) {
      listener.invoke(v)
    }
    lastClickTime = clickTime
  }
}

package tanks.client.html5.mobile.lobby.components.lootboxes

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Pads the first and the last item of a horizontal list by half the free width, so that a snap
 * helper can bring even the corner items to the centre.
 */
class CornerItemsToCenterItemDecorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val itemWidth = if (view.layoutParams.width > 0) view.layoutParams.width else {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            view.measuredWidth
        }
        val offset = Math.max(0, (parent.width - itemWidth) / 2)
        if (position == 0) {
            outRect.left = offset
        }
        if (position == state.itemCount - 1) {
            outRect.right = offset
        }
    }
}

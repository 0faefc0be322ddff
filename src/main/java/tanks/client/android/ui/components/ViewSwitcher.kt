/*
 * Shows one child of a parent view by id after hiding every listed child with hideFlag, which is
 * GONE by default. The target need not be among the listed ids.
 */
package tanks.client.android.ui.components

import android.view.View

class ViewSwitcher constructor(val view: View, vararg viewResIds: Int, private val hideFlag: Int = View.GONE) {

    private val viewResIdList: List<Int> = viewResIds.asList()

    fun switchTo(viewResId: Int) {
        for (number in viewResIdList) {
            val childView = getView(number)
            childView.visibility = hideFlag
        }
        val target = getView(viewResId)
        target.visibility = View.VISIBLE
    }

    private fun getView(viewResId: Int) = view.findViewById<View>(viewResId)

}

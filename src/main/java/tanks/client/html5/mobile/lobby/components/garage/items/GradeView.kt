/*
 * Switches a pair of image views between an empty grade, a full grade, and hidden.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import android.widget.ImageView

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show

class GradeView(
    private val emptyGradeView: ImageView,
    private val fullGradeView: ImageView
) {
    fun emptyGrade() {
        emptyGradeView.show()
        fullGradeView.hide()
    }

    /**
     * A full grade shows the empty view as well as the full one.
     */
    fun fullGrade() {
        emptyGradeView.show()
        fullGradeView.show()
    }

    fun hide() {
        emptyGradeView.hide()
        fullGradeView.hide()
    }
}

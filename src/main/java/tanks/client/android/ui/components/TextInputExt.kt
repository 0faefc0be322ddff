/*
 * Swaps a TextView's background between the error drawable and the bordered one.
 */
package tanks.client.android.ui.components

import android.widget.TextView
import tanks.client.ui.components.R

fun TextView.showErrorIndicator(show: Boolean) {
    setBackgroundResource(if (show) R.drawable.error_element_background else R.drawable.element_background_with_border)
}

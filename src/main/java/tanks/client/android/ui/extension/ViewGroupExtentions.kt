/*
 * Inflates a layout resource straight into a group and returns the view just added, its last
 * child.
 */
package tanks.client.android.ui.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

val ViewGroup.lastChild : View
    get() = getChildAt(childCount-1)

fun ViewGroup.inflate(resource: Int): View {
    LayoutInflater.from(context).inflate(resource, this, true)
    return lastChild
}

/*
 * Swaps a child fragment into a container inside this fragment's view, given either by id or
 * directly, and commits the transaction.
 */
package tanks.client.android.ui.extension

import android.app.Fragment
import android.view.ViewGroup

fun Fragment.replace(containerId : Int, fragment: Fragment) {
    replace(view.findViewById<ViewGroup>(containerId), fragment)
}

fun Fragment.replace(container: ViewGroup, fragment: Fragment) {
    childFragmentManager.beginTransaction()
            .replace(container.id, fragment)
            .commit()
}

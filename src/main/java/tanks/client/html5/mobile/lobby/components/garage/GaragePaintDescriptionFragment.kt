/*
 * Shows the description panel for the selected paint. The panel is inflated hidden, and the info
 * button inherited from GaragePaintFragment is taken out of the layout. On each PAINT state change
 * it renders the item description as HTML, lets the parent update its part, then makes the panel
 * visible.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pixplicity.htmlcompat.HtmlCompat

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.html5.mobile.lobby.components.R

class GaragePaintDescriptionFragment : GaragePaintFragment() {
    private val descriptionTextView by lazy { view?.findViewById<View>(R.id.item_description) as TextView }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.garage_paint_description, container, false).apply { hide() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoButton.nonDisplay()
    }

    override fun onChange(state: GaragePaintFragment.State, oldState: GaragePaintFragment.State?) {
        // States for other categories are ignored, so the panel keeps its last paint content and
        // visibility.
        if (state.currentCategory != ItemViewCategoryEnum.PAINT) return

        descriptionTextView.text = HtmlCompat.fromHtml(view!!.context, state.currentItem.description, 0)
        // Without LinkMovementMethod, links in the rendered HTML would display but not respond to
        // taps.
        descriptionTextView.movementMethod = LinkMovementMethod.getInstance()

        // The parent runs after the text is set and before the panel is shown.
        super.onChange(state, oldState)

        view!!.show()
    }
}

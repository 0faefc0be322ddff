/*
 * Shows the full name and HTML description of the garage item currently selected in the store,
 * with a close button that navigates back. The lambda passed to ConnectedFragment maps
 * store.state.garage to a State holding just those two strings. onChange writes them into the text
 * views and then reveals the view, which was inflated hidden.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pixplicity.htmlcompat.HtmlCompat
import com.minofen.redux.RState

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.mobile.lobby.components.R

class GarageItemDescriptionFragment : ConnectedFragment<GarageItemDescriptionFragment.State>({ store, _ ->

    if (store.state.garage.currentItemId == null) {
        // A missing selection fails at once rather than rendering an empty panel. This check also
        // stands behind the !! two lines below.
        throw RuntimeException("currentItemId is null")
    }

    val items = store.state.garage.items
    val currentItemId = store.state.garage.currentItemId!!
    val itemById = items.getItemById(currentItemId)
    State(
            name = itemById.fullName,
            description = itemById.description
    )
}) {

    // The description may carry HTML markup, which onChange parses rather than showing as plain
    // text.
    data class State(
            val name: String,
            val description: String
    ) : RState

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.garage_item_description, container, false)
        // Kept hidden until the first onChange has filled the texts, so empty labels are not
        // shown.
        view.hide()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            // Closing only dispatches GoBack to the store; the fragment does not hide itself here.
            store.dispatch(NavigationActions.GoBack)
        }
    }

    override fun onChange(state: State, oldState: State?) {
        requireView().findViewById<TextView>(R.id.item_name).text = state.name
        requireView().findViewById<TextView>(R.id.item_description).apply {
            // The description is parsed as HTML with flags 0. LinkMovementMethod lets taps on
            // links in it be handled; without it links would render but not respond.
            text = HtmlCompat.fromHtml(context, state.description, 0)
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Shown on every change, including the first one after being inflated hidden.
        requireView().show()
    }

}

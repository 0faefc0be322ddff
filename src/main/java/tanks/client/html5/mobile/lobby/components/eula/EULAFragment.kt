/*
 * Shows a full-screen agreement overlay that offers privacy and rules links and an accept button,
 * and hides itself once the store says the agreement was accepted. The store mapper reads only the
 * accepted flag into State, and onChange turns that flag into the root view's visibility. Pressing
 * accept dispatches Accept and then removes this fragment through a fragment transaction.
 */
package tanks.client.html5.mobile.lobby.components.eula

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.home.EULAActions
import tanks.client.html5.mobile.lobby.components.R

class EULAFragment : ConnectedFragment<EULAFragment.State>({ store, _ -> State(store.state.eula.alreadyAccepted) }) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.eula_fragment, container, false)
        // Returning true consumes every touch, so taps never reach views beneath the overlay.
        root.setOnTouchListener { _, _ -> true } // Consume touch
        root.findViewById<View>(R.id.eula_politics).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(EULALinks.privacyLink)))
        }
        root.findViewById<View>(R.id.eula_rules).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(EULALinks.EULALink)))
        }
        root.findViewById<View>(R.id.eula_accept).setOnClickListener {
            store.dispatch(EULAActions.Accept)
            // Accept is dispatched first, so the store records acceptance before the fragment
            // leaves.
            removeFragment()
        }
        return root
    }

    override fun onChange(state: State, oldState: State?) {
        // Requires the view from onCreateView to exist; with none, the !! throws.
        view!!.visibility = if (state.alreadyAccepted) View.GONE else View.VISIBLE
    }

    private fun removeFragment() {
        val transitaction = fragmentManager.beginTransaction()
        transitaction.remove(this)
        transitaction.commit()
    }

    init {
        // Runs at construction, so Init is dispatched before any view exists.
        store.dispatch(EULAActions.Init)
    }

    data class State(val alreadyAccepted: Boolean) : RState
}

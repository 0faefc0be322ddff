/*
 * Shows the invite-code entry screen, turns its button clicks into store actions and redraws the
 * screen from the store's invite state. The constructor lambda copies inviteState out of the store
 * into State. onCreateView inflates the layout, keeps references to the views and wires the
 * clicks. onChange then restyles those views for each new status. The views are lateinit, so
 * onChange needs onCreateView to have run first, or reading them throws.
 */
package tanks.client.html5.mobile.lobby.components.entrance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.entrance.InviteAction
import tanks.client.html5.lobby.redux.entrance.InviteState
import tanks.client.html5.lobby.redux.entrance.InviteStatus
import tanks.client.html5.mobile.lobby.components.R

class InviteFragment : ConnectedFragment<InviteFragment.State>({ store, _ ->
    State(store.state.inviteState)
}) {

    private lateinit var inviteEditText: EditText
    private lateinit var applyInvite: CornerButton
    private lateinit var error: TextView
    private lateinit var loginAsUidButton: CornerButton

    data class State(val state: InviteState) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.entrance_invite, container, false)
        inviteEditText = v.findViewById(R.id.invite)
        applyInvite = v.findViewById(R.id.apply_invite)
        error = v.findViewById(R.id.error)
        applyInvite.setOnClickListener {
            // The same button has two jobs. After ALREADY_ACTIVATED it resets the status to
            // UNKNOWN instead of resubmitting, and the next onChange then shows the input field
            // again.
            if (state.state.status == InviteStatus.ALREADY_ACTIVATED) {
                store.dispatch(InviteAction.SetInviteStatus(InviteStatus.UNKNOWN))
            } else {
                store.dispatch(InviteAction.ApplyInvite(inviteEditText.text.toString()))
            }
        }
        loginAsUidButton = v.findViewById(R.id.login_as_uid)
        loginAsUidButton.setOnClickListener {
            // Dispatches with no payload; the existing uid appears only in this button's text.
            store.dispatch(InviteAction.InviteAccepted)
        }
        return v
    }

    override fun onChange(state: State, oldState: State?) {
        // Every call first restores the default look, so leaving NOT_FOUND or ALREADY_ACTIVATED
        // hides the error and the uid button again; the when below only overrides these defaults.
        error.visibility = View.INVISIBLE
        inviteEditText.visibility = View.VISIBLE
        loginAsUidButton.visibility = View.INVISIBLE
        applyInvite.text = getString(R.string.entrance_invite_go_button)
        when (state.state.status) {
            InviteStatus.NOT_FOUND -> showErrorMessage(getString(R.string.entrance_invite_not_found))
            InviteStatus.ALREADY_ACTIVATED -> {
                showErrorMessage(getString(R.string.entrance_invite_used, state.state.existsUid))
                loginAsUidButton.visibility = View.VISIBLE
                loginAsUidButton.text = getString(R.string.entrance_invite_enter_as_user, state.state.existsUid)
                applyInvite.text = getString(R.string.entrance_invite_enter_new)
                // INVISIBLE rather than GONE keeps the field's space in the layout.
                inviteEditText.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }

    private fun showErrorMessage(message: String) {
        error.text = message
        error.visibility = View.VISIBLE
    }
}

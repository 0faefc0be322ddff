/*
 * Hosts the entrance flow in one container and swaps the child fragment as store state changes.
 * The mapper reduces the store to the current screen plus an invite flag. onChange shows
 * InviteFragment whenever the flag is set, ahead of any screen. Otherwise it shows the fragment
 * for ChooseMethod or LoginByPassword, and any other screen leaves the container unchanged.
 */
package tanks.client.html5.mobile.lobby.components.entrance

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.mobile.lobby.components.R

/**
 * showInvite is true only while an invite is needed and not yet accepted; for example,
 * isInviteNeed true with inviteAccepted false gives true, and accepting it turns the flag false,
 * so the screen decides again.
 */
class EntranceFragment : ConnectedFragment<EntranceFragment.State>({ store, _ ->
    val state = store.state
    State(
            state.screen.current,
            state.inviteState.isInviteNeed && !state.inviteState.inviteAccepted
    )
}) {
    data class State(
            val screen: ScreenId,
            val showInvite: Boolean
    ) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.entrance_fragment, container, false)
    }

    // oldState is never compared, so each call builds a new child fragment and replaces the
    // current one.
    override fun onChange(state: State, oldState: State?) {
        if (state.showInvite) {
            addFragment(InviteFragment())
        } else {
            when (state.screen) {
                is NavigationRoot.Entrance.ChooseMethod -> addFragment(EntranceChooseMethodFragment())
                is NavigationRoot.Entrance.LoginByPassword -> addFragment(LoginByPasswordFragment())
            }
        }
    }

    // replace removes whatever child sits in entrance_fragment_container, so at most one entrance
    // child is shown at a time.
    private fun addFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.entrance_fragment_container, fragment)
                .commit()
    }
}

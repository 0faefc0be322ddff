/*
 * Base for settings screens: it passes the state mapper to ConnectedFragment and ignores every
 * state change, so views reflect state only when built.
 */
package tanks.client.html5.mobile.lobby.components.settings

import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState

abstract class AbstractSettingsFragment<S : RState>(mapStore: (Store<TOState>, S?) -> S) : ConnectedFragment<S>(mapStore) {
    override fun onChange(state: S, oldState: S?) {

    }
}

/*
 * Session start and end driven by stored hashes. StartEntrance resets entrance state, then logs in
 * with the one-use hash, else the lasting hash, else opens the method chooser; Logout erases both
 * hashes before restarting.
 */
package tanks.client.html5.lobby.redux.entrance

import alternativa.utils.ApplicationRestartUtils
import com.minofen.redux.Action
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

object EntranceAction {

    object Reset : Action

    object Logout : Thunk<Unit>({
        EntranceHashStorage.deleteSingleEntranceHash()
        EntranceHashStorage.deleteEntranceHash()
        ApplicationRestartUtils.doRestart()
    })

    class StartEntrance : Thunk<Unit>({ store ->
        store.dispatch(Reset)
        // The one-use hash wins over the lasting one and is deleted right after its login is
        // dispatched, so it serves a single start.
        if (EntranceHashStorage.hasSingleEntranceHash()) {
            store.dispatch(LoginByPasswordAction.LoginViaSingleHash(EntranceHashStorage.getSingleEntranceHash()))
            EntranceHashStorage.deleteSingleEntranceHash()
        } else if (EntranceHashStorage.hasEntranceHash()) {
            store.dispatch(LoginByPasswordAction.LoginViaHash(EntranceHashStorage.getEntranceHash()))
        } else {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.ChooseMethod))
        }
    })
}

/*
 * Keeps EULA acceptance across sessions: Init reads a stored boolean and Accept writes it, and
 * both dispatch the private SetAccepted action, which reduce turns into alreadyAccepted = true.
 */
package tanks.client.html5.lobby.redux.home

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService
import com.minofen.redux.Action
import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

object EULAActions {
    private val key = "eula_accepted_v1"
    private val storage: StorageService by ServiceDelegate(StorageService::class, null)

    object Init : Thunk<Any>({ store: Store<TOState> ->
        if (storage.storage.getBoolean(key, false)) {
            store.dispatch(SetAccepted)
        }
    })

    /**
     * Writes to storage before dispatching, so a later Init also marks the EULA accepted.
     */
    object Accept : Thunk<Any>({ store: Store<TOState> ->
        storage.storage.edit().putBoolean(key, true).apply()
        store.dispatch(SetAccepted)
    })

    /**
     * Private, so only these thunks can set the flag.
     */
    private object SetAccepted : Action

    fun reduce(action: Any, state: EULA): EULA = when (action) {
        is SetAccepted -> state.copy(alreadyAccepted = true)

        else -> state
    }
}

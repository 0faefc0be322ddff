/*
 * Drives the system message screen. Each public thunk first dispatches a private action that the
 * reducer folds into SystemState, then navigates to the message screen, so that screen opens with
 * its state already filled in. Resource messages carry an id, arguments and a restart flag, while
 * text messages carry a plain string.
 */
package tanks.client.html5.lobby.redux.system

import com.minofen.redux.Action
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

object SystemActions {
    /**
     * Each message kind clears the other kind's fields: a text message resets the id to
     * UNDEFINED_MESSAGE_RESOURCE, empties the arguments and sets restart to false, and a resource
     * message sets textMessage to null.
     */
    fun reduce(action: Any, state: SystemState): SystemState =
        when (action) {
            is DoShowMessage -> state.copy(
                resourceMessage = action.message,
                resourceMessageArguments = action.arguments,
                textMessage = null,
                restart = action.restart
            )
            is DoShowTextMessage -> state.copy(
                resourceMessage = SystemState.UNDEFINED_MESSAGE_RESOURCE,
                resourceMessageArguments = emptyList(),
                textMessage = action.message,
                restart = false
            )
            else -> state
        }

    data class ShowMessage(val message: Int, val arguments: List<Any> = emptyList()): Thunk<Unit>({ store ->
        store.dispatch(DoShowMessage(
            message = message,
            arguments = arguments,
            restart = false
        ))

        store.dispatch(NavigationActions.GoTo(
            screen = NavigationRoot.System.Message()
        ))
    })

    /**
     * Works like ShowMessage, except that it stores restart as true.
     */
    data class RestartApplication(val message: Int, val arguments: List<Any> = emptyList()): Thunk<Unit>({ store ->
        store.dispatch(DoShowMessage(
            message = message,
            arguments = arguments,
            restart = true
        ))

        store.dispatch(NavigationActions.GoTo(
            screen = NavigationRoot.System.Message()
        ))
    })

    data class ShowTextMessage(val message: String): Thunk<Unit>({ store ->
        store.dispatch(DoShowTextMessage(
            message = message
        ))

        store.dispatch(NavigationActions.GoTo(
            screen = NavigationRoot.System.Message()
        ))
    })

    /**
     * Private, so outside code can set message state only through the thunks, which always pair it
     * with navigation.
     */
    private data class DoShowMessage(
        val message: Int,
        val arguments: List<Any>,
        val restart: Boolean
    ) : Action

    private data class DoShowTextMessage(
        val message: String
    ) : Action
}

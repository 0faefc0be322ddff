/*
 * Defines the two stars event actions and folds them into StarsEvent state.
 */
package tanks.client.html5.lobby.redux.stars

import com.minofen.redux.Action

object StarsEventActions {

    object Enable : Action
    object Disabe : Action

    /**
     * Actions other than Enable and Disabe return the same state object unchanged.
     */
    fun reduce(action: Any, event: StarsEvent): StarsEvent {
        var newState = event
        when (action) {
            is Enable -> newState = newState.copy(isActive = true)
            is Disabe -> newState = newState.copy(isActive = false)
        }
        return newState
    }

}

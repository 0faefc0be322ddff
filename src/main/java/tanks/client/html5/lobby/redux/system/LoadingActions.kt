/*
 * Reduces loading state: an UpdateLoadingResourceCount action replaces the stored count with its
 * value, and any other action returns the state unchanged.
 */
package tanks.client.html5.lobby.redux.system

import com.minofen.redux.Action

object LoadingActions {
    fun reduce(action: Any, state: LoadingState): LoadingState =
        when (action) {
            is UpdateLoadingResourceCount -> state.copy(
                loadingResourceCount = action.loadingResourceCount
            )
            else -> state
        }

    data class UpdateLoadingResourceCount(val loadingResourceCount: Int) : Action
}

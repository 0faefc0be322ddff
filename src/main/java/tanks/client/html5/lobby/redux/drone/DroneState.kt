/*
 * Tracks whether a drone is equipped and whether it is active.
 */
package tanks.client.html5.lobby.redux.drone

data class DroneState(
    val droneEquipped: Boolean = false,
    val droneActive: Boolean = false
)

/**
 * Each action updates only its own flag, so droneActive can be true while droneEquipped is false.
 * Other actions return the same state.
 */
fun droneStateReducer(action: Any, state: DroneState): DroneState {
    var newState = state

    when (action) {
        is DroneSetEquipped -> {
            newState = newState.copy(droneEquipped = action.equipped)
        }
        is DroneSetActive -> {
            newState = newState.copy(droneActive = action.active)
        }
    }

    return newState
}

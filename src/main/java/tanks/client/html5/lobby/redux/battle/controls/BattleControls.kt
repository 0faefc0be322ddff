/*
 * Reducer that swaps in the layout from a SetControlsLayout action and otherwise returns the same
 * state.
 */
package tanks.client.html5.lobby.redux.battle.controls

fun controlsLayoutReducer(action: Any, state: ControlsLayout): ControlsLayout =
    if (action is SetControlsLayout) {
        action.layout
    } else {
        state
    }

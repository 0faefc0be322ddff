/*
 * Reducer that sets one supply counter from the matching Set...Count action and copies every other
 * field unchanged. Actions of any other type return the same state instance.
 */
package tanks.client.html5.lobby.redux.battle.controls

fun suppliesReducer(action: Any, state: SuppliesState): SuppliesState {
    // Counts are assigned, not added, and stored as given: SetNitroCount(3) on a nitroCount of 5
    // yields 3.
    var newState = state
    if (action is SetFirstAidCount) {
        newState = newState.copy(
            firstAidCount = action.count
        )
    } else if (action is SetDoubleArmorCount) {
        newState = newState.copy(
            doubleArmor = action.count
        )
    } else if (action is SetDoubleDamageCount) {
        newState = newState.copy(
            doubleDamage = action.count
        )
    } else if (action is SetNitroCount) {
        newState = newState.copy(
            nitroCount = action.count
        )
    } else if (action is SetMinesCount) {
        newState = newState.copy(
            minesCount = action.count
        )
    }

    return newState
}

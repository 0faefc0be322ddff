/*
 * Reducer that copies in a new goldsCount from SetGoldBoxesCount and otherwise returns the same
 * state.
 */
package tanks.client.html5.lobby.redux.battle.hud

fun battleMenuReducer(action: Any, state: BattleMenuState): BattleMenuState =
    if (action is SetGoldBoxesCount) {
        state.copy(
            goldsCount = action.count
        )
    } else {
        state
    }

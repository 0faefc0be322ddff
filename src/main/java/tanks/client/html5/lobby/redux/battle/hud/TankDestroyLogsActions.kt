/*
 * A reducer for the tank action log that returns new state rather than changing the old one. Kill,
 * suicide and equipment-change actions each build one TankActionLog for updateLogs to append to a
 * fresh list, and Reset restores the empty default.
 */
package tanks.client.html5.lobby.redux.battle.hud

import com.minofen.redux.Action

import projects.tanks.multiplatform.battlefield.types.DamageType

object TankDestroyLogsActions {
    object Reset : Action
    data class OnKilled(val killer: Long, val destroyed: Long, val damageType: DamageType) : Action
    /**
     * Suicide and equipment-change entries use the destroyed id as the killer and have no damage
     * type.
     */
    data class OnSuicide(val destroyed: Long) : Action
    data class OnChangeEquipment(val destroyed: Long) : Action

    fun reduce(action: Any, state: TankActionLogsState): TankActionLogsState {
        var newState = state
        // Actions it does not recognise return the given state unchanged.
        when (action) {
            is Reset -> newState = TankActionLogsState()
            is OnKilled -> newState = newState.copy(logs = updateLogs(TankActionLog(action.killer, action.destroyed, action.damageType, ActionLogType.KILL), state.logs))
            is OnSuicide -> newState = newState.copy(logs = updateLogs(TankActionLog(action.destroyed, action.destroyed, null, ActionLogType.SUICIDE), state.logs))
            is OnChangeEquipment -> newState = newState.copy(logs = updateLogs(TankActionLog(action.destroyed, action.destroyed, null, ActionLogType.CHANGE_EQUIPMENT), state.logs))
        }
        return newState
    }

    // Appends the new entry, dropping the oldest one once more than four are kept.
    private fun updateLogs(tankActionLog: TankActionLog, currentLogs: List<TankActionLog>): ArrayList<TankActionLog> {
        val list = arrayListOf<TankActionLog>()
        // Index 0 is skipped only at five or more entries: five entries in gives indices 1..4 plus
        // the new one, so five come out.
        for (i in when {
            (currentLogs.size > 4) -> 1
            else -> 0
        } until currentLogs.size) {
            list.add(currentLogs[i])
        }
        list.add(tankActionLog)
        return list
    }
}

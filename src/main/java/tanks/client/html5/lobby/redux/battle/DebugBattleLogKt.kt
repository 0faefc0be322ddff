/*
 * Reduces debug-log actions into a new DebugBattleLog by appending timestamped messages and
 * clearing them on reset.
 */
@file:JvmName("DebugBattleLogKt")

package tanks.client.html5.lobby.redux.battle

import alternativa.utils.getTimer

fun debugBattleLogReducer(action: Any, debugBattleLog: DebugBattleLog): DebugBattleLog {
  var state = debugBattleLog
  when (action) {
    is UpdateLocalTankLogAction -> {
      // Divides the getTimer value by 1000 and prints two decimals, so 12340 becomes the prefix
      // [12.34].
      val s = getTimer() / 1000.0
      val prefix = "%.2f".format(s)
      val message = "[$prefix] ${action.message}"
      // Keeps the newest 30 lines before appending, so the log holds at most 31 lines.
      state = state.copy(localTankLog = state.localTankLog.trimToSize(30) + message)
    }
    is ResetLocalTankLogAction -> {
      state = state.copy(localTankLog = listOf())
    }
  }
  return state
}

private fun List<String>.trimToSize(size: Int): List<String> {
  return if (this.size > size) {
    this.subList(this.size - size, this.size)
  } else this
}

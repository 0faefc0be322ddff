/*
 * One log entry of two tank ids; damageType may be null and type defaults to KILL.
 */
package tanks.client.html5.lobby.redux.battle.hud

import projects.tanks.multiplatform.battlefield.types.DamageType

data class TankActionLog(val killer: Long, val destroyed: Long, val damageType: DamageType? = null, val type: ActionLogType = ActionLogType.KILL)

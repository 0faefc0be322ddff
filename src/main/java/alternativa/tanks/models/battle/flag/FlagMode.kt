package alternativa.tanks.models.battle.flag

import alternativa.tanks.models.battle.ctf.LocalCtfFlagCarrier
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag

/**
 * The flag mode model of a point based battle (CTF or rugby). PointBasedBattleModel hands it the
 * flags and points and asks it to update the flag trigger of the local carrier.
 */
interface FlagMode {
    fun init(flags: List<ClientFlag>, points: List<ClientTeamPoint>)

    fun updateFlagTrigger(localFlagCarrier: LocalCtfFlagCarrier)
}

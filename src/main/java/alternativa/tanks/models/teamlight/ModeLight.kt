/*
 * Bundles the red, blue and neutral light colors of one battle mode with that mode's attenuation
 * range.
 */
package alternativa.tanks.models.teamlight

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class ModeLight(
        private val redTeamLight: TeamLightColor,
        private val blueTeamLight: TeamLightColor,
        private val neutralTeamLight: TeamLightColor,
        val attenuationBegin: Float,
        val attenuationEnd: Float
) {

    /**
     * The when has no else branch, so it compiles only while it maps every BattleTeam value to a
     * color.
     */
    fun getLightForTeam(team: BattleTeam): TeamLightColor = when (team) {
        BattleTeam.RED -> redTeamLight
        BattleTeam.BLUE -> blueTeamLight
        BattleTeam.NONE -> neutralTeamLight
    }
}

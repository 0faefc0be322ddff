/*
 * Turns the team light settings received as initParam into ModeLight objects once the object has
 * loaded. It registers one ModeLight per battle mode with the lighting effects service. Each
 * mode's three team colors are parsed from strings and paired with their intensity.
 */
package alternativa.tanks.models.teamlight

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.tanks.services.lightingeffects.ILightingEffectsService
import projects.tanks.multiplatform.battlefield.models.teamlight.ITeamLightModelBase
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightCC
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightColorParams
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightModelBase
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightParams

class TeamLightModel : TeamLightModelBase(), ITeamLightModelBase, ObjectLoadListener {

    override fun objectLoaded() {
        val models = (initParam as TeamLightCC).lightModes
        models.forEach {
            lightingEffectService.setLightForMode(it.battleMode, createTeamLight(it))
        }
    }

    private fun createTeamLight(modeParams: TeamLightParams): ModeLight {
        return ModeLight(
                createTeamLightColor(modeParams.redTeam),
                createTeamLightColor(modeParams.blueTeam),
                createTeamLightColor(modeParams.neutralTeam),
                modeParams.attenuationBegin,
                modeParams.attenuationEnd
        )
    }

    private fun createTeamLightColor(params: TeamLightColorParams): TeamLightColor {
        // Skips the first two characters and reads the rest as hexadecimal, so a rest of FF0000
        // gives 16711680. A rest that is not hex, or that exceeds Int.MAX_VALUE, throws
        // NumberFormatException.
        val color = params.color.substring(2).toInt(16)
        return TeamLightColor(color, params.intensity)
    }

    companion object {
        private val lightingEffectService: ILightingEffectsService by ServiceDelegate()
    }
}

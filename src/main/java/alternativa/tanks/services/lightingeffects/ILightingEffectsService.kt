package alternativa.tanks.services.lightingeffects

import alternativa.geom.ColorTransform
import alternativa.tanks.models.teamlight.ModeLight
import projects.tanks.multiplatform.battleservice.BattleMode

/**
 * The team lights of each battle mode and the light of bonuses, shared by the battle's models.
 */
interface ILightingEffectsService {

    fun setLightForMode(battleMode: BattleMode, data: ModeLight)

    fun getLightForMode(battleMode: BattleMode): ModeLight

    fun setBonusLighting(intensity: Float, hwAdjust: ColorTransform)

    fun getBonusLightIntensity(): Float

    fun getBonusColorAdjust(): ColorTransform
}

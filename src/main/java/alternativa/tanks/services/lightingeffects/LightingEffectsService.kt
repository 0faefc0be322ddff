/*
 * Keeps one ModeLight per battle mode, plus the current bonus light intensity and color
 * adjustment. The init block fills every BattleMode with a zeroed ModeLight, so getLightForMode
 * finds an entry for any mode even before setLightForMode runs.
 */
package alternativa.tanks.services.lightingeffects

import alternativa.geom.ColorTransform
import alternativa.tanks.models.teamlight.ModeLight
import alternativa.tanks.models.teamlight.TeamLightColor
import projects.tanks.multiplatform.battleservice.BattleMode
import java.util.HashMap

class LightingEffectsService : ILightingEffectsService {

    private val modes = HashMap<BattleMode, ModeLight>()

    private var bonusLightIntensity = 0f
    private var bonusColorAdjust: ColorTransform? = null

    override fun setLightForMode(battleMode: BattleMode, data: ModeLight) {
        // Replaces whatever entry the mode already had.
        modes[battleMode] = data
    }

    override fun getLightForMode(battleMode: BattleMode): ModeLight {
        return modes.getValue(battleMode)
    }

    override fun setBonusLighting(intensity: Float, hwAdjust: ColorTransform) {
        bonusLightIntensity = intensity
        bonusColorAdjust = hwAdjust
    }

    override fun getBonusLightIntensity(): Float = bonusLightIntensity

    /**
     * Throws NullPointerException if called before setBonusLighting, since the field starts as
     * null.
     */
    override fun getBonusColorAdjust(): ColorTransform = bonusColorAdjust!!

    init {
        BattleMode.values().forEach {
            modes[it] = ModeLight(TeamLightColor(0, 0f), TeamLightColor(0, 0f), TeamLightColor(0, 0f), 0f, 0f)
        }
    }
}

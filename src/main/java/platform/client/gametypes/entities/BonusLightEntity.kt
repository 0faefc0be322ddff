/*
 * Holds a bonus light's color string, intensity and attenuation range, and converts them into a
 * BonusLight through getBonusLight.
 */
package platform.client.gametypes.entities

import alternativa.tanks.models.bonus.bonuslight.BonusLight
import alternativa.tanks.models.teamlight.TeamLightColor

data class BonusLightEntity(
        val color: String = "",
        val intensity: Float = 0.0f,
        val attenuationBegin: Float = 0.0f,
        val attenuationEnd: Float = 0.0f) : GameTypeEntity {
    fun getBonusLight(): BonusLight {
        // Removes every "0x" and parses the rest as hex; for example "0xFF8800" gives 16746496,
        // while the default empty color throws NumberFormatException.
        val parsedColor = color.replace("0x", "").toInt(16)
        return BonusLight(
                TeamLightColor(parsedColor, intensity),
                attenuationBegin,
                attenuationEnd
        )
    }
}

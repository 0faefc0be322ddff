package alternativa.tanks.models.teamlight

/**
 * A light colour as 0xRRGGBB with its intensity.
 */
data class TeamLightColor(val color: Int, val intensity: Float)

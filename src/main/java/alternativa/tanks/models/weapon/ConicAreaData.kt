package alternativa.tanks.models.weapon

/**
 * The damage cone of a stream weapon: its half-angle in radians and its range in client units.
 */
data class ConicAreaData(val coneAngle: Float, val range: Float)

package alternativa.tanks.models.weapon.angles.verticals

/**
 * Upper and lower limits of a weapon's vertical aim, in radians.
 */
interface VerticalAngles {
    val angleUp: Float
    val angleDown: Float
}

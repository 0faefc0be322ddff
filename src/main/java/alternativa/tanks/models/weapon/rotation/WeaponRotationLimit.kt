package alternativa.tanks.models.weapon.rotation

/**
 * Lowest and highest barrel angle a weapon object allows, in radians.
 */
interface WeaponRotationLimit {
    val maxAngle: Float
    val minAngle: Float
}

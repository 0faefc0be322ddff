/*
 * Holds a weapon's turret-rotation limits and its scaled force and highlight-distance values.
 */
package alternativa.tanks.models.weapon.common

class WeaponCommonData(
        val maxTurretRotationSpeed: Float,
        val turretRotationAcceleration: Float,
        val impactForce: Float,
        val recoilForce: Float,
        val highlightDistance: Float
)

/*
 * Sealed base carrying the hit point and direction of an aimed shot.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.math.Vector3

sealed class AimedShotHit(
    val hitPoint: Vector3,
    val direction: Vector3
)

/*
 * Pairs a hit tank entity with the hit point in world coordinates.
 */
package alternativa.tanks.models.weapons.stream

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity

class TargetHitPosition(
        val tank: BattleEntity,
        val hitPosition: Vector3
)

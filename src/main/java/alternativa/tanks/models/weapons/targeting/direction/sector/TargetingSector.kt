/*
 * Holds one tank's hittable angle range in radians, plus the distance from the barrel origin to
 * the surface of its bounding sphere.
 */
package alternativa.tanks.models.weapons.targeting.direction.sector

import alternativa.client.util.StringUtil
import alternativa.tanks.entity.BattleEntity

class TargetingSector(
        val startAngle: Float,
        val endAngle: Float,
        val distance: Float,
        val target: BattleEntity
) {
    override fun toString(): String =
            StringUtil.substitute("[{0}, {1}], distance={2}, user={3}",
                    startAngle.toString(), endAngle.toString(), distance.toString(), target.toString())
}

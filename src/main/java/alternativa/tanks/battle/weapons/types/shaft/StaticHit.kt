/*
 * An aimed-shot hit that has a point and direction but no target entity.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.math.Vector3

class StaticHit(hitPoint: Vector3, direction: Vector3) : AimedShotHit(hitPoint, direction)

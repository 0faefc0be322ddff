/*
 * An aimed-shot hit that also records the BattleEntity that was struck.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity

class TargetHit(val target: BattleEntity, hitPoint: Vector3, direction: Vector3) : AimedShotHit(hitPoint, direction)

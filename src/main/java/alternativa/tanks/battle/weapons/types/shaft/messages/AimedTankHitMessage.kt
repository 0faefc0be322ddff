package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

/**
 * A remote aimed shot hit tank at the world point hitPoint; impactFraction (0 to 1) places its
 * impact between the ordinary and the full aiming impact.
 */
class AimedTankHitMessage(val hitPoint: Vector3, val tank: BattleEntity, val impactFraction: Float) : EntityMessage

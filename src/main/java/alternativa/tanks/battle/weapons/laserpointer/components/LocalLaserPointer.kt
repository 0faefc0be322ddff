package alternativa.tanks.battle.weapons.laserpointer.components

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.IEntityComponent

/**
 * The local tank's laser pointer as LaserPointerModelComponent reports it to the server: whether
 * it shows, its elevation, and the tank it rests on with the hit point in that tank's frame.
 */
interface LocalLaserPointer : IEntityComponent {
    val enabled: Boolean
    val directionUp: Float
    val target: BattleEntity?
    val targetLocalHitPoint: Vector3
}

/*
 * An entity message that gives the stop point of a shell, its direction and its normal vector.
 */
package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class ShellStoppedMessage(
    val hitPosition: Vector3,
    val direction: Vector3,
    val normal: Vector3
) : EntityMessage

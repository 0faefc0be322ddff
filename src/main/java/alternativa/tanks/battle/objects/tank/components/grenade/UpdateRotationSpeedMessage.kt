/*
 * Entity message carrying a Vector3 difference for the grenade's rotation speed.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class UpdateRotationSpeedMessage(
	val diff: Vector3
) : EntityMessage

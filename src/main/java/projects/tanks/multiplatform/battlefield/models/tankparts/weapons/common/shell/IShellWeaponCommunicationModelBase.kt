/*
 * Declares the client callbacks a shell weapon model receives: a normal shot, a dummy shot
 * carrying only a barrel index, and a shot aimed at a target.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import alternativa.math.Vector3
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

interface IShellWeaponCommunicationModelBase {
	fun shoot(barrelIndex: Byte, shotId: Int, direction: Vector3)
	fun shootDummy(barrelIndex: Byte)
	fun shootWithTarget(barrelIndex: Byte, shotId: Int, direction: Vector3, target: TargetPosition, localTargetPoint: Vector3)
}

/*
 * Mutable holder for a target's orientation, position, game object and turret angle, filled by the
 * full constructor or field by field after the empty one.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

open class TargetPosition {
	lateinit var orientation: Vector3
	lateinit var position: Vector3
	lateinit var target: IGameObject
	var turretAngle = 0f

	constructor() {
	}

	constructor(orientation: Vector3, position: Vector3, target: IGameObject, turretAngle: Float) {
		this.orientation = orientation
		this.position = position
		this.target = target
		this.turretAngle = turretAngle
	}

	/**
	 * Throws UninitializedPropertyAccessException while any of the three lateinit fields is still
	 * unset, as after the empty constructor.
	 */
	override fun toString(): String {
		return ("TargetPosition ["
				+ "orientation = " + orientation + " "
				+ "position = " + position + " "
				+ "target = " + target + " "
				+ "turretAngle = " + turretAngle + " "
				+ "]")
	}
}

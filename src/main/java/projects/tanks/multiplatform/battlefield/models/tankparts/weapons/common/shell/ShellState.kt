/*
 * Records a shell's position and direction at a client time stamp; the empty constructor leaves
 * both vectors unset until they are assigned, and toString prints all three fields.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import alternativa.math.Vector3

open class ShellState {
	var clientTime: Int = 0

	lateinit var direction: Vector3

	lateinit var position: Vector3

	constructor()

	constructor(clientTime: Int, direction: Vector3, position: Vector3) {
		this.clientTime = clientTime
		this.direction = direction
		this.position = position
	}

	override fun toString(): String {
		return "ShellState [clientTime = " + clientTime + " " + "direction = " + direction + " " + "position = " + position + " " + "]"
	}

}

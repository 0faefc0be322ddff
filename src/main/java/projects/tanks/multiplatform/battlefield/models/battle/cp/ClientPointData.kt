/*
 * Holds one control point's client-side state: its numeric id, name, world position, capture score
 * with its rate of change, owning side and the ids of the tanks inside it.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp

import alternativa.math.Vector3

open class ClientPointData {
	var id: Int = 0
	lateinit var name: String
	lateinit var position: Vector3
	var score: Float = 0.0F
	var scoreChangeRate: Float = 0.0F
	lateinit var state: ControlPointState
	lateinit var tankIds: List<Long>
	
	/**
	 * The no-argument constructor leaves the lateinit fields unset, so reading any of them,
	 * including through toString, throws until each one is assigned.
	 */
	constructor() {}
	constructor(id: Int, name: String, position: Vector3, score: Float, scoreChangeRate: Float, state: ControlPointState, tankIds: List<Long>) {
		this.id = id
		this.name = name
		this.position = position
		this.score = score
		this.scoreChangeRate = scoreChangeRate
		this.state = state
		this.tankIds = tankIds
		
	}
	
	override fun toString(): String {
		var result = "ClientPointData ["
		result += "id = " + this.id + " "
		result += "name = " + this.name + " "
		result += "position = " + this.position + " "
		result += "score = " + this.score + " "
		result += "scoreChangeRate = " + this.scoreChangeRate + " "
		result += "state = " + this.state + " "
		result += "tankIds = " + this.tankIds + " "
		return result + "]"
	}
}

/*
 * Carries the data the control-points model is built with: the trigger radius, visor height and
 * mine restriction radius, the list of points, and the resources and sounds.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp

import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationSounds

/**
 * ControlPointsModelBase registers a codec for this type as its model constructor, so these fields
 * arrive decoded from protocol data.
 */
open class ControlPointsCC {
	var keypointTriggerRadius: Float = 0.0F
	var keypointVisorHeight: Float = 0.0F
	var minesRestrictionRadius: Float = 0.0F
	lateinit var points: List<ClientPointData>
	lateinit var resources: DominationResources
	lateinit var sounds: DominationSounds
	
	constructor() {}
	constructor(keypointTriggerRadius: Float, keypointVisorHeight: Float, minesRestrictionRadius: Float, points: List<ClientPointData>, resources: DominationResources, sounds: DominationSounds) {
		this.keypointTriggerRadius = keypointTriggerRadius
		this.keypointVisorHeight = keypointVisorHeight
		this.minesRestrictionRadius = minesRestrictionRadius
		this.points = points
		this.resources = resources
		this.sounds = sounds
		
	}
	
	/**
	 * Builds a bracketed, space-separated dump of every field; points prints each element through
	 * ClientPointData.toString, which throws if any of that element's lateinit fields is unset.
	 */
	override fun toString(): String {
		var result = "ControlPointsCC ["
		result += "keypointTriggerRadius = " + this.keypointTriggerRadius + " "
		result += "keypointVisorHeight = " + this.keypointVisorHeight + " "
		result += "minesRestrictionRadius = " + this.minesRestrictionRadius + " "
		result += "points = " + this.points + " "
		result += "resources = " + this.resources + " "
		result += "sounds = " + this.sounds + " "
		return result + "]"
	}
}

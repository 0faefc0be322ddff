/*
 * Carries the five sound resources for a tank engine (idle, moving, start moving, start and stop
 * moving) as the engine model's constructor data, and provides a toString that lists all five.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.engine

import alternativa.resources.types.SoundResource

open class EngineCC() {

	/**
	 * The no-argument constructor leaves every sound unset, so reading any of them, including
	 * through toString, throws UninitializedPropertyAccessException until it is assigned.
	 */
	lateinit var engineIdleSound: SoundResource
	lateinit var engineMovingSound: SoundResource
	lateinit var engineStartMovingSound: SoundResource
	lateinit var engineStartSound: SoundResource
	lateinit var engineStopMovingSound: SoundResource

	constructor(engineIdleSound: SoundResource, engineMovingSound: SoundResource, engineStartMovingSound: SoundResource, engineStartSound: SoundResource, engineStopMovingSound: SoundResource) : this() {
		this.engineIdleSound = engineIdleSound
		this.engineMovingSound = engineMovingSound
		this.engineStartMovingSound = engineStartMovingSound
		this.engineStartSound = engineStartSound
		this.engineStopMovingSound = engineStopMovingSound
	}

	override fun toString(): String {
		var str = "EngineCC ["
		str += "engineIdleSound = " + engineIdleSound + " "
		str += "engineMovingSound = " + engineMovingSound + " "
		str += "engineStartMovingSound = " + engineStartMovingSound + " "
		str += "engineStartSound = " + engineStartSound + " "
		str += "engineStopMovingSound = " + engineStopMovingSound + " "
		str += "]"
		return str
	}
}

/*
 * Holds one meteor's flight data: a ground and an upper position as Vector3, plus a lifetime and a
 * flight time in milliseconds.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.math.Vector3

open class MeteorDescriptor {
    lateinit var groundPosition: Vector3

    var lifeTimeMs = 0

    var timeToFlyMs = 0

    lateinit var upperPosition: Vector3

    override fun toString(): String {
        return "MeteorDescriptor [groundPosition = " + this.groundPosition + " lifeTimeMs = " + this.lifeTimeMs + " timeToFlyMs = " + this.timeToFlyMs + " upperPosition = " + this.upperPosition + " ]"
    }

    /**
     * Leaves both lateinit positions unset, so reading them or calling toString before they are
     * assigned throws UninitializedPropertyAccessException.
     */
    constructor() {}

    constructor(groundPosition: Vector3, lifeTimeMs: Int, timeToFlyMs: Int, upperPosition: Vector3) {
        this.groundPosition = groundPosition
        this.lifeTimeMs = lifeTimeMs
        this.timeToFlyMs = timeToFlyMs
        this.upperPosition = upperPosition
    }

}

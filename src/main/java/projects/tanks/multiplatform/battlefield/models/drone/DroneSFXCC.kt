/*
 * Carries the drone effects' activation sound. The no-argument constructor leaves activationSound
 * unset, so reading it or calling toString before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package projects.tanks.multiplatform.battlefield.models.drone

import alternativa.resources.types.SoundResource

class DroneSFXCC {
    lateinit var activationSound: SoundResource

    constructor() {
    }

    constructor(activationSound: SoundResource) {
        this.activationSound = activationSound
    }

    override fun toString(): String = buildString {
        append("DroneSFXCC [")
        append("activationSound = ").append(activationSound).append(" ")
        append("]")
    }


}

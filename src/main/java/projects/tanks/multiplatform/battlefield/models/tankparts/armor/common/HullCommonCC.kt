/*
 * Holds the constructor data for the hull common model: damping and mass, plus a texture, a sound
 * and a lighting effect entity. The no-arg constructor leaves the three resources uninitialized.
 * Reading them, or calling toString, before they are set throws; the full constructor sets every
 * field.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.common

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class HullCommonCC() {
    var damping: Float = 0f

    lateinit var deadColoring: TextureResource

    lateinit var deathSound: SoundResource

    lateinit var lightingSFXEntity: LightingSFXEntity

    var mass: Float = 0f

    constructor(damping: Float, deadColoring: TextureResource, deathSound: SoundResource, lightingSFXEntity: LightingSFXEntity, mass: Float) : this() {
        this.damping = damping
        this.deadColoring = deadColoring
        this.deathSound = deathSound
        this.lightingSFXEntity = lightingSFXEntity
        this.mass = mass
    }

    /**
     * Writes each field as name = value plus a space; for example, damping 0.5 adds "damping = 0.5
     * ".
     */
    override fun toString(): String {
        var result = "HullCommonCC [";
        result += "damping = " + damping + " ";
        result += "deadColoring = " + deadColoring + " ";
        result += "deathSound = " + deathSound + " ";
        result += "lightingSFXEntity = " + lightingSFXEntity + " ";
        result += "mass = " + mass + " ";
        result += "]";
        return result;
    }
}

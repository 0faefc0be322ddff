/*
 * Groups a grenade's effect resources: separate beep, bounce and launch sounds for ally and enemy,
 * plus one explosion sound, explosion texture, mark texture, lighting entity and optional particle
 * entity. Ten of the eleven properties are lateinit and must be set, by the full constructor or
 * after the empty one, before anything reads them. Only particleSFXEntity may stay absent.
 */
package projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.particle.ParticleEffectsEntity

/**
 * GrenadeSFXCC — sound and visual effect resources of a grenade.
 */
class GrenadeSFXCC {
    lateinit var allyBeepSound: SoundResource

    lateinit var allyBounceSound: SoundResource

    lateinit var allyLaunchSound: SoundResource

    lateinit var enemyBeepSound: SoundResource

    lateinit var enemyBounceSound: SoundResource

    lateinit var enemyLaunchSound: SoundResource

    lateinit var explosionSound: SoundResource

    lateinit var explosionTexture: MultiframeTextureResource

    lateinit var lights: LightingSFXEntity

    lateinit var markTexture: TextureResource

    /**
     * This is the one nullable resource and it defaults to null, so code that reads it must handle
     * the case where no particle effect is set.
     */
    var particleSFXEntity: ParticleEffectsEntity? = null

    constructor()

    constructor(
        allyBeepSound: SoundResource,
        allyBounceSound: SoundResource,
        allyLaunchSound: SoundResource,
        enemyBeepSound: SoundResource,
        enemyBounceSound: SoundResource,
        enemyLaunchSound: SoundResource,
        explosionSound: SoundResource,
        explosionTexture: MultiframeTextureResource,
        lights: LightingSFXEntity,
        markTexture: TextureResource,
        particleSFXEntity: ParticleEffectsEntity?
    ) {
        // Each argument is assigned to the property of the same name, which fills every lateinit
        // resource at once. The particle entity may still be null.
        this.allyBeepSound = allyBeepSound
        this.allyBounceSound = allyBounceSound
        this.allyLaunchSound = allyLaunchSound
        this.enemyBeepSound = enemyBeepSound
        this.enemyBounceSound = enemyBounceSound
        this.enemyLaunchSound = enemyLaunchSound
        this.explosionSound = explosionSound
        this.explosionTexture = explosionTexture
        this.lights = lights
        this.markTexture = markTexture
        this.particleSFXEntity = particleSFXEntity
    }

    /**
     * Reads every property, so it throws UninitializedPropertyAccessException while any lateinit
     * resource is unset. A null particle entity prints as "particleSFXEntity = null ".
     */
    override fun toString(): String {
        var res = "GrenadeSFXCC ["
        res += "allyBeepSound = " + allyBeepSound + " "
        res += "allyBounceSound = " + allyBounceSound + " "
        res += "allyLaunchSound = " + allyLaunchSound + " "
        res += "enemyBeepSound = " + enemyBeepSound + " "
        res += "enemyBounceSound = " + enemyBounceSound + " "
        res += "enemyLaunchSound = " + enemyLaunchSound + " "
        res += "explosionSound = " + explosionSound + " "
        res += "explosionTexture = " + explosionTexture + " "
        res += "lights = " + lights + " "
        res += "markTexture = " + markTexture + " "
        res += "particleSFXEntity = " + particleSFXEntity + " "
        res += "]"
        return res
    }
}

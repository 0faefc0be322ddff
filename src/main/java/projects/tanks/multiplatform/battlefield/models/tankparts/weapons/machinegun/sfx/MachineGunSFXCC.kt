/*
 * Groups the sound, texture and lighting resources of a machine gun's effects as sixteen lateinit
 * properties. An instance is either built complete through the sixteen-argument constructor or
 * created empty and filled field by field. In both cases each property must be assigned before it
 * is read. toString reads every property in declaration order, so it only works once all sixteen
 * are set.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

open class MachineGunSFXCC {
    /**
     * Because the property is lateinit, reading it or any sibling property before it is assigned
     * throws UninitializedPropertyAccessException instead of yielding null.
     */
    lateinit var chainStartSound:SoundResource
    lateinit var crumbsTexture:TextureResource
    lateinit var dustTexture:MultiframeTextureResource
    lateinit var fireAcrossTexture:MultiframeTextureResource
    lateinit var fireAlongTexture:MultiframeTextureResource
    lateinit var hitSound:SoundResource
    /**
     * Unlike the other fields, this holds a lighting entity rather than a sound or texture
     * resource.
     */
    lateinit var lightingSFXEntity:LightingSFXEntity
    lateinit var longFailSound:SoundResource
    lateinit var shootEndSound:SoundResource
    lateinit var shootSound:SoundResource
    lateinit var smokeTexture:MultiframeTextureResource
    lateinit var sparklesTexture:MultiframeTextureResource
    lateinit var tankHitSound:SoundResource
    lateinit var tankSparklesTexture:MultiframeTextureResource
    lateinit var tracerTexture:TextureResource
    lateinit var turbineStartSound:SoundResource

    /**
     * Leaves all sixteen properties uninitialized, and the caller must assign each one before it
     * is used.
     */
    constructor()

    /**
     * The parameters match the properties by name and order. Swapping two arguments of the same
     * resource type still compiles, but it puts each resource in the wrong property.
     */
    constructor(
        chainStartSound:SoundResource,
        crumbsTexture:TextureResource,
        dustTexture:MultiframeTextureResource,
        fireAcrossTexture:MultiframeTextureResource,
        fireAlongTexture:MultiframeTextureResource,
        hitSound:SoundResource,
        lightingSFXEntity:LightingSFXEntity,
        longFailSound:SoundResource,
        shootEndSound:SoundResource,
        shootSound:SoundResource,
        smokeTexture:MultiframeTextureResource,
        sparklesTexture:MultiframeTextureResource,
        tankHitSound:SoundResource,
        tankSparklesTexture:MultiframeTextureResource,
        tracerTexture:TextureResource,
        turbineStartSound:SoundResource) {

        this.chainStartSound = chainStartSound
        this.crumbsTexture = crumbsTexture
        this.dustTexture = dustTexture
        this.fireAcrossTexture = fireAcrossTexture
        this.fireAlongTexture = fireAlongTexture
        this.hitSound = hitSound
        this.lightingSFXEntity = lightingSFXEntity
        this.longFailSound = longFailSound
        this.shootEndSound = shootEndSound
        this.shootSound = shootSound
        this.smokeTexture = smokeTexture
        this.sparklesTexture = sparklesTexture
        this.tankHitSound = tankHitSound
        this.tankSparklesTexture = tankSparklesTexture
        this.tracerTexture = tracerTexture
        this.turbineStartSound = turbineStartSound
    }

    /**
     * Joins each name and value with a trailing space and ends with "]". If any property is still
     * unset, the first unset one it reaches throws instead.
     */
    override fun toString(): String {
        var res = "MachineGunSFXCC ["
        res += "chainStartSound = " + chainStartSound + " "
        res += "crumbsTexture = " + crumbsTexture + " "
        res += "dustTexture = " + dustTexture + " "
        res += "fireAcrossTexture = " + fireAcrossTexture + " "
        res += "fireAlongTexture = " + fireAlongTexture + " "
        res += "hitSound = " + hitSound + " "
        res += "lightingSFXEntity = " + lightingSFXEntity + " "
        res += "longFailSound = " + longFailSound + " "
        res += "shootEndSound = " + shootEndSound + " "
        res += "shootSound = " + shootSound + " "
        res += "smokeTexture = " + smokeTexture + " "
        res += "sparklesTexture = " + sparklesTexture + " "
        res += "tankHitSound = " + tankHitSound + " "
        res += "tankSparklesTexture = " + tankSparklesTexture + " "
        res += "tracerTexture = " + tracerTexture + " "
        res += "turbineStartSound = " + turbineStartSound + " "
        res += "]"
        return res
    }
}

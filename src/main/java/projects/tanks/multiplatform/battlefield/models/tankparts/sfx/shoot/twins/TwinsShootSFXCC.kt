/*
 * Holds the resources for a shot effect: explosion and shot frame textures, hit-mark and
 * muzzle-flash textures, the shot sound and a lighting entity. TwinsShootSFXModelBase registers a
 * protocol codec for this class as its constructor data, so instances are built from that codec.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

open class TwinsShootSFXCC {
    /**
     * All six fields are lateinit, so reading one that was never assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var explosionTexture: MultiframeTextureResource
    lateinit var hitMarkTexture: TextureResource
    lateinit var lightingSFXEntity: LightingSFXEntity
    lateinit var muzzleFlashTexture: TextureResource
    lateinit var shotSound: SoundResource
    lateinit var shotTexture: MultiframeTextureResource

    constructor(explosionTexture: MultiframeTextureResource, hitMarkTexture: TextureResource, lightingSFXEntity: LightingSFXEntity, muzzleFlashTexture: TextureResource, shotSound: SoundResource, shotTexture: MultiframeTextureResource) {
        this.explosionTexture = explosionTexture
        this.hitMarkTexture = hitMarkTexture
        this.lightingSFXEntity = lightingSFXEntity
        this.muzzleFlashTexture = muzzleFlashTexture
        this.shotSound = shotSound
        this.shotTexture = shotTexture
    }

    /**
     * Leaves every field unassigned; each must be set before it is read.
     */
    constructor()

    /**
     * Reads all six fields, so it throws if any is still unassigned, for example right after the
     * no-argument constructor.
     */
    override fun toString(): String {
        var string: String = ""
        string += "TwinsShootSFXCC ["
        string += "explosionTexture = " + explosionTexture + " "
        string += "hitMarkTexture = " + hitMarkTexture + " "
        string += "lightingSFXEntity = " + lightingSFXEntity + " "
        string += "muzzleFlashTexture = " + muzzleFlashTexture + " "
        string += "shotSound = " + shotSound + " "
        string += "shotTexture = " + shotTexture + " "
        string += "]"
        return string
    }


}

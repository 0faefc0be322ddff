/*
 * Holds everything a Thunder shot effect draws on: the shot texture and sound, a multiframe
 * explosion texture, the explosion sound, the mark it leaves, a lighting entity and the explosion
 * size. ThunderShootSFXModelBase registers a protocol codec for this class as its model
 * constructor data. The full constructor sets every field at once. The empty one leaves the
 * lateinit fields unset until they are assigned.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

class ThunderShootSFXCC {
        /**
         * Reading any lateinit field before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var explosionMarkTexture: TextureResource
        /**
         * A primitive Float cannot be lateinit, so it falls back to 0.0 when the empty constructor
         * is used.
         */
        var explosionSize: Float = 0.0f
        lateinit var explosionSound: SoundResource
        lateinit var explosionTexture: MultiframeTextureResource
        lateinit var lightingSFXEntity: LightingSFXEntity
        lateinit var shotSound: SoundResource
        lateinit var shotTexture: TextureResource

        constructor()

        constructor(
                explosionMarkTexture: TextureResource,
                explosionSize: Float,
                explosionSound: SoundResource,
                explosionTexture: MultiframeTextureResource,
                lightingSFXEntity: LightingSFXEntity,
                shotSound: SoundResource,
                shotTexture: TextureResource
        ) {
                this.explosionMarkTexture = explosionMarkTexture
                this.explosionSize = explosionSize
                this.explosionSound = explosionSound
                this.explosionTexture = explosionTexture
                this.lightingSFXEntity = lightingSFXEntity
                this.shotSound = shotSound
                this.shotTexture = shotTexture
        }

           /**
            * Builds "ThunderShootSFXCC [explosionMarkTexture = … explosionSize = 0.0 … shotTexture
            * = … ]", with a space after each entry; it throws if any lateinit field is still
            * unset.
            */
           override
           fun toString():
                   String{ var res = "ThunderShootSFXCC ["
        res += "explosionMarkTexture = $explosionMarkTexture "
                                   res += "explosionSize = $explosionSize "
                                   res += "explosionSound = $explosionSound "
                                   res += "explosionTexture = $explosionTexture "
                                   res += "lightingSFXEntity = $lightingSFXEntity "
                                   res += "shotSound = $shotSound "
                                   res += "shotTexture = $shotTexture "
           return res + "]"
           }

}

/*
 * Holds what a ball explosion effect needs: a sound, an animated explosion texture, a lighting
 * effect entity and a second multiframe texture for smoke. The fields are lateinit, so an instance
 * from the empty constructor must have all four assigned before use. BallExplosionModelBase
 * registers a codec for this class as its constructor data.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion

open class BallExplosionCC {
    lateinit var explosionSound : alternativa.resources.types.SoundResource

    lateinit var explosionTexture : alternativa.resources.types.MultiframeTextureResource

    lateinit var lightingSFXEntity : projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

    /**
     * Despite the Id suffix, this holds a full MultiframeTextureResource rather than a numeric
     * identifier.
     */
    lateinit var smokeTextureId : alternativa.resources.types.MultiframeTextureResource

    constructor() {
    }

    constructor(explosionSound : alternativa.resources.types.SoundResource, explosionTexture : alternativa.resources.types.MultiframeTextureResource, lightingSFXEntity : projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity, smokeTextureId : alternativa.resources.types.MultiframeTextureResource) {
        this.explosionSound = explosionSound
        this.explosionTexture = explosionTexture
        this.lightingSFXEntity = lightingSFXEntity
        this.smokeTextureId = smokeTextureId
    }

    /**
     * Touches all four fields, so it throws if any is still unset.
     */
    override fun toString(): String {
        var res = "BallExplosionCC ["
        res += "explosionSound" + " = " + explosionSound + " "
        res += "explosionTexture" + " = " + explosionTexture + " "
        res += "lightingSFXEntity" + " = " + lightingSFXEntity + " "
        res += "smokeTextureId" + " = " + smokeTextureId + " "
        res += "]"
        return res
    }

}

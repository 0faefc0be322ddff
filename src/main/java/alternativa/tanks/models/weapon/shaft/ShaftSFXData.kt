/*
 * Bundles the shaft's shot and aiming effects built from one ShaftShootSFXCC, with build as the
 * way to make one. The registry and cc are kept so that close can release exactly the muzzle flash
 * texture data that build looked up. Whoever owns an instance must call close once it is done with
 * the effects.
 */
package alternativa.tanks.models.weapon.shaft

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft.ShaftShootSFXCC
import tanks.material.paint.TextureResourcesRegistry

/**
 * The shaft's shot and aiming effects built from one ShaftShootSFXCC. The muzzle flash texture
 * stays held in the registry until close.
 */
data class ShaftSFXData(
        val texturesRegistry: TextureResourcesRegistry,
        val cc: ShaftShootSFXCC,
        val muzzleFlashAnimation: TextureAnimation,
        val shotLightAnimation: LightAnimation,
        val shotSound: AudioData,
        val targetingSound: AudioData,
        val zoomModeSound: AudioData
) : AutoCloseable {

    override fun close() {
        // Releases the texture data that build fetched through texturesRegistry.get.
        texturesRegistry.release(cc.muzzleFlashTexture.data)
    }

    companion object {
        /**
         * Takes the muzzle flash texture from the registry, which close later releases. The light
         * animation uses the "shot" entry of cc's lighting effects.
         */
        fun build(texturesRegistry: TextureResourcesRegistry, cc: ShaftShootSFXCC): ShaftSFXData {
            return ShaftSFXData(
                    texturesRegistry,
                    cc,
                    createTextureAnimation(texturesRegistry.get(cc.muzzleFlashTexture.data), cc.muzzleFlashTexture),
                    LightAnimation(cc.lightingSFXEntity.get("shot")),
                    cc.shotSound.audioData,
                    cc.targetingSound.audioData,
                    cc.zoomModeSound.audioData
            )
        }
    }
}

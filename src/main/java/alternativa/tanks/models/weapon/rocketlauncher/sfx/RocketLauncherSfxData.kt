/*
 * Holds the rocket launcher's effect resources: its explosion animation, rocket and mark
 * materials, sounds and light animations. The companion build resolves five textures from the
 * registry by the CC's keys, wraps them into materials, and fills the rest from the CC. close
 * releases those same five keys, so each lookup in build is matched by one release. Instances
 * should be closed once their effects are no longer needed.
 */
package alternativa.tanks.models.weapon.rocketlauncher.sfx

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx.RocketLauncherSfxCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * cc and the registry are kept only so close can release the same texture keys build used.
 */
class RocketLauncherSfxData(
	private val cc: RocketLauncherSfxCC,
	private val textureResourcesRegistry: TextureResourcesRegistry,
	var explosion: TextureAnimation,
	var explosionMark: SingleTextureMaterial,
	var rocketTexture: SingleTextureMaterial,
	var rocketFlame: SpriteMaterial,
	var rocketSmoke: SpriteMaterial,
	var shotSounds: Array<AudioData>,
	var hitSounds: Array<AudioData>,
	var rocketFlightSound: AudioData,
	var aimingSound: AudioData,
	var targetLostSound: AudioData,
	var aimingCompleteSound: AudioData,
	var rocketLightingAnimation: LightAnimation,
	var explosionLightingAnimation: LightAnimation
) : AutoCloseable {

	/**
	 * Only registry references are released here; the materials and animations built from them are
	 * left as they are.
	 */
	override fun close() {
		textureResourcesRegistry.release(cc.explosionTexture.data)
		textureResourcesRegistry.release(cc.explosionMarkTexture.data)
		textureResourcesRegistry.release(cc.rocketTexture.data)
		textureResourcesRegistry.release(cc.rocketFlameTexture.data)
		textureResourcesRegistry.release(cc.rocketSmokeTexture.data)
	}

	companion object {
		fun build(textureResourcesRegistry: TextureResourcesRegistry, cc: RocketLauncherSfxCC): RocketLauncherSfxData {
			val explosionTexture = textureResourcesRegistry[cc.explosionTexture.data]
			val explosionMarkTexture = textureResourcesRegistry[cc.explosionMarkTexture.data]
			val rocketTexture = textureResourcesRegistry[cc.rocketTexture.data]
			val rocketFlameTexture = textureResourcesRegistry[cc.rocketFlameTexture.data]
			val rocketSmokeTexture = textureResourcesRegistry[cc.rocketSmokeTexture.data]
			val lightingSFXEntity = cc.lightingSFXEntity
			return RocketLauncherSfxData(
				cc,
				textureResourcesRegistry,
				explosionTexture.createTextureAnimation(cc.explosionTexture),
				SingleTextureMaterial(explosionMarkTexture),
				SingleTextureMaterial(rocketTexture),
				SpriteMaterial(rocketFlameTexture),
				SpriteMaterial(rocketSmokeTexture),
				arrayOf(cc.rightShotSounds.audioData, cc.leftShotSounds.audioData),
				arrayOf(cc.rightHitSounds.audioData, cc.leftHitSounds.audioData),
				cc.rocketFlightSound.audioData,
				cc.aimingSound.audioData,
				cc.targetLostSound.audioData,
				cc.aimingCompleteSound.audioData,
				LightAnimation(lightingSFXEntity.get("rocket")),
				LightAnimation(lightingSFXEntity.get("explosion"))
			)
		}
	}
}

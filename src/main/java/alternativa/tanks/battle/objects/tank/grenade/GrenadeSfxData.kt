/*
 * Bundles a grenade's explosion animation, hit light and ally and enemy sounds taken from a
 * GrenadeSFXCC. build looks up the explosion texture in the given registry, wraps it in a texture
 * animation, and copies each sound's audio data. close later releases that same texture entry, so
 * each built instance should be closed once when it is no longer used.
 */
package alternativa.tanks.battle.objects.tank.grenade

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.utils.createTextureAnimation
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeSFXCC
import tanks.material.paint.TextureResourcesRegistry

class GrenadeSfxData(
	val cc: GrenadeSFXCC,
	val registry: TextureResourcesRegistry,
	var explosionTextureAnimation: TextureAnimation,
	var hitLightAnimation: LightAnimation,
	var allyLaunchSound: AudioData,
	var allyBounceSound: AudioData,
	var allyBeepSound: AudioData,
	var enemyLaunchSound: AudioData,
	var enemyBounceSound: AudioData,
	var enemyBeepSound: AudioData,
	var explosionSound: AudioData
) : AutoCloseable {
	override fun close() {
		// Releases by cc.explosionTexture.data, the same key build used for its lookup, so the
		// registry entry taken in build is given back.
		registry.release(cc.explosionTexture.data)
	}

	companion object {
		fun build(registry: TextureResourcesRegistry, cc: GrenadeSFXCC): GrenadeSfxData {
			val explosionGLTexture = registry[cc.explosionTexture.data]
			return GrenadeSfxData(
					cc,
					registry,
					createTextureAnimation(explosionGLTexture, cc.explosionTexture),
					LightAnimation(cc.lights.get("hit")),
					cc.allyLaunchSound.audioData,
					cc.allyBounceSound.audioData,
					cc.allyBeepSound.audioData,
					cc.enemyLaunchSound.audioData,
					cc.enemyBounceSound.audioData,
					cc.enemyBeepSound.audioData,
					cc.explosionSound.audioData
			)
		}
	}
}

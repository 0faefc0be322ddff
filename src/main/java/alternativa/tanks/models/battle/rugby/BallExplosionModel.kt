/*
 * Plays a rugby ball explosion at a given point. objectLoaded builds the flame and smoke texture
 * animations, the light animation and the sound from the init parameters. createExplosionEffect
 * then spawns a fire sprite, three drifting smoke sprites, a light flash and a positioned sound.
 * Textures taken from the registry on load are held until objectUnloaded releases them.
 */
package alternativa.tanks.models.battle.rugby

import alternativa.ServiceDelegate
import alternativa.audio.sound.setPosition
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.math.random
import alternativa.resources.types.SoundResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.utils.get
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.MovingObject3DPositionProvider
import alternativa.tanks.sfx.StaticObject3DPositionProvider
import alternativa.tanks.utils.createTextureAnimation
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion.BallExplosionModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.explosion.IBallExplosionModelBase
import tanks.material.paint.TextureResourcesRegistry

/**
 * Отвечает за: отображение эффекта взрыва мяча. Не реагирует на события!
 */
class BallExplosionModel : BallExplosionModelBase(), IBallExplosionModelBase, ObjectLoadListener, ObjectUnloadListener, BallExplosion {

	private val ballTexturesRegistry: TextureResourcesRegistry = TextureResourcesRegistry()
	private val battleService: BattleService by ServiceDelegate(BattleService::class, null)
	/**
	 * Set in objectLoaded; calling createExplosionEffect earlier throws, because these lateinit
	 * properties are still uninitialized.
	 */
	private lateinit var flameAnimation: TextureAnimation
	private lateinit var smokeAnimation: TextureAnimation
	private lateinit var explosionLightAnimation: LightAnimation
	private lateinit var explosionSound: SoundResource


	/**
	 * Подгружает текстуры взрыва и готовит анимации.
	 */
	override fun objectLoaded() {
		val initParameters = initParam
		// Each get here is paired with a release of the same data in objectUnloaded.
		val explosionTextureData = ballTexturesRegistry.get(initParameters.explosionTexture.data)
		val smokeTextureData = ballTexturesRegistry.get(initParameters.smokeTextureId.data)
		flameAnimation = createTextureAnimation(explosionTextureData, initParameters.explosionTexture)
		smokeAnimation = createTextureAnimation(smokeTextureData, initParameters.smokeTextureId)
		// The light animation is taken from the lighting entity under the key ball_explosion.
		explosionLightAnimation = LightAnimation(initParameters.lightingSFXEntity.get("ball_explosion"))
		explosionSound = initParameters.explosionSound
	}

	/**
	 * Высвобождает текстуры взрыва.
	 */
	override fun objectUnloaded() {
		val initParameters = initParam
		ballTexturesRegistry.release(initParameters.explosionTexture.data)
		ballTexturesRegistry.release(initParameters.smokeTextureId.data)
	}

	/**
	 * Создает и отображает графические эффекты взрыва мяча!
	 */
	override fun createExplosionEffect(position: Vector3) {
		createExplosionFire(position)
		createExplosionSmoke(position)
		createExplosionLighting(position)
		createExplosionSound(position)
	}

	private fun createExplosionFire(position: Vector3) {
		val world = battleService.world
		// Providers and effects come from the world object pool rather than being constructed
		// here.
		val explosionPositionProvider = world.objectPool.getObject(StaticObject3DPositionProvider::class)
		explosionPositionProvider.init(position, EXPLOSION_FIRE_OFFSET_TO_CAMERA)
		val explosionFire = world.objectPool.getObject(AnimatedSpriteEffect::class)
		// The sprite is 800 by 800 and gets a random rotation angle bounded by TWO_PI.
		explosionFire.init(EXPLOSION_SIZE, EXPLOSION_SIZE, flameAnimation, explosionPositionProvider, random(TWO_PI))
		world.addGraphicEffect(explosionFire)
	}

	private fun createExplosionSmoke(position: Vector3) {
		val world = battleService.world

		val count = 3
		for (i in 0 until count) {
			// With frandom() returning 0.5, the speed is 800 + 0.5 * 200 = 900.
			val speed = MIN_SMOKE_SPEED + frandom() * SMOKE_SPEED_DELTA
			// Horizontal components range from -speed to speed when frandom() is between 0 and 1;
			// at 0.5 the result is 0.
			velocity.x = (1 - frandom() * 2) * speed
			velocity.y = (1 - 2 * frandom()) * speed
			// Vertical speed lies between half and all of speed for frandom() between 0 and 1; at
			// 0.5 with speed 900 it is 675.
			velocity.z = speed * 0.5f * (1 + frandom())

			val smokePositionProvider = world.objectPool.getObject(MovingObject3DPositionProvider::class)
			// velocity is one companion vector shared by all instances and rewritten on each pass,
			// so all three components are set before every init; the acceleration passed is -2000.
			smokePositionProvider.init(position, velocity, SMOKE_ACCELERATION)
			val explosionSmoke = world.objectPool.getObject(AnimatedSpriteEffect::class)
			explosionSmoke.init(SMOKE_SIZE, SMOKE_SIZE, smokeAnimation, smokePositionProvider, random(TWO_PI))
			world.addGraphicEffect(explosionSmoke)
		}
	}

	private fun createExplosionLighting(position: Vector3) {
		val world = battleService.world
		val explosionPositionProvider = world.objectPool.getObject(StaticObject3DPositionProvider::class)
		val animatedLight = world.objectPool.getObject(AnimatedLightEffect::class)
		// A zero offset keeps the light at the explosion point, while the fire sprite is offset by
		// 200 toward the camera.
		explosionPositionProvider.init(position, 0f)
		animatedLight.init(explosionPositionProvider, explosionLightAnimation)
		world.addGraphicEffect(animatedLight)
	}

	private fun createExplosionSound(position: Vector3) {
		val audio = battleService.world.audio
		val sound3D = audio.createSound3D(explosionSound.audioData)
		// A new 3D sound is created for every explosion and played at 0.4 volume at the given
		// position.
		sound3D.volume = EXPLOSION_SOUND_VOLUME
		sound3D.setPosition(position)
		sound3D.play()
	}

	companion object {
		/**
		 * Every size, speed and offset below is multiplied by SCALE, which is 1, so each keeps its
		 * listed value.
		 */
		private const val SCALE = 1f
		private const val EXPLOSION_FIRE_OFFSET_TO_CAMERA = 200f * SCALE * 1f
		private const val EXPLOSION_SIZE = 800f * SCALE
		private const val EXPLOSION_SOUND_VOLUME = 0.4f

		private const val MIN_SMOKE_SPEED = 800f * SCALE
		private const val SMOKE_SPEED_DELTA = 200f * SCALE
		private const val SMOKE_ACCELERATION = -2000F * SCALE
		private const val SMOKE_SIZE = 400f * SCALE

		private const val TWO_PI = 6.2831855f

		private val velocity = Vector3(0f, 0f, 0f)
	}
}

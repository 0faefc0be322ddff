/*
 * Draws two additive flame sprites and two smoke sprites between a target object and the camera,
 * and fades them in and out over a set lifetime. init sets the materials, target and lifetime, and
 * must run before play. addedToScene stores the container that destroy later removes all four
 * sprites from. On each play call, the sprites are re-aimed toward the camera, each sprite's scale
 * is cycled between 0.7 and 1.0, and each sprite's alpha is multiplied by a lifetime fade factor.
 */
package alternativa.tanks.battle.armor.components.ultimate.viking

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class BurningEffect : GraphicEffect {
    private lateinit var target: Object3D

    private val vector = Vector3()

    private val flame1 = Sprite3D(FLAME_SIZE, FLAME_SIZE).apply { blendMode = BlendMode.ADD }
	private val flame2 = Sprite3D(FLAME_SIZE, FLAME_SIZE).apply {
		blendMode = BlendMode.ADD
		rotation = Math.PI.toFloat()
	}

	private val smoke1 = Sprite3D(SMOKE_SIZE, SMOKE_SIZE).apply {
		rotation = (Math.PI / 2).toFloat()
	}
	private val smoke2 = Sprite3D(SMOKE_SIZE, SMOKE_SIZE).apply {
		rotation = (-Math.PI / 2).toFloat()
	}

	private var time: Float = 0.toFloat()

	private var life: Float = 0.toFloat()

	private lateinit var container: Object3DContainer

	init {
		flame1.alpha = 0.7f
		flame2.alpha = 0.7f
		smoke1.alpha = 0.7f
		smoke2.alpha = 0.7f
	}

	fun init(flameMaterial: SpriteMaterial, smokeMaterial: SpriteMaterial, targetObject: Object3D, life: Float) {
		target = targetObject
		this.life = life
		// These casts throw ClassCastException unless both materials are CameraViewAlignedMaterial
		// instances.
		flame1.material = flameMaterial as CameraViewAlignedMaterial
		flame2.material = flameMaterial as CameraViewAlignedMaterial
		smoke1.material = smokeMaterial as CameraViewAlignedMaterial
		smoke2.material = smokeMaterial as CameraViewAlignedMaterial
		// 0.85 is the midpoint of the 0.7–1.0 scale cycle, where the per-sprite alpha computed in
		// play is 1.
		flame2.scaleX = 0.85f
		flame2.scaleY = 0.85f
		flame2.scaleZ = 0.85f
		smoke2.scaleX = 0.85f
		smoke2.scaleY = 0.85f
		smoke2.scaleZ = 0.85f
		time = 0.0f
	}

	override fun addedToScene(container: Object3DContainer) {
		this.container = container
		container.addChild(flame1)
		container.addChild(flame2)
		container.addChild(smoke1)
		container.addChild(smoke2)
	}

	override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
		// This local time is the step for this frame in seconds, while this.time is the effect's
		// accumulated age.
		val time = timeDeltaMs.toFloat() / 1000.0f
		this.time += time
		vector.x = camera.x - target.x
		vector.y = camera.y - target.y
		// The target point is raised by 50 units, so the vector runs from that raised point to the
		// camera.
		vector.z = camera.z - target.z + 50
		var coeff = vector.x * vector.x + vector.y * vector.y + vector.z * vector.z
		// A camera exactly at the raised point gives no direction, so +x is used instead of
		// dividing by zero.
		if (coeff == 0.0f) {
			vector.x = 1.0f
		} else {
			coeff = 1.0f / Math.sqrt(coeff.toDouble()).toFloat()
			vector.x *= coeff
			vector.y *= coeff
			vector.z *= coeff
		}
		// Flames sit 330 units and smoke 300 units along the unit vector, which places the flames
		// nearer the camera.
		flame1.x = target.x + vector.x * FLAME_OFFSET
		flame1.y = target.y + vector.y * FLAME_OFFSET
		flame1.z = target.z + vector.z * FLAME_OFFSET + 50.0f
		flame2.x = flame1.x
		flame2.y = flame1.y
		flame2.z = flame1.z
		smoke1.x = target.x + vector.x * SMOKE_OFFSET
		smoke1.y = target.y + vector.y * SMOKE_OFFSET
		smoke1.z = target.z + vector.z * SMOKE_OFFSET + 50.0f
		smoke2.x = smoke1.x
		smoke2.y = smoke1.y
		smoke2.z = smoke1.z
		// Flames grow by 0.4 per second and wrap from above 1.0 back to 0.7, so one cycle takes
		// 0.75 s. Alpha is 1 at scale 0.85 and 0 at scale 0.7 or 1.0.
		var scale = flame1.scaleX + time * 0.4f
		if (scale > 1.0f) {
			scale = 0.7f
		}
		flame1.scaleX = scale
		flame1.scaleY = scale
		flame1.scaleZ = scale
		flame1.alpha = 1.0f - Math.abs(0.85f - scale) / 0.15f
		scale = flame2.scaleX + time * 0.4f
		if (scale > 1.0f) {
			scale = 0.7f
		}
		flame2.scaleX = scale
		flame2.scaleY = scale
		flame2.scaleZ = scale
		flame2.alpha = 1.0f - Math.abs(0.85f - scale) / 0.15f
		// Smoke shrinks at the same rate and wraps from below 0.7 back to 1.0, running the cycle
		// in reverse.
		scale = smoke1.scaleX - time * 0.4f
		if (scale < 0.7f) {
			scale = 1.0f
		}
		smoke1.scaleX = scale
		smoke1.scaleY = scale
		smoke1.scaleZ = scale
		smoke1.alpha = 1.0f - Math.abs(0.85f - scale) / 0.15f
		scale = smoke2.scaleX - time * 0.4f
		if (scale < 0.7f) {
			scale = 1.0f
		}
		smoke2.scaleX = scale
		smoke2.scaleY = scale
		smoke2.scaleZ = scale
		smoke2.alpha = 1.0f - Math.abs(0.85f - scale) / 0.15f
		// The lifetime fade rises over the first 0.5 s, stays at 1 until life − 0.5, then falls to
		// 0 at life. For example, life 2 at time 1.75 gives 1 − 0.25/0.5 = 0.5.
		when {
			this.time <= 0.5f -> {
				scale = this.time / 0.5f
				flame1.alpha *= scale
				flame2.alpha *= scale
				smoke1.alpha *= scale
				smoke2.alpha *= scale
				return true
			}
			this.time <= life - 0.5f -> {
				scale = 1.0f
				flame1.alpha *= scale
				flame2.alpha *= scale
				smoke1.alpha *= scale
				smoke2.alpha *= scale
				return true
			}
			else -> {
				scale = 1.0f - (this.time - life + 0.5f) / 0.5f
				flame1.alpha *= scale
				flame2.alpha *= scale
				smoke1.alpha *= scale
				smoke2.alpha *= scale
			}
		}
		// Only the fade-out branch reaches this line, so the effect ends once the fade factor
		// reaches zero.
		return scale > 0
	}

	override fun destroy() {
		container.removeChild(flame1)
		container.removeChild(flame2)
		container.removeChild(smoke1)
		container.removeChild(smoke2)
	}

	private companion object {

		const val FLAME_SIZE = 300.0f
		const val SMOKE_SIZE = 500.0f

		const val FLAME_OFFSET = 330.0f
		const val SMOKE_OFFSET = 300.0f

		const val FADE = 0.5f
		const val MIN = 0.7f
		const val HALF = 0.15f
	}
}

/*
 * Animates a glowing beam and four rising stars at a target object, and reads the target's
 * position again every frame so the effect follows it. The host calls addedToScene, then calls
 * play with each frame's elapsed milliseconds while play returns true, then calls destroy.
 * addedToScene must come first because destroy uses the container it stores. Timing is in seconds
 * counted from the first play call and is set by the companion constants.
 */
package alternativa.tanks.battle.armor.components.ultimate.dictator

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial
import kotlin.math.sqrt

/**
 * scale multiplies the star offsets, the star sizes, the beam width and the beam stretch, so one
 * class serves both the activating hull and the secondary targets.
 */
class DictatorStreamEffect(beamMaterial: SegmentMaterial, starMaterial: SpriteMaterial,
						   private val targetObject: Object3D, private val scale: Float) : GraphicEffect {

	private lateinit var container: Object3DContainer

	/**
	 * Seconds elapsed since the first play call.
	 */
	private var time: Float = 0.0f
	private val beam: Segment
	/**
	 * Reused every frame: it first holds the unit direction toward the camera, then the beam
	 * position.
	 */
	private val vector: Vector3 = Vector3()
	/**
	 * The star origins are the corners of a square 2D wide (80) at heights 0, H, 2H and 3H, so the
	 * four stars step around the target in a spiral.
	 */
	private val origin1: Vector3
	private val origin2: Vector3
	private val origin3: Vector3
	private val origin4: Vector3
	private val star1: Sprite3D
	private val star2: Sprite3D
	private val star3: Sprite3D
	private val star4: Sprite3D

	init {
		beam = Segment(SIZE, SIZE * 2.0f, beamMaterial)
		beam.length = SIZE * 2.0f
		beam.blendMode = BlendMode.ADD
		origin1 = Vector3(-D, D, 0.0f)
		origin2 = Vector3(-D, -D, H)
		origin3 = Vector3(D, -D, H + H)
		origin4 = Vector3(D, D, H + H + H)
		star1 = Sprite3D(100.0f, 100.0f)
		star1.blendMode = BlendMode.ADD
		star2 = star1.clone() as Sprite3D
		star3 = star1.clone() as Sprite3D
		star4 = star1.clone() as Sprite3D
		// Throws ClassCastException unless starMaterial is a CameraViewAlignedMaterial.
		val camViewMaterial: CameraViewAlignedMaterial = starMaterial as CameraViewAlignedMaterial
		star1.material = camViewMaterial
		star1.scaleX = scale
		star1.scaleY = scale
		star1.scaleZ = scale
		star2.material = camViewMaterial
		star2.scaleX = scale
		star2.scaleY = scale
		star2.scaleZ = scale
		star3.material = camViewMaterial
		star3.scaleX = scale
		star3.scaleY = scale
		star3.scaleZ = scale
		star4.material = camViewMaterial
		star4.scaleX = scale
		star4.scaleY = scale
		star4.scaleZ = scale
	}

	override fun addedToScene(container: Object3DContainer) {
		this.container = container
		container.addChild(beam)
		container.addChild(star1)
		container.addChild(star2)
		container.addChild(star3)
		container.addChild(star4)
	}

	override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
		var progress: Float
		// Converts milliseconds to seconds, so a 16 ms frame adds 0.016.
		time += timeDeltaMs / 1000.0f

		// Позиция луча.
		vector.x = camera.x - targetObject.x
		vector.y = camera.y - targetObject.y
		vector.z = camera.z - targetObject.z - 100.0f
		// This is the squared distance from a point 100 above the target to the camera. The vector
		// is normalized with it, or set to +X if the camera sits exactly at that point.
		val length: Float = vector.x * vector.x + vector.y * vector.y + vector.z * vector.z
		if (length == 0.0f) {
			vector.x = 1.0f
		} else {
			progress = 1.0f / sqrt(length)
			vector.x = vector.x * progress
			vector.y = vector.y * progress
			vector.z = vector.z * progress
		}
		// Moves OFFSET (150) from that raised point toward the camera. For example, with the
		// camera 300 units along +X from the point, the vector becomes (1,0,0) and the beam sits
		// 150 along +X.
		vector.x = targetObject.x + vector.x * OFFSET
		vector.y = targetObject.y + vector.y * OFFSET
		vector.z = targetObject.z + vector.z * OFFSET + 100.0f

		SFXUtils.alignObjectPlaneToView(beam, vector, Vector3.UP, camera.position)

		beam.scaleX = scale
		beam.scaleY = scale

		if (time <= KEY2) {
			// The stars rise linearly by TOP times scale: with scale 1 they are 400 higher at 0.5
			// s and 800 higher at KEY2.
			val offset: Float = TOP * time / KEY2 * scale
			star1.x = targetObject.x + origin1.x * scale
			star1.y = targetObject.y + origin1.y * scale
			star1.z = targetObject.z + origin1.z * scale + 100.0f + offset

			star2.x = targetObject.x + origin2.x * scale
			star2.y = targetObject.y + origin2.y * scale
			star2.z = targetObject.z + origin2.z * scale + 100.0f + offset

			star3.x = targetObject.x + origin3.x * scale
			star3.y = targetObject.y + origin3.y * scale
			star3.z = targetObject.z + origin3.z * scale + 100.0f + offset

			star4.x = targetObject.x + origin4.x * scale
			star4.y = targetObject.y + origin4.y * scale
			star4.z = targetObject.z + origin4.z * scale + 100.0f + offset

			// The shared alpha ramps from 0 to 1 by MID, then back to 0 at KEY2, so at 0.75 s it
			// is 0.5.
			if (time <= MID) {
				star1.alpha = time / MID
			} else {
				star1.alpha = 1 - (time - MID) / (KEY2 - MID)
			}
			star2.alpha = star1.alpha
			star3.alpha = star1.alpha
			star4.alpha = star1.alpha
			star1.visible = true
			star2.visible = true
			star3.visible = true
			star4.visible = true
		} else {
			star1.visible = false
			star2.visible = false
			star3.visible = false
			star4.visible = false
		}

		// Growth lasts until KEY1. At 0.333 s progress is 0.5, so scaleZ is 2.5 times scale and
		// alpha is 0.5; at KEY1 scaleZ reaches 4 times scale.
		if (time <= KEY1) {
			progress = time / KEY1
			// Растягиваем луч на заданное значение.
			beam.scaleZ = (1 + progress * 3.0f) * scale
			// Показываем луч.
			beam.alpha = progress
			return true
		} else if (time <= END) {
			// Не меняем размеры луча.
			if (time <= KEY2) {
				// Until KEY2 the beam stays opaque and scaleZ keeps the value the last growing
				// frame set. After KEY2 alpha falls to 0 at END, for example 0.5 at 1.333 s.
				beam.alpha = 1.0f
			} else {
				// Скрываем луч.
				beam.alpha = 1 - (time - KEY2) / (END - KEY2)
			}
			return true
		}
		// Reached only once time exceeds END, about 1.667 s; every earlier frame returns true.
		return false
	}

	/**
	 * Removes the five objects that addedToScene added.
	 */
	override fun destroy() {
		container.removeChild(beam)
		container.removeChild(star1)
		container.removeChild(star2)
		container.removeChild(star3)
		container.removeChild(star4)
	}

	private companion object {
		// Смещение луча к камере.
		private var OFFSET: Float = 150.0f
		// Время в секундах, когда звездочки начинают исчезать.
		private var MID: Float = 0.5f
		// Время в секундах, когда эффект достигает максимальной длины (секунды).
		private var KEY1: Float = 0.66666666f
		// Время, когда звездочки скрываются и луч начинает исчезать.
		private var KEY2: Float = 1.0f
		// Время в секундах, когда эффект полностью исчезает (секунды).
		private var END: Float = 20.0f / 12.0f
		// Ширина эффекта.
		private var SIZE: Float = 240.0f
		// Высота подъёма звездочек
		private var TOP: Float = 800.0f
		// Смещения звездочек
		private var D: Float = 40.0f
		private var H: Float = 150.0f
		private const val BEAM_LENGTH: Float = 1000.0f
	}
}

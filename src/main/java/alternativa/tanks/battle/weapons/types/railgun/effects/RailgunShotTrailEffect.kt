/*
 * Draws a pooled beam segment from a start point to an end point. Over lifeTime milliseconds the
 * beam changes width, fades out and scrolls its texture. init turns the two points into a unit
 * direction and a segment length. Each play turns the segment about that direction to face the
 * camera, then derives t = time/lifeTime. Width uses sqrt(t) easing, alpha is 1-t, and the
 * material's offsetY grows by sqrt(t) every frame. destroy resets that offset, detaches the
 * segment and recycles the object.
 */
package alternativa.tanks.battle.weapons.types.railgun.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import kotlin.math.sqrt

class RailgunShotTrailEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

	private companion object {
		private const val TRAIL_WIDTH = 25f
	}

	private var beginScale = 0f
	private var container: Object3DContainer? = null
	private var endScale = 0f
	private var lifeTime = 0
	private var moveDistance = 0f
	private var time = 0
	private var trail = Segment(TRAIL_WIDTH, 20000f)
	private var startPoint = Vector3(0f, 0f, 0f)
	private var direction = Vector3(0f, 0f, 0f)

	fun init(startPoint: Vector3,
			 endPoint: Vector3,
			 material: SegmentMaterial,
			 beginScale: Float,
			 endScale: Float,
			 moveDistance: Float,
			 lifeTime: Int) {
		this.startPoint.init(startPoint)
		direction.x = endPoint.x - startPoint.x
		direction.y = endPoint.y - startPoint.y
		direction.z = endPoint.z - startPoint.z
		// The length sets the segment length, and multiplying by its reciprocal makes direction a
		// unit vector.
		val length = direction.length()
		direction.scale(1 / length)
		this.beginScale = beginScale
		this.endScale = endScale
		this.moveDistance = moveDistance
		this.lifeTime = lifeTime
		trail.length = length
		trail.material = material
		time = 0
	}

	override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
		trail.visible = true
		// The strict > lets the frame at time == lifeTime draw with t=1 and alpha 0. kill sets
		// lifeTime+1 to fail this test at once.
		if (time > lifeTime) {
			return false
		}
		SFXUtils.alignObjectPlaneToView(trail, startPoint, direction, camera.position)
		val t = time.toFloat() / lifeTime
		// Square-root easing front-loads the width change: at t=0.25 the transform is already 0.5.
		val transform = sqrt(t)
		trail.scaleX = beginScale + (endScale - beginScale) * transform
		trail.alpha = 1 - t
		val mat = trail.material
		if (mat != null) {
			// The offset accumulates each frame, and each frame's step grows with the transform.
			// This is why destroy resets it.
			mat.offsetY = mat.offsetY + transform
		}
		time += timeDeltaMs
		return true
	}

	override fun addedToScene(container: Object3DContainer) {
		this.container = container
		trail.visible = false
		container.addChild(trail)
	}

	override fun destroy() {
		val mat = trail.material
		if (mat != null) {
			// Zeroing the accumulated scroll means the material starts unshifted when it is used
			// again.
			mat.offsetY = 0f
		}
		if (container != null) {
			container!!.removeChild(trail)
		}
		container = null
		recycle()
	}

	fun kill() {
		time = lifeTime + 1
	}
}

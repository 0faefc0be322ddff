/*
 * Draws a wide pooled smoke band along the shot line, from a start point toward an end point. Over
 * lifeTime milliseconds it changes width, fades and slowly drifts its texture. init derives a unit
 * direction and length from the points, assigns the material and hides the band. addedToScene
 * attaches it. Each play turns the band about the direction to face the camera, eases width by
 * sqrt(t) and sets alpha to 1-t. It also pins offsetX at 0.5 and lowers offsetY a little each
 * frame. destroy resets offsetY, detaches the band and recycles the object.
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

class ShotSmokeEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

	private companion object {
		private const val SMOKE_WIDTH = 80f
	}

	private var beginScale = 0f
	private var container: Object3DContainer? = null
	private var endScale = 0f
	private var lifeTime = 0
	private var moveDistance = 0f
	private var time = 0
	private var smoke = Segment(SMOKE_WIDTH, 20000f)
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
		val length = direction.length()
		// The reciprocal of the length makes direction a unit vector, and the length itself sets
		// how long the band is.
		direction.scale(1 / length)
		this.beginScale = beginScale
		this.endScale = endScale
		this.moveDistance = moveDistance
		this.lifeTime = lifeTime
		smoke.length = length
		smoke.material = material
		// The band is hidden here, not in addedToScene, so it stays invisible until the first play
		// call.
		smoke.visible = false

		time = 0
	}

	override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
		smoke.visible = true
		// The strict > draws one last frame at t=1 with alpha 0. kill jumps past it with
		// lifeTime+1.
		if (time > lifeTime) {
			return false
		}
		SFXUtils.alignObjectPlaneToView(smoke, startPoint, direction, camera.position)
		val t = time.toFloat() / lifeTime
		val transform = sqrt(t)
		smoke.scaleX = beginScale + (endScale - beginScale) * transform
		smoke.alpha = 1 - t
		val mat = smoke.material
		if (mat != null) {
			mat.offsetX = 0.5f
			// The drift is tiny and speeds up with sqrt(t): at t=0.25 each frame lowers offsetY by
			// 0.00025.
			mat.offsetY = mat.offsetY - transform * 0.0005f
		}
		time += timeDeltaMs
		return true
	}

	override fun addedToScene(container: Object3DContainer) {
		this.container = container
		container.addChild(smoke)
	}

	override fun destroy() {
		val mat = smoke.material
		if (mat != null) {
			// offsetY accumulates across frames, so it is zeroed before the material is used
			// again.
			mat.offsetY = 0f
		}
		if (container != null) {
			container!!.removeChild(smoke)
		}
		container = null
		recycle()
	}

	/**
	 * This makes the next play call return false.
	 */
	fun kill() {
		time = lifeTime + 1
	}
}

/*
 * Fades out a detached parachute and its cords as a world tick function, dropping the parachute
 * while it widens and flattens. It then removes both from the world, recycles them and hands
 * itself back through recycle. start must be called before the first tick, and destroy runs from
 * tick once alpha reaches 0.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

internal class ParachuteDetachAnimation(pool: Pool, private val world: World) : PooledObject(pool), TickFunction {

	private var cords: Cords? = null
	private var fallSpeed: Float = 0.toFloat()
	private var parachute: Parachute? = null

	override val tickGroup: TickGroup
		get() = TickGroup.AFTER_PHYSICS_1

	/**
	 * @param parachute парашют.
	 * @param cords тросы.
	 * @param fallSpeed скорость падения бонуса в мм/с.
	 */
	fun start(parachute: Parachute, cords: Cords, fallSpeed: Float) {
		this.parachute = parachute
		this.cords = cords
		// Converted to a per-millisecond speed because tick multiplies it by deltaMillis.
		this.fallSpeed = fallSpeed / 1000f
		world.addTickFunction(this)
	}

	override fun tick(time: Int, deltaMillis: Int) {
		val parachute: Parachute = parachute!!
		val cords: Cords? = cords
		val alpha: Float = parachute.getAlpha()
		// At 0.001 per millisecond a fully opaque parachute fades out in 1000 ms. Over that time
		// its XY scale grows by 0.25 and its Z scale shrinks by about 0.33.
		parachute.setAlpha(alpha - ParachuteDetachAnimation.Companion.ALPHA_SPEED * deltaMillis)
		if (parachute.getAlpha() <= 0f) {
			destroy()
		} else {
			// Cords copy the parachute's alpha, so both fade together.
			cords!!.setAlpha(parachute.getAlpha())
			parachute.addZ(-fallSpeed * deltaMillis)
			val deltaScaleXY: Float = deltaMillis * ParachuteDetachAnimation.Companion.XY_SCALE_SPEED
			parachute.addScaleXY(deltaScaleXY)
			val deltaScaleZ: Float = -deltaMillis * ParachuteDetachAnimation.Companion.Z_SCALE_SPEED
			parachute.addScaleZ(deltaScaleZ)
		}
	}

	fun destroy() {
		// Unregistering first stops further ticks; the parachute and cords are recycled and
		// cleared before this object is recycled.
		world.removeTickFunction(this)
		parachute!!.removeFromWorld()
		cords!!.removeFromWorld()
		parachute!!.recycle()
		parachute = null
		cords!!.recycle()
		cords = null
		recycle()
	}

	companion object {

		private const val ALPHA_SPEED: Float = 0.001f
		private const val XY_SCALE_SPEED: Float = 0.00025f
		private const val Z_SCALE_SPEED: Float = 0.00033333333f
	}
}
/**
 * Анимация отделения парашюта от тросов.
 * Парашют исчезает и увеличивается.
 * Тросы также исчезают.
 */

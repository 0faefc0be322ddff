/*
 * Grows and fades in a bonus mesh from scale and alpha 0 to 1 as a world tick function, then
 * starts a spawn flash and hands itself back through recycle. Removal, pickup or destruction of
 * the bonus ends it early through the same destroy.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

/**
 * Создаемое бонусом уведомление на земле о спавне.
 */
class GroundSpawnRenderer(pool: Pool,
						  private val world: World,
						  private val spawnFlashRendererFactory: () -> SpawnFlashRenderer)
	: PooledObject(pool), TickFunction {

	private var bonus: BattleBonus? = null
	private var param: Float = 0.toFloat()
	/**
	 * One stored reference is both added to and removed from the three bonus events.
	 */
	private val destroyFun = this::destroy
	override val tickGroup: TickGroup
		get() = TickGroup.AFTER_PHYSICS_1

	fun start(bonus: BattleBonus) {
		this.bonus = bonus
		param = 0f
		bonus.onRemove.add(destroyFun)
		bonus.onPickup.add(destroyFun)
		bonus.onDestroy.add(destroyFun)
		world.addTickFunction(this)
	}

	override fun tick(time: Int, deltaMillis: Int) {
		// At 0.005 per millisecond param reaches 1 after 200 ms. The clamp makes it exactly 1, so
		// the equality check below fires.
		param += GroundSpawnRenderer.Companion.SCALE_SPEED * deltaMillis
		if (param > 1f) {
			param = 1f
		}
		val bonusMesh: BonusMesh = bonus!!.bonusMesh
		bonusMesh.setScale(param)
		bonusMesh.setAlpha(param)
		if (param == 1f) {
			startFlashAnimation()
			destroy()
		}
	}

	private fun startFlashAnimation() {
		spawnFlashRendererFactory().start(bonus!!)
	}

	fun destroy() {
		world.removeTickFunction(this)
		bonus!!.onRemove.remove(destroyFun)
		bonus!!.onPickup.remove(destroyFun)
		bonus!!.onDestroy.remove(destroyFun)
		bonus = null
		recycle()
	}

	companion object {

		private const val SCALE_SPEED: Float = 0.005f
	}
}

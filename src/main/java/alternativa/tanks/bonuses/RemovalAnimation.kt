/*
 * Fades out and shrinks a bonus mesh after its bonus is removed, then returns the mesh and itself
 * to their pools. init registers the tick and one-shot pickup and removal listeners. Ticks do
 * nothing until the removal listener sets the flag. A pickup skips the fade and destroys at once.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class RemovalAnimation(
    pool: Pool,
    private val world: World
) : PooledObject(pool), TickFunction {

    private var bonusMesh: BonusMesh? = null
    private var canRemove: Boolean = false

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    fun init(bonus: BattleBonus) {
        this.bonusMesh = bonus.bonusMesh
        this.canRemove = false
        world.addTickFunction(this)
        bonus.onPickup.addOnce(::onBonusPickup)
        bonus.onRemove.addOnce(::onBonusRemove)
    }

    private fun onBonusPickup() {
        // Clearing the mesh first means destroy recycles only this animation and leaves the mesh
        // alone.
        bonusMesh = null
        destroy()
    }

    private fun onBonusRemove() {
        canRemove = true
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (canRemove) {
            fadeOut(deltaMillis)
        }
    }

    private fun fadeOut(deltaTimeMs: Int) {
        // Alpha drops 0.001 per ms and scale drops 0.002 per ms. From 1 with 16 ms ticks, scale is
        // clamped to 0 after about 500 ms and alpha runs out after about 1000 ms.
        val alpha = bonusMesh!!.getAlpha() - REMOVAL_ALPHA_SPEED * deltaTimeMs
        if (alpha > 0) {
            bonusMesh!!.setAlpha(alpha)
            val scale = bonusMesh!!.getScale()
            if (scale > 0) {
                val newScale = scale - 0.002f * deltaTimeMs
                bonusMesh!!.setScale(if (newScale < 0) 0f else newScale)
            }
        } else {
            destroy()
        }
    }

    /**
     * Stops ticking and, if a mesh is still held, removes it from the world and recycles it before
     * recycling this object.
     */
    fun destroy() {
        world.removeTickFunction(this)
        bonusMesh?.let {
            it.removeFromWorld()
            it.recycle()
            bonusMesh = null
        }
        recycle()
    }

    companion object {
        private val MAX_BLINK_INTERVAL = 500
        private val MIN_BLINK_INTERVAL = 22
        private val BLINK_INTERVAL_DECREMENT = 12
        private val ALPHA_SPEED_COEFF = 10f
        private var DELTA_ALPHA = 0.5f
        private val MIN_ALPHA = 1f - DELTA_ALPHA
        private var REMOVAL_ALPHA_SPEED = 0.001f
        private val REMOVAL_WARNING_THRESHOLD = 10400
    }
}

/*
 * Plays a short brightness flash on a newly spawned bonus and enables the bonus trigger once the
 * flash ends. start attaches this object's color transform to the bonus mesh, registers it for
 * per-frame ticks and subscribes destroy to the bonus's remove, pickup and destroy events. Each
 * tick advances the key-frame animation until it is complete, then enables the trigger and tears
 * down. destroy undoes those registrations and returns the object to its pool, so start must run
 * before the first tick.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.animations.AnimationKey
import alternativa.tanks.animations.KeyFrameAnimation
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class SpawnFlashRenderer(
        pool: Pool,
        private val world: World
) : PooledObject(pool), TickFunction {
    companion object {
        /**
         * Key times are in seconds, because tick divides deltaMillis by 1000. The values climb to
         * 255 at 0.1 and fall back to 0 at 0.5, and zip pairs them index by index into eleven
         * keys.
         */
        private val times = listOf(0f, 0.05f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f)
        private val values = listOf(0f, 130.05f, 255f, 201.45f, 140.25f, 104.55f, 66.3f, 40.8f, 25.5f, 10.2f, 0f)
        private val keys = times.zip(values, ::AnimationKey)
    }

    private var bonus: BattleBonus? = null

    private val colorTransform = AnimatedColorTransform()
    private val animation = KeyFrameAnimation(keys, colorTransform)

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    fun start(bonus: BattleBonus) {
        this.bonus = bonus
        bonus.onRemove.add(::destroy)
        bonus.onPickup.add(::destroy)
        bonus.onDestroy.add(::destroy)
        bonus.bonusMesh.setColorTransform(colorTransform.colorTransform)
        world.addTickFunction(this)
        animation.reset()
    }

    /**
     * The completion check runs before advancing, so the trigger is enabled on the tick after the
     * final advance. bonus is non-null here only because start has run.
     */
    override fun tick(time: Int, deltaMillis: Int) =
            if (animation.isComplete) {
                bonus!!.enableTrigger()
                destroy()
            } else {
                animation.advance(deltaMillis / 1000f)
            }

    /**
     * Safe to reach from any of the three bonus events or from tick. The null check on bonus keeps
     * a second call from touching the mesh again.
     */
    fun destroy() {
        world.removeTickFunction(this)
        bonus?.run {
            onRemove.remove(::destroy)
            onPickup.remove(::destroy)
            onDestroy.remove(::destroy)
            bonusMesh.setColorTransform(null)
            bonus = null
        }
        recycle()
    }
}

/*
 * Fades out a detached parachute and its cords as a per-frame world tick function. start stores
 * both objects and registers the tick. Each tick lowers alpha and moves and reshapes the
 * parachute, and once alpha reaches zero destroy unregisters and recycles both.
 */
package alternativa.tanks.models.battle.flag

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.bonuses.Cords
import alternativa.tanks.bonuses.Parachute

internal class UnpooledParachuteDetachAnimation(private val world: World) : TickFunction {
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    private var parachute: Parachute? = null
    private var cords: Cords? = null
    private var fallSpeed: Float = 0f

    fun start(parachute: Parachute, cords: Cords, fallSpeed: Float) {
        this.parachute = parachute
        this.cords = cords
        // Stored per millisecond because tick multiplies it by deltaMillis; a fallSpeed of 500
        // becomes 0.5, so a 20 ms frame drops the parachute by 10.
        this.fallSpeed = fallSpeed / 1000
        world.addTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val parachute = parachute ?: return

        // At 0.001 per millisecond, an alpha of 1 reaches zero after 1000 ms.
        parachute.setAlpha(parachute.getAlpha() - ALPHA_SPEED * deltaMillis)
        if (parachute.getAlpha() <= 0) {
            destroy()
        } else {
            cords?.let {
                it.setAlpha(parachute.getAlpha())
                parachute.addZ(-fallSpeed * deltaMillis)
                parachute.addScaleXY(XY_SCALE_SPEED * deltaMillis)
                parachute.addScaleZ(-Z_SCALE_SPEED * deltaMillis)
            }
        }
    }

    fun destroy() {
        world.removeTickFunction(this)
        parachute?.run {
            recycle()
        }
        cords?.recycle()
        parachute = null
        cords = null
    }

    companion object {
        private const val ALPHA_SPEED = 0.001f
        private const val XY_SCALE_SPEED = 0.00025f
        private const val Z_SCALE_SPEED = 1f / 3000f
    }
}

/*
 * Plays a pooled 2000 ms pickup effect on a bonus mesh. After start registers it, each tick lifts
 * and spins the mesh, flashes it brighter through an additive color offset and fades it out over
 * the last 1700 ms. Once the remaining time is zero or less, the next tick calls destroy. That
 * returns the mesh to its BonusCache pool and this object to its own pool.
 */
package alternativa.tanks.bonuses

import alternativa.geom.ColorTransform
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class BonusPickupAnimation(pool: Pool,
                           private val world: World) : PooledObject(pool), TickFunction {

    override val tickGroup = TickGroup.AFTER_PHYSICS_1
    private var additiveValue: Int = 0
    private var animationTime: Int = 0
    private var bonusMesh: BonusMesh? = null
    private val colorTransform = ColorTransform()

    fun start(bonus: BonusMesh) {
        bonusMesh = bonus
        bonusMesh?.setColorTransform(colorTransform)
        animationTime = PICKUP_ANIMATION_TIME
        additiveValue = 0

        world.addTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (animationTime > 0) {
            playAnimation(deltaMillis)
        } else {
            destroy()
        }
    }

    fun playAnimation(millis: Int) {
        var time = millis.toFloat() / 1000.0f
        // Speeds fall linearly with the remaining time. The rise goes from 2000*300/2000+30 = 330
        // down toward 30 units per second, and the spin from 2.2 toward 0.2 per second.
        bonusMesh!!.addZ((animationTime * UP_SPEED / PICKUP_ANIMATION_TIME + 30.0f) * time)
        bonusMesh!!.addRotationZ((animationTime * ANGLE_SPEED / PICKUP_ANIMATION_TIME + 0.2f) * time)

        // For the first 300 ms the offset grows by 0.68 per ms, capped at 204. After that it falls
        // by 0.12 per ms, measured over the time elapsed in the fade so short frames still remove it.
        if (animationTime > ALPHA_DURATION) {
            additiveValue += (millis.toFloat() * ADDITIVE_SPEED_UP).toInt()
            if (additiveValue > MAX_ADDITIVE_VALUE) {
                additiveValue = MAX_ADDITIVE_VALUE
            }
        } else {
            // Subtracting two truncated totals keeps the fractions. Fade time 0 to 16 ms removes
            // 1, and 16 to 32 ms removes 3-1 = 2.
            additiveValue -= ((ALPHA_DURATION - animationTime + millis).toFloat() * ADDITIVE_SPEED_DOWN).toInt() -
                    ((ALPHA_DURATION - animationTime).toFloat() * ADDITIVE_SPEED_DOWN).toInt()
            if (additiveValue < 0) {
                additiveValue = 0
            }
        }

        colorTransform.redOffset = additiveValue.toFloat()
        colorTransform.blueOffset = additiveValue.toFloat()
        colorTransform.greenOffset = additiveValue.toFloat()

        // Alpha is the remaining time over 1700, so 850 ms left gives 0.5.
        if (animationTime < ALPHA_DURATION) {
            bonusMesh!!.setAlpha(animationTime.toFloat() / ALPHA_DURATION)
        }
        animationTime -= millis
    }

    /**
     * Requires start to have run, since the mesh is dereferenced with !!. The color transform is
     * cleared first so this object's transform is not left on the pooled mesh.
     */
    fun destroy() {
        bonusMesh!!.setColorTransform(null)
        bonusMesh!!.removeFromWorld()
        bonusMesh!!.recycle()
        bonusMesh = null

        world.removeTickFunction(this)
        recycle()
    }


    companion object {
        private const val PICKUP_ANIMATION_TIME = 2000

        private const val ALPHA_DURATION = 1700
        private const val FLASH_DURATION = 300

        private const val ANGLE_SPEED = 2.0f
        private const val UP_SPEED = 300.0f

        private const val MAX_ADDITIVE_VALUE = 204
        private const val ADDITIVE_SPEED_UP = 0.68f
        private const val ADDITIVE_SPEED_DOWN = 0.12f
    }
}

/*
 * Plays one loop of a texture animation on a pooled plane placed at a point. Each frame the plane
 * is turned about a stored direction to face the camera. init must run before play: it copies the
 * position and direction, loads the animation and sets maxTime to one loop's length. addedToScene
 * attaches the plane hidden, and play shows it and steps the animation until maxTime. destroy
 * detaches and clears the plane, then returns the object to its pool.
 */
package alternativa.tanks.battle.weapons.types.railgun.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.AnimatedPlane
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class RailgunPowEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

    private var container: Object3DContainer? = null
    private var currentTime = 0
    private var maxTime = 0
    private val position = Vector3(0f, 0f, 0f)
    private val direction = Vector3(0f, 0f, 0f)
    private val plane = AnimatedPlane(30f, 200f, 0f, -100f, 0f)

    fun init(position: Vector3,
             direction: Vector3,
             animationData: TextureAnimation) {
        this.position.init(position)
        this.direction.init(direction)
        plane.init(animationData, animationData.fps * 0.001f)
        // The loop time is truncated to whole milliseconds, since the effect's clock counts whole
        // milliseconds.
        maxTime = plane.getOneLoopTime().toInt()
        currentTime = 0
        plane.position.init(position)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        plane.visible = true
        if (currentTime >= maxTime) {
            return false
        }
        // The time is set before it advances, so the first visible frame shows animation time 0.
        plane.setTime(currentTime.toFloat())
        currentTime += timeDeltaMs
        SFXUtils.alignObjectPlaneToView(plane, position, direction, camera.position)

        return true
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        plane.visible = false
        container.addChild(plane)
    }

    override fun destroy() {
        container?.removeChild(plane)
        container = null
        plane.clear()
        // recycle comes last, after the plane is cleared, so a reused instance starts empty until
        // init runs again.
        recycle()
    }

    fun kill() {
        // This makes the next play call return false, so the owner then ends the effect.
        currentTime = maxTime
    }
}

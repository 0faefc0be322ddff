/*
 * init stores the start point, the unit direction and the plane length taken from the end point.
 * play then narrows and fades the plane on each frame and turns it to the camera, and destroy
 * detaches the plane and returns the object to its pool. Subclasses change only the width and the
 * life time.
 */
package alternativa.tanks.battle.weapons.types.shaft.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.sfx.SimplePlane
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * The trace of a shaft shot from the muzzle into the point it hit: a plane turned to the camera
 * that thins and fades out over its life time.
 */
open class EnterTrailEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

    private val plane = SimplePlane(1f, 1f, 0.5f, 0f)
    private val start = Vector3()
    private val direction = Vector3()
    private var container: Object3DContainer? = null
    private var time = 0

    protected open val width: Float = 20f
    protected open val lifeTimeMs: Int = 400

    fun init(start: Vector3, end: Vector3, material: SingleTextureMaterial) {
        this.start.init(start)
        direction.diff(end, start)
        plane.scaleY = direction.length()
        direction.normalize()
        plane.scaleX = width
        plane.material = material
        time = 0
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // The plane stays hidden until the first play call has sized it and turned it to the
        // camera.
        plane.visible = false
        container.addChild(plane)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // The effect ends once the elapsed time passes lifeTimeMs; halfway through, at t = 0.5, a
        // plane of width 20 is drawn 15 wide at alpha 0.5.
        if (time > lifeTimeMs) return false
        val t = time.toFloat() / lifeTimeMs
        plane.visible = true
        plane.scaleX = width * (1f - 0.5f * t)
        plane.alpha = 1f - t
        SFXUtils.alignObjectPlaneToView(plane, start, direction, camera.position)
        time += timeDeltaMs
        return true
    }

    override fun destroy() {
        container?.removeChild(plane)
        container = null
        recycle()
    }
}

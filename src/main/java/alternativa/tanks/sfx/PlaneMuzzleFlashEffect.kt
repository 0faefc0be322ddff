/*
 * Draws a textured flat muzzle flash at a turret's muzzle point for a fixed time. init sets the
 * muzzle point, turret, material, size and lifetime. addedToScene adds the plane to a container
 * while hidden. Each play shows the plane, counts down the lifetime, rebuilds the turret matrix
 * and aligns the plane using the muzzle point, the gun axis and the camera position. kill forces
 * expiry on the next play, and destroy removes the plane and recycles the effect.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.texture.SingleTextureMaterial

class PlaneMuzzleFlashEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    /**
     * The plane is created once per instance and reused across pool cycles. init changes only its
     * scale and material.
     */
    private val plane: SimplePlane = SimplePlane(1f, 1f, 0.5f)
    private var timetoLive: Int = 0

    /**
     * A shared placeholder keeps this non-null. destroy resets to it so the real turret is no
     * longer referenced.
     */
    private var turret: Object3D = DUMMY_OBJECT3D

    private val localMuzzlePosition = Vector3()

    private var container: Object3DContainer? = null

    fun init(localMuzzlePosition: Vector3, turret: Object3D, material: SingleTextureMaterial, timetoLive: Int, width: Float, length: Float) {
        this.localMuzzlePosition.init(localMuzzlePosition)
        this.turret = turret
        this.timetoLive = timetoLive

        plane.scaleX = width
        plane.scaleY = length
        plane.material = material
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        plane.visible = true

        // With timetoLive 50 and 20 ms frames, play returns true three times (50, 30, 10 become
        // 30, 10, -10), then returns false.
        if (timetoLive < 0) {
            return false
        }
        timetoLive -= timeDeltaMs

		//Определим текущую глобальную матрицу турели
        turretMatrix.init(turret.x, turret.y, turret.z, turret.rotationX, turret.rotationY, turret.rotationZ)

		//Переведем локальное смещение дульной точки орудия в глобальные координаты
        globalMuzzlePosition.x = turretMatrix.m00 * localMuzzlePosition.x + turretMatrix.m01 * localMuzzlePosition.y + turretMatrix.m02 * localMuzzlePosition.z + turretMatrix.m03
        globalMuzzlePosition.y = turretMatrix.m10 * localMuzzlePosition.x + turretMatrix.m11 * localMuzzlePosition.y + turretMatrix.m12 * localMuzzlePosition.z + turretMatrix.m13
        globalMuzzlePosition.z = turretMatrix.m20 * localMuzzlePosition.x + turretMatrix.m21 * localMuzzlePosition.y + turretMatrix.m22 * localMuzzlePosition.z + turretMatrix.m23

        // Axis 1 of the turret matrix is used as the gun direction for aligning the plane.
        turretMatrix.getAxis(1, gunDirection)

        SFXUtils.alignObjectPlaneToView(plane, globalMuzzlePosition, gunDirection, camera.position)

        return true
    }

    override fun destroy() {
        // The container is null if the effect was never added to a scene.
        if (container != null) {
            container!!.removeChild(plane)
        }
        container = null
        turret = DUMMY_OBJECT3D
        recycle()
    }

    fun kill() {
        // Any negative value makes the next play return false, since the check is for less than
        // zero.
        timetoLive = -1
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container

        // The plane stays hidden until the first play has placed and aligned it.
        plane.visible = false
        container.addChild(plane)
    }

    companion object {
        /**
         * Scratch values shared by all instances. Each play overwrites them before use.
         */
        private val gunDirection = Vector3()
        private val globalMuzzlePosition = Vector3()

        //Матрица поворота и смещения для турели танка
        private val turretMatrix = Matrix4()
        private val DUMMY_OBJECT3D = Object3D()
    }
}

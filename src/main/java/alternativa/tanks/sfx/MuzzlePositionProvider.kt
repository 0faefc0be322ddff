/*
 * Keeps a pooled effect object on a muzzle point that is fixed in a turret's local frame. init
 * stores the turret and the local point, with an optional shift along local Y. On every update the
 * turret's world matrix is rebuilt from its position and rotation, and the local point is
 * transformed through it. initPosition does nothing, so the object only gets a valid position
 * after the first updateObjectPosition. destroy drops the turret reference and then recycles the
 * provider.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class MuzzlePositionProvider(pool: Pool) : PooledObject(pool), Object3DPositionProvider {
    private var localPosition = Vector3()
    private var turret: Object3D? = null

    fun init(turret: Object3D, localPosition: Vector3, localMuzzleOffst: Float = 0.0f) {
        this.turret = turret
        this.localPosition.init(localPosition)

        // The offset is added to local Y only, e.g. local point (0, 50, 10) with offset 20 becomes
        // (0, 70, 10).
        this.localPosition.y += localMuzzleOffst
    }

    override fun initPosition(obj: Object3D) {
		//Позиция назначится в updateObjectPosition
    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        // Before init or after destroy the turret is null, and the object is left where it is.
        val tank = this.turret ?: return
		//Определим текущую глобальную матрицу турели
        turretMatrix.init(tank.x, tank.y, tank.z, tank.rotationX, tank.rotationY, tank.rotationZ)

        //Переведем локальное смещение дульной точки орудия в глобальные координаты
        globalPosition.x = turretMatrix.m00 * localPosition.x + turretMatrix.m01 * localPosition.y + turretMatrix.m02 * localPosition.z + turretMatrix.m03
        // Each coordinate is one matrix row dotted with the local point, plus that row's
        // translation term (m03, m13, m23). This is the full rotation and translation into world
        // space.
        globalPosition.y = turretMatrix.m10 * localPosition.x + turretMatrix.m11 * localPosition.y + turretMatrix.m12 * localPosition.z + turretMatrix.m13
        globalPosition.z = turretMatrix.m20 * localPosition.x + turretMatrix.m21 * localPosition.y + turretMatrix.m22 * localPosition.z + turretMatrix.m23

		//Назначим объекту полученную глобальную позицию
        obj.x = globalPosition.x
        obj.y = globalPosition.y
        obj.z = globalPosition.z
    }

    override fun destroy() {
        turret = null
        recycle()
    }

    companion object {
        /**
         * These scratch objects are shared by all instances. They carry no meaning between calls,
         * so each update fully overwrites them before reading.
         */
        private val turretMatrix = Matrix4()
        private val globalPosition = Vector3()
    }
}

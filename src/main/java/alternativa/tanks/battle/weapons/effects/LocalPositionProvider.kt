/*
 * Converts a point given in an object's local space into world space from the object's current
 * position and rotation. It serves both sprite placement and plain position queries. The matrix
 * and result vector are shared companion scratch objects.
 */
package alternativa.tanks.battle.weapons.effects

import alternativa.engine3d.core.Object3D
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.Object3DPositionProvider
import alternativa.tanks.sfx.PositionProvider

class LocalPositionProvider(
        val object3d: Object3D, val localPosition: Vector3 = Vector3()) : Object3DPositionProvider, PositionProvider {
    private fun calculatePosition(): Vector3 {
        val object3d = object3d
        // The transform is rebuilt on every call, so it follows the object's current position and
        // rotation angles.
        objectMatrix.init(object3d.x, object3d.y, object3d.z, object3d.rotationX, object3d.rotationY, object3d.rotationZ)
        val m = objectMatrix
        val lp = localPosition
        val gp = globalPosition
        // Each row's fourth element adds the object's translation to the rotated local point.
        gp.x = m.m00 * lp.x + m.m01 * lp.y + m.m02 * lp.z + m.m03
        gp.y = m.m10 * lp.x + m.m11 * lp.y + m.m12 * lp.z + m.m13
        gp.z = m.m20 * lp.x + m.m21 * lp.y + m.m22 * lp.z + m.m23
        // This is the shared companion vector, overwritten by the next call on any instance, so
        // both callers copy it immediately.
        return globalPosition
    }

    override fun initPosition(obj: Object3D) {}

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        obj.position.init(calculatePosition())
    }

    override fun destroy() {}

    override fun getPosition(position: Vector3) {
        position.init(calculatePosition())
    }

    companion object {

        private val objectMatrix = Matrix4()
        private val globalPosition = Vector3()
    }
}

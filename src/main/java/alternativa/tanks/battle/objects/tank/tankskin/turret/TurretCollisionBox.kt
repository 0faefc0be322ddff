/*
 * Builds an oriented collision box from a mesh: half of its bounding-box size, plus a transform
 * that puts the box center at the mesh position with the mesh's rotation.
 */
package alternativa.tanks.battle.objects.tank.tankskin.turret

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Matrix4
import alternativa.math.Vector3

class TurretCollisionBox(object3D: Object3D) {
    val transform: Matrix4 = Matrix4()
    val halfSize: Vector3
    init {
        // The cast throws ClassCastException when the object is not a Mesh.
        val aabb = (object3D as Mesh).aabb
        halfSize = aabb.size.scale(0.5f)
        val center = aabb.center.add(object3D.position)
        transform.init(center.x, center.y, center.z, object3D.rotationX, object3D.rotationY, object3D.rotationZ)
    }
}

/*
 * A mesh whose visibility test checks the four X/Y corners of its bounding box against the camera.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.containers.BoundingBox
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh

class StaticMesh(geometry: Geometry) : Mesh(geometry) {
    override fun isMeshVisible(camera: Camera3D): Boolean {
        return meshIsInView(this, camera)
    }

    /**
     * The mesh is visible if any one of the four (x, y) corner pairs passes pointIsInView; Z is
     * not checked.
     */
    private fun meshIsInView(mesh: Mesh, camera: Camera3D): Boolean {
        val boundingBox: BoundingBox = mesh.boundingBox
        return camera.pointIsInView(boundingBox.boundMaxX, boundingBox.boundMaxY) || camera.pointIsInView(
            boundingBox.boundMinX,
            boundingBox.boundMinY
        ) || camera.pointIsInView(boundingBox.boundMaxX, boundingBox.boundMinY) || camera.pointIsInView(
            boundingBox.boundMinX,
            boundingBox.boundMaxY
        )
    }
}

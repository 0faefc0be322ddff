/*
 * Adds the first mesh's parent (or the mesh itself) at the origin; an empty list throws, and other
 * meshes show only under that same root.
 */
package projects.tanks.resources.tank3d

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.mesh.Mesh

internal class TurretMeshContainer(val meshes: List<Mesh>) : Object3DContainer() {

    init {
        val firstPart = meshes[0]
        val parent = firstPart.parent ?: firstPart
        (parent as Object3D).setPosition(0f, 0f, 0f)
        addChild(parent)
    }
}

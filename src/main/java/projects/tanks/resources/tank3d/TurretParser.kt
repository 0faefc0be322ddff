/*
 * Extracts turret meshes from a resource, drops helper objects by name and clones the rest. The
 * clones are rebuilt into new containers that follow the resource's parent table. The list is
 * walked in reverse, so a child has already made its parent's container before the parent is
 * reached.
 */
package projects.tanks.resources.tank3d

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.mesh.Mesh

import projects.tanks.resources.types.Tanks3DSResource

internal object TurretParser {

    /**
     * matches needs the whole name to match: "box1" and "Laser" are excluded, while "turret_box"
     * is kept.
     */
    private val EXCLUDED_NAMES = Regex("(box.*|fmnt|muzzle.*|laser)", RegexOption.IGNORE_CASE)

    fun parse(resource: Tanks3DSResource): List<Mesh> {
        val list = resource.objects.filterIsInstance<Mesh>().filter { mesh ->
            val name = mesh.name ?: ""
            !EXCLUDED_NAMES.matches(name)
        }.toMutableList()

        // Rebuilds the parent hierarchy around the cloned meshes, children first
        val hierarchies = HashMap<Object3D, Object3DContainer>()

        list.asReversed().forEach { mesh ->
            val newMesh = mesh.clone() as Mesh
            // A child was handled earlier, so this mesh already has a container: the clone goes
            // inside it, the container takes the clone's position, and the clone is zeroed so it
            // is not offset twice.
            hierarchies[mesh]?.apply {
                addChild(newMesh)
                setPosition(newMesh)
                newMesh.setPosition(0f, 0f, 0f)
            }

            (resource.parents[resource.objects.indexOf(mesh)] as Object3D?)?.let { parent ->
                val container = hierarchies.getOrPut(parent) { Object3DContainer() }
                // The parent's container gets this mesh's container if one exists, otherwise the
                // bare clone.
                container.addChild(hierarchies[mesh] ?: newMesh)
            }

            // Swaps the original for its clone, so the returned list holds only clones.
            list[list.indexOf(mesh)] = newMesh
        }

        return list
    }
}

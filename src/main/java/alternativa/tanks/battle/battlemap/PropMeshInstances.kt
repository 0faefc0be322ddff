/*
 * Groups the meshes created for one prop mesh under a single texture name.
 */
package alternativa.tanks.battle.battlemap

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.proplib.objects.PropMesh

class PropMeshInstances(val prop: PropMesh, val textureName: String, val meshes: List<Mesh>)

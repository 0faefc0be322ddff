package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.utils.resources.textures.GLTexture

/**
 * The shell shown in the breech while a shot is prepared: the ordinary one and the one of a
 * critical shot.
 */
class ArtilleryShellData(
    val shellMesh: Mesh,
    val shellTexture: GLTexture,
    val shellMeshCritical: Mesh,
    val shellTextureCritical: GLTexture
)

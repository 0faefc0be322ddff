/*
 * Pairs a parsed prop mesh with its optional default texture name.
 */
package alternativa.proplib.parsers

import alternativa.engine3d.objects.mesh.Mesh

data class MeshInfo(val mesh: Mesh, val defaultTextureName: String?)

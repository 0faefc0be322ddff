package alternativa.engine3d.objects.mesh.builder

import alternativa.engine3d.objects.mesh.Mesh

/*
 * The vertex layout the builders write: Mesh's interleaved (x, y, z), (u, v), (nx, ny, nz).
 */

const val VERTEX_SIZE = Mesh.VERTEX_SIZE
const val VERTEX_X = Mesh.V_OFFSET_X
const val VERTEX_Y = Mesh.V_OFFSET_Y
const val VERTEX_Z = Mesh.V_OFFSET_Z
const val VERTEX_U = Mesh.V_OFFSET_U
const val VERTEX_V = Mesh.V_OFFSET_V
const val VERTEX_NX = Mesh.V_OFFSET_NX
const val VERTEX_NY = Mesh.V_OFFSET_NY
const val VERTEX_NZ = Mesh.V_OFFSET_NZ

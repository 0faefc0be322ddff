/*
 * Parses 3DS bytes with Parser3DS and takes the first parsed object as the Mesh. It then reports
 * the lowercased diffuse map URL of the first StubMaterial entry as the default texture name.
 */
package alternativa.proplib.parsers

import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import tanks.material.paint.stub.StubMaterial

import java.nio.ByteBuffer
import java.util.Locale

fun buildPropMeshFrom3DS(modelData: ByteBuffer, resetSmoothGroup: Boolean = false): MeshInfo {
    val mesh = getMesh(modelData, resetSmoothGroup)
    return MeshInfo(mesh, findDefaultTextureFileName(mesh))
}

private fun getMesh(modelData: ByteBuffer, resetSmoothGroup: Boolean): Mesh {
    val objects = Parser3DS(resetSmoothGroup).run {
        parse(modelData)
        // A parse that yields no objects raises Error rather than returning null.
        objects.takeIf { it.isNotEmpty() } ?: throw Error("Empty 3DS")
    }
    // Only the first object is used. If it is not a Mesh, the cast throws.
    return objects[0] as Mesh
}

private fun findDefaultTextureFileName(mesh: Mesh): String? {
    return mesh.materialEntries.firstOrNull { it.material is StubMaterial }?.let {
        (it.material as StubMaterial).diffuseMapURL?.lowercase(Locale.ENGLISH)
    }
}

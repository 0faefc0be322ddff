package alternativa.engine3d.objects.mesh.builder

/**
 * How a texture layer is laid over a mesh's UVs: repeated tilingX × tilingY times and shifted by
 * the offset (in the units of the material that applies it).
 */
class UVTransform(val offsetX: Int, val offsetY: Int, val tilingX: Int, val tilingY: Int)

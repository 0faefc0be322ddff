/*
 * Builds a flat rectangle Mesh. The companion computes the geometry passed to the Mesh
 * constructor, and init then assigns materials to the surfaces by name. The top surface has four
 * vertices with normal +Z. twoSided adds four duplicate vertices with normal -Z and reversed
 * winding.
 */
package alternativa.engine3d.primitives

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.engine3d.objects.mesh.Geometry

/**
 * A width × length rectangle in the XY plane, centred on the origin, facing +Z (surface "top"),
 * with a back face (surface "bottom") when twoSided. UVs run 0..1 along x and y.
 */
class Plane(
    width: Float,
    length: Float,
    twoSided: Boolean = true,
    material: Material = Material(),
    top: Material = material,
    bottom: Material = material
) : Mesh(buildGeometry(width, length, twoSided)) {

    init {
        setMaterialBySurfaceName(TOP, top)
        setMaterialBySurfaceName(BOTTOM, bottom)
    }

    private companion object {
        const val TOP = "top"
        const val BOTTOM = "bottom"

        fun buildGeometry(width: Float, length: Float, twoSided: Boolean): Geometry {
            val builder = GeometryBuilder()
            val x = width / 2
            val y = length / 2
            val top = builder.addSurface(TOP)
            // V is 1 at -y and 0 at +y, so the texture's v axis runs against y.
            val a = builder.addVertex(-x, -y, 0f, 0f, 1f, 0f, 0f, 1f)
            val b = builder.addVertex(x, -y, 0f, 1f, 1f, 0f, 0f, 1f)
            val c = builder.addVertex(x, y, 0f, 1f, 0f, 0f, 0f, 1f)
            val d = builder.addVertex(-x, y, 0f, 0f, 0f, 0f, 0f, 1f)
            // a, b, c, d run counterclockwise when seen from +Z.
            top.addFace(a, b, c)
            top.addFace(a, c, d)
            if (twoSided) {
                val bottom = builder.addSurface(BOTTOM)
                // Separate vertices are needed because these carry the opposite normal.
                val e = builder.addVertex(-x, -y, 0f, 0f, 1f, 0f, 0f, -1f)
                val f = builder.addVertex(x, -y, 0f, 1f, 1f, 0f, 0f, -1f)
                val g = builder.addVertex(x, y, 0f, 1f, 0f, 0f, 0f, -1f)
                val h = builder.addVertex(-x, y, 0f, 0f, 0f, 0f, 0f, -1f)
                // The order e, g, f reverses the winding, so the face is counterclockwise when
                // seen from -Z.
                bottom.addFace(e, g, f)
                bottom.addFace(e, h, g)
            }
            return builder.build()
        }
    }
}

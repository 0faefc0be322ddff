/*
 * Builds a cube geometry centred on the origin for a sky box, with one named surface for each side
 * whose material argument is non-null. createSurfaces computes the eight corners, and createSide
 * turns four of them into texture-mapped vertices and one quad surface. All sides are collected in
 * a single GeometryBuilder and built once at the end. The material arguments only decide which
 * sides are built.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.math.Vector3

internal object SkyBoxBuilder {
    fun createSurfaces(
        size: Float,
        left: Material?,
        right: Material?,
        back: Material?,
        front: Material?,
        bottom: Material?,
        top: Material?
    ): Geometry {
        val geometryBuilder = GeometryBuilder()
        // s is half the edge length, so the corners sit at plus or minus size/2 on every axis; for
        // example, size 100 gives coordinates of -50 and 50.
        val s = size / 2
        val minS = -s
        // v1 to v4 lie on the plane y = +s and v5 to v8 on y = -s; in each group the first two
        // corners have z = -s and the last two have z = +s.
        val v1 = Vector3(minS, s, minS)
        val v2 = Vector3(s, s, minS)
        val v3 = Vector3(s, s, s)
        val v4 = Vector3(minS, s, s)
        val v5 = Vector3(minS, minS, minS)
        val v6 = Vector3(s, minS, minS)
        val v7 = Vector3(s, minS, s)
        val v8 = Vector3(minS, minS, s)
        // The corner order sets each quad's winding, and the order of these checks sets the order
        // of the surfaces in the built geometry.
        if (front != null) {
            createSide(v1, v2, v3, v4, "front", geometryBuilder)
        }
        if (back != null) {
            createSide(v6, v5, v8, v7, "back", geometryBuilder)
        }
        if (left != null) {
            createSide(v5, v1, v4, v8, "left", geometryBuilder)
        }
        if (right != null) {
            createSide(v2, v6, v7, v3, "right", geometryBuilder)
        }
        if (top != null) {
            createSide(v4, v3, v7, v8, "top", geometryBuilder)
        }
        if (bottom != null) {
            createSide(v5, v6, v2, v1, "bottom", geometryBuilder)
        }
        return geometryBuilder.build()
    }

    private fun createSide(
        v1: Vector3,
        v2: Vector3,
        v3: Vector3,
        v4: Vector3,
        name: String,
        geometryBuilder: GeometryBuilder
    ) {
        // Corners one to four get UVs (0,1), (1,1), (1,0) and (0,0), so each side shows the whole
        // texture.
        val a = addVertex(v1, 0f, 1f, geometryBuilder)
        val b = addVertex(v2, 1f, 1f, geometryBuilder)
        val c = addVertex(v3, 1f, 0f, geometryBuilder)
        val d = addVertex(v4, 0f, 0f, geometryBuilder)
        // Each side adds its own four vertices and its own surface named after the side, so no
        // vertex is shared between faces that need different UVs.
        val face = geometryBuilder.addSurface(name)
        face.addQuadFaceCCW(a, b, c, d)
    }

    /**
     * The builder's vertex index comes back as a Short, which is what addQuadFaceCCW takes.
     */
    private fun addVertex(v: Vector3, u: Float, t: Float, geometryBuilder: GeometryBuilder): Short {
        return geometryBuilder.addVertex(v.x, v.y, v.z, u, t)
    }
}

package alternativa.tanks.sfx

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder

/**
 * A flat textured rectangle for effects (muzzle flashes, stream muzzle planes), width along X and
 * length along Y in the XY plane. originX and originY place the object's origin as fractions of
 * the width and length: 0.5 and 0 put it at the middle of the near edge, so the plane stretches
 * forward along Y from there. UV (0,0) is at the far (+Y), -X corner, as in AnimatedPlane.
 */
open class SimplePlane(width: Float, length: Float, originX: Float = 0.5f, originY: Float = 0f) :
        Mesh(createSurface(width, length, originX, originY)) {

    companion object {
        private fun createSurface(width: Float, length: Float, originX: Float, originY: Float): Geometry {
            val builder = GeometryBuilder()
            val left = -originX * width
            val right = (1 - originX) * width
            val near = -originY * length
            val far = (1 - originY) * length
            val v1 = builder.addVertex(left, far, 0f, 0f, 0f)
            val v2 = builder.addVertex(left, near, 0f, 0f, 1f)
            val v3 = builder.addVertex(right, near, 0f, 1f, 1f)
            val v4 = builder.addVertex(right, far, 0f, 1f, 0f)
            val surface = builder.addSurface("default")
            surface.addFace(v1, v2, v3)
            surface.addFace(v1, v3, v4)
            return builder.build()
        }
    }

    init {
        renderStage = Renderer.Stage.effects
    }
}

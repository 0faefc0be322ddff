/*
 * Renders one textured quad for the HUD. It picks a shader variant by the mirror flags, uploads
 * screen size, quad size, transform and alpha, binds the texture, and draws a shared unit-square
 * mesh as two triangles.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.math.Matrix3
import alternativa.utils.floatArrayListOf
import alternativa.utils.shortArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

class TexturedRectMaterial : HudMaterial() {

    fun draw(renderer: Renderer, width: Float, height: Float, transform: Matrix3, alpha: Float, texture: GLTexture, mirrorX: Boolean, mirrorY: Boolean) {
        renderer.setProgram(TexturedRectProgramSources[mirrorX, mirrorY])
        renderer.uniform2f("screenSize", renderer.viewportWidth.toFloat(), renderer.viewportHeight.toFloat())
        renderer.uniform2f("sizeInPixels", width, height)
        // The transform is copied into the scratch array column by column, starting with m00, m10,
        // m20, before it is uploaded.
        fillMatrix(transform, matrix)
        renderer.uniform3x3f("matrix", matrix)
        renderer.uniform1f("alpha", alpha)
        texture.attach(renderer, "texture")
        renderer.setVertexBuffer("uv", vbo, 2, 0)
        renderer.drawTriangles(ibo)
    }

    private fun fillMatrix(transform: Matrix3, result: FloatArray) {
        result[0] = transform.m00
        result[1] = transform.m10
        result[2] = transform.m20
        result[3] = transform.m01
        result[4] = transform.m11
        result[5] = transform.m21
        result[6] = transform.m02
        result[7] = transform.m12
        result[8] = transform.m22
    }

    companion object {

        /**
         * This array is shared by every instance and rewritten on each draw.
         */
        private val matrix = FloatArray(9)
        /**
         * Holds the four corners of a unit square, two floats each. The vertex shader uses them as
         * texture coordinates and also, scaled by sizeInPixels, as the pixel position.
         */
        private val vbo = VertexBufferResource(2, floatArrayListOf(
                0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f
        ))

        /**
         * Two triangles, 0-2-1 and 0-3-2, share the diagonal from corner 0 to corner 2 and
         * together cover the square.
         */
        private val ibo = IndexBufferResource(shortArrayListOf(
                0, 2, 1,
                0, 3, 2
        ))

    }

}

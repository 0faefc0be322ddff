/*
 * A static paint material. It adds one uvCorrection uniform to the base class's texture, light and
 * shadow setup. That uniform is the light-map to color-map size ratio, computed once at
 * construction. The program is picked by the details alpha map, shadow map and color transform
 * flags.
 */
package tanks.material.paint.paintmaterial

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

class PaintMaterial(
    colorMap: GLTexture,
    lightMap: GLTexture,
    detailsMap: GLTexture
) : AbstractPaintMaterial(colorMap, lightMap, detailsMap) {
    private val scaleU: Float
    private val scaleV: Float

    init {
        // Example: a 512-wide light map over a 1024-wide color map gives scaleU 0.5.
        scaleU = lightMap.width.toFloat() / colorMap.width
        scaleV = lightMap.height.toFloat() / colorMap.height
    }

    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources {
        // As in the animated variant, useAlphaTest is not part of the program key.
        return PaintProgramSources[detailsMap.hasAlphaMap, useShadowMap, useColorTransform]
    }

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        renderer.uniform2f("uvCorrection", scaleU, scaleV)
    }
}

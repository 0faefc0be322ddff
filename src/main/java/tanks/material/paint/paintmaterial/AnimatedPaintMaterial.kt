/*
 * Plays a sprite-sheet animation as the color map of a paint material. The constructor precomputes
 * one frame's size in UV units and the ratio of the details-map size to the sprite-sheet size. On
 * each draw, after the base class sets textures and lighting, the frame index is derived from
 * renderer time and fps, split into a column and row, and sent with the frame size and ratios as
 * uniforms.
 */
package tanks.material.paint.paintmaterial

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

class AnimatedPaintMaterial(
    spriteSheet: GLTexture, lightMap: GLTexture, detailsMap: GLTexture,
    private val numFrames: Float,
    private val fps: Float,
    private val numFramesX: Int,
    private val numFramesY: Int
) : AbstractPaintMaterial(spriteSheet, lightMap, detailsMap) {
    private val uvScaleX: Float
    private val uvScaleY: Float
    private val scaleX: Float
    private val scaleY: Float

    init {
        // These are the width and height of one frame in UV units; for example, a 4x2 grid gives
        // 0.25 by 0.5.
        uvScaleX = 1.0f / numFramesX
        uvScaleY = 1.0f / numFramesY
        // Details-map to sprite-sheet size ratios; for example, a 256-wide details map over a
        // 1024-wide sheet gives 0.25.
        scaleX = detailsMap.width.toFloat() / spriteSheet.width
        scaleY = detailsMap.height.toFloat() / spriteSheet.height
    }

    override fun getProgramSources(
        useShadowMap: Boolean,
        useColorTransform: Boolean,
        useAlphaTest: Boolean
    ): ShaderProgramSources {
        // The program key is the details alpha map, the shadow map and the color transform;
        // useAlphaTest does not take part in the choice.
        return AnimatedPaintProgramSources[detailsMap.hasAlphaMap, useShadowMap, useColorTransform]
    }

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // The frame index wraps into [0, numFrames). For example, 2.3 s at 10 fps with 8 frames
        // gives 23 % 8 = 7.
        val frame = (renderer.time.seconds * fps % numFrames).toInt()
        // Frames run row by row. With a 4x2 grid, frame 7 is column 3, row 1, so the translation
        // is (0.75, 0.5).
        val frameX = frame % numFramesX
        val frameY = frame / numFramesX
        renderer.uniform2f("translation", uvScaleX * frameX, frameY * uvScaleY)
        renderer.uniform4f("textureCorrection", uvScaleX, uvScaleY, scaleX, scaleY)
    }
}

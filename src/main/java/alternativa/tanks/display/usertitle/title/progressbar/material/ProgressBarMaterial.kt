/*
 * Sprite material that unpacks two 0xRRGGBB colours into float channels once, at construction. On
 * each draw it uploads those channels, the current progress and an identity uvModifier to the
 * shader from ProgressBarProgramSources. Callers change progress between draws, and the fragment
 * shader compares each pixel's horizontal texture coordinate against it.
 */
package alternativa.tanks.display.usertitle.title.progressbar.material

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.utils.resources.buffers.VertexBufferResource
import com.obraro.mobile.shaders.sources.ShaderProgramSources
import tanks.material.paint.sprite.CameraViewAlignedMaterial

/** Fills the bar with `color` up to `progress` and the rest with `backColor`. */
class ProgressBarMaterial constructor(color: Int, backColor: Int) : CameraViewAlignedMaterial() {
    val r: Float
    val g: Float
    val b: Float

    private val backR: Float
    private val backG: Float
    private val backB: Float

    /**
     * A fraction of the bar's width, from 0 to 1; the default 1.0 fills the whole inner area with
     * color.
     */
    var progress = 1.0f

    init {
        // For 0x33CC66: r = 0x33/255 = 0.2, g = 0xCC/255 = 0.8, b = 0x66/255 = 0.4; red is shifted
        // but not masked, so the input is read as 0xRRGGBB.
        r = (color shr 16) / 255.0f
        g =  (color shr 8 and 0xFF) / 255.0f
        b = (color and 0xFF) / 255.0f
        backR = (backColor shr 16) / 255.0f
        backG = (backColor shr 8 and 0xFF) / 255.0f
        backB = (backColor and 0xFF) / 255.0f
    }

    override fun getProgramSources(useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources =
        ProgressBarProgramSources.get()

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, sprite: Sprite3D) {
        // Offset 0,0 and scale 1,1 leave the UVs unchanged, so vUV.x runs from 0 to 1 across the
        // bar and can be compared with progress directly.
        renderer.uniform4f("uvModifier", 0.0f, 0.0f, 1.0f, 1.0f)
        renderer.uniform3f("color", r, g, b)
        renderer.uniform3f("backColor", backR, backG, backB)
        renderer.uniform1f("progress", progress)
    }
}

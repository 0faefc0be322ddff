/*
 * A camera-facing sprite that shows a capture circle and switches among three materials by the
 * sign of progress. setProgress clamps input to ±100 and only on a change gives the magnitude as a
 * 0..1 fraction to both the red and blue materials. Each render picks neutral when |progress| <
 * 0.01, blue when positive, and red otherwise. The first render asks the renderer to prepare the
 * base texture and both fill textures.
 */
package alternativa.tanks.models.controlpoints.hud.plane

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.utils.resources.GLResource
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.TextureSlot
import alternativa.utils.resources.textures.TextureWithOpacityResource

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ProgressPlane(
    width: Float,
    height: Float,
    neutral: GLTexture,
    blue: GLTexture,
    red: GLTexture
) : Sprite3D(width, height, null) {

    private var progress = 0f

    private val redMaterial: ProgressPlaneMaterial
    private val blueMaterial: ProgressPlaneMaterial
    private val neutralMaterial: ProgressPlaneMaterial
    private var isFirstRender = true

    init {
        redMaterial = ProgressPlaneMaterial(neutral, red)
        blueMaterial = ProgressPlaneMaterial(neutral, blue)
        // Base and fill are the same texture, so the fill level of this material makes no visible
        // difference; its progress is never set.
        neutralMaterial = ProgressPlaneMaterial(neutral, neutral)
        onTop = true
        perspectiveScale = false
    }

    fun setProgress(newProgress: Float) {
        // Clamps to [-100, 100]. For example, 150 becomes 100 and -250 becomes -100.
        val desiredProgress: Float = max(-MAX_PROGRESS, min(MAX_PROGRESS, newProgress))
        if (progress != desiredProgress) {
            progress = desiredProgress
            update()
        }
    }

    private fun update() {
        val normalizedProgress: Float = progress / MAX_PROGRESS
        redMaterial.progress = abs(normalizedProgress)
        blueMaterial.progress = abs(normalizedProgress)
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        if (isFirstRender) {
            isFirstRender = false
            prepare(renderer, neutralMaterial.texture)
            prepare(renderer, blueMaterial.fillTexture)
            prepare(renderer, redMaterial.fillTexture)
        }
        // Chosen each frame from the stored progress, so the material follows the latest
        // setProgress without any extra call.
        material = (if (abs(progress) < 0.01) neutralMaterial else if (progress > 0) blueMaterial else redMaterial)
        super.render(camera, renderer)
    }

    private fun prepare(renderer: Renderer, texture: GLTexture) {
        // A texture with opacity holds separate diffuse and opacity resources, and both must be
        // prepared.
        if (texture is TextureWithOpacityResource) {
            renderer.prepareResource(texture.diffuse as GLResource)
            renderer.prepareResource(texture.opacity as GLResource)
        } else {
            renderer.prepareResource(texture as TextureSlot as GLResource)
        }
    }

    companion object {
        private const val MAX_PROGRESS = 100f
    }
}

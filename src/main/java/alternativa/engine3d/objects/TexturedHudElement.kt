/*
 * A HUD element that draws a texture as a rectangle. Its material entry converts the element's
 * position and size from pixels, or from normalized units, into the -1 to 1 range and draws them
 * with a TexturedHudMaterial.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.TexturedHudMaterial
import alternativa.utils.resources.textures.GLTexture

open class TexturedHudElement(
    var texture: GLTexture,
    renderGroup: Renderer.Stage = Renderer.Stage.guiControls,
    private val invertedY: Boolean = true
) : HudElement<TexturedHudMaterial>(renderGroup) {

    /**
     * These are read once at construction, so assigning a new texture later leaves them unchanged.
     */
    val textureWidth: Float = texture.width.toFloat()
    val textureHeight: Float = texture.height.toFloat()

    /**
     * Width divided by height; for example, a 256 by 128 texture gives 2.
     */
    fun getTextureAspectRatio(): Float = textureWidth / textureHeight

    override fun createMaterialEntry(): HudMaterialEntry<TexturedHudMaterial> {
        // invertedY is fixed when the material is created.
        val hudMaterial = TexturedHudMaterial(invertedY)
        return HudMaterialEntry(this, hudMaterial) { renderer ->
            val viewportWidth = renderer.viewportWidth.toFloat()
            val viewportHeight = renderer.viewportHeight.toFloat()

            val normalized = this@TexturedHudElement.useNormalizedCoordinates
            // In pixel mode, x = 0 maps to -1 and x = viewportWidth maps to 1; for example, x =
            // 200 on an 800 wide viewport gives 200 * 2 / 800 - 1 = -0.5. Y is flipped, so y = 0
            // maps to 1.
            val scaleX = if (normalized) 2f else 2f / viewportWidth
            val scaleY = if (normalized) 2f else 2f / viewportHeight

            // receiver is the TexturedHudMaterial; element properties are qualified explicitly
            draw(
                renderer,
                this@TexturedHudElement.x * scaleX - 1.0f,
                1 - this@TexturedHudElement.y * scaleY,
                this@TexturedHudElement.width * scaleX,
                this@TexturedHudElement.height * scaleY,
                this@TexturedHudElement.alpha,
                this@TexturedHudElement.texture
            )
        }
    }
}

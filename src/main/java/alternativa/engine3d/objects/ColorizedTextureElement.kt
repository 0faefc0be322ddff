/*
 * Wraps a texture as a HUD element drawn with ColorizedTextureMaterial in the given render stage,
 * tinted by a fixed colour that defaults to white.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.colorized.ColorizedTextureMaterial
import alternativa.utils.resources.textures.GLTexture

class ColorizedTextureElement(texture: GLTexture, val color: Int = 0xFFFFFF, renderStage: Renderer.Stage = Renderer.Stage.guiControls): HudElement<ColorizedTextureMaterial>(renderStage) {
    var texture: GLTexture = texture
    /**
     * Sizes and aspectRatio come from the constructor texture only and stay as they are if texture
     * is later reassigned, while the draw lambda reads texture anew each time.
     */
    val textureWidth = texture.width.toFloat()
    val textureHeight = texture.height.toFloat()
    val aspectRatio = textureWidth/textureHeight

    override fun createMaterialEntry(): HudMaterialEntry<ColorizedTextureMaterial> {

        return HudMaterialEntry<ColorizedTextureMaterial>(this,ColorizedTextureMaterial()) { renderer ->

            draw(x, y, width, height, renderer, texture,color,alpha)
        }
    }



}

/*
 * Exposes this item's coloring textures from the init parameters. An item counts as animated
 * exactly when an animated texture is present.
 */
package tanks.client.html5.lobby.models.garage.coloring

import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource

import projects.tanks.multiplatform.commons.models.coloring.ColoringModelBase
import projects.tanks.multiplatform.commons.models.coloring.IColoringModelBase

class ColoringModel : ColoringModelBase(), IColoringModelBase, IColoring {
    override fun isAnimated(): Boolean = initParam.animatedColoring != null

    /**
     * Throws a RuntimeException when no animated texture is set, so callers should check
     * isAnimated first.
     */
    override fun getAnimatedColoring(): MultiframeTextureResource = initParam.animatedColoring ?: throw RuntimeException("No animated texture")

    override fun getColoring(): TextureResource = initParam.coloring ?: throw RuntimeException("Texture not found")
}

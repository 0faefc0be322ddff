/*
 * Describes one terrain paint layer as a texture resource plus integer offset and tiling, which
 * TerrainVisualComponent turns into a UVTransform for that layer. The no-argument constructor
 * leaves texture unset, so it must be assigned before use. toString lists every field in
 * declaration order.
 */
package projects.tanks.multiplatform.battlefield.models.map

import alternativa.resources.types.TextureResource

open class TerrainTexture {

    var offsetX: Int = 0

    var offsetY: Int = 0

    lateinit var texture: TextureResource

    var tilingX: Int = 0

    var tilingY: Int = 0

    constructor()

    constructor(offsetX: Int, offsetY: Int, texture: TextureResource, tilingX: Int, tilingY: Int) {
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.texture = texture
        this.tilingX = tilingX
        this.tilingY = tilingY
    }

    override fun toString(): String {
        var cls = "TerrainTexture ["
        cls += "offsetX = $offsetX "
        cls += "offsetY = $offsetY "
        cls += "texture = $texture "
        cls += "tilingX = $tilingX "
        cls += "tilingY = $tilingY "
        cls += "]"
        return cls
    }

}

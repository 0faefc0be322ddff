/*
 * Holds the one texture the billboard image model is built with, and renders it in toString for
 * logs.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage

import alternativa.resources.types.TextureResource

/**
 * Constructor attributes for model BillboardImageModel
 */
open class BillboardImageCC() {

    /**
     * Reading this before either constructor sets it, toString included, throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var image: TextureResource

    public constructor(image: TextureResource) : this() {
        this.image = image
    }

    public override fun toString(): String = buildString {
        append("BillboardImageCC [")
        append("image = ")
        append(image)
        append(" ")
        append("]")
    }

}

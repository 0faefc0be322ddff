/*
 * Holds the constructor data of the billboards model, which is the default billboard texture, set
 * either after the no-argument constructor or through the secondary one.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard

import alternativa.resources.types.TextureResource

class BillboardCC() {
    /**
     * Reading this before it is assigned throws, and that includes calling toString.
     */
    public lateinit var defaultBillboardImage: TextureResource;


    constructor(defaultBillboardImage: TextureResource) : this() {
        this.defaultBillboardImage = defaultBillboardImage
    }


    override fun toString(): String {
        return "BillboardCC [" +
                "defaultBillboardImage = " + defaultBillboardImage + " " +
                "]"
    }
}

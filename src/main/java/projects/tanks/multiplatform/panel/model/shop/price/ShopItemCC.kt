/*
 * Holds the shop item model's constructor data: a currency name, an optional preview image, a
 * price and a rounding precision. ShopItemModelBase registers a codec for this class under its
 * model id.
 */
package projects.tanks.multiplatform.panel.model.shop.price

import alternativa.resources.types.ImageResource

open class ShopItemCC {
    /**
     * This is lateinit, so reading it, including through toString, throws until a constructor or
     * an assignment has set it.
     */
    lateinit var currencyName: String

    var preview: ImageResource? = null

    var price: Double = 0.0

    var roundingPrecision: Int = 0

    constructor()

    constructor(currencyName: String, preview: ImageResource?, price: Double, roundingPrecision: Int) {
        this.currencyName = currencyName
        this.preview = preview
        this.price = price
        this.roundingPrecision = roundingPrecision
    }

    override fun toString(): String {
        var res: String = "ShopItemCC [" + ""
        res += "currencyName = ${currencyName} " 
        res += "preview = ${preview} " 
        res += "price = ${price} " 
        res += "roundingPrecision = ${roundingPrecision} " 
        return res + "]"
    }


}

/*
 * Holds one kit offer as the protocol delivers it: a price with its currency name and
 * currencyRoundPrecision, a localized image and the shop item it refers to. KitOfferModelBase
 * decodes it and passes it to showOffer.
 */
package projects.tanks.multiplatform.panel.model.kitoffer

import alternativa.client.type.IGameObject
import alternativa.resources.types.LocalizedImageResource

class KitOfferInfo {
    lateinit var currencyName: String;
    var currencyRoundPrecision: Int = 0;
    lateinit var image: LocalizedImageResource;
    var price: Double = 0.0;
    lateinit var shopItem: IGameObject;

    /**
     * Leaves the three lateinit fields unset. Reading any of them before it is assigned throws
     * UninitializedPropertyAccessException, and toString reads them too.
     */
    constructor();

    constructor(currencyName: String, currencyRoundPrecision: Int, image: LocalizedImageResource, price: Double, shopItem: IGameObject) {
        this.currencyName = currencyName;
        this.currencyRoundPrecision = currencyRoundPrecision;
        this.image = image;
        this.price = price;
        this.shopItem = shopItem;
    }

    /**
     * Joins every field as "name = value " inside brackets, so the text always has a space before
     * the closing "]".
     */
    override fun toString(): String {
        var _temp = "KitOfferInfo [";
		_temp += "currencyName = " + currencyName + " ";
		_temp += "currencyRoundPrecision = " + currencyRoundPrecision + " ";
		_temp += "image = " + image + " ";
		_temp += "price = " + price + " ";
		_temp += "shopItem = " + shopItem + " ";
        _temp += "]";
        return _temp;
    }
}

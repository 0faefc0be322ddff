/*
 * Describes a garage kit as a percentage discount, a localized image and a list of KitItem
 * entries, and GarageKitModelBase registers its codec. Image and kitItems are lateinit, so
 * toString throws until both are set.
 */
package projects.tanks.multiplatform.garage.models.item.kit

import alternativa.resources.types.LocalizedImageResource

open class GarageKitCC {
    var discountInPercent: Int = 0
    lateinit var image: LocalizedImageResource
    lateinit var kitItems: List<KitItem>
    constructor() {
        
    }

    constructor(discountInPercent: Int, image: LocalizedImageResource, kitItems: List<KitItem>) {
        this.discountInPercent = discountInPercent
        this.image = image
        this.kitItems = kitItems
    }


    /**
     * Each field is followed by a space, so the result ends in " ]".
     */
    override fun toString(): String {
        var res = ""
        res += "GarageKitCC [discountInPercent = " + discountInPercent + " "
        res += "image = " + image + " "
        res += "kitItems = " + kitItems + " "
        return res + "]"
    }
}

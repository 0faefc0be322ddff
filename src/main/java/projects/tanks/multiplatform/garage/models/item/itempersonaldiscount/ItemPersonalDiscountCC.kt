/*
 * Carries the DiscountData list for an item, and ItemPersonalDiscountModelBase registers its codec
 * under the model id.
 */
package projects.tanks.multiplatform.garage.models.item.itempersonaldiscount

open class ItemPersonalDiscountCC {
    /**
     * The no-arg constructor leaves this unset, and toString then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var discounts: List<DiscountData>
    constructor() {
        
    }

    constructor(discounts: List<DiscountData>) {
        this.discounts = discounts
    }


    override fun toString(): String {
        var res = ""
        res += "ItemPersonalDiscountCC [" + "discounts = " + discounts + " "
        return res + "]"
    }
}

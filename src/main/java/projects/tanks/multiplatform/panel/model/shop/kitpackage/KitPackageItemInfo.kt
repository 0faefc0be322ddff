/*
 * One entry of a kit package: how many of a named item it holds and its price in crystals.
 */
package projects.tanks.multiplatform.panel.model.shop.kitpackage

open public class KitPackageItemInfo() {
    var count: Int = 0
    var crystalPrice: Int = 0
    /**
     * The two Ints default to 0, but itemName must be assigned before toString reads it, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var itemName: String

    public constructor(count: Int, crystalPrice: Int, itemName: String) : this() {
        this.count = count
        this.crystalPrice = crystalPrice
        this.itemName = itemName
    }


    override public fun toString(): String {
        var res = "KitPackageItemInfo [" + "count = " + count + " "
        res += "crystalPrice = " + crystalPrice + " "
        res += "itemName = " + itemName + " "
        return res + "]"
    }
}

/*
 * Constructor data for the kit package model: a list of KitPackageItemInfo entries, a name and a
 * showDetails flag.
 */
package projects.tanks.multiplatform.panel.model.shop.kitpackage

open public class KitPackageCC() {
    /**
     * After the no-arg constructor, reading itemInfos or name, including through toString, throws
     * UninitializedPropertyAccessException until they are assigned.
     */
    lateinit var itemInfos: List<KitPackageItemInfo>
    lateinit var name: String
    var showDetails: Boolean = false

    public constructor(itemInfos: List<KitPackageItemInfo>, name: String, showDetails: Boolean) : this() {
        this.itemInfos = itemInfos
        this.name = name
        this.showDetails = showDetails
    }


    override public fun toString(): String {
        var res = "KitPackageCC [" + "itemInfos = " + itemInfos + " "
        res += "name = " + name + " "
        res += "showDetails = " + showDetails + " "
        return res + "]"
    }
}

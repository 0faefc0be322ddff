/*
 * Constructor data carrying a single item name, which toString prints.
 */
package projects.tanks.multiplatform.panel.model.shop.renameshopitem

class RenameShopItemCC() {
    /**
     * Reading this before either constructor sets it throws UninitializedPropertyAccessException.
     */
    lateinit var name: String

    constructor(
        name: String
    ) : this() {
        this.name = name
    }

    override fun toString(): String {
        var result = "RenameShopItemCC ["
        result += "name = $name "
        return "$result]"
    }

}

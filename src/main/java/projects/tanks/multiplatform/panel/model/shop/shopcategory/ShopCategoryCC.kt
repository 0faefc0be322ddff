/*
 * Constructor data for a shop category: an order index, a ShopCategoryEnum type and a jump-button
 * flag. Each is set by the three-argument constructor, and toString prints all of them.
 */
package projects.tanks.multiplatform.panel.model.shop.shopcategory

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

class ShopCategoryCC() {
    /**
     * The no-argument constructor leaves this at 0 and withJumpButton at false.
     */
    var orderIndex: Int = 0

    /**
     * Has no default, so reading it, or calling toString, before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: ShopCategoryEnum

    var withJumpButton: Boolean = false

    constructor(
        orderIndex: Int,
        type: ShopCategoryEnum,
        withJumpButton: Boolean
    ) : this() {
        this.orderIndex = orderIndex
        this.type = type
        this.withJumpButton = withJumpButton
    }

    /**
     * For (2, t, true) this gives 'ShopCategoryCC [orderIndex = 2 type = t withJumpButton = true
     * ]', with a space before the closing bracket.
     */
    override fun toString(): String {
        var result = "ShopCategoryCC ["
        result += "orderIndex = $orderIndex "
        result += "type = $type "
        result += "withJumpButton = $withJumpButton "
        return "$result]"
    }

}

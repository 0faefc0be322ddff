/*
 * Holds the payment model's constructor data: the current shop category, a flag for hiding links,
 * a description text, and game-object lists for pay modes, shop categories and shop items.
 */
package projects.tanks.multiplatform.panel.model.payment

import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

class PaymentCC {
    lateinit var currentCategoryType: ShopCategoryEnum
    var hideLinks: Boolean = false
    lateinit var manualDescription: String
    lateinit var payModes: List<IGameObject>
    lateinit var shopCategories: List<IGameObject>
    lateinit var shopItems: List<IGameObject>

    /**
     * Leaves every lateinit field unset, and reading one before it is assigned throws
     * UninitializedPropertyAccessException; only hideLinks has a default, false.
     */
    constructor()

    constructor(
        currentCategoryType: ShopCategoryEnum,
        hideLinks: Boolean,
        manualDescription: String,
        payModes: List<IGameObject>,
        shopCategories: List<IGameObject>,
        shopItems: List<IGameObject>
    ) {
        this.currentCategoryType = currentCategoryType
        this.hideLinks = hideLinks
        this.manualDescription = manualDescription
        this.payModes = payModes
        this.shopCategories = shopCategories
        this.shopItems = shopItems
    }

    /**
     * Reads every field, so on an object from the empty constructor it throws until all lateinit
     * fields have been set.
     */
    override fun toString() = "PaymentCC [" + "currentCategoryType = $currentCategoryType " + "hideLinks = $hideLinks " + "manualDescription = $manualDescription " + "payModes = $payModes " + "shopCategories = $shopCategories " + "shopItems = $shopItems " + "]"
}

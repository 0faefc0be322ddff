/*
 * Holds the constructor data for the shop item category model: a single game object reference that
 * toString prints.
 */
package projects.tanks.multiplatform.panel.model.shop.shopitemcategory

import alternativa.client.type.IGameObject

// Constructor class for ShopItemCategoryModel

open class ShopItemCategoryCC {
	/**
	 * This has no default value, so after the no-argument constructor it must be assigned before
	 * toString or any other read, or Kotlin throws UninitializedPropertyAccessException.
	 */
	lateinit var category: IGameObject

	constructor() {
	}

	constructor(category: IGameObject) {
		this.category = category
	}

	override fun toString(): String {
		var res = "ShopItemCategoryCC ["
		res += "category = " + category + " "
		res += "]"
		return res
	}
}

/*
 * Holds one shop kit text; it is lateinit, so reading it before it is set throws.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit

open class ShopKitText {

	lateinit var text: String

	constructor()

	constructor(text: String) {
		this.text = text
	}

	override fun toString(): String {
		var result = "ShopKitText ["
		result += "text = " + text + " "
		result += "]"
		return result
	}
}

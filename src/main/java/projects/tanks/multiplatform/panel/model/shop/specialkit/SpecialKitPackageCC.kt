/*
 * Carries the constructor data for a special kit package: several Int amounts, a list of display
 * texts and an additional-item flag, all printed by toString.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit

// Constructor class for SpecialKitPackageModel

open class SpecialKitPackageCC {
	var crystalsAmount: Int = 0

	var everySupplyAmount: Int = 0

	var goldAmount: Int = 0

	var itemsCount: Int = 0

	var premiumDurationInDays: Int = 0

	/**
	 * Unlike the Int fields, which start at 0, texts has no default, so after the no-argument
	 * constructor it must be assigned before any read, including toString.
	 */
	lateinit var texts: List<ShopKitText>

	var withAdditionalItem: Boolean = false

	constructor() {
	}

	constructor(crystalsAmount: Int, everySupplyAmount: Int, goldAmount: Int, itemsCount: Int, premiumDurationInDays: Int, texts: List<ShopKitText>, withAdditionalItem: Boolean) {
		this.crystalsAmount = crystalsAmount
		this.everySupplyAmount = everySupplyAmount
		this.goldAmount = goldAmount
		this.itemsCount = itemsCount
		this.premiumDurationInDays = premiumDurationInDays
		this.texts = texts
		this.withAdditionalItem = withAdditionalItem
	}

	/**
	 * Fields are appended in declaration order, each followed by a space; a kit with
	 * crystalsAmount 500, the other numbers 0, empty texts and no additional item prints as
	 * "SpecialKitPackageCC [crystalsAmount = 500 ... texts = [] withAdditionalItem = false ]".
	 */
	override fun toString(): String {
		var res = "SpecialKitPackageCC ["
		res += "crystalsAmount = " + crystalsAmount + " "
		res += "everySupplyAmount = " + everySupplyAmount + " "
		res += "goldAmount = " + goldAmount + " "
		res += "itemsCount = " + itemsCount + " "
		res += "premiumDurationInDays = " + premiumDurationInDays + " "
		res += "texts = " + texts + " "
		res += "withAdditionalItem = " + withAdditionalItem + " "
		res += "]"
		return res
	}
}

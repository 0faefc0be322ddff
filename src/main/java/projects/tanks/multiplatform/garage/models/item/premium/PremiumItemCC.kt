/*
 * Carries a single premium flag for an item; PremiumItemModelBase registers the codec that decodes
 * it.
 */
package projects.tanks.multiplatform.garage.models.item.premium

open class PremiumItemCC {
	var premiumItem: Boolean = false
	
	/**
	 * The no-argument form leaves premiumItem at false.
	 */
	constructor()
	
	constructor(premiumItem: Boolean) {
		this.premiumItem = premiumItem
	}
	
	override fun toString(): String {
		val sb = StringBuilder()
		sb.append("PremiumItemCC [")
		sb.append("premiumItem = ")
		sb.append(this.premiumItem)
		sb.append(" ")
		sb.append("]")
		return sb.toString()
	}
}
